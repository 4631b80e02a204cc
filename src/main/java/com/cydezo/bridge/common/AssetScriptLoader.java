/*
 * Loads a JavaScript file from the app's assets and runs it in a WebView. readAssetScript reads
 * the file line by line, drops whole-line comments and joins the remaining lines with no
 * separator. evaluateAsset passes that text to the WebView as a javascript: URL.
 */
package com.cydezo.bridge.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetScriptLoader {
    public static void evaluateAsset(WebView webView, String assetName) {
        String script = readAssetScript(webView.getContext(), assetName);
        if (script == null) {
            return;
        }
        // The script runs as a single line, because readAssetScript removed every line break.
        webView.loadUrl("javascript:" + script);
    }

    /**
     * 读取assets目录下js文件，组装成一行字符串，去掉了注释行
     */
    public static String readAssetScript(@NonNull Context ctx, String fileName) {
        InputStream is = null;
        try {
            is = ctx.getAssets().open(fileName);

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

            String line;
            StringBuilder builder = new StringBuilder();
            do {
                line = bufferedReader.readLine();
                // Only lines whose first non-blank characters are // are dropped: "  // note" is
                // skipped, while "a(); // note" is kept in full.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    builder.append(line);
                }
            } while (line != null);
            bufferedReader.close();
            is.close();

            return builder.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                }
            }
        }

        // Reached only when opening or reading the asset threw; evaluateAsset then returns without
        // loading anything.
        return null;
    }

}
