// Replacement for xUtils3: the database manager, storing annotated entities in the platform's SQLite.
package org.xutils;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.db.Selector;
import org.xutils.db.TableEntity;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbManager {

    public static class DaoConfig {
        String dbName;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }
    }

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public boolean saveBindingId(Object entity) throws DbException {
        return insert(entity, false) != -1;
    }

    /** Replaces the row with the same id (or the same UNIQUE value); without an id it inserts. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, true);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = table(entityType);
        return new Selector<>(db, table).where(TableEntity.columnName(table.columns.get(0)), "=", idValue).findFirst();
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(db, table(entityType));
    }

    /** An auto-generated id is left to SQLite (kept on replace when the entity has one) and set back. */
    private long insert(Object entity, boolean replace) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        boolean withId = !table.autoGen || (replace && table.hasId(entity));
        List<Field> fields = withId ? table.columns : table.columns.subList(1, table.columns.size());
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        long rowId = execute((replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + table.name + "\" ("
                + TableEntity.join(fields) + ") VALUES (" + marks + ")", values(table, entity, fields));
        if (table.autoGen && rowId != -1) {
            table.setId(entity, rowId);
        }
        return rowId;
    }

    private static List<Object> values(TableEntity<?> table, Object entity, List<Field> fields) throws DbException {
        List<Object> values = new ArrayList<>();
        for (Field f : fields) {
            values.add(table.value(entity, f));
        }
        return values;
    }

    /** Runs an INSERT with every value bound and returns the new row id (-1 if none). */
    private long execute(String sql, List<Object> args) throws DbException {
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < args.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
                }
                return statement.executeInsert();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** The table of an entity class, created on first use. */
    @SuppressWarnings("unchecked")
    private synchronized <T> TableEntity<T> table(Class<T> entityType) throws DbException {
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            try {
                db.execSQL(table.createSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            tables.put(entityType, table);
        }
        return table;
    }
}
