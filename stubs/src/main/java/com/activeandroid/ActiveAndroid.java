// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls, on Android's own SQLite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Opens the app database ("app.db" in the Context's databases) and runs transactions on it. */
public final class ActiveAndroid {
    private static Context sContext;
    private static Context sOpenedFor;
    private static SQLiteDatabase sDatabase;
    private static java.lang.reflect.Method sCurrentApplication;

    private ActiveAndroid() {
    }

    /**
     * Only the context is kept here; ActiveAndroid itself reads its manifest settings at this
     * point and creates every model's table, whereas tables here appear lazily through
     * TableInfo.ensure.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The database of the running Application (or of the initialize() context when there is none);
     * reopened when that changes, e.g. from one Robolectric test to the next.
     */
    public static SQLiteDatabase getDatabase() {
        // asked outside the lock: while an application is being created, this call waits for it, and its
        // creation may wait for the lock in initialize()
        Context context = null;
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            context = (Context) sCurrentApplication.invoke(null);
        } catch (Exception ignored) {
        }
        return open(context);
    }

    private static synchronized SQLiteDatabase open(Context context) {
        if (context == null) context = sContext;
        if (context == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        if (sDatabase == null || context != sOpenedFor || !sDatabase.isOpen()) {
            if (sDatabase != null && sDatabase.isOpen()) sDatabase.close();
            // The file name is fixed here, whereas ActiveAndroid takes it from the manifest's
            // AA_DB_NAME setting.
            sDatabase = context.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
            sOpenedFor = context;
            TableInfo.reset();
        }
        return sDatabase;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
