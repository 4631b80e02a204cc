#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml: every activity, service, receiver and provider of the staged build (found by
loading the classes that `build/stage.py OUT` compiled, with build/FindComponents.java), plus the entries whose
attributes or intent filters the code relies on. The Application goes in once it compiles.

  python3 build/manifest.py OUT      (OUT: the folder of a finished `python3 build/stage.py OUT`)
"""
import os
import subprocess
import sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
stage = os.path.abspath(sys.argv[1])
tools = os.path.join(stage, "tools")
os.makedirs(tools, exist_ok=True)
subprocess.run(["javac", "-d", tools, "build/FindComponents.java"], check=True)
import glob
aars = sorted(glob.glob(os.path.join(stage, "aar", "*", "classes.jar")) + glob.glob(os.path.join(stage, "aar", "*", "libs", "*.jar")))
cp = ":".join([tools, os.path.join(stage, "javac-out")] + aars + [open(os.path.join(stage, "cp.txt")).read().strip()])
found = subprocess.run(["java", "-cp", cp, "FindComponents", "x", os.path.join(stage, "good.txt")],
                       check=True, stdout=subprocess.PIPE).stdout.decode()
comps = {}
for l in found.splitlines():
    k, n = l.split()
    comps[n] = k
P = 'com.dalnolia.live.tv.'
known = {
 P+'ui.activity.SplashAdsActivity': ('activity', 'android:exported="true" android:screenOrientation="portrait"',
     '<intent-filter><action android:name="android.intent.action.MAIN" /><category android:name="android.intent.category.LAUNCHER" /></intent-filter>'),
 'com.cydezo.module.homepage.activity.HomepageActivity': ('activity', 'android:exported="true" android:launchMode="singleTask" android:screenOrientation="portrait" android:configChanges="orientation|screenSize|keyboardHidden" android:windowSoftInputMode="adjustPan"',
     '<intent-filter><action android:name="android.intent.action.VIEW" /><category android:name="android.intent.category.DEFAULT" /><category android:name="android.intent.category.BROWSABLE" /><data android:scheme="fennevel" android:host="mobile.app" android:path="/homepage/all" /></intent-filter>'),
 'com.sobot.chat.activity.SobotChatActivity': ('activity', 'android:exported="false"', ''),
 'com.cydezo.module.interchange.InterchangeActivity': ('activity', 'android:exported="true"',
     '<intent-filter><action android:name="android.intent.action.VIEW" /><category android:name="android.intent.category.DEFAULT" /><category android:name="android.intent.category.BROWSABLE" /><data android:scheme="fennevel" android:host="mobile.app" />'
     + ''.join('<data android:path="%s" />' % p for p in ["/category","/payment","/opennoble","/vod-hor","/vod-ver","/gameentrance","/login","/mobile","/searchpage","/feedback","/me-info","/messageList","/myfollow","/personal","/myhistory","/live-list","/liveroom","/buyGuard"])
     + '</intent-filter>'),
 P+'wxapi.WXEntryActivity': ('activity', 'android:exported="true" android:launchMode="singleTop" android:theme="@android:style/Theme.Translucent.NoTitleBar"', ''),
 P+'wxapi.WXPayEntryActivity': ('activity', 'android:exported="true" android:launchMode="singleTop" android:theme="@android:style/Theme.Translucent.NoTitleBar"', ''),
 P+'wxapi.AppRegister': ('receiver', 'android:exported="true"', '<intent-filter><action android:name="com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP" /></intent-filter>'),
 'com.umeng.message.NotificationProxyBroadcastReceiver': ('receiver', 'android:exported="false"', ''),
 P+'ui.activity.WelcomeGuideActivity': ('activity', 'android:screenOrientation="portrait"', ''),
 P+'ui.live.hybrid.HybridLiveActivity': ('activity', 'android:configChanges="orientation|screenSize"', ''),
 'la.ixlevel.live.ui.activities.FennevelAuthActivity': ('activity', 'android:exported="true"', ''),
 'com.hpplay.link.HpplayLinkActivity': ('activity', 'android:exported="false"', '<intent-filter><action android:name="hpplay.intent.action.link" /><category android:name="android.intent.category.DEFAULT" /></intent-filter>'),
 P+'boradcast.SystemBroadToLocalBroadRecicer': ('receiver', 'android:exported="false"', '<intent-filter><action android:name="android.net.conn.CONNECTIVITY_CHANGE" /></intent-filter>'),
 'com.cydezo.module.stream.activity.TakeActivity': ('activity', 'android:screenOrientation="portrait"', ''),
 'com.cydezo.module.stream.activity.HorPushStreamActivity': ('activity', 'android:screenOrientation="landscape"', ''),
 'com.cydezo.module.live_room.activity.GameLiveActivity': ('activity', 'android:exported="false" android:configChanges="orientation|screenSize|keyboardHidden"', ''),
 'com.cydezo.module.live_room.activity.RecreationLiveActivity': ('activity', 'android:exported="false" android:configChanges="orientation|screenSize|keyboardHidden"', ''),
}
for n in known:
    comps.setdefault(n, known[n][0])
perms = ['INTERNET','ACCESS_NETWORK_STATE','ACCESS_WIFI_STATE','WRITE_EXTERNAL_STORAGE','READ_EXTERNAL_STORAGE','REQUEST_INSTALL_PACKAGES','READ_PHONE_STATE','CAMERA','RECORD_AUDIO','ACCESS_FINE_LOCATION','ACCESS_COARSE_LOCATION','SYSTEM_ALERT_WINDOW','VIBRATE','WAKE_LOCK']
out = ['<?xml version="1.0" encoding="utf-8"?>',
 '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
 '    package="com.dalnolia.live.tv" android:versionCode="1" android:versionName="1.0">', '',
 '    <uses-sdk android:minSdkVersion="16" android:targetSdkVersion="28" />', '']
out += ['    <uses-permission android:name="android.permission.%s" />' % p for p in perms]
app_in = 'src/main/java/com/dalnolia/live/tv/LiveApplication.java' in open(os.path.join(stage, 'good.txt')).read().split()
out += ['', '    <application'] + (['        android:name="com.dalnolia.live.tv.LiveApplication"'] if app_in else []) + [ '        android:allowBackup="false"',
        '        android:icon="@drawable/ic_launcher"', '        android:label="@string/app_name"', '        android:theme="@style/AppTheme">']
for kind in ('activity', 'service', 'receiver', 'provider'):
    for n in sorted(x for x in comps if comps[x] == kind):
        attrs, body = known.get(n, (kind, 'android:exported="false"', ''))[1:]
        if body:
            out.append('        <%s android:name="%s" %s>' % (kind, n, attrs))
            out.append('            ' + body.replace('><', '>\n            <'))
            out.append('        </%s>' % kind)
        else:
            out.append('        <%s android:name="%s" %s />' % (kind, n, attrs))
out += ['        <provider android:name="android.support.v4.content.FileProvider" android:authorities="com.dalnolia.live.tv.fileprovider"',
        '            android:exported="false" android:grantUriPermissions="true">',
        '            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths" />',
        '        </provider>', '    </application>', '</manifest>', '']
open('src/main/AndroidManifest.xml', 'w').write('\n'.join(out))
print(len(comps), 'components')
