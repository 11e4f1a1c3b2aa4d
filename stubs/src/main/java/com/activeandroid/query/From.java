// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls, on Android's own SQLite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The FROM part of a Select or Delete. Every where()/and() clause is ANDed with the ones before;
 * its "?" arguments are bound as SQL parameters.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final boolean mDistinct;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete, boolean distinct) {
        mType = type;
        mDelete = delete;
        mDistinct = distinct;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) mWhere.append(" AND ");
        mWhere.append('(').append(clause).append(')');
        if (args != null) mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    private String tail() {
        StringBuilder sql = new StringBuilder(" FROM \"").append(TableInfo.name(mType)).append('"');
        if (mWhere.length() > 0) sql.append(" WHERE ").append(mWhere);
        return sql.toString();
    }

    /** Rows as new instances of the from() class; for a Delete, deletes the rows and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        TableInfo.ensure(mType);
        // For a delete, ActiveAndroid notifies a content change for the table and returns null;
        // here nothing is notified and an empty list comes back.
        if (mDelete) {
            Object[] args = mArgs.toArray();
            for (int i = 0; i < args.length; i++) args[i] = TableInfo.sqlValue(args[i]);
            ActiveAndroid.getDatabase().execSQL("DELETE" + tail(), args);
            return new ArrayList<>();
        }
        String sql = (mDistinct ? "SELECT DISTINCT *" : "SELECT *") + tail()
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "");
        return (List<T>) rows(sql);
    }

    /** The first row, or null when none matches. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        TableInfo.ensure(mType);
        List<? extends Model> rows = rows((mDistinct ? "SELECT DISTINCT *" : "SELECT *") + tail()
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "") + " LIMIT 1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public int count() {
        TableInfo.ensure(mType);
        Cursor c = TableInfo.query("SELECT COUNT(*)" + tail(), mArgs.toArray());
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private List<? extends Model> rows(String sql) {
        List<Model> result = new ArrayList<>();
        Map<String, Model> cache = new HashMap<>();
        Cursor c = TableInfo.query(sql, mArgs.toArray());
        try {
            while (c.moveToNext()) result.add(TableInfo.load(mType, c, cache));
        } finally {
            c.close();
        }
        return result;
    }
}
