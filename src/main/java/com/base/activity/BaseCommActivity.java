package com.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.presenter.PresenterTypes;
import com.base.view.IBaseCommView;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.R;
import com.sylarix.widget.TopBar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.model.LogEventModel;

/**
 * Base of the older screens. onCreate sets the layout from getLayoutId, creates the presenter of
 * getPsClass (by default the type argument P), gives it this view, lets the subclass find its
 * widgets in initAllWidget and then runs the presenter's initData. Clicks on views that use this
 * activity as listener go to clickView; the handler's messages go to handlerMsg and the presenter's
 * handMsg.
 */
public abstract class BaseCommActivity<P extends BasePresenter> extends FragmentActivity
        implements IBaseCommView, View.OnClickListener {

    protected P presenter;
    private Handler handler;
    private CustomProgressDialog progressDialog;
    private boolean visible;
    private boolean shown;
    private TopBar topBar;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public P getPresenter() {
        return presenter;
    }

    protected abstract int getLayoutId();

    /** Colours the status bar once the layout is set; screens with their own colour override this. */
    protected void setStatusBar() {
    }

    /** The layout's TopBar (id topbar), or null. */
    public TopBar getTopbar() {
        return topBar;
    }

    public void setTopTitle(String title) {
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    /** Delivers the observable's items on the main thread until the screen is destroyed. */
    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext) {
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext));
    }

    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    /** Whether the screen sends page view/leave events with getLogEventModel. */
    public boolean isPageLogEnabled() {
        return false;
    }

    public LogEventModel getLogEventModel() {
        return null;
    }

    private void logPage(String eventId) {
        LogEventModel model = isPageLogEnabled() ? getLogEventModel() : null;
        if (model != null) {
            model.category = "page";
            model.a = eventId;
            EventLogger.getInstance().logEvent(model);
        }
    }

    protected abstract void initAllWidget();

    protected abstract void clickView(View v);

    /** The presenter class; by default the type argument P of the subclass. */
    protected Class<P> getPsClass() {
        return PresenterTypes.of(getClass(), BasePresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handlerMsg(msg);
                return true;
            }
        });
        Class<P> psClass = getPsClass();
        if (psClass != null) {
            try {
                presenter = psClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + psClass, e);
            }
            presenter.setIView(this);
        }
        setContentView(getLayoutId());
        setStatusBar();
        View bar = findViewById(R.id.topbar);
        topBar = bar instanceof TopBar ? (TopBar) bar : null;
        initAllWidget();
        if (presenter != null) {
            presenter.init(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        logPage("view");
        if (presenter != null) {
            if (!shown) {
                presenter.firstShow();
            }
            presenter.onResume();
        }
        shown = true;
    }

    @Override
    protected void onPause() {
        logPage("leave");
        super.onPause();
        visible = false;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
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
        subscriptions.clear();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        clickView(v);
    }

    @Override
    public void to(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void to(Class<?> clazz) {
        to(clazz, null);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public void toast(String msg, int duration) {
        Toast.makeText(this, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** With center set the toast shows in the middle of the screen. */
    public void toast(String msg, boolean center) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** Sends a local broadcast with this action. */
    @Override
    public void sendBroadcastFilter(String msgType) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(msgType));
    }

    @Override
    public void onReciver(String msgType, Intent intent) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** For screens that are a com.base.host.ActivityHost: both fragment managers of this activity. */
    public android.app.FragmentManager getFragmentManager2() {
        return getFragmentManager();
    }

    public android.support.v4.app.FragmentManager getSupportFragmentManager2() {
        return getSupportFragmentManager();
    }

    /** Closes the screen. */
    @Override
    public void clearResource() {
        finish();
    }

    @Override
    public Intent getViewIntent() {
        return getIntent();
    }

    @Override
    public Handler getHandler() {
        return handler;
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
    public void handlerMsg(Message msg) {
        if (presenter != null) {
            presenter.handMsg(msg);
        }
    }

    /** Whether the screen is resumed. */
    @Override
    public boolean isVisible() {
        return visible;
    }
}
