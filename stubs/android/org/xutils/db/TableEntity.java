// Replacement for xUtils3: the table of an entity class, read from its @Table/@Column annotations.
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TableEntity<T> {

    private final Class<T> type;
    public final String name;
    /** @Column fields of the class and its superclasses, the id first */
    public final List<Field> columns = new ArrayList<>();
    public final boolean autoGen;

    public TableEntity(Class<T> type) {
        this.type = type;
        name = type.getAnnotation(Table.class).name();
        Set<String> names = new HashSet<>();
        boolean gen = false;
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                // SQLite column names ignore case: a repeated name keeps only its first field
                if (column == null || !names.add(column.name().toLowerCase(Locale.US))) {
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

    /** "a"suffix, "b"suffix ... */
    public static String join(List<Field> fields, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (Field f : fields) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append('"').append(columnName(f)).append('"').append(suffix);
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

    public boolean hasId(Object entity) throws DbException {
        Object id = value(entity, columns.get(0));
        return id != null && !(id instanceof Number && ((Number) id).longValue() == 0);
    }

    public void setId(Object entity, long rowId) throws DbException {
        Field id = columns.get(0);
        try {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else {
                id.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** One entity from the current row of a cursor that selected join(columns, ""). */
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

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static Object cursorValue(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getString(i);
    }
}
