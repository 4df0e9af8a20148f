// Stand-in for Realm's io.realm.RealmObject (the Realm Java library): base class of the models
// that the in-memory io.realm.Realm stand-in stores. It adds nothing to its subclasses.
package io.realm;

public abstract class RealmObject {
}
