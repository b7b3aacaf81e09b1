/*
 * Keeps a shared key/value table that is saved as a properties file under the app's storage path.
 * The constructor creates the file if it is missing and loads it into a static Properties object
 * while holding the static lock. getInstance builds one instance on first use. getProperty reads
 * only the in-memory table, and setProperty changes the table and then rewrites the whole file
 * under the same lock.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;

import app.common.util.storage.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

public final class ShareProperty {
    public String filePath;
    public static final String FILE_NAME="property";
    public static Properties properties;
    public static FileInputStream inputStream;
    public static FileOutputStream outputStream;
    public static File propertyFile;
    public Context context;
    public static ReentrantLock lock= new ReentrantLock();

    public static ShareProperty instance;

    public ShareProperty(Context context){
        lock.lock();
        this.context = context;
        // No separator is added here, so "property" is appended directly to whatever
        // getStoragePath returns.
        filePath = new StringBuilder(AnalyticsTracker.getStoragePath(context)).append(FILE_NAME).toString();

        propertyFile = new File(filePath);
        // The table is static, so each construction replaces it; it holds the file contents as of
        // the last construction plus any later setProperty calls.
        properties = new Properties();

        // 프로퍼티 파일이 없는 경우 생성
        if(!propertyFile.exists()){
            try {
                // If creation fails, the error is only printed, and the load below then hits
                // FileNotFoundException, which leaves the table empty.
                propertyFile.createNewFile();
            }  catch (IOException e){
            	e.printStackTrace();
            }
        }

        // 공유되는 파일 읽어옴.
        try {
            inputStream = new FileInputStream(propertyFile);
            // A newly created, empty file loads as an empty table.
            properties.load(inputStream);
        } catch(FileNotFoundException e){

            e.printStackTrace();

        } catch(IOException e){

            e.printStackTrace();

        }
        finally {
            if (inputStream != null) {
            	
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        lock.unlock();
    }
    /**
     * ShareProperty 의 인스턴스를 반환 합니다.
     * @param context
     *       ShareProperty 의 Context
     * @return
     *       ShareProperty
     */
    public static ShareProperty getInstance(Context context){
        if(instance == null){
            // Only the first call's context is used; later calls get the existing instance and
            // ignore their argument.
            instance = new ShareProperty(context);
        }
        return instance;
    }

    public String getProperty(String key){
        // Reads from memory only, without rereading the file; returns null when the key is absent.
        return properties.getProperty(key);
    }

    /**
     *
     * @param key
     *       프로퍼티 키
     */
    public void setProperty(String key,String value){
    	lock.lock();
        // The table is updated before writing so that store() includes the new value; store()
        // writes every entry, replacing the file's previous contents.
        properties.setProperty(key, value);
        try {
            outputStream = new FileOutputStream(propertyFile);
            properties.store(outputStream, "");
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        lock.unlock();
    }
}
