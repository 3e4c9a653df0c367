/*
 * Makes the app's folders under external storage and writes bitmaps as JPEG files into a named
 * subfolder there.
 */
package chad.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class StoragePaths {
    public static String workDirName = "shelflife_work";
    public static String appDataDir = "Android/data/chad.tools.shelflife";

    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir makes one level only, so parents must exist first, as createAppDirs ensures.
            dir.mkdir();
        }
    }

    /**
     * Makes the app data folder and then its data subfolder, in that order because ensureDir
     * creates one level at a time. Returns true whether or not the folders were made.
     */
    public static boolean createAppDirs() {
        String path = Environment.getExternalStorageDirectory() + "/" + appDataDir + "/";
        ensureDir(path);
        path = path+"data/";
        ensureDir(path);
        return true;
    }


    /**
     * Writes at full JPEG quality to appDataDir/type/fileName, replacing any file of that name.
     * Returns true only when compress and close finish, and false after printing any exception.
     */
    public static boolean saveBitmap(Bitmap bitmap, String type, String fileName) {
        boolean result = false;
        String path = Environment.getExternalStorageDirectory() + "/" + appDataDir + "/";
        ensureDir(path);
        path = path + type + "/";
        ensureDir(path);
        try {
            FileOutputStream fos = new FileOutputStream(path + fileName);
            if (null != fos) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
