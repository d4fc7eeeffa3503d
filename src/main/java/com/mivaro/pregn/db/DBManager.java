/*
 * Holds process-wide handles to two databases, the main one and the city one, opened lazily
 * through a shared DBHelper created on first use. getPregnDB and getCityDB reopen their handle
 * through initDB whenever it is null or closed, so DAOs can fetch it at construction time.
 * checkDBVersion compares the stored user_version of the main database with DB_VERSION_PREGN. When
 * the stored value is lower, it runs executeSQL and records the new version only if that call
 * reports success. The remaining helpers delete or check database files and build or run schema
 * SQL.
 */
package com.mivaro.pregn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.LogUtil;

import java.io.File;

/**
 * PregnDB 管理类
 * 
 */
public class DBManager {
    /**
     * Compared against the database's stored user_version in checkDBVersion.
     */
    public static int DB_VERSION_PREGN = 1;

    // 主数据库
    public static String DB_PREGNANT_NAME = "pregn.db";

	// 城市信息db
	public static String DB_CITY_NAME = "region_db.db";

    private static final String TAG = "Pregnant";

    /**
     * Created once, with the first context passed to initDB; contexts passed in later calls are
     * ignored.
     */
    static DBHelper mHelper = null;
    private static SQLiteDatabase mPregnDB = null;
    private static SQLiteDatabase mCityDB = null;



    public static void init() {
        // Opens only the main database. The city database opens on the first getCityDB call.
        initDB(BaseApplication.getInstance(),DB_PREGNANT_NAME);
    }

    public static void initDB(Context ctx, String dbName) {
        if (mHelper == null) {
            mHelper = new DBHelper(ctx);
        }
        // Only the two known names open a handle; any other name just makes sure mHelper exists.
        if (DB_PREGNANT_NAME.equals(dbName)) {
            mPregnDB = mHelper.getDB(dbName);
        }

        if (DB_CITY_NAME.equals(dbName)) {
            mCityDB = mHelper.getDB(dbName);
        }
    }

    /**
     * 获取旧的数据库版本
     * @return 数据库中保存的版本号，获取失败时为1
     */
    private  static int getOldDbVersion() {
        // Defaults to 1 when there is no handle or the read fails. That equals the initial
        // DB_VERSION_PREGN, so checkDBVersion then skips the upgrade.
        int oldVer = 1;
        if (mPregnDB != null) {
            try {
                oldVer = mPregnDB.getVersion();
            } catch (Exception e) {
                Log.e(TAG, "getVersion SQLiteException: " + e);
                e.printStackTrace();
            }
        }
      
        return oldVer;
    }

    /**
     * 删除数据库文件
     * 
     * @param dbName 数据库名称
     * @return 是否删除成功
     */
    public static boolean deleteDB(String dbName) {
        boolean delResult = false;

        if (!TextUtils.isEmpty(dbName)) {
            // Resolves the name inside the app's database directory. Returns false for an empty
            // name or a file that does not exist.
            File file = BaseApplication.getInstance().getDatabasePath(dbName);
            if (file != null && file.exists()) {
                delResult = FileUtil.deleteFile(file);
                Log.i(TAG, "delete db Result: " + delResult + ", File path= " + file);
            }
        }
        return delResult;
    }

    public static SQLiteDatabase getPregnDB() {
        // Reopens lazily, so a handle closed by closePregnDB is replaced on the next call. The
        // result can still be null if opening fails.
        if (mPregnDB == null || !mPregnDB.isOpen()) {
            initDB(BaseApplication.getInstance(), DB_PREGNANT_NAME);
        }
        return mPregnDB;
    }



    /**
     * 获取城市数据库
     */
    public static SQLiteDatabase getCityDB() {
        if (mCityDB == null || !mCityDB.isOpen()) {
            initDB(BaseApplication.getInstance(), DB_CITY_NAME);
        }
        return mCityDB;
    }

    public static void closeDB() {

        // Closes only the main database; the city handle stays open.
        closePregnDB();

    }

  

    /**
     * 关闭数据库
     */
    public static void closePregnDB() {
        if (mPregnDB != null && mPregnDB.isOpen()) {
            LogUtil.i("Pregnant", "closePregnDB");
            mPregnDB.close();
        }
    }

    /**
     * 判断对应的数据库是否存在？存在返回true，否则false
     * 
     * @param context 上下文环境
     * @param dbName 数据库名称
     */
    public static boolean checkExist(Context context, String dbName) {
        boolean exist = false;
        File file = context.getDatabasePath(dbName);
        exist = FileUtil.isExist(file);
        LogUtil.i("Pregnant", "exist= " + exist + ", dbName= " + dbName);
        return exist;
    }

