// Stand-in for Realm's io.realm.Sort (the Realm Java library): sort order for RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
