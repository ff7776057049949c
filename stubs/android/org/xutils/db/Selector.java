// Replacement for xUtils3: a query on one entity table; every value is a bind argument.
package org.xutils.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {

    private final SQLiteDatabase db;
    private final TableEntity<T> table;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private boolean desc;
    private int limit = -1;
    private int offset;

    public Selector(SQLiteDatabase db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    /** The first condition; each query calls it once, first. */
    public Selector<T> where(String columnName, String op, Object value) {
        return and(columnName, op, value);
    }

    /** columnName and op come from the code; SQLite compares the bound text with the column's affinity. */
    public Selector<T> and(String columnName, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    /** desc true: descending */
    public Selector<T> orderBy(String columnName, boolean desc) {
        this.orderBy = columnName;
        this.desc = desc;
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        limit = 1;
        List<T> list = findAll();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Never null: an empty list when nothing matches. */
    public List<T> findAll() throws DbException {
        StringBuilder sql = new StringBuilder("SELECT ").append(TableEntity.join(table.columns))
                .append(" FROM \"").append(table.name).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY \"").append(orderBy).append(desc ? "\" DESC" : "\"");
        }
        List<String> queryArgs = new ArrayList<>(args);
        sql.append(" LIMIT ? OFFSET ?");
        queryArgs.add(String.valueOf(limit));
        queryArgs.add(String.valueOf(offset));
        List<T> result = new ArrayList<>();
        try {
            Cursor c = db.rawQuery(sql.toString(), queryArgs.toArray(new String[queryArgs.size()]));
            try {
                while (c.moveToNext()) {
                    result.add(table.read(c));
                }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }
}
