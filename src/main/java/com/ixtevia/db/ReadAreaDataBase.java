/*
 * Reads rows of the area table from the file supplied by AreaDataBase and maps their Code,
 * FullName and ParentId columns into AreaData objects. Each query opens the database again, runs
 * one query, and on success closes the cursor and the database. Exceptions thrown while querying
 * are printed and swallowed, including the null pointer from a failed open. Callers then get a
 * partial or empty list, or an unfilled AreaData.
 */
package com.ixtevia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtevia.entity.AreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询AreaDataBase
 */
public class ReadAreaDataBase {
    /**
     * One AreaDataBase is reused by every query, and each query calls its openDatabase again.
     */
    private AreaDataBase areaDataBase;
    public ReadAreaDataBase(Context context) {
        areaDataBase = new AreaDataBase(context);
    }
    public List<AreaData> queryAll(){
        SQLiteDatabase sqLiteDatabase = areaDataBase.openDatabase();
        List<AreaData> areaDataList = new ArrayList<>();
        try {
            // Passing null for columns, selection and order returns every column of every row, in
            // the order SQLite yields them.
            Cursor cursor = sqLiteDatabase.query("area", null, null, null, null, null, null);
            while (cursor.moveToNext()){
                AreaData areaData = new AreaData();
                // Columns are looked up by name, so the mapping does not depend on the area
                // table's column order.
                areaData.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                areaData.setFullName(cursor.getString(cursor.getColumnIndex("FullName")));
                areaData.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
                areaDataList.add(areaData);
            }
            cursor.close();
            sqLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return areaDataList;
    }
    public List<AreaData> query(String parentId){
        SQLiteDatabase sqLiteDatabase = areaDataBase.openDatabase();
        List<AreaData> areaDataList = new ArrayList<>();
        try {
            // ParentId is bound as a ? argument rather than concatenated, so the value is matched
            // literally as a string.
            Cursor cursor = sqLiteDatabase.query("area", null, "ParentId=?", new String[]{parentId}, null, null, null);
            while (cursor.moveToNext()){
                AreaData areaData = new AreaData();
                areaData.setFullName(cursor.getString(cursor.getColumnIndex("FullName")));
                areaData.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                areaData.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
                areaDataList.add(areaData);
            }
            cursor.close();
            sqLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return areaDataList;
    }
    public AreaData queryByCode(String areaCode){
        SQLiteDatabase sqLiteDatabase = areaDataBase.openDatabase();
        AreaData areaData = new AreaData();
        try {
            Cursor cursor = sqLiteDatabase.query("area", null, "Code=?", new String[]{areaCode}, null, null, null);
            // moveToNext positions the cursor on the first match, and the count check reads it
            // only when a row exists. With several matches only the first is used, and with none
            // the returned AreaData keeps its unset fields instead of being null.
            cursor.moveToNext();
            if (cursor.getCount()!=0) {
                areaData.setFullName(cursor.getString(cursor.getColumnIndex("FullName")));
                areaData.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                areaData.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));

            }
            cursor.close();
            sqLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return areaData;
    }
}
