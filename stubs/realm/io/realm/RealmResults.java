// Stand-in for Realm's io.realm.RealmResults (the Realm Java library): the rows a RealmQuery
// found, as they were when it ran. deleteAllFromRealm removes them from the in-memory database.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Must run inside a write transaction. Returns true if at least one row was deleted.
     */
    public boolean deleteAllFromRealm() {
        int removed = realm.delete(clazz, rows);
        rows.clear();
        return removed > 0;
    }
}
