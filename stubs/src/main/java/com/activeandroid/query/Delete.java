// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls, on Android's own SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a DELETE: new Delete().from(Type.class).where(...).execute() */
public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true, false);
    }
}
