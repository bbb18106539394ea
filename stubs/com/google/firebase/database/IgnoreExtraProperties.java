// Stand-in for @IgnoreExtraProperties of the Firebase Realtime Database SDK (not served): DataSnapshot.getValue
// of this stand-in skips fields the class has no property for, marked or not.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
