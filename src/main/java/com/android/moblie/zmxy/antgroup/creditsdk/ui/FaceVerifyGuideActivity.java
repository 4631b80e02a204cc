/*
 * Shows a face verification guide screen whose view tree is built in code: a vertical LinearLayout
 * holding a TitleBar, then a layout and an image loaded by name through ResourceLoader, with
 * widgets found by view tag. onCreate builds the view before setupListeners, because the start
 * button exists only after createContentView has looked it up. When a later activity returns
 * RESULT_OK, its extras are copied into this activity's own OK result. Every result ends with
 * finish(), so the screen closes after one round trip. The lifecycle callbacks only log.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.antgroup.zmxy.mobile.android.container.ui.TitleBar;

import unnamed.ResourceLoader;
import unnamed.StartClickListener;

public class FaceVerifyGuideActivity extends Activity {

    TitleBar titleBar;
    Button startButton;


    /**
     * Must run after createContentView, which assigns startButton; called earlier, the field is
     * still null and setOnClickListener throws.
     */
    private void setupListeners() {

        startButton.setOnClickListener(new StartClickListener(this));
    }

    private View createContentView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleBar = new TitleBar(this, null);
        titleBar.setTitle("人脸识别");
        ll.addView(titleBar);
        View view = ResourceLoader.inflateLayout(this, "layout/activity_face_verify_guide.mp3", ll);
        startButton = (Button) view.findViewWithTag("verify_start");
        ((ImageView) view.findViewWithTag("image")).setImageDrawable(ResourceLoader.loadDrawable(this, "image/nav_people.png"));
        return ll;
    }

    /**
     * A non-OK result sets nothing, so the caller receives the default RESULT_CANCELED with no
     * data.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.get().i("FaceVerifyGuideActivity", "on face verify guide activity result2 " + requestCode + ", " + resultCode);
        if (resultCode == RESULT_OK) {
            Intent ret = new Intent();
            if (data != null) {
                Bundle e = data.getExtras();
                if (e != null) {
                    ret.putExtras(e);
                }
            }
            setResult(RESULT_OK, ret);

        }
        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
        LogManager.get().i("FaceDectect", "CD-N-FDFD");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.createContentView());
        setupListeners();
        Logger.get().i("FaceVerifyGuideActivity", "onCreate");
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.get().i("FaceVerifyGuideActivity", "onDestroy");
    }

    protected void onPause() {
        super.onPause();
        Logger.get().i("FaceVerifyGuideActivity", "onPause");
    }

    protected void onRestart() {
        super.onRestart();
        Logger.get().i("FaceVerifyGuideActivity", "onRestart");
    }

    protected void onResume() {
        super.onResume();
        Logger.get().i("FaceVerifyGuideActivity", "onResume");
    }


}
