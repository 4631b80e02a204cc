package com.cydezo.biz.core.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.presenter.PresenterTypes;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.lib.util.ToastUtils;

/**
 * Base of the fragments with a presenter, the fragment twin of BaseCommActivity: the view comes
 * from getLayoutId, initAllWidget(root) finds the widgets, the presenter of the type argument P
 * gets this view and runs initData once the activity is there. Toasts may be asked for from any
 * thread; they are shown on the main thread.
 */
public abstract class BaseCommFragment<P extends BasePresenter> extends BaseFragment
        implements BaseView, View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected P presenter;
    private final Handler handler = new Handler(Looper.getMainLooper(), new CommFragmentHandler(this));
    private CustomProgressDialog progressDialog;
    private Activity attachActivity;
    private boolean shown;

    public abstract int getLayoutId();

    public abstract void initAllWidget(View root);

    public abstract void clickView(View v);

    protected Class<P> getPresenterClass() {
        return PresenterTypes.of(getClass(), BasePresenter.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            attachActivity = (Activity) context;
        }
    }

    /** The activity this fragment was attached to; kept after detach. */
    public Activity getAttachActivity() {
        return attachActivity != null ? attachActivity : getActivity();
    }

    /**
     * The presenter exists from construction on, as in BaseCommActivity, so a screen can hand it
     * settings right after newInstance, before the fragment is attached (VodManagerActivity).
     */
    public BaseCommFragment() {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initAllWidget(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.init(savedInstanceState);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean first = !shown;
        if (presenter != null) {
            if (first) {
                presenter.firstShow();
            }
            presenter.onResume();
        }
        shown = true;
        if (first) {
            firstShow();
        }
    }

    /** Runs once, on the first onResume, after the presenter's firstShow: subclasses load their first page here. */
    public void firstShow() {
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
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

    final boolean _lambda$new$0$BaseCommFragment(Message message) {
        handlerMsg(message);
        return true;
    }

    @Override
    public void toast(String msg) {
        MAIN.post(new ToastRunnable(msg));
    }

    static void _lambda$toast$1$BaseCommFragment(String msg) {
        ToastUtils.show(msg);
    }

    /** With center set the toast shows in the middle of the screen. */
    public void toast(String msg, boolean center) {
        MAIN.post(new ToastFlagRunnable(this, msg, center));
    }

    final void _lambda$toast$2$BaseCommFragment(String msg, boolean center) {
        ToastUtils.show(getAttachActivity(), center ? ToastUtils.POSITION_CENTER : ToastUtils.POSITION_DEFAULT, 0, msg);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public void toast(String msg, int duration) {
        MAIN.post(new ToastDurationRunnable(this, msg, duration));
    }

    final void _lambda$toast$3$BaseCommFragment(String msg, int duration) {
        ToastUtils.show(getAttachActivity(), ToastUtils.POSITION_DEFAULT, 0, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    @Override
    public void showProgressBar() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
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
        return getActivity() == null ? null : getActivity().getIntent();
    }

    @Override
    public void onReceive(String action, Intent data) {
    }

    @Override
    public void to(Class<?> clazz, Bundle args) {
        Intent intent = new Intent(getAttachActivity(), clazz);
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

    /** Closes the hosting screen. */
    @Override
    public void clearResource() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
