/*
 * A bottom dialog hosting a one-to-one chat through the IM UI kit's InputPanel and
 * MessageListPanel, bound to a session id and type read from the fragment arguments. As the
 * panels' ModuleProxy, it runs a permission check in sendMessage before sending or saving locally,
 * and passes expand and collapse events between the two panels. While its view exists it observes
 * incoming messages and listens on EventBus for ActivityResultEvent, forwarding results to the
 * input panel. While resumed it sets the SDK's chatting account to this session.
 */
package la.ixlevel.live.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.app.GetImageAction;
import com.netease.nim.uikit.app.GiftAction;
import com.netease.nim.uikit.app.PermissionProvider;
import com.netease.nim.uikit.app.TakeImageAction;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImMessageDialog extends BaseDialogFragment implements ModuleProxy {
    private static final String TAG = "ImMessageDialog";
    /**
     * Argument keys are prefixed with TAG; the nickname uses the plain key "nickname".
     */
    private static final String SESSION_ID_ARG = TAG + ":sessionId";
    private static final String SESSION_TYPE_ARG = TAG + ":type";
    private String sessionId;
    private SessionTypeEnum sessionType;
    private InputPanel inputPanel;
    private MessageListPanel messageListPanel;
    private TextView titleView;
    private String nickname;

    /**
     * Values go into arguments rather than fields so that they survive fragment recreation and are
     * read back in onCreate.
     */
    public static ImMessageDialog newInstance(String sessionId, String nickname, SessionTypeEnum sessionType) {
        Bundle args = new Bundle();
        args.putString(SESSION_ID_ARG, sessionId);
        args.putString("nickname", nickname);
        args.putSerializable(SESSION_TYPE_ARG, sessionType);
        ImMessageDialog fragment = new ImMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_message, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first back press (repeat count 0) is considered; it is consumed only when
        // inputPanel.collapse(true) returns true, otherwise the dialog handles back as usual.
        getDialog()
                .setOnKeyListener((dialog, keyCode, event) -> inputPanel!=null && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && inputPanel.collapse(true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields stay null. An empty id or a null type dismisses the dialog;
        // a non-P2P type shows a toast and dismisses; only a P2P session keeps the nickname and
        // prefetches the peer's user info.
        if (args!=null) {
            sessionId = args.getString(SESSION_ID_ARG);
            sessionType = (SessionTypeEnum) args.getSerializable(SESSION_TYPE_ARG);
            if (TextUtils.isEmpty(sessionId) || sessionType==null) {
                dismiss();
            } else if (sessionType != SessionTypeEnum.P2P) {
                ToastUtils.show(getContext(), "此版本不支持");
                dismiss();
            } else {
                nickname = args.getString("nickname");

                NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(sessionId));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both panels share this Container, which ties the activity, the session and this proxy
        // together.
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        inputPanel = new InputPanel(container, view, createActions());
        messageListPanel = new MessageListPanel(container, view, false, false);

        view.findViewById(R.id.back).setOnClickListener(v -> dismiss());

        // 标题
        titleView = (TextView) view.findViewById(com.live.stream.R.id.title);
        inputPanel.setUid(sessionId);
        // Registration and the message observer are paired with unregister and
        // observeIncomingMessages(false) in onDestroyView.
        EventBus.getDefault().register(this);
        setTitle(nickname);
        observeIncomingMessages(true);
    }

    private void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        observeIncomingMessages(false);

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The chatting account is cleared while paused and set back to this session in onResume.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        inputPanel.onResume();
        messageListPanel.onResume();
    }

    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {

            // Null or empty batches are ignored so the list panel only sees real messages.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            messageListPanel.onIncomingMessage(messages);
        }
    };

    private void observeIncomingMessages(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, observe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultEvent event) {
        Logger.log("ImMessageDialog", "onEvent ActivityResult");
        // Results arrive via EventBus on the main thread and take the same path as a direct
        // onActivityResult, ending in the input panel.
        onActivityResult(event.requestCode, event.resultCode, event.data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Take-image and get-image actions are always present; the gift action is added last and only
     * when the gift provider enables it, and its click opens the gift view.
     */
    protected List<BaseAction> createActions() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new TakeImageAction());
        actions.add(new GetImageAction());
        if (NimKit.getGiftProvider().isGiftEnable()) {
            actions.add(new GiftAction(view -> showGiftView()));
        }
        return actions;
    }

    @Override
    public boolean sendMessage(IMMessage message) {


        // The message is counted as unread before the check; the local-save paths switch this off
        // again.
        setUnreadCountEnabled(message, true);

        // 发送前先做权限检查
        PermissionProvider provider = NimKit.getPermissionProvider();
        provider.onCheckSend(sessionId, message.getContent(), (code, filterRule) -> {

            MsgService msgService = NIMClient.getService(MsgService.class);

            // Check outcome: code 0 sends through the SDK and shows the message; code 2 saves it
            // locally, as sent when filterRule is empty, otherwise as failed after the filtered
            // callback; any other code saves it as failed unless a rule and a disabled callback
            // let that callback handle it instead.
            if (code == 0) {
                // 允许发送
                msgService.sendMessage(message, false).setCallback(sendCallback);
                messageListPanel.onMsgSend(message);
            } else if (code == 2) {
                if (TextUtils.isEmpty(filterRule)) {
                    saveLocalMessage(msgService, message, true);
                } else {
                    PermissionProvider.OnFilteredCallback callback = provider.getDefaultFilteredCallback();
                    // The filtered callback needs a live context, so it runs only while the
                    // fragment is added; the local save happens either way.
                    if (isAdded() && getContext() != null && callback != null) {
                        callback.onFiltered(getContext(), filterRule);
                    }

                    saveLocalMessage(msgService, message, false);
                }
            } else {
                PermissionProvider.OnDisabledCallback callback = provider.getDefaultDisabledCallback();
                if (!TextUtils.isEmpty(filterRule) && isAdded() && getContext() != null && callback != null)
                    callback.onDisabled(getContext(), filterRule);
                else
                    saveLocalMessage(msgService, message, false);
            }
        });

        // Returns true regardless of outcome; the result is handled inside the check callback.
        return true;
    }


    private RequestCallback<Void> sendCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
            handleSendSuccess(param);
        }

        protected void handleSendSuccess(Void param) {

        }

        @Override
        public void onFailed(int code) {
            // Only code 404 is reported, as a toast, and only while a context exists; other
            // failures and exceptions stay silent.
            if (code == 404) {
                Context context = getContext();
                if (context != null) {
                    ToastUtils.show(context, "对方未在示例APP3.0以上版本登录，无法发送私信！");
                }
            }
        }

        @Override
        public void onException(Throwable exception) {
        }
    };

    /**
     * 保存消息到本地数据库
     *
     * @param success 是否标记为发送成功
     */
    private void saveLocalMessage(MsgService msgService, IMMessage message, boolean success) {
        // Locally saved messages do not count toward unread, get a success or fail status from the
        // flag, and are then shown in the list like sent ones.
        setUnreadCountEnabled(message, false);
        message.setStatus(success ? MsgStatusEnum.success : MsgStatusEnum.fail);
        msgService.saveMessageToLocal(message, false);
        messageListPanel.onMsgSend(message);
    }

    /**
     * 设置消息是否计入未读数
     */
    private void setUnreadCountEnabled(IMMessage message, boolean enable) {
        CustomMessageConfig config;
        // Reuses an existing config so its other settings are kept, creating one only when the
        // message has none.
        if (message.getConfig() != null) {
            config = message.getConfig();
        } else {
            config = new CustomMessageConfig();
        }
        config.enableUnreadCount = enable;
        message.setConfig(config);
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    public void showGiftView() {
        inputPanel.showGiftView();
    }

    /**
     * Carries an activity result through EventBus; its package-private fields are read directly in
     * onEvent.
     */
    public static class ActivityResultEvent {
        int requestCode;
        int resultCode;
        Intent data;

        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public String toString() {
            return "ActivityResult{" +
                    "requestCode=" + requestCode +
                    ", resultCode=" + resultCode +
                    ", data=" + data +
                    '}';
        }
    }
}
