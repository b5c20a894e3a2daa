package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx's MultiDex.install. On API 21 and later the runtime loads every dex file
 * itself, so there is nothing to install.
 */
public class MultiDex {

    /**
     * The body is empty even below API 21, where androidx loads the secondary dex files.
     */
    public static void install(Context context) {
    }
}
