/*
 * Opens the database file named by AllPointsDao.AllPointsDaoName at schema version 1 and, on first
 * creation, builds a table of the same name with an autoincrement _id key; no other column has a
 * constraint, so duplicate PointID or Lymac values are accepted.
 */
package com.ixtevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AllPointsHelper extends SQLiteOpenHelper {

    public AllPointsHelper(Context context) {
        super(context, AllPointsDao.AllPointsDaoName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String string = "CREATE TABLE " + AllPointsDao.AllPointsDaoName + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "PointID INTEGER," +
                "Lymac VARCHAR(20)," +
                "PointName VARCHAR(20)," +
                "Floor INTEGER," +
                "X INTEGER," +
                "Y INTEGER" +
                ")";
        sqLiteDatabase.execSQL(string);
    }

    /**
     * Empty, so a later version bump would leave the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
