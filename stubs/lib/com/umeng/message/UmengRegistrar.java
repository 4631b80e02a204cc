// Stand-in for the UMeng Push 3.0 registrar (com.umeng.message.UmengRegistrar): there is no device token here.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
