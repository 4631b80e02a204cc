package com.cydezo.biz.core.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.presenter.PresenterTypes;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.lib.util.ToastUtils;
import com.sylarix.widget.TopBar;

/**
 * Base of the screens with a presenter. The constructor creates the presenter of the type argument
 * P and gives it this view; onCreate sets the layout of getLayoutId, picks up the TopBar with id topbar (if the
 * layout has one), lets the subclass find its widgets in initAllWidget and then runs the
 * presenter's initData. Views using this activity as click listener reach clickView; the handler's
 * messages reach handlerMsg and the presenter's handMsg.
 */
public abstract class BaseCommActivity<P extends BasePresenter> extends BaseActivity
        implements BaseView, View.OnClickListener {

    protected P presenter;
    private Handler handler;
    private TopBar topBar;
    private CustomProgressDialog progressDialog;
    private boolean visible;
    private boolean shown;

    /**
     * The presenter exists from construction on, so a screen can hand it its route extras before
     * super.onCreate runs the presenter's initData (HorVodActivity, VerVodActivity).
     */
    public BaseCommActivity() {
        Class<P> presenterClass = getPresenterClass();
        if (presenterClass != null) {
            try {
                presenter = presenterClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + presenterClass, e);
            }
            presenter.setIView(this);
        }
    }

    public abstract int getLayoutId();

    public abstract void initAllWidget();

    public abstract void clickView(View v);

    /** The presenter class: the type argument P of the subclass (null when there is none). */
    protected Class<P> getPresenterClass() {
        return PresenterTypes.of(getClass(), BasePresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), new ActivityMessageHandler(this));
        setContentView(getLayoutId());
        View bar = findViewById(R.id.topbar);
        topBar = bar instanceof TopBar ? (TopBar) bar : null;
        initAllWidget();
        if (presenter != null) {
            presenter.init(savedInstanceState);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    /** The layout's TopBar (id topbar), or null. */
    public TopBar getTopBar() {
        return topBar;
    }

    public void setTopTitle(String title) {
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    /** The simple name of this screen's class. */
    public String getClassName() {
        return activityName;
    }

    /** Messages of getHandler() arrive here (through ActivityMessageHandler). */
    boolean handleMessage(Message msg) {
        handlerMsg(msg);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        if (presenter != null) {
            if (!shown) {
                presenter.firstShow();
            }
            presenter.onResume();
        }
        shown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            presenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressBar();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        clickView(v);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.show(this, msg);
    }

    /** With center set the toast shows in the middle of the screen. */
    public void toast(String msg, boolean center) {
        ToastUtils.show(this, center ? ToastUtils.POSITION_CENTER : ToastUtils.POSITION_DEFAULT, 0, msg);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public void toast(String msg, int duration) {
        ToastUtils.show(this, ToastUtils.POSITION_DEFAULT, 0, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    @Override
    public void showProgressBar() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Intent getViewIntent() {
        return getIntent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** Whether the screen is resumed. */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onReceive(String action, Intent data) {
    }

    @Override
    public void to(Class<?> clazz, Bundle args) {
        Intent intent = new Intent(this, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    @Override
    public void handlerMsg(Message message) {
        if (presenter != null) {
            presenter.handMsg(message);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Closes the screen. */
    @Override
    public void clearResource() {
        finish();
    }
}
