/*
 * Opened from a NIM notification, it takes the notification's message list from the intent, opens
 * a one-to-one chat for the first message's session and closes itself; team messages and an empty
 * or missing list leave it open with nothing launched.
 */
package la.ixlevel.live.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cydezo.biz.core.base.activity.BaseActivity;

import java.util.ArrayList;

public class NimPushActivity extends BaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {savedInstanceState},
            this,
            changeQuickRedirect,
            false,
            17992,
            new Class[] {Bundle.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // 点击云信推送通知后进入，非群组消息时打开对应的单聊页面
    super.onCreate(savedInstanceState);

    // Unchecked cast of the serializable extra stored under the NIM notify-content key.
    ArrayList<IMMessage> serializable =
        (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

    if (serializable != null && serializable.size() > 0) {
      IMMessage imMessage = serializable.get(0);
      // Returns without finish, so a team message leaves this activity open.
      if (imMessage.getSessionType().equals(SessionTypeEnum.Team)) {
        return;
      }

      // Starts the chat with the session id and sender nickname, then finishes so back does not
      // return here.
      P2PMessageActivity.start(this, imMessage.getSessionId(), imMessage.getFromNick(), null);
      finish();
    }
  }
}
