/*
 * Stores and reads room records (string ID, PointID, roomName) in the table made by
 * AllRoomsHelper, which lives in its own database file, apart from the points data. Each method
 * gets a database from the helper and closes it before returning, so no connection is held between
 * calls. insertMore only loops over insert, and queryAll maps every row by column name.
 */
package com.ixtevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtevia.entity.AllRoomsData;
import com.ixtevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllRoomsDao {
    public static String AllRoomsDaoName = "AllRoomsDaoName";
    private AllRoomsHelper helper;

    public AllRoomsDao(Context context) {
        helper = new AllRoomsHelper(context);
    }

    public void insert(AllRoomsData data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PointID", data.getPointID());
        cv.put("ID", data.getID());
        cv.put("roomName", data.getRoomName());
        db.insert(AllRoomsDaoName, null, cv);
        db.close();
    }

    /**
     * Skips the list when StringUtils.isEmpty reports it empty; each insert opens and closes the
     * database, and no transaction wraps the loop.
     */
    public void insertMore(List<AllRoomsData> dataList) {
        if (!StringUtils.isEmpty(dataList)) {
            for (AllRoomsData data : dataList) {
                insert(data);
            }
        }
    }

    public int deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        int i = db.delete(AllRoomsDaoName, null, null);
        db.close();
        return i;
    }

    public List<AllRoomsData> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // A failing query is swallowed here and yields an empty list.
            cursor = db.query(AllRoomsDaoName, null, null, null, null, null, null);
        } catch (Exception e) {

        }
        List<AllRoomsData> dataList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AllRoomsData data = new AllRoomsData();
                data.setID(cursor.getString(cursor.getColumnIndex("ID")));
                data.setPointID(cursor.getInt(cursor.getColumnIndex("PointID")));
                data.setRoomName(cursor.getString(cursor.getColumnIndex("roomName")));
                dataList.add(data);
            }
            cursor.close();
        }
        db.close();
        return dataList;
    }

    /**
     * Never returns null: when no row matches, the result is a fresh AllRoomsData with unset
     * fields, so callers must check its fields. Exceptions from the query are not caught, and with
     * duplicate PointID rows only the first is read.
     */
    public AllRoomsData queryByPointID(int pointID) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query(AllRoomsDaoName, null, "PointID=?", new String[]{pointID + ""}, null, null, null);
        AllRoomsData data = new AllRoomsData();
        if (cursor.moveToNext()) {
            data.setID(cursor.getString(cursor.getColumnIndex("ID")));
            data.setPointID(cursor.getInt(cursor.getColumnIndex("PointID")));
            data.setRoomName(cursor.getString(cursor.getColumnIndex("roomName")));
        }
        cursor.close();
        db.close();
        return data;
    }
}
