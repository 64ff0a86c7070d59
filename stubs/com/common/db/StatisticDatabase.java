package com.common.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.common.db.dao.StatisticActionDao;
import com.common.db.dao.StatisticPropertyDao;

/**
 * Stand-in for the statistics store's Room database: the action events and the user properties
 * that com.techteam.statisticssdklib.StatisticsManager keeps, through the in-tree DAOs.
 * StatisticDatabase_Impl is written in Room's generated style.
 */
public abstract class StatisticDatabase extends RoomDatabase {

    public static StatisticDatabase open(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), StatisticDatabase.class, "statistics.db").build();
    }

    public abstract StatisticActionDao actionDao();

    public abstract StatisticPropertyDao propertyDao();
}
