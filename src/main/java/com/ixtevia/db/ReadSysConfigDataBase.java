/*
 * Reads two lookup tables from a SQLite file shipped as the raw resource sysconfig. SysConfig
 * holds groups of sub-entries keyed by ID and SUB_ID, and Area holds regions linked to their
 * parent by BelongID. The file is copied into the app's database directory the first time open
 * runs and is opened read-only. Every public query opens the database, reads all rows into new
 * data objects and closes it again, so no connection or cursor outlives a call. Rows come back
 * sorted by their numeric order column.
 */
package com.ixtevia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtevia.entity.SelectAreaData;
import com.ixtevia.entity.SysConfigData;
import com.ixtevia.offline.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 字典（SysConfig）与行政区划（Area）数据库：随应用发布的 R.raw.sysconfig，首次使用时复制出来只读打开
 */
public class ReadSysConfigDataBase {
    private final Context context;

    public ReadSysConfigDataBase(Context context) {
        // The application context is kept, so holding this helper does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase open() {
        File file = context.getDatabasePath("sysconfig.db");
        // The copy happens only when no file exists, so an existing copy is not refreshed from the
        // resource.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.raw.sysconfig);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // A half-written file is removed, so the next call retries the copy instead of
                // opening a broken database.
                file.delete();
                throw new RuntimeException(e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** 字典组 groupId 中 subId 对应的名称，没有时返回 "" */
    public String getSubNm(int groupId, String subId) {
        List<SysConfigData> list = query("ID=? AND SUB_ID=?", new String[]{String.valueOf(groupId), subId});
        // Only the first matching row is used, and no match gives an empty string.
        return list.isEmpty() ? "" : list.get(0).getSUB_NM();
    }

    /** 字典组 groupId 的全部项 */
    public List<SysConfigData> queryByID(int groupId) {
        return query("ID=?", new String[]{String.valueOf(groupId)});
    }

    private List<SysConfigData> query(String where, String[] args) {
        List<SysConfigData> list = new ArrayList<>();
        SQLiteDatabase db = open();
        // Casting OrderBy to an integer sorts "10" after "9", which a text sort would not do.
        try (Cursor c = db.query("SysConfig", null, where, args, null, null, "CAST(OrderBy AS INTEGER)")) {
            while (c.moveToNext()) {
                SysConfigData data = new SysConfigData();
                data.setID(c.getInt(c.getColumnIndexOrThrow("ID")));
                data.setSUB_ID(c.getString(c.getColumnIndexOrThrow("SUB_ID")));
                data.setNM(c.getString(c.getColumnIndexOrThrow("NM")));
                data.setSUB_NM(c.getString(c.getColumnIndexOrThrow("SUB_NM")));
                data.setSm(c.getString(c.getColumnIndexOrThrow("sm")));
                data.setOrderBy(c.getString(c.getColumnIndexOrThrow("OrderBy")));
                data.setValueFlag(c.getString(c.getColumnIndexOrThrow("ValueFlag")));
                data.setMemo(c.getString(c.getColumnIndexOrThrow("Memo")));
                list.add(data);
            }
        } finally {
            // Closing in finally releases the database even when getColumnIndexOrThrow throws on a
            // missing column.
            db.close();
        }
        return list;
    }

    /** belongId 的下一级区划；没有下级时为空 */
    public List<SelectAreaData> queryByBelongID(String belongId) {
        return queryArea("BelongID=?", belongId);
    }

    /** 区划名称，没有时返回 "" */
    public String queryNameByAreaID(String areaId) {
        List<SelectAreaData> list = queryArea("AreaID=?", areaId);
        return list.isEmpty() ? "" : list.get(0).getAreaName();
    }

    private List<SelectAreaData> queryArea(String where, String arg) {
        List<SelectAreaData> list = new ArrayList<>();
        // A null id returns an empty list without opening the database, since SQLite selection
        // arguments may not be null.
        if (arg == null) {
            return list;
        }
        SQLiteDatabase db = open();
        try (Cursor c = db.query("Area", null, where, new String[]{arg}, null, null, "CAST(OrderCol AS INTEGER)")) {
            while (c.moveToNext()) {
                SelectAreaData data = new SelectAreaData();
                data.setAreaID(c.getString(c.getColumnIndexOrThrow("AreaID")));
                data.setBelongID(c.getString(c.getColumnIndexOrThrow("BelongID")));
                data.setAreaName(c.getString(c.getColumnIndexOrThrow("AreaName")));
                data.setAreaFullName(c.getString(c.getColumnIndexOrThrow("AreaFullName")));
                data.setAreaLevel(c.getInt(c.getColumnIndexOrThrow("AreaLevel")));
                data.setOrderCol(c.getString(c.getColumnIndexOrThrow("OrderCol")));
                data.setSm(c.getString(c.getColumnIndexOrThrow("sm")));
                list.add(data);
            }
        } finally {
            db.close();
        }
        return list;
    }
}
