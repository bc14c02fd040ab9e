/*
 * Stores and reads point records (point ID, name, floor, Lymac, X, Y) in the SQLite table that
 * AllPointsHelper creates. Each method gets its own database from the helper and closes it before
 * returning, so no connection is held between calls. insertMore only loops over insert. The
 * readers map every cursor row to an AllPointsData by looking up columns by name. A lookup that
 * finds no row returns null, and so does queryByLymac when given an empty key.
 */
package com.ixtevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixtevia.entity.AllPointsData;
import com.ixtevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllPointsDao {

    /**
     * AllPointsHelper uses this as both the database file name and the table name; it is public
     * and not final, so changing it before a helper is built changes both.
     */
    public static String AllPointsDaoName = "AllPointsDaoName";
    private AllPointsHelper helper;

    public AllPointsDao(Context context) {
        helper = new AllPointsHelper(context);
    }

    /**
     * The schema has no unique constraint, so inserting the same PointID twice stores two rows.
     */
    public void insert(AllPointsData data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PointID", data.getPointID());
        cv.put("PointName", data.getPointName());
        cv.put("Floor", data.getFloor());
        cv.put("Lymac", data.getLymac());
        cv.put("X", data.getX());
        cv.put("Y", data.getY());
        db.insert(AllPointsDaoName, null, cv);
        db.close();
    }

    /**
     * Does nothing when StringUtils.isEmpty reports the list empty. Otherwise each item goes
     * through insert, which opens and closes the database per row, and no transaction wraps the
     * loop, so rows written before a failure stay stored.
     */
    public void insertMore(List<AllPointsData> dataList) {
        if (!StringUtils.isEmpty(dataList)) {
            for (AllPointsData data : dataList) {
                insert(data);
            }
        }
    }

    /**
     * A null where-clause removes every row; the returned count is the number of rows deleted.
     */
    public int deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        int i = db.delete(AllPointsDaoName, null, null);
        db.close();
        return i;
    }

    public List<AllPointsData> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // A failing query is swallowed and leaves cursor null, so the method returns an empty
            // list instead of throwing.
            cursor = db.query(AllPointsDaoName, null, null, null, null, null, null);
        } catch (Exception e) {

        }
        List<AllPointsData> dataList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AllPointsData data = new AllPointsData();
                data.setPointID(cursor.getInt(cursor.getColumnIndex("PointID")));
                data.setLymac(cursor.getString(cursor.getColumnIndex("Lymac")));
                data.setPointName(cursor.getString(cursor.getColumnIndex("PointName")));
                data.setFloor(cursor.getInt(cursor.getColumnIndex("Floor")));
                data.setX(cursor.getInt(cursor.getColumnIndex("X")));
                data.setY(cursor.getInt(cursor.getColumnIndex("Y")));
                dataList.add(data);
            }
            cursor.close();
        }
        db.close();
        return dataList;
    }

    /**
     * Returns null when the query fails or no row matches; if PointID is duplicated, only the
     * first row the cursor yields is returned.
     */
    public AllPointsData queryByPointID(int pointID) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(AllPointsDaoName, null, "PointID=?", new String[]{pointID + ""}, null, null, null);
        } catch (Exception e) {

        }
        AllPointsData data = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                if (cursor.getCount() != 0) {
                    data = new AllPointsData();
                    data.setPointID(cursor.getInt(cursor.getColumnIndex("PointID")));
                    data.setLymac(cursor.getString(cursor.getColumnIndex("Lymac")));
                    data.setPointName(cursor.getString(cursor.getColumnIndex("PointName")));
                    data.setFloor(cursor.getInt(cursor.getColumnIndex("Floor")));
                    data.setX(cursor.getInt(cursor.getColumnIndex("X")));
                    data.setY(cursor.getInt(cursor.getColumnIndex("Y")));
                    cursor.close();
                    db.close();
                    return data;
                }
            }
            cursor.close();
        }
        db.close();
        return data;
    }


    /**
     * Returns null for a null or empty key without opening the database; unlike the other readers,
     * an exception from the query propagates to the caller.
     */
    public AllPointsData queryByLymac(String lymac) {
        if (TextUtils.isEmpty(lymac)) {
            return null;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(AllPointsDaoName, null, "Lymac=?", new String[]{lymac}, null, null, null);
        AllPointsData data = null;
        if (cursor.moveToNext()) {
            if (cursor.getCount() != 0) {
                data = new AllPointsData();
                data.setPointID(cursor.getInt(cursor.getColumnIndex("PointID")));
                data.setLymac(cursor.getString(cursor.getColumnIndex("Lymac")));
                data.setPointName(cursor.getString(cursor.getColumnIndex("PointName")));
                data.setFloor(cursor.getInt(cursor.getColumnIndex("Floor")));
                data.setX(cursor.getInt(cursor.getColumnIndex("X")));
                data.setY(cursor.getInt(cursor.getColumnIndex("Y")));
                cursor.close();
                db.close();
                return data;
            }
        }
        cursor.close();
        db.close();
        return data;
    }
}
