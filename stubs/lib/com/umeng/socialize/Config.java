// Stand-in for the UMeng social SDK's global settings (com.umeng.socialize.Config): the loading dialog and debug flag the app sets.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
    public static boolean DEBUG;
}
