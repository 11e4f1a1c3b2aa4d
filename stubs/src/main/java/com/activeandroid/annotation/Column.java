// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls, on Android's own SQLite.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a Model field as a stored column with the given name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * This is required here; in ActiveAndroid it defaults to empty, which means the field's own
     * name.
     */
    String name();
}
