// Stand-in for Realm's io.realm.internal.RealmObjectProxy (the Realm Java library), the interface
// of Realm's generated managed subclasses. The in-memory stand-in makes no such subclasses, so no
// object implements it; it exists for the models that test for it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
