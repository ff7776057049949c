// Replacement for xUtils3: the entry point (application context and database managers).
package org.xutils;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static final Map<String, DbManager> dbs = new HashMap<>();

    public static class Ext {
        public static void init(Application application) {
            app = application;
            dbs.clear();
        }
    }

    /** One manager per database name, opened on first use. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = dbs.get(config.dbName);
        if (db == null) {
            db = new DbManager(app.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null));
            dbs.put(config.dbName, db);
        }
        return db;
    }
}
