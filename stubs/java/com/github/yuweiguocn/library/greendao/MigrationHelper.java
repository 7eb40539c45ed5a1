/*
 * Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served): on a schema upgrade it copies
 * each listed DAO's table into a temporary table, lets the listener drop and recreate all tables,
 * then copies the rows back. Columns the new schema lacks are left behind; new NOT NULL columns
 * get 0.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MigrationHelper {
    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Only the listener form exists here; the library also has overloads without a listener that
     * drop and recreate the tables on their own.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // A DAO listed twice is copied once.
        Set<Class<? extends AbstractDao<?, ?>>> daos = new LinkedHashSet<>(Arrays.asList(daoClasses));
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> dao : daos) {
            String table = new DaoConfig(db, dao).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (Class<? extends AbstractDao<?, ?>> dao : daos) {
            DaoConfig config = new DaoConfig(db, dao);
            if (!saved.remove(config.tablename)) {
                continue;
            }
            String temp = config.tablename + "_TEMP";
            List<String> oldColumns = columns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                into.append(into.length() > 0 ? "," : "").append('"').append(property.columnName).append('"');
                select.append(select.length() > 0 ? "," : "").append(value);
            }
            if (into.length() > 0) {
                db.execSQL("REPLACE INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            if (DEBUG) {
                Log.d(TAG, "restored " + config.tablename);
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }
}
