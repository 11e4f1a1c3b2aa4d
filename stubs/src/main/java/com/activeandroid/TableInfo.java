// Stand-in for the ActiveAndroid ORM (not served by any registry): the reflection and SQL helpers the stand-in
// Model and queries share (table per @Table class, one column per @Column field).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers here, unlike ActiveAndroid's TableInfo, which is an instance per model class
 * holding that class's table name and fields.
 */
public final class TableInfo {
    /** Per database: the model classes whose tables are known to exist there. */
    private static final Map<SQLiteDatabase, Set<Class<?>>> CREATED = new java.util.WeakHashMap<>();
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();

    private TableInfo() {
    }

    /** Forgets which tables exist; called when another database file is opened. */
    static void reset() {
        synchronized (CREATED) {
            CREATED.clear();
        }
    }

    private static Set<Class<?>> created(SQLiteDatabase db) {
        synchronized (CREATED) {
            Set<Class<?>> set = CREATED.get(db);
            if (set == null) {
                set = Collections.synchronizedSet(new HashSet<>());
                CREATED.put(db, set);
            }
            return set;
        }
    }

    public static String name(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Column.class)) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        // There are no type serializers here, so a field of another type, such as java.util.Date,
        // throws, whereas ActiveAndroid converts such types through a registered TypeSerializer.
        if (t == String.class || t.isEnum() || t == char.class || t == Character.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class
                || Model.class.isAssignableFrom(t)) return "INTEGER";
        throw new IllegalArgumentException("Unsupported column type " + t);
    }

    /**
     * Creates the table on first use, adding any column a newer class has that the stored table lacks. It holds
     * no lock while it talks to the database: a thread inside a transaction may call it while another thread
     * waits for that transaction's connection.
     */
    public static void ensure(Class<? extends Model> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        Set<Class<?>> created = created(db);
        if (created.contains(type)) return;
        String table = name(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                + "\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            sql.append(", \"").append(f.getAnnotation(Column.class).name()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = existingColumns(db, table);
        // ActiveAndroid adds no columns by itself and leaves schema changes to versioned migration
        // scripts; here any missing column is added on first use.
        for (Field f : columns(type)) {
            String col = f.getAnnotation(Column.class).name();
            if (!existing.contains(col)) {
                try {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + col + "\" " + sqlType(f.getType()));
                } catch (android.database.sqlite.SQLiteException e) {
                    if (!existingColumns(db, table).contains(col)) throw e; // else another thread added it just now
                }
            }
        }
        created.add(type);
    }

    private static Set<String> existingColumns(SQLiteDatabase db, String table) {
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
        } finally {
            c.close();
        }
        return existing;
    }

    static ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                String col = f.getAnnotation(Column.class).name();
                Object v = sqlValue(f.get(model));
                if (v == null) values.putNull(col);
                else if (v instanceof Long) values.put(col, (Long) v);
                else if (v instanceof Double) values.put(col, (Double) v);
                else if (v instanceof byte[]) values.put(col, (byte[]) v);
                else values.put(col, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Converts a field or argument value to Long, Double, String, byte[] or null, as stored. */
    public static Object sqlValue(Object v) {
        if (v == null || v instanceof String || v instanceof byte[]) return v;
        if (v instanceof Boolean) return ((Boolean) v) ? 1L : 0L;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Model) return ((Model) v).getId();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        return v.toString();
    }

    /** Runs a query with its arguments bound by type (numbers as numbers, null as NULL). */
    public static Cursor query(String sql, final Object[] args) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object v = sqlValue(args[i]);
            if (v == null) program.bindNull(i + 1);
            else if (v instanceof Long) program.bindLong(i + 1, (Long) v);
            else if (v instanceof Double) program.bindDouble(i + 1, (Double) v);
            else if (v instanceof byte[]) program.bindBlob(i + 1, (byte[]) v);
            else program.bindString(i + 1, (String) v);
        }
    }

    /** Builds a new instance from the cursor's current row; referenced models are loaded by id (cached per query). */
    @SuppressWarnings("unchecked")
    public static <T extends Model> T load(Class<T> type, Cursor cursor, Map<String, Model> cache) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
            for (Field f : columns(type)) {
                int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getLong(i) != 0);
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                else if (t == char.class || t == Character.class) f.set(model, cursor.getString(i).charAt(0));
                else if (t == byte[].class) f.set(model, cursor.getBlob(i));
                else if (t.isEnum()) f.set(model, Enum.valueOf((Class<Enum>) t, cursor.getString(i)));
                else if (Model.class.isAssignableFrom(t)) f.set(model, byId((Class<? extends Model>) t, cursor.getLong(i), cache));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }

    private static Model byId(Class<? extends Model> type, long id, Map<String, Model> cache) {
        String key = type.getName() + "#" + id;
        if (cache.containsKey(key)) return cache.get(key);
        ensure(type);
        Model found = null;
        Cursor c = query("SELECT * FROM \"" + name(type) + "\" WHERE Id=?", new Object[]{id});
        try {
            if (c.moveToFirst()) found = load(type, c, cache);
        } finally {
            c.close();
        }
        cache.put(key, found);
        return found;
    }
}
