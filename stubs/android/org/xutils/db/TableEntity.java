// Replacement for xUtils3: the table of an entity class, read from its @Table/@Column annotations.
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableEntity<T> {

    private final Class<T> type;
    public final String name;
    /** @Column fields of the class, the id first */
    public final List<Field> columns = new ArrayList<>();
    public final boolean autoGen;

    public TableEntity(Class<T> type) {
        this.type = type;
        name = type.getAnnotation(Table.class).name();
        boolean gen = false;
        for (Field f : type.getDeclaredFields()) {
            Column column = f.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            f.setAccessible(true);
            if (column.isId()) {
                columns.add(0, f);
                gen = column.autoGen();
            } else {
                columns.add(f);
            }
        }
        autoGen = gen;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (Field f : columns) {
            Column column = f.getAnnotation(Column.class);
            if (f != columns.get(0)) {
                sql.append(", ");
            }
            sql.append('"').append(column.name()).append("\" ").append(sqlType(f.getType()));
            if (column.isId()) {
                sql.append(autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (column.property().length() > 0) {
                sql.append(' ').append(column.property());
            }
        }
        return sql.append(')').toString();
    }

    public static String columnName(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    /** "a", "b" ... */
    public static String join(List<Field> fields) {
        StringBuilder sb = new StringBuilder();
        for (Field f : fields) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append('"').append(columnName(f)).append('"');
        }
        return sb.toString();
    }

    public Object value(Object entity, Field f) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Every id is a long; 0 means none yet. */
    public boolean hasId(Object entity) throws DbException {
        return (Long) value(entity, columns.get(0)) != 0;
    }

    public void setId(Object entity, long rowId) throws DbException {
        try {
            columns.get(0).setLong(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** One entity from the current row of a cursor that selected join(columns). */
    public T read(Cursor c) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < columns.size(); i++) {
                if (!c.isNull(i)) {
                    Field f = columns.get(i);
                    f.set(entity, cursorValue(c, i, f.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Entity fields are long, int, boolean or String. */
    private static String sqlType(Class<?> t) {
        return t.isPrimitive() ? "INTEGER" : "TEXT";
    }

    private static Object cursorValue(Cursor c, int i, Class<?> t) {
        if (t == int.class) {
            return c.getInt(i);
        }
        if (t == long.class) {
            return c.getLong(i);
        }
        if (t == boolean.class) {
            return c.getInt(i) != 0;
        }
        return c.getString(i);
    }
}
