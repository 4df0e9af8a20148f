// Stand-in for Realm's io.realm.annotations.PrimaryKey (the Realm Java library): marks the field
// that the in-memory io.realm.Realm stand-in uses as the row key for copyToRealmOrUpdate.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
