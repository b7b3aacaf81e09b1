/*
 * Binds Java to a native library that runs root checks, file checks and ELF listing, and receives
 * the native library's callbacks. loadLibrary loads the library from a path and records that path
 * in SmartMedic.lPath. The constructor passes database paths to native code and, if the native
 * method is not bound, reloads the recorded library once and retries. Most check methods hold the
 * instance lock around the native call and return a default result instead of throwing
 * UnsatisfiedLinkError. Native code reports progress through callbackEvent, which cancel()
 * silences, and reports ELF files through callbackElfCheckList into a static buffer.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;

import com.dalleria.mvaccine.crypto.EncryptedBlock;
import com.dalleria.mvaccine.crypto.MessageTable;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;

import app.common.util.storage.AnalyticsTracker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * SmartMedic
 */
public final class SmartMedicJni{
    public static SmartMedicJni smartMedicJni;
    public static boolean loaded;
    /**
     * callbackEvent receives a callback type but forwards only the code and message, so these
     * values are not checked on the Java side.
     */
    public static int CB_START = 0;
    public static int CB_FILE_START = 1;
    public static int CB_FILE_END = 2;
    public static int CB_END = 3;
    /**
     * cancelled is set by cancel() and cleared at the start of each checkAll.
     */
    public boolean cancelled, reloadRequested;
    public Callback callback;
    public Context context;
    /**
     * Static, so all instances share it; every constructor resets it and callbackElfCheckList
     * appends to it.
     */
    public static StringBuilder ElfCheckFile;

    /**
     * Static option values that checkRootAndReturnPackage passes to nativeOptionSetup; both stay 0
     * unless assigned elsewhere.
     */
    public static int checkSUFile;
    public static int rooting_DelayExit;

    public interface Callback{
        public void onLog(int level, String message);
        public void onEvent(int code, String message);
    }
    public ReentrantLock lock = new ReentrantLock();

