/*
 * Measures and deletes app storage areas: the cache dirs, the files dir, the shared_prefs and
 * databases folders, and arbitrary paths. The size getters all go through getDirSize and the clear
 * methods through deleteRecursively. getCacheSizeText and clearAllCaches combine the internal
 * cache, external cache, shared prefs and extra paths into one size string or one wipe. INSTANCE
 * is a shared instance with no fields.
 */
package cn.telrilix.utils;

import android.content.Context;
import android.os.Environment;

import cn.telrilix.view.camera.CameraUtils2;

import java.io.File;
import java.text.DecimalFormat;

public final class CacheCleaner {
    public static final CacheCleaner INSTANCE=new CacheCleaner();
    public long getInternalCacheSize(Context context){
        long totalSize = 0L;
        totalSize += getDirSize(context.getCacheDir());
        return totalSize;
    }

    public long getSharedPrefsSize(Context context){
        long totalSize = 0L;
        // Built from a fixed "/data/data/<package>" prefix rather than a Context directory getter.
        // clearSharedPrefs uses the same path.
        totalSize += getDirSize(new File("/data/data" + "/" + context.getPackageName() + "/shared_prefs"));
        return totalSize;
    }

    public long getExternalCacheSize(Context context){
        long totalSize = 0L;
        // The external cache is counted only while external storage reports MEDIA_MOUNTED;
        // otherwise it adds 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            totalSize += getDirSize(context.getExternalCacheDir());
        }
        return totalSize;
    }

    public long getDatabasesSize(Context context){
        long totalSize = 0L;
        totalSize += getDirSize(new File("/data/data" + "/" + context.getPackageName() + "/databases"));
        return totalSize;
    }

    public long getFilesDirSize(Context context){
        long totalSize = 0L;
        totalSize += getDirSize(context.getFilesDir());
        return totalSize;
    }

    public long getPathSize(String filePath){
        long totalSize = 0L;
        totalSize += getDirSize(new File(filePath));
        return totalSize;
    }

    /**
     * Returns 0 for null, for a plain file and when listing fails, so passing a file path through
     * getPathSize gives 0. For each entry it adds the length of a file, or for a subdirectory both
     * its own length() value and, recursively, the size of its contents.
     */
    public long getDirSize(File file){
        if (file == null) return 0L;
        if (!file.isDirectory()) return 0L;
        long dirSize = 0L;
        File[] files = file.listFiles();
        if(files==null) return 0L;
        for (File file2 : files) {
            if (file2.isFile()) dirSize += file2.length();
            else if (file2.isDirectory()) {
                dirSize += file2.length();
                dirSize += getDirSize(file2);
            }
        }
        return dirSize;
    }

    public void clearInternalCache(Context context){ deleteRecursively(context.getCacheDir()); }

    public void clearSharedPrefs(Context context){ deleteRecursively(new File("/data/data" + "/" + context.getPackageName() + "/shared_prefs")); }

    public void clearExternalCache(Context context){ if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) deleteRecursively(context.getExternalCacheDir()); }

    public void clearDatabase(Context context,String dataBaseName){ context.deleteDatabase(dataBaseName); }

    public void clearDatabases(Context context){ deleteRecursively(new File("/data/data" + "/" + context.getPackageName() + "/databases")); }

    public void clearFilesDir(Context context){ deleteRecursively(context.getFilesDir()); }

    public void deleteFilePath(String filePath){ deleteRecursively(new File(filePath)); }

    /**
     * Empties a directory tree: subdirectories are emptied and then deleted, and files are
     * deleted. The directory passed in is kept, and a plain file passed in is left alone. Any
     * exception, including a null listing, ends the walk silently and leaves the remaining entries
     * in place.
     */
    public void deleteRecursively(File file){
        try {
            if (file == null) return;
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isDirectory()) {
                        deleteRecursively(f);
                        f.delete();
                    }
                    if (f.isFile())
                        f.delete();
                }
            }
        }catch(Exception ignored){}
    }

    /**
     * Below 1073741824 bytes (1024³) the value is shown in MB, otherwise in GB, both with two
     * decimals. For example, 1572864 gives 1.50MB and 2147483648 gives 2.00GB.
     */
    public String formatSize(long size){
        double doubleVal;
        DecimalFormat df = new DecimalFormat("0.00");
        if(size<1073741824){
            doubleVal = (double) size / 1024 / 1024;
            return df.format(doubleVal) + "MB";
        }
        doubleVal = (double) size / 1024 / 1024 / 1024;
        return df.format(doubleVal) + "GB";
    }


    /**
     * Counts the same areas and paths that clearAllCaches clears, except the camera output folder;
     * the databases and files dir are not included.
     */
    public String getCacheSizeText(Context context,String... filepath){
        long cacheSize = 0L;
        cacheSize += getInternalCacheSize(context);
        cacheSize += getExternalCacheSize(context);
        cacheSize += getSharedPrefsSize(context);
        for (String s : filepath) cacheSize += getPathSize(s);

        return formatSize(cacheSize);
    }

    public void clearAllCaches(Context context,String... filepath){
        clearInternalCache(context);
        clearExternalCache(context);
        clearSharedPrefs(context);
        for (String s : filepath) deleteFilePath(s);
        // The camera output path lookup and deletion run last, and any exception from them is
        // swallowed, so the clears above have already happened.
        try {
            String cameraPath = CameraUtils2.getInstance(context).getSandboxCameraOutputPath(true);
            deleteFilePath(cameraPath);
        }catch (Exception e){}
    }
}
