package com.common.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;

import com.common.db.dao.StatisticActionDao;
import com.common.db.dao.StatisticActionDaoImpl;
import com.common.db.dao.StatisticPropertyDao;
import com.common.db.dao.StatisticPropertyDaoImpl;

/**
 * Stand-in for what Room's annotation processor would make of StatisticDatabase: the schema of its
 * two tables and the in-tree DAO implementations.
 */
public class StatisticDatabase_Impl extends StatisticDatabase {

    private static final String[] TABLES = {"statistic_actions", "statistic_property"};

    private StatisticActionDao actionDao;
    private StatisticPropertyDao propertyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room's generated code wraps this callback in RoomOpenHelper, which also records and
        // checks a schema identity hash on open; this stub checks nothing.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        for (String table : TABLES) {
                            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + " `data` TEXT, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                        }
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        internalInitInvalidationTracker(db);
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room's generated version rejects the main thread and deletes inside one transaction;
        // here each DELETE runs on its own.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public synchronized StatisticActionDao actionDao() {
        if (actionDao == null) {
            actionDao = new StatisticActionDaoImpl(this);
        }
        return actionDao;
    }

    @Override
    public synchronized StatisticPropertyDao propertyDao() {
        if (propertyDao == null) {
            propertyDao = new StatisticPropertyDaoImpl(this);
        }
        return propertyDao;
    }
}
