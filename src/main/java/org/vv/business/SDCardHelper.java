/*
 * Static helpers for external storage: one reports whether it is mounted, the other returns a
 * per-package directory on it.
 */
package org.vv.business;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardHelper {

    public static boolean hasSDCard() {
        return android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns "<external storage>/<package name>/" with a trailing slash, creating the directories
     * first if they are absent.
     */
    public static String getCacheDir(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        File f = new File(dir + "/" + context.getPackageName() + "/");
        if (!f.exists())
            f.mkdirs();
        return dir + "/" + context.getPackageName() + "/";
    }

}
