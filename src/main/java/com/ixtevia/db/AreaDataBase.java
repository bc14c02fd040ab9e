/*
 * Opens a SQLite file named area.db in a folder named after the app package on external storage.
 * The first time the file is missing, it is copied from the bundled raw resource. The public
 * openDatabase builds the path and passes it to the private overload, which makes the folder,
 * copies the resource if needed and opens the file. The resulting handle is kept in the database
 * field for closeDatabase. FileNotFoundException and IOException are logged and turn into a null
 * return.
 */
package com.ixtevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ixtevia.application.MyApplication;
import com.ixtevia.offline.main.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市信息数据库
 */
public class AreaDataBase {

    private SQLiteDatabase database;
    private Context context;
    private final int BUFFER_SIZE = 1024;

    public AreaDataBase(Context context) {
        this.context = context;
    }


    public SQLiteDatabase openDatabase() {
        String DATABASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + MyApplication.getInstance().
                getPackageName() + "/";
        System.out.println(DATABASE_PATH + "area.db");
        return database = this.openDatabase(DATABASE_PATH, "area.db");
    }


    private SQLiteDatabase openDatabase(String dbPath, String dbfile) {

        try {
            makeRootDirectory(dbPath);
            String databaseFilename = dbPath + dbfile;
            File database = new File(databaseFilename);

            // The copy happens only when the file is absent, so an existing area.db is reused as
            // is and never refreshed from the resource.
            if (!database.exists()) {
                // 通过IO流的方式，将raw目录下的数据库文件，写入到SD卡中。
                database.createNewFile();
                // 得到资源
                InputStream in = context.getResources()
                        .openRawResource(R.raw.area);
                FileOutputStream out = null;
                try {
                    // 用流写到本地
                    out = new FileOutputStream(databaseFilename);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // out is closed and set to null so that the finally block does not close the
                    // stream a second time.
                    out.close();
                    out = null;
                } catch (IOException e) {
                    // Deleting the partly written file means the next call copies it again instead
                    // of opening a truncated database.
                    database.delete();
                    throw e;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    in.close();
                }

            }

            return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();

        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * mkdir creates only the last folder of the path, so the parent must already exist. Otherwise
     * createNewFile later throws an IOException and openDatabase returns null.
     */
    private void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();

            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }


    /**
     * Closes the handle stored by the last openDatabase call, so it needs an earlier open that
     * returned a database.
     */
    public void closeDatabase() {
        this.database.close();
    }


}
