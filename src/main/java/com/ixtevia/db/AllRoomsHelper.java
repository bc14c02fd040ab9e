/*
 * Opens the database file named by AllRoomsDao.AllRoomsDaoName at version 1 and, on first
 * creation, makes a table of that name with an autoincrement _id and unconstrained ID, PointID and
 * roomName columns.
 */
package com.ixtevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AllRoomsHelper extends SQLiteOpenHelper {
    public AllRoomsHelper(Context context) {
        super(context, AllRoomsDao.AllRoomsDaoName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String string = "CREATE TABLE " + AllRoomsDao.AllRoomsDaoName + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ID VARCHAR(40)," +
                "PointID INTEGER," +
                "roomName VARCHAR(20)" +
                ")";
        db.execSQL(string);
    }

    /**
     * Empty, so raising the version changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
