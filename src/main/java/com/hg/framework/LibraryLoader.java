package com.hg.framework;

import android.app.Activity;

import java.io.File;

/**
 * Second way to load a native library when System.loadLibrary fails: straight from the app's
 * native library folder.
 */
public class LibraryLoader {
    public static boolean loadLibraries(Activity activity, String name) {
        File library = new File(activity.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
        try {
            System.load(library.getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }
}
