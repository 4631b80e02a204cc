/*
 * Shows an authorization screen only after the server confirms the session: onCreate runs
 * checkAuth, whose callbacks either queue MSG_CHECK_AUTH on a weak-referenced Handler, which later
 * sets the layout and binds the views, or open the login route. Pressing confirm reads the stored
 * login flag and either re-runs the check through checkLoginState or goes straight to submitAuth.
 * A successful submitAuth leads to finishWithResult, which clears the flag and returns session,
 * token and uid with RESULT_OK. Each method first lets a loaded Robust patch take over through
 * PatchProxy.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dalnolia.live.tv.model.AuthCheckData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.lanvenix.R;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.topbar.TopBar;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiInterfaceSY;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 全民授权登录
 */
public class FennevelAuthActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Robust patch hook passed to each PatchProxy.proxy call in this class; when a patch claims a
   * method, the result isSupported and the method returns the patch's result instead of running
   * its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String TAG = FennevelAuthActivity.class.getSimpleName();

  /* intent extra keys */
  private static final String AUTH_KEY = ":AUTH_KEY";

  /* request codes */
  private static final int REQUEST_LOGIN = 1222;

  /* messages */
  private static final int MSG_CHECK_AUTH = 8193;

  /** 授权结果 Intent 的 Action */
  private static final String ACTION_AUTH_RESULT = "com.caixiang.sylive";

  /**
   * Both views stay null until showContentView runs, since only initViews assigns them.
   */
  private TopBar topBar;
  private Button confirmButton;

  /**
   * Created in onCreate before checkAuth, because scheduleRecheck does nothing while this is null.
   */
  private FennevelAuthHandler handler;

  /** 内部Key */
  private String authKey = "";

  /**
   * Starts the screen without the AUTH_KEY extra, so onCreate reads null into authKey and
   * launchLogin forwards that null.
   */
  public static void start(Context context) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {context},
            null,
            changeQuickRedirect,
            true,
            17961,
            new Class[] {Context.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    Intent intent = new Intent(context, FennevelAuthActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {savedInstanceState},
            this,
            changeQuickRedirect,
            false,
            17962,
            new Class[] {Bundle.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // Replaces the empty-string default with the extra, or with null when the intent carries no
    // AUTH_KEY.
    this.authKey = getIntent().getStringExtra(AUTH_KEY);

    handler = new FennevelAuthHandler(this);

    // No setContentView here: the screen stays blank until a MSG_CHECK_AUTH message reaches the
    // handler.
    checkAuth();
  }

  private void initViews() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17963, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Must run after setContentView; before that findViewById returns null and the setTitle call
    // below would throw. The top bar id comes from this app's R, the button from the
    // com.dalnolia.live.tv R.
    topBar = (TopBar) findViewById(R.id.topbar);
    confirmButton = (Button) findViewById(com.dalnolia.live.tv.R.id.btn_confirm);

    topBar.setTitle(getString(R.string.auth_login_fennevel));
    topBar.getRightTextView().setVisibility(View.GONE);

    confirmButton.setOnClickListener(this);
  }

  private void launchLogin() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17964, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Opens the "/login/on" route through ARouter with CLEAR_TASK and NEW_TASK, passing authKey on
    // under the same extra key; the REQUEST_LOGIN result reaches onActivityResult, which only
    // hands it to super.
    com.alibaba.android.arouter.launcher.ARouter.getInstance()
        .build("/login/on")
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .withString(AUTH_KEY, this.authKey)
        .navigation(this, REQUEST_LOGIN);
  }

  private void showContentView() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17965, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Reached only from the handler's MSG_CHECK_AUTH branch; views are bound right after inflating
    // so they exist before any click.
    setContentView(com.dalnolia.live.tv.R.layout.activity_fennevel_auth);

    initViews();
  }

  private void checkAuth() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17966, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Results are observed on the main thread, so the callbacks can use the handler and start
    // activities directly; the ApiSubscriber is tied to this activity's BaseViewModel.
    ApiFactory.create(ApiInterfaceSY.class)
        .checkAuth()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ApiSubscriber<GeneralResponse<AuthCheckData>>(BaseViewModel.get(this)) {
              // Patch hook for this anonymous subscriber's own callbacks.
              public ChangeQuickRedirect changeQuickRedirect;

              @Override
              public boolean onAssert(@NonNull GeneralResponse<AuthCheckData> response) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {response},
                        this,
                        changeQuickRedirect,
                        false,
                        17974,
                        new Class[] {GeneralResponse.class},
                        boolean.class);
                if (patchProxyResult.isSupported) {
                  return (boolean) patchProxyResult.result;
                }
                // Code 2001 is handled here instead of by the default check: send the user to
                // login and still show the layout after 1000 ms; every other code goes to
                // ApiSubscriber.onAssert.
                if (response.code == 2001) {
                  launchLogin();
                  scheduleRecheck(1000L);

                  return true;
                }
                return super.onAssert(response);
              }

              @Override
              public void onSuccess(@NonNull GeneralResponse<AuthCheckData> response) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {response},
                        this,
                        changeQuickRedirect,
                        false,
                        17975,
                        new Class[] {GeneralResponse.class},
                        void.class);
                if (patchProxyResult.isSupported) {
                  return;
                }
                // A zero delay shows the layout on the handler's next turn of the main looper.
                scheduleRecheck(0L);
              }

              @Override
              public void onFail(Throwable e) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {e},
                        this,
                        changeQuickRedirect,
                        false,
                        17976,
                        new Class[] {Throwable.class},
                        void.class);
                if (patchProxyResult.isSupported) {
                  return;
                }
                // On failure no message is queued, so this screen keeps no layout while the login
                // route opens.
                launchLogin();
              }
            });
  }

  private void scheduleRecheck(long delay) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {new Long(delay)},
            this,
            changeQuickRedirect,
            false,
            17967,
            new Class[] {long.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Queues only when no MSG_CHECK_AUTH is pending: for example, a 1000 ms message already queued
    // by the 2001 path makes a later call with 0 do nothing, so the layout still appears after the
    // full second. A null handler also makes this a no-op.
    if (handler != null && !handler.hasMessages(MSG_CHECK_AUTH)) {
      handler.sendEmptyMessageDelayed(MSG_CHECK_AUTH, delay);
    }
  }

  @Override
  public void onClick(View view) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {view},
            this,
            changeQuickRedirect,
            false,
            17968,
            new Class[] {View.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // The flag lives in the "com.dalnolia.live.tv" preference file and defaults to false when
    // never written; finishWithResult resets it to false.
    boolean hasLogined =
        PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(":LOGIN_STATE", false);
    Logger.e(TAG, "[checkLogin]" + hasLogined);
    int id = view.getId();
    // Confirm submits at once when the flag is true and otherwise checks the session with the
    // server first; the right top-bar text only triggers that check, and only when the flag is
    // false.
    if (id == com.dalnolia.live.tv.R.id.btn_confirm) {
      if (!hasLogined) {
        checkLoginState();
      } else {
        submitAuth();
      }
    } else if (id == R.id.txt_btn_right && !hasLogined) {
      checkLoginState();
    }
  }

  private void checkLoginState() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17969, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Same request as checkAuth but with other outcomes: code 2001 opens login without queuing the
    // layout, which a click means is already shown; success goes on to submitAuth; failure opens
    // login.
    ApiFactory.create(ApiInterfaceSY.class)
        .checkAuth()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ApiSubscriber<GeneralResponse<AuthCheckData>>(BaseViewModel.get(this)) {
              public ChangeQuickRedirect changeQuickRedirect;

              @Override
              public boolean onAssert(@android.support.annotation.NonNull GeneralResponse<AuthCheckData> response) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {response},
                        this,
                        changeQuickRedirect,
                        false,
                        17977,
                        new Class[] {GeneralResponse.class},
                        boolean.class);
                if (patchProxyResult.isSupported) {
                  return (boolean) patchProxyResult.result;
                }
                if (response.code == 2001) {
                  launchLogin();

                  return true;
                }
                return super.onAssert(response);
              }

              @Override
              public void onSuccess(@android.support.annotation.NonNull GeneralResponse<AuthCheckData> response) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {response},
                        this,
                        changeQuickRedirect,
                        false,
                        17978,
                        new Class[] {GeneralResponse.class},
                        void.class);
                if (patchProxyResult.isSupported) {
                  return;
                }

                submitAuth();
              }

              @Override
              public void onFail(Throwable e) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {e},
                        this,
                        changeQuickRedirect,
                        false,
                        17979,
                        new Class[] {Throwable.class},
                        void.class);
                if (patchProxyResult.isSupported) {
                  return;
                }
                launchLogin();
              }
            });
  }

  private void submitAuth() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17970, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // For example, a device on SDK level 28 sends "android_28".
    String deviceInfo = "android_" + Build.VERSION.SDK_INT; // 系统版本号
    String deviceId = DeviceUtils.getDeviceId();

    // Sends the cached uid, the SDK string and the device id; only onSuccess is overridden, so
    // errors fall to ApiSubscriber's defaults and the screen stays open.
    ApiFactory.create(ApiInterfaceSY.class)
        .reportAuthorizedLog(UserInfoCache.getUid(), deviceInfo, deviceId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(this)) {
              public ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onSuccess(@android.support.annotation.NonNull GeneralResponse<Object> response) {
                PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(
                        new Object[] {response},
                        this,
                        changeQuickRedirect,
                        false,
                        17980,
                        new Class[] {GeneralResponse.class},
                        void.class);
                if (patchProxyResult.isSupported) {
                  return;
                }
                finishWithResult();
              }
            });
  }

  private void finishWithResult() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17971, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Clears the stored login flag, so the next confirm on a new instance checks the session with
    // the server again.
    PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(":LOGIN_STATE", false);

    // 通知授权结果
    Intent result = new Intent(ACTION_AUTH_RESULT);
    // Result extras are read from UserInfoCache at finish time, after the report has succeeded.
    result.putExtra("sid", UserInfoCache.getSession());
    result.putExtra("token", UserInfoCache.getToken());
    // The uid goes back as text, so 123 becomes "123".
    result.putExtra("uid", String.valueOf(UserInfoCache.getUid()));
    // setResult comes before finish so the result is delivered to the caller that started this
    // screen for a result.
    setResult(RESULT_OK, result);
    finish();
  }

  @Override
  public void onDestroy() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, this, changeQuickRedirect, false, 17972, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    super.onDestroy();

    if (handler != null) {
      // Drops any pending MSG_CHECK_AUTH so showContentView never runs on a destroyed activity.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {new Integer(requestCode), new Integer(resultCode), data},
            this,
            changeQuickRedirect,
            false,
            17973,
            new Class[] {int.class, int.class, Intent.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Static, holding only a weak reference to the activity, so a delayed message does not keep a
   * finished activity in memory; the no-argument Handler constructor binds it to the looper of the
   * creating thread, here the main thread in onCreate.
   */
  private static class FennevelAuthHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<FennevelAuthActivity> activityRef;

    public FennevelAuthHandler(FennevelAuthActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      PatchProxyResult patchProxyResult =
          PatchProxy.proxy(
              new Object[] {msg},
              this,
              changeQuickRedirect,
              false,
              17981,
              new Class[] {Message.class},
              void.class);
      if (patchProxyResult.isSupported) {
        return;
      }
      super.handleMessage(msg);

      FennevelAuthActivity activity = activityRef.get();

      // The referent may already be collected; in that case the message is ignored.
      if (msg.what == MSG_CHECK_AUTH && activity != null) {
        activity.showContentView();
      }
    }
  }
}