    /**
     * 判断当前存储的数据库版本是否与保存的版不一致？ 如果一致返回true，表示相同，不用进行降级或升级操作 否则返回false,表示不同，需要进行相应的操作
     * 
     * @param context 上下文环境
     * @param sdb 需要检测的数据库
     * @return true:表示数据版本一致，无需处理 false:表示数据版本不一致，需处理
     */
    public static boolean isSameBDVersion(Context context, SQLiteDatabase sdb , int currentVer) {
        boolean isSame = false;

        if (sdb != null) {
            // The version compared is sdb's own. sdb is closed before returning, so the caller
            // must not use it afterwards.
            int oldVer = sdb.getVersion();

            if (oldVer == currentVer) {
                isSame = true;
            }
            LogUtil.d(TAG, "db path= " + sdb.getPath() + ", isSame= " + isSame + ", oldVer= " + oldVer
                    + ", currentVer=" + currentVer);

            sdb.close();
        }

        return isSame;
    }

    /**
     * 数据库版本更新
     * @param context 上下文环境
     * @return 
     *      true ： 数据库正常需要升级
     *      false： 数据库正常，无需处理
     */
    public static boolean checkDBVersion(Context context) {
        // Example: a stored version of 0 with DB_VERSION_PREGN at 1 enters the upgrade branch. A
        // stored version of 1 or more skips it and returns false, as does a null handle.
        int version = getOldDbVersion();
        Log.i(TAG, "DB old version= " + version  + ", current version= " + DB_VERSION_PREGN);
        try {
            
            if( mPregnDB != null && (version < DB_VERSION_PREGN) ){
                boolean decRet = executeSQL(mPregnDB);   
                if (decRet) {
    
                    try {
                        // setVersion writes user_version, so a successful upgrade is not repeated
                        // on the next launch.
                        mPregnDB.setVersion(DB_VERSION_PREGN);
                    } catch (SQLiteException e) {
                        Log.e(TAG, "setVersion SQLiteException: " + e);
                        
                        // On failure, if another thread holds the lock, locking is switched off
                        // and the write is tried once more. A second failure is swallowed and
                        // leaves the old version in place, but decRet is still returned.
                        if(mPregnDB.isDbLockedByOtherThreads()){
                            mPregnDB.setLockingEnabled(false);
                        }
                        
                        try {  
                            mPregnDB.setVersion(DB_VERSION_PREGN);
                        } catch (Exception e2) {  
   
                        }  
                           
                    }
    
                }
                return decRet;
            }
            
       } catch (Exception e) {
                e.printStackTrace();
                return false;
       }
        return false;
    }

    public static boolean executeSQL(SQLiteDatabase sdb) {
        return false;
    }

    public static void replaceTables(SQLiteDatabase sdb)
    {
        try{
            // If both statements succeed, no user table remains. Any error is logged, and the
            // completion message is written either way.
            sdb.execSQL("ALTER TABLE user RENAME TO user_tmp;");
            sdb.execSQL("DROP TABLE user_tmp;");
        }catch(Exception e){
            Log.e(TAG,"replaceTables user Exception: "+e);
            e.printStackTrace();
        }
        
       
        Log.w(TAG,"replaceTables is over !! ");
    }

    public static boolean execSQL(SQLiteDatabase sdb, String sql){
        if(sdb != null){
            try {
                // Exceptions other than SQLiteException propagate to the caller. The return value
                // is false whether or not the statement ran.
                sdb.execSQL(sql);
            } catch (SQLiteException e) {
                Log.w(TAG,"execSQL SQLiteException: "+e+", sql: "+sql);
            }  
        }
        
        return false;
    }
    
    
   
    public static String[] getSqls(){
        return new String[0];
    }

    
    /**
     * Example: getAddSql("user", "age", "INTEGER", "0") gives "ALTER TABLE user ADD age INTEGER
     * DEFAULT 0;". Values are concatenated unquoted, so a text default must carry its own quotes.
     */
    private static String getAddSql(String tabName, String key, String type,
            String defValue) {
        StringBuffer sqlSb = new StringBuffer("ALTER TABLE " + tabName
                + " ADD " + key + " " + type);
        if (!TextUtils.isEmpty(defValue)) {
            sqlSb.append(" DEFAULT " + defValue + ";");
        } else {
            sqlSb.append(";");
        }
        return sqlSb.toString();
    }

}
