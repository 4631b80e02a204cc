package com.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.presenter.PresenterTypes;
import com.base.view.IBaseCommView;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;

/**
 * Base of the older fragments, the fragment twin of BaseCommActivity: the view comes from
 * getLayoutId, initAllWidget(root) finds the widgets, the presenter of getPsClass (by default the
 * type argument P) gets this view and runs initData.
 */
public abstract class BaseCommFragment<P extends BasePresenter> extends Fragment
        implements IBaseCommView, View.OnClickListener {

    protected P presenter;
    protected View rootView;
    private Handler handler;
    private CustomProgressDialog progressDialog;
    private boolean shown;

    public P getPresenter() {
        return presenter;
    }

    protected abstract int getLayoutId();

    /** findViewById on the fragment's root view (null before onCreateView). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    protected abstract void initAllWidget(View root);

    protected abstract void clickView(View v);

    protected Class<P> getPsClass() {
        return PresenterTypes.of(getClass(), BasePresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initAllWidget(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.init(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        Intent intent = new Intent(getActivity(), clazz);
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
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendBroadcastFilter(String msgType) {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent(msgType));
        }
    }

    @Override
    public void onReciver(String msgType, Intent intent) {
    }

    /** Closes the hosting screen. */
    @Override
    public void clearResource() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Intent getViewIntent() {
        return getActivity() == null ? null : getActivity().getIntent();
    }

    @Override
    public Handler getHandler() {
        return handler;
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
    public void handlerMsg(Message msg) {
        if (presenter != null) {
            presenter.handMsg(msg);
        }
    }
}
