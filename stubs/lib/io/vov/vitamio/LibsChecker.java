// Stand-in for Vitamio's LibsChecker: reports the native player libraries as present.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
