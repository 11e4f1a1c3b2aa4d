// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls, on Android's own SQLite.
package com.activeandroid;

/** Base of stored classes: a row in the subclass's @Table, keyed by the "Id" column. */
public abstract class Model {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row when it has no id yet, otherwise updates it; returns the id. */
    public final Long save() {
        Class<? extends Model> type = getClass();
        TableInfo.ensure(type);
        android.content.ContentValues values = TableInfo.values(this);
        android.database.sqlite.SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = TableInfo.name(type);
        // ActiveAndroid only updates a row that has an id; here an id matching no row is inserted
        // under that id.
        if (mId == null || db.update(table, values, "Id=?", new String[]{String.valueOf(mId)}) == 0) {
            if (mId != null) {
                values.put("Id", mId);
            }
            long id = db.insertOrThrow(table, null, values);
            mId = id;
        }
        return mId;
    }
}
