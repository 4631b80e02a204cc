/*
 * Base activity that sets the layout from getLayoutId, tints menu icons, records page views and
 * tracks whether it is resumed. It routes every touch through a highlighter before optional
 * outside-click handling. Subclasses supply getLayoutId and initView and may override the
 * onContentViewPreDraw and onFinish hooks. onCreate calls setContentView before init, and init
 * sets the status bar before initView, so views exist when initView runs.
 */
package tv.fennevel.arch;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.engine.TouchDispatcher;
import tv.fennevel.analytics.engine.TouchHighlighter;

public abstract class BaseCleanActivity extends AppCompatActivity implements TouchDispatcher {

    private RxPermissions rxPermissions;

    private boolean isActive;
    // 自定义touch实现类
    private TouchHighlighter mTouchEventDelegate;
    private View mInsideView;
    private ActionCallback mOnOutsideClickListener;
    private boolean mNeedIntercept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are mutated before tinting so the color filter does not change a shared drawable
        // used elsewhere. Only items already in the menu are tinted, so subclasses should inflate
        // before calling super.
        if(menu.size() > 0){
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if(item != null){
                    Drawable drawable = item.getIcon();
                    if(drawable != null){
                        drawable.mutate();
                        drawable.setColorFilter(ContextCompat.getColor(this,R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 获取{@link c_2}, 使用它来处理运行时权限
     */
    protected RxPermissions getRxPermissions() {
        // The double check builds the instance at most once and then reuses it.
        if (rxPermissions == null) {
            synchronized (this) {
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
            }
        }
        return rxPermissions;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // Each missing piece (window, decor, content frame or layout root) quietly skips the hook.
        ViewGroup decorGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (decorGroup == null) {
            return;
        }
        final View child = decorGroup.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so onContentViewPreDraw runs once per onStart, just
                // before the next frame. Returning true lets that frame draw.
                child.getViewTreeObserver().removeOnPreDrawListener(this);
                onContentViewPreDraw();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsClient.trackPageView(this);
        // isActive is true only between onResume and onPause.
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsClient.trackPageLeave(this);
        isActive = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onFinish runs only when the activity stops because it is finishing, not when it is
        // merely sent to the background.
        if (isFinishing()) {
            onFinish();
        }
    }

    protected void onContentViewPreDraw() {
    }

    protected void onFinish(){

    }

    protected abstract int getLayoutId();

    public boolean isActive() {
        return isActive;
    }

    /**
     * 设置点击事件
     * @param inside 需要点击事件的view
     * @param needIntercept 是否需要拦截事件，需要拦截则只执行 cb 回调
     * @param cb 实际执行回调
     */
    public void setOnOutsideClickListener(View inside, boolean needIntercept, ActionCallback cb){
        // Registration lasts for one use: dispatchTouchEvent clears the view and callback after
        // the first outside touch, so callers must register again for the next one.
        this.mInsideView = inside;
        this.mOnOutsideClickListener = cb;
        this.mNeedIntercept = needIntercept;
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {
        if (mTouchEventDelegate == null) {
            mTouchEventDelegate = new TouchHighlighter(this);
        }
        mTouchEventDelegate.highlightTouch(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        dispatchTouch(event);
        // 下面处理点击事件
        if(mInsideView==null||mOnOutsideClickListener==null){
            return super.dispatchTouchEvent(event);
        }
        // While the view is hidden, the listener stays registered and the event passes through
        // unchanged.
        if(mInsideView.isShown()){
            int[] location = new int[]{0,0};
            mInsideView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int bottom = y + mInsideView.getHeight();
            int right = x + mInsideView.getWidth();
            // Bounds are strict. Example: a view at window position (100, 200) sized 50 by 40
            // counts as inside only for x strictly between 100 and 150 and y strictly between 200
            // and 240, so a touch at x = 100 is outside. Any action, including a move, can trigger
            // it.
            boolean outside = !(event.getX() > x
                                && event.getX() < right
                                && event.getY() > y
                                && event.getY() < bottom);
            // 点击位置在view之外
            if(outside) {
                mOnOutsideClickListener.execute();
                mInsideView = null;
                mOnOutsideClickListener = null;
                // With intercept, only this one event is consumed and never reaches the views; the
                // flag resets so later events pass normally.
                if(mNeedIntercept) {
                    mNeedIntercept = false;
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    protected void init() {
        setLightStatusBarForDevice();
        initView();
    }

    protected void setLightStatusBarForDevice() {
        StatusBarUtil.setLightStatusBar(this);
    }

    protected abstract void initView();

    public <T extends Activity> T getActivity() {
        // This is an unchecked cast: the caller's type argument must match this activity, or a
        // ClassCastException appears where the result is used.
        return (T) this;
    }

    public <T extends BaseCleanActivity> T getBaseActivity() {
        return (T) this;
    }

    public Context getContext() {
        return this;
    }
}
