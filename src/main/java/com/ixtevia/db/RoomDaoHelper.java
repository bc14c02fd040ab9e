/*
 * Holds the app's single Room database, which init builds against the application context with
 * main-thread queries allowed.
 */
package com.ixtevia.db;

import androidx.room.Room;

import com.ixtevia.application.MyApplication;

/**
 * Room 数据库入口（单例）
 */
public class RoomDaoHelper {
    private static final RoomDaoHelper instance = new RoomDaoHelper();
    private AppDatabase appDatabase;

    public static RoomDaoHelper getinInstance() {
        return instance;
    }

    /** 建库；调用方在主线程读写，所以允许主线程查询 */
    public void init() {
        appDatabase = Room.databaseBuilder(MyApplication.getInstance(), AppDatabase.class, "ixtevia.db")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Returns null until init has been called.
     */
    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
