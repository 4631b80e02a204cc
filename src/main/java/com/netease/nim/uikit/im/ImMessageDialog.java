/*
 * Hosts a one-to-one chat session inside a dialog fragment. It reads the session id, nickname and
 * type from its arguments, builds an input panel and a message list panel on one shared Container,
 * and serves as their ModuleProxy for sending messages and layout callbacks. Incoming messages
 * reach the list through an SDK observer that is registered in onViewCreated and removed in
 * onDestroyView, and activity results arrive through EventBus and go on to the input panel. Each
 * outgoing message first passes a permission check, whose status decides whether it is sent, saved
 * locally as sent, or saved locally as failed.
 */
package com.netease.nim.uikit.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.nim.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import la.ixlevel.live.widget.Callback;
import tv.fennevel.analytics.util.AnalyticsSwitch;

public class ImMessageDialog extends BaseDialogFragment implements ModuleProxy {

    private static final String KEY_ID = "ImMessageDialog:sessionId";
    private static final String KEY_TYPE = "ImMessageDialog:type";
    private static final String TAG = "ImMessageDialog";

    private InputPanel inputPanel;
    private MessageListPanel messageListPanel;


    private String sessionId;
    private SessionTypeEnum sessionType;
    private TextView titleView;
    private String title;

    /**
     * Fed through registerObservers; it drops null or empty batches and hands the rest to the list
     * panel. Because it uses messageListPanel directly, it may only be registered after
     * onViewCreated has built that panel.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages == null || imMessages.isEmpty()) {
                return;
            }
            messageListPanel.onIncomingMessage(imMessages);
        }
    };


    /**
     * Packs the arguments that onCreate reads back; the nickname is only used as the title, and
     * only for P2P sessions.
     */
    public static ImMessageDialog newInstance(String sessionId, String nickname, SessionTypeEnum type) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, sessionId);
        args.putString("nickname", nickname);
        args.putSerializable(KEY_TYPE, type);
        ImMessageDialog fragment = new ImMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_message, container, false);
    }

    /**
     * A back press with no repeat goes to the input panel first: when collapse(true) returns true
     * the key is consumed and the dialog stays open, and returning false lets the dialog handle
     * back normally.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (inputPanel != null && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return inputPanel.collapse(true);
                }
                return false;
            }
        });
    }

    /**
     * An empty session id or a missing type dismisses the dialog. A P2P session takes its title
     * from the nickname argument and asks the SDK to fetch that user's info; any other type shows
     * a toast and dismisses.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        this.sessionId = bundle.getString(KEY_ID);
        sessionType = (SessionTypeEnum) bundle.getSerializable(KEY_TYPE);
        if (TextUtils.isEmpty(sessionId) || sessionType == null) {
            dismiss();
            return;
        }
        if (sessionType == SessionTypeEnum.P2P) {
            title = bundle.getString("nickname");
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(sessionId));
        } else {
            ToastUtils.show(getContext(), "此版本不支持");
            dismiss();
        }
    }

    /**
     * Both panels share one Container bound to this session, with this fragment as proxy. The
     * panels must be built before registerObservers runs, since incoming messages are passed
     * straight to messageListPanel.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        inputPanel = new InputPanel(container, view, getActionList());
        messageListPanel = new MessageListPanel(container, view, false, false);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = (TextView) view.findViewById(R.id.title);
        FrameLayout fl_message_content = (FrameLayout) view.findViewById(R.id.fl_message_content);
        // When the switch is on, the message area gets layout weight 1 so it fills the remaining
        // height; the cast assumes its parent is a LinearLayout.
        if (AnalyticsSwitch.isEnabled()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_message_content.getLayoutParams();
            params.weight = 1;
            fl_message_content.setLayoutParams(params);
        }
        inputPanel.setUid(sessionId);
        EventBus.getDefault().register(this);
        setTitle(title);
        registerObservers(true);
    }

    private void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Undoes both registrations made in onViewCreated, so the observer and the EventBus
     * subscription live only as long as the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the chatting account while paused, and onResume sets it back to this session; the two
     * calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Runs on the main thread, so a host that received an activity result can post it here and
     * have it routed through onActivityResult into the input panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResult result) {
        Logger.log(TAG, "onEvent ActivityResult");
        onActivityResult(result.requestCode, result.resultCode, result.data);
    }

    /**
     * Carries the three onActivityResult arguments; its fields are package-private and onEvent
     * reads them directly.
     */
    public static class ActivityResult {
        int requestCode;
        int resultCode;
        Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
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

    /**
     * The same observer object is passed both to register and to unregister; with register false
     * it is removed.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Take-image and pick-image actions are always present; a gift action is added only when the
     * gift provider enables gifts, and its callback opens the gift view in the input panel.
     */
    public List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new TakeImageAction());
        actions.add(new GetImageAction());
        if (NimKit.getGiftProvider().isGiftEnable()) {
            actions.add(new GiftAction(new Callback() {
                @Override
                public void onCall(Object object) {
                    showGiftPanel();
                }
            }));
        }
        return actions;
    }

    /**
     * Returns true at once, because the real outcome is decided later in the permission callback.
     * Before the check the message is set to count as unread. Status 0 sends it through the SDK
     * and adds it to the list; status 2 saves it locally as success when there is no tip,
     * otherwise shows the tip and saves it as failed; any other status shows the tip when it can,
     * otherwise saves it as failed.
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        resetMessageConfig(message, true);
        final PermissionProvider permissionProvider = NimKit.getPermissionProvider();
        permissionProvider.onCheckSend(sessionId, message.getContent(), new PermissionProvider.OnCheckSendCallback() {
            @Override
            public void onResult(int status, String tip) {
                MsgService msgService = NIMClient.getService(MsgService.class);
                if (status == 0) {
                    msgService.sendMessage(message, false).setCallback(requestCallback);
                    messageListPanel.onMsgSend(message);
                } else if (status == 2) {
                    //被过滤：有提示语时由ui-kit提示，并保存为发送失败
                    if (TextUtils.isEmpty(tip)) {
                        saveToLocal(msgService, message, true);
                    } else {
                        PermissionProvider.OnFilteredCallback onFilteredCallback = permissionProvider.getDefaultFilteredCallback();
                        // The callback needs a live Context, so the tip is skipped if the fragment
                        // is detached when the check returns; the message is still saved as failed
                        // either way.
                        if (isAdded() && getContext() != null && onFilteredCallback != null) {
                            onFilteredCallback.onFiltered(getContext(), tip);
                        }
                        saveToLocal(msgService, message, false);
                    }
                } else {
                    PermissionProvider.OnDisabledCallback onDisabledCallback = permissionProvider.getDefaultDisabledCallback();
                    //被禁用：有提示语时由ui-kit提示，否则保存为发送失败
                    if (!TextUtils.isEmpty(tip) && isAdded() && getContext() != null && onDisabledCallback != null) {
                        onDisabledCallback.onDisabled(getContext(), tip);
                    } else {
                        saveToLocal(msgService, message, false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * For messages that never reach the server: unread counting is turned off, the status is
     * forced to success or fail, and the message is stored locally and still added to the list so
     * the user sees it.
     */
    private void saveToLocal(MsgService msgService, IMMessage message, boolean success) {
        resetMessageConfig(message, false);
        message.setStatus(success ? MsgStatusEnum.success : MsgStatusEnum.fail);
        msgService.saveMessageToLocal(message, false);
        messageListPanel.onMsgSend(message);
    }

    /**
     * Reuses the message's existing config when there is one, so its other settings survive, and
     * only overwrites enableUnreadCount.
     */
    private void resetMessageConfig(IMMessage message, boolean enableUnreadCount) {
        CustomMessageConfig config = message.getConfig() != null ? message.getConfig() : new CustomMessageConfig();
        config.enableUnreadCount = enableUnreadCount;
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

    /**
     * Long clicks in the list are turned off while the input panel is recording.
     */
    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    public void showGiftPanel() {
        inputPanel.showGiftView();
    }

    /**
     * Only handles the outcome of real SDK sends. Error code 404 shows a toast about the peer,
     * guarded by a null Context check because the callback can arrive after the fragment is
     * detached; success, other codes and exceptions are ignored.
     */
    private RequestCallback<Void> requestCallback = new RequestCallback<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
        }

        @Override
        public void onFailed(int errorCode) {
            if (errorCode == 404) {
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
}
