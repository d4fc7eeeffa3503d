/*
 * Stores string key-value pairs in the app-private file saved.cfg in java.util.Properties format.
 * Each write loads the whole file, changes one key and writes the full set back, and a missing
 * file is treated as empty. Reads return an empty string when the file or key is absent.
 * Exceptions other than a missing file are caught and ignored. The synchronized methods lock this
 * instance only, so separate instances on the same file are not serialized, and clearsaveddata is
 * not synchronized.
 */
package com.mivaro.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class GeneralInformationGet {
	public static final String TAG = "GeneralInformationGet";
	private Context mContext = null;

	public  GeneralInformationGet(Context context){
		mContext = context;
	}
	
	/**
	 * Adds to an existing value with #@# as the separator: if key holds a and value is b, the
	 * stored result becomes a#@#b; a new key just takes value.
	 */
	public synchronized void saveInformationappend(String key,String value){
		Properties properties;
        properties=new Properties();
        FileInputStream fis = null;
        try {
                fis = mContext.openFileInput("saved.cfg");
                properties.load(fis);
                String savedValue;
                if(properties.get(key)!=null)
                {
                	savedValue = properties.get(key).toString();
                	properties.put(key, savedValue+"#@#"+value);
                }else
                {
                	properties.put(key, value);
                }
                fis.close();
        } catch (FileNotFoundException e) {
               // There is no file yet, so the set holds only this key and the write below creates
               // the file.
               properties.put(key, value);
        }catch(Exception e){

        }
        FileOutputStream fos=null;
        try {
                // MODE_PRIVATE replaces the file with the full set of properties.
                fos = mContext.openFileOutput("saved.cfg",Context.MODE_PRIVATE);
                properties.store(fos, "");
                fos.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        }
	}
	public synchronized void saveInformation(String key,String value){
		Properties properties;
        properties=new Properties();
        FileInputStream fis = null;
        try {
                fis = mContext.openFileInput("saved.cfg");
                properties.load(fis);
                properties.put(key, value);
                fis.close();
        } catch (FileNotFoundException e) {
               properties.put(key, value);
        }catch(Exception e){

        }
        FileOutputStream fos=null;
        try {
                fos = mContext.openFileOutput("saved.cfg",Context.MODE_PRIVATE);
                properties.store(fos, "");
                fos.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        }
	}
	
	public synchronized String loadInformation(String key){
		String savestring = "";
		Properties properties;
        properties=new Properties();
        FileInputStream fis = null;
        try {
                fis = mContext.openFileInput("saved.cfg");
                properties.load(fis);
                // A missing key gives "" without an exception, so the stream below is still closed.
                savestring = properties.getProperty(key, "");
                fis.close();
        } catch (FileNotFoundException e) {
               // A missing file is logged and the empty default is returned.
               Log.e(TAG, "文件不存在");
        }catch(Exception e){

        }
        return savestring;
	}
	
	/**
	 * 清除保存的数据
	 */
	public void clearsaveddata(){
		// Removes every stored key at once by deleting the file; later loads then return empty
		// strings.
		File saved = mContext.getFileStreamPath("saved.cfg");
		if(saved.exists()){
			saved.delete();
		}
	}

	/**
	 * 删除对应存储的数据
	 * @param key
	 */
	public synchronized void deletesaveddata(String key){
		Properties properties;
		properties=new Properties();
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = mContext.openFileInput("saved.cfg");
			properties.load(in);
			properties.remove(key);
			// The output is opened only after the load, because MODE_PRIVATE truncates the file;
			// if the file is missing, nothing is written.
			out=  mContext.openFileOutput("saved.cfg",Context.MODE_PRIVATE);
			properties.store(out, "");
			in.close();
			out.close();
		}catch(FileNotFoundException e){

		}catch(Exception e){

		}

	}
}
