package com.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.base.presenter.BasePresenter;
import com.base.view.IBaseCommView;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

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

    public P getPresenter() {
        return presenter;
    }

    protected abstract int getLayoutId();

    protected abstract void initAllWidget();

    protected abstract void clickView(View v);

    /** The presenter class; by default the type argument P of the subclass. */
    @SuppressWarnings("unchecked")
    protected Class<P> getPsClass() {
        Type type = getClass().getGenericSuperclass();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<P>) arg;
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return null;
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
        initAllWidget();
        if (presenter != null) {
            presenter.init(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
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
    protected void onPause() {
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

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
