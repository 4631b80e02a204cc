#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies onto the class paths and runs
# Debian's aapt, which writes R for the app, for the R packages its code imports and for the AARs' packages,
# and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
res=()
pkgs=(cm.qmtv.ut com.capture.lib com.cydezo.biz.core com.cydezo.biz.gift com.cydezo.biz.guide com.cydezo.biz.live
  com.cydezo.biz.sharepanel com.cydezo.biz.spannable com.cydezo.biz.strategy com.cydezo.biz.vod com.cydezo.biz.widget
  com.cydezo.biz_webview com.cydezo.lib.floatwindow com.cydezo.lib.widget com.cydezo.module.awesome
  com.cydezo.module.buy_guard com.cydezo.module.game com.cydezo.module.h5 com.cydezo.module.homepage com.cydezo.module.interchange com.cydezo.module.interchange
  com.cydezo.module.login com.cydezo.module.money com.cydezo.module.nim com.cydezo.module.search
  com.cydezo.module.setting com.cydezo.module.stream com.cydezo.module.userpage com.cydezo.module.viewhistory
  com.cydezo.module.vod com.cydezo.module_live_room com.lanvenix com.live.stream com.sdk.res tv.danmaku.ijk.media tv.fennevel.analytics)
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for a in $T/aar-$scope/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # the app's fork of EmojiconEditText stands in stubs/lib in place of the served one
        [ -f "$j" ] && { unzip -qo "$j" -x "META-INF/*" "io/github/rockerhieu/emojicon/EmojiconEditText*" -d $dest >/dev/null 2>&1 || [ $? -eq 11 ]; }
      done
    fi
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalnolia.live.tv
PROPS
