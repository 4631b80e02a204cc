/*
 * Hosts SDK pages inside a FragmentActivity. onCreate fills the window with a RelativeLayout with
 * id 1987 and hands the intent extras to an H5PageManager. The fragment found under that id
 * receives back-key and other key events and, for successful results carrying "status", the event
 * id and the extras. Successful results also become this activity's own result for whoever started
 * it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.H5PageManager;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.PageManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.antgroup.zmxy.mobile.android.container.ui.a;

/**
 * 为了屏蔽宿主与蚂蚁组件之间的差异，内部定义可SDKActivity，实际的组件由manager管理。
 *
 */
public class SDKActivity extends FragmentActivity {
    /**
     * getCurrentFragment looks only in the container with this id, so key and result forwarding
     * reach a fragment only if it sits there.
     */
    public final static int H5_FRAGMENT_ID = 1987;
    final static String TAG = "SDKActivity";
    PageManager manager;

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(H5_FRAGMENT_ID);
    }

    public PageManager getManager() {
        return manager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.get().i(TAG, "sdk activity on activity result2 " + requestCode + ", " + resultCode);
        if (data != null) {
            Bundle b = data.getExtras();
            if (b != null) {
                for (String key : b.keySet()) {
                    Logger.get().i("mingbo", "h5 result: " + key + ":" + b.get(key));
                }
            }
        }
        // Only RESULT_OK is passed on; other codes leave this activity's result unchanged. The
        // fragment gets event_id before the full extras.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("status")) {
                Logger.get().i("mingbo", "send result to h5 page.");
                a fragment = (a) getCurrentFragment();
                fragment.a(data.getStringExtra("event_id"));
                fragment.a(data.getExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Loading AsyncTask here runs its static initialization on the thread calling
            // onCreate, the main thread; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }

        // disable activity title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // add a single layout
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rl_params);
        rl.setId(H5_FRAGMENT_ID);

        setContentView(rl);

        // Created after setContentView so the container with H5_FRAGMENT_ID already exists when
        // the manager starts.
        manager = new H5PageManager(this);
        manager.start(getIntent().getExtras());

        Logger.get().i(TAG, "SDK activity create");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.get().i(TAG, "SDK activity destroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment f = this.getCurrentFragment();
        // When the current fragment is of type a, its return value alone decides whether the key
        // is consumed; otherwise default handling applies.
        if (f != null && f instanceof a) {
            return ((a) f).a(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.get().i(TAG, "SDK activity pause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.get().i(TAG, "SDK activity resume");
    }

}
