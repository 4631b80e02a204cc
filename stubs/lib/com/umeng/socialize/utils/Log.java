// Stand-in for the UMeng social SDK's log switch (com.umeng.socialize.utils.Log).
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;
}
