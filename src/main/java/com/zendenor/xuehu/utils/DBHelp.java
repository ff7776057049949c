/*
 * Lazily created singleton around xUtils database access. Each method gets the manager through
 * getDbManager, which uses the configured name or falls back to xuehu.db when none is set. All
 * four write and find methods catch DbException and log it under TAG.
 */
package com.zendenor.xuehu.utils;

import com.zendenor.xuehu.model.Config;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库（xUtils DbManager）；save/saveOrUpdate/findById 不抛出异常，出错只记日志
 */
public class DBHelp {

    private static final String TAG = "DBHelp";
    private static DBHelp instance;

    public static synchronized DBHelp getInstance() {
        if (instance == null) {
            instance = new DBHelp();
        }
        return instance;
    }

    public DbManager getDbManager() {
        String name = Config.DATABASE_NAME != null ? Config.DATABASE_NAME : "xuehu.db";
        return x.getDb(new DbManager.DaoConfig().setDbName(name));
    }

    /** 保存并把自增 id 写回对象，之后 saveOrUpdate 更新同一行 */
    public void save(Object entity) {
        try {
            getDbManager().saveBindingId(entity);
        } catch (DbException e) {
            LogHelp.e(TAG, e);
        }
    }

    public void saveOrUpdate(Object entity) {
        try {
            getDbManager().saveOrUpdate(entity);
        } catch (DbException e) {
            LogHelp.e(TAG, e);
        }
    }

    public void saveWithoutId(Object entity) {
        try {
            // Unlike save, this does not write the generated id back to the object.
            getDbManager().save(entity);
        } catch (DbException e) {
            LogHelp.e(TAG, e);
        }
    }

    public <T> T findById(Class<T> entityType, Object id) {
        try {
            return getDbManager().findById(entityType, id);
        } catch (DbException e) {
            LogHelp.e(TAG, e);
            // Callers cannot tell a failed query from a missing row, because both give null.
            return null;
        }
    }
}
