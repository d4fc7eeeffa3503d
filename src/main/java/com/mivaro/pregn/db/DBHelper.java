/*
 * Opens SQLite database files kept in the app's database directory, copying a bundled file from
 * the app assets the first time one is missing. getDB and getPregnDb both go through open, which
 * resolves the path, calls copyAssetsDB when the file is absent, and hands the path to openDB.
 * Each call opens a new SQLiteDatabase handle that the caller owns and must close.
 * getVersion(String) opens and closes its own handle.
 */
package com.mivaro.pregn.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Description: 数据库连接操作类
 */
public class DBHelper {

    private Context mContext;
    public static String TAG = "PregnantHelper";

    public DBHelper(Context ctx) {
        mContext = ctx;
    }

    public SQLiteDatabase getDB(String db) {
        return open(db);
    }

    /**
     * 获取当前数据库版本号
     * 
     * @return 版本号
     */
    public int getVersion(String db) {
        // -1 means the database could not be opened or its version could not be read.
        int version = -1;
        SQLiteDatabase sdb = null;
        try {

            sdb = getDB(db);

            if (sdb != null) {
                version = sdb.getVersion();
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closes the handle it opened itself, so the version comes from a short-lived separate
            // connection.
            if (sdb != null) {
                sdb.close();
            }
        }

        return version;
    }
    
    public int getVersion(SQLiteDatabase sdb) {
        // Unlike the String overload, this does not close sdb; the caller keeps ownership of it.
        int version = -1;

        if (sdb == null) {
            return version;
        }

        try {
            if (sdb != null) {
                version = sdb.getVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public SQLiteDatabase getPregnDb() {
        return open(DBManager.DB_PREGNANT_NAME);
    }

     /**
      * 打开数据库，不存在时先从assets中拷贝
      */
     private SQLiteDatabase open(String dbName) {
    
                File dbFile = mContext.getDatabasePath(dbName);
                String dbPath = null;
                boolean existdb = false;
                if ( dbFile != null) {
                    dbPath = dbFile.getPath();
                    existdb = FileUtil.isFileExists(dbPath);
                }
                // A missing file triggers the asset copy. If the copy throws, dbPath becomes null
                // and openDB returns null.
                if (!existdb) {
                    dbPath = copyAssetsDB(dbPath);
                }
    
                LogUtil.i(TAG, "existdb= " + existdb + ", open db path= " + dbPath);
                return openDB(dbPath);
     }

    /**
     * 获取数据库读写接口
     * 
     * @return SQLiteDatabase 返回类型
     */
    public SQLiteDatabase openDB(String dbPath) {
        SQLiteDatabase db = null;
        if (!TextUtils.isEmpty(dbPath)) {
            try {
                // No read-only flag is given, so the file opens read-write. NO_LOCALIZED_COLLATORS
                // skips the locale setup. Failures are logged and null is returned.
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (SQLException sqle) {
                Log.e(TAG, "open database failed, dbPath: " + dbPath + ", \n SQLException: " + sqle);
                sqle.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, "open db Exception dbPath= " + dbPath + ", \n " + e);
            }
        }
        return db;
    }

    /**
     * 关闭数据库接口
     */
    public void close(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    
    public  String copyAssetsDB(String dbPath) {
        String path = null;
        if (TextUtils.isEmpty(dbPath)) {
            return path;
        }
        try {
            File file = new File(dbPath);
            if (file != null) {
                // Passes the parent directory and the file name to FileUtil.copyFileFromAssets.
                // The result is the same path on success, or null when the copy throws
                // IOException.
                FileUtil.copyFileFromAssets(mContext, file.getParent(), file.getName());
                path = file.getPath();
                LogUtil.i(TAG, "copyAssetsDB path = " + path);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

}