    /**
     * System.load needs an absolute path; on success the path is stored so that the constructor
     * can reload the library if binding later fails, and false is returned for any exception or
     * link error.
     */
    public static boolean loadLibrary(String p){
        try {
            System.load(p);
            loaded = true;
            SmartMedic.lPath = p;
            VLog.log(EncryptedBlock.decode(""), MessageTable.getString(""));
        } catch(Exception excp){
            VLog.log(EncryptedBlock.decode(""), excp.getMessage());
            return false;
        } catch(UnsatisfiedLinkError unlerr){
            VLog.log(MessageTable.getString(""), unlerr.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs the four-argument constructor first, so the buffer reset here replaces the one set
     * there; licenseR and mR are not used by that constructor.
     */
    public SmartMedicJni(Context context, Callback cb) {
        this(context,cb,"","");
        ElfCheckFile = new StringBuilder(EncryptedBlock.decode(""));
    }

    public SmartMedicJni(Context context, Callback cb,String licenseR,String mR){
        this.context= context;
        this.callback = cb;
        ElfCheckFile = new StringBuilder(MessageTable.getString(""));

        String dbPath;
        // SmartMedic.enabled only changes the suffix appended to the storage path.
        if (SmartMedic.enabled) {
            dbPath = new StringBuilder(AnalyticsTracker.getStoragePath(context)).append(EncryptedBlock.decode("")).toString();
        }
        else{
            dbPath = new StringBuilder(AnalyticsTracker.getStoragePath(context)).append("").toString();
        }
        String engineDbPath = new StringBuilder(AnalyticsTracker.getStoragePath(context)).append("").toString();
        lock.lock();
        try{
            // An UnsatisfiedLinkError means the native method is not bound: loaded is cleared, the
            // library is reloaded from the recorded path when there is one, and the call is tried
            // once more.
            nativeSetDbPathReload(context, dbPath, engineDbPath);
        }catch (UnsatisfiedLinkError ule){
            VLog.log(null,ule.getMessage());
      	    loaded = false;
            if(SmartMedic.lPath.length() > 0){
                loadLibrary(SmartMedic.lPath);
            }
            try{
                nativeSetDbPathReload(context, dbPath, engineDbPath);
            }catch (UnsatisfiedLinkError ule1){
                VLog.log(null,ule.getMessage());
                // A second failure only clears loaded; the constructor still completes.
                loaded = false;
            }
        }
        lock.unlock();
    }

    /**
     *
     * @param context
     * @param dbPath
     *       db 저장경로
     */
    public native void nativeSetDbPathReload(Context context, String dbPath, String engineDbPath);

    /**
     *
     * @param context
     * @param checkSuFile
     * @param delayExit
     *       검출시 종료 시간
     * @param factor
     */
    public native void nativeOptionSetup(Context context, int checkSuFile, int delayExit, int factor);

    public native int nativeCheckAll(Context context, boolean xposed, boolean isForceKill);

    public native String nativeCheckRoot();

    public native String nativeCheckRoot1(Context context, boolean isForceKill);

    public native String nativeCheckRootAndReturnPackage(Context context, boolean isForceKill, String[] suFiles);

    public native String nativeCheckFile(Context context, String filePath);

    public native String nativeCheckFilePath(Context context, String filePath, String fileName);

    public native void nativeCheckCancel(Context context);

    public native String nativeLastDbLog();

    public native void nativeReload();

    // Called from native code; forwards the event unless the check was cancelled.
    public int callbackEvent(int callbackType, int code, String message){
        // Returning 0 tells native code that the event was dropped, and 1 that it was delivered;
        // callback must be non-null when events arrive.
        if(cancelled){
            return 0;
        }

        callback.onEvent(code, message);
        return 1;
    }

    // Called from native code for every ELF file found.
    public int callbackElfCheckList(String elfFile){
        // Each file name is appended after a separator taken from MessageTable, so the buffer
        // grows across all checks until the next construction.
        ElfCheckFile.append(new StringBuilder(MessageTable.getString("")).append(elfFile).toString());
        return 1;
    }


    public String checkFile(String filepath){
        String result = "";
        lock.lock();
        try{
            // If the native method is unbound, the result stays "".
            result = nativeCheckFile(this.context,filepath);
        }catch (UnsatisfiedLinkError e){

        }
        lock.unlock();
        return result;
    }

    public String checkFilePath(String filepath,String filename){
        // Unlike checkFile, this takes no lock and lets UnsatisfiedLinkError reach the caller.
        return nativeCheckFilePath(context, filepath,filename);
    }

    public void reload(){
        try{
            // Runs without the instance lock.
            nativeReload();
        }catch (UnsatisfiedLinkError e){

        }
    }

    public String lastDbLog(){
        String result = "";
        lock.lock();
        try{
            result = nativeLastDbLog();
        }catch (UnsatisfiedLinkError e){
        }
        lock.unlock();
        return result;
    }

    public void cancel(){
        // Only sets the flag so that later events are dropped; cancelCheck and stopCheck are the
        // methods that call nativeCheckCancel.
        cancelled = true;
    }

    public void checkAll(){
        checkAll(false);
    }

    public void checkAll(boolean xposed){
        // The flag is cleared before waiting for the lock, so events from this run are forwarded;
        // this overload always passes isForceKill false.
        cancelled = false;
        lock.lock();
        try{
            nativeCheckAll(this.context,xposed,false);
        }catch (Exception | UnsatisfiedLinkError e){

        }
        lock.unlock();
    }

    public void checkAll(boolean xposed,boolean isForceKill){
        cancelled = false;
        lock.lock();
        try{
            // Unlike the one-argument overload, this catches only UnsatisfiedLinkError, so other
            // exceptions reach the caller.
            nativeCheckAll(this.context,xposed,isForceKill);
        }catch (UnsatisfiedLinkError e){

        }
        lock.unlock();
    }

    public void cancelCheck(){
        lock.lock();
        try{
            // cancelCheck and stopCheck make the same call; both wait for the lock, so they run
            // only after any check that holds it has finished.
            nativeCheckCancel(context);
        }catch (UnsatisfiedLinkError e){

        }
        lock.unlock();
    }

    public void stopCheck(){
        lock.lock();
        try{
            nativeCheckCancel(context);
        }catch (UnsatisfiedLinkError e){

        }
        lock.unlock();
    }

    /**
     * Static native key functions that have no Java wrapper and do not take the instance lock.
     */
    public static native byte[] getMasterKey();
    public static native byte[] getKeyedHash(byte[] aliasHash, byte[] encArg);

    /**
     * 루팅 체크
     * @return
     */
    public String checkRoot(){
        String result = MessageTable.getString("");
        try {
            // Waits at most 60 * 1000 = 60000 ms for the lock; on timeout the default result is
            // returned without calling native code.
            if (!lock.tryLock(60 * 1000, TimeUnit.MILLISECONDS)) {
                return result;
            }
        }catch (InterruptedException intexp){
            // Restores the interrupt status so that callers can still see the interruption.
            Thread.currentThread().interrupt();
            return result;
        }
        try{
            result = nativeCheckRoot();
        }catch (Exception | UnsatisfiedLinkError e){

        }
        finally{
            lock.unlock();
        }
        return result;
    }

    public String checkRoot(Context context,boolean isForceKill){
        String result = MessageTable.getString("");
        try {
            if (!lock.tryLock(60 * 1000, TimeUnit.MILLISECONDS)) {
                return result;
            }
        }catch (InterruptedException intexp){
            Thread.currentThread().interrupt();
            return result;
        }
        try{
           // Returning from inside try still runs finally, so the lock is released on every path
           // that acquired it.
           return nativeCheckRoot1(context, isForceKill);
        }catch (Exception | UnsatisfiedLinkError e){
        }
        finally{
            lock.unlock();
        }
        return result;
    }

    public String checkRootAndReturnPackage(Context context, boolean isForceKill, String[] pkg){
        String result = EncryptedBlock.decode("");
        try {
            if (!lock.tryLock(60 * 1000, TimeUnit.MILLISECONDS)) {
                return result;
            }
        }catch (InterruptedException InteExcp){
            Thread.currentThread().interrupt();
            return result;
        }
        try{
            {
                // Options come from the static fields, with factor fixed at 0, and are set just
                // before the check that returns a package.
                nativeOptionSetup(context,SmartMedicJni.checkSUFile,SmartMedicJni.rooting_DelayExit,0);
                return nativeCheckRootAndReturnPackage(context, isForceKill,pkg);
            }
        }catch (UnsatisfiedLinkError e){
            try{
                // If either native method is unbound, this falls back to the check without a
                // package list and finally to the decoded default.
                return nativeCheckRoot1(context, isForceKill);
            }
            catch (UnsatisfiedLinkError le1){
                return result;
            }
        }
        finally{
            lock.unlock();
        }
    }
}
