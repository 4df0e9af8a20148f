// Stand-in for Realm's io.realm.RealmQuery (the Realm Java library): filters, sorts and
// aggregates the in-memory rows of one model class held by the io.realm.Realm stand-in. Field
// names are the model's Java field names.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * findAll copies the matching rows at the moment it runs, so unlike Realm's live, auto-updating
 * RealmResults, later writes never show in results already found. Only equalTo on String and Long
 * values exists here.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> filterFields = new ArrayList<>();
    private final List<Object> filterValues = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addFilter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addFilter(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = Realm.fieldNamed(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * The largest value of a numeric field among the matching rows, or null when none match.
     */
    public Number max(String fieldName) {
        Field field = Realm.fieldNamed(clazz, fieldName);
        Number max = null;
        for (E row : matchingRows()) {
            Number value = (Number) Realm.readField(field, row);
            if (value != null && (max == null || compareNumbers(value, max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        List<E> rows = matchingRows();
        if (sortField != null) {
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    return compareValues(Realm.readField(sortField, a), Realm.readField(sortField, b));
                }
            };
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        return new RealmResults<>(realm, clazz, rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> addFilter(String fieldName, Object value) {
        filterFields.add(Realm.fieldNamed(clazz, fieldName));
        filterValues.add(value);
        return this;
    }

    private List<E> matchingRows() {
        List<E> matching = new ArrayList<>();
        for (E row : realm.snapshot(clazz)) {
            boolean matches = true;
            for (int i = 0; i < filterFields.size() && matches; i++) {
                matches = sameValue(Realm.readField(filterFields.get(i), row), filterValues.get(i));
            }
            if (matches) {
                matching.add(row);
            }
        }
        return matching;
    }

    /**
     * Numbers are equal by value whatever their boxed type (an int field matches a Long).
     */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        return a.equals(b);
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    /**
     * Null sorts before any value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
