package com.netease.nim.uikit.session.module.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydezo.module.nim.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message list of one chat (R.id.messageListView): the session's stored messages, then the
 * ones sent or received while it is shown. Messages with a registered attachment type use that
 * type's view holder, all others show their text.
 */
public class MessageListPanel {
    private static final int HISTORY_LIMIT = 100;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> HOLDERS = new LinkedHashMap<>();

    private final Container container;
    private final ListView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public static synchronized void registerViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attachment, holder);
    }

    /**
     * recordOnly and remote are kept for the callers; the list always shows the local record.
     */
    public MessageListPanel(Container container, View rootView, boolean recordOnly, boolean remote) {
        this.container = container;
        this.listView = rootView.findViewById(R.id.messageListView);
        listView.setAdapter(adapter);
        listView.setOnTouchListener((v, event) -> {
            container.proxy.shouldCollapseInputPanel();
            return false;
        });
        loadHistory();
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).queryMessageList(container.account, container.sessionType, 0, HISTORY_LIMIT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        List<IMMessage> live = new ArrayList<>(items);
                        items.clear();
                        if (param != null) {
                            items.addAll(param);
                        }
                        for (IMMessage m : live) {
                            if (!items.contains(m)) {
                                items.add(m);
                            }
                        }
                        refresh();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private boolean inSession(IMMessage m) {
        return m.getSessionType() == container.sessionType && m.getSessionId() != null && m.getSessionId().equals(container.account);
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (inSession(m) && !items.contains(m)) {
                items.add(m);
                added = true;
            }
        }
        if (added) {
            refresh();
        }
    }

    public void onMsgSend(IMMessage message) {
        if (!items.contains(message)) {
            items.add(message);
        }
        refresh();
    }

    public void onResume() {
        NIMClient.getService(MsgService.class).clearUnreadCount(container.account, container.sessionType);
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void scrollToBottom() {
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private static List<Class<? extends MsgViewHolderBase>> holderTypes() {
        synchronized (MessageListPanel.class) {
            return new ArrayList<>(HOLDERS.values());
        }
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Class<? extends MsgViewHolderBase> holderOf(IMMessage m) {
            MsgAttachment attachment = m.getAttachment();
            synchronized (MessageListPanel.class) {
                return attachment == null ? null : HOLDERS.get(attachment.getClass());
            }
        }

        @Override
        public int getViewTypeCount() {
            return holderTypes().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return holderTypes().indexOf(holderOf(items.get(position))) + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage m = items.get(position);
            MsgViewHolderBase holder = convertView == null ? null : (MsgViewHolderBase) convertView.getTag();
            if (holder == null) {
                Class<? extends MsgViewHolderBase> type = holderOf(m);
                try {
                    holder = type == null ? new TextHolder() : type.newInstance();
                } catch (ReflectiveOperationException e) {
                    holder = new TextHolder();
                }
                convertView = holder.createView(parent);
                convertView.setTag(holder);
            }
            holder.bind(m);
            return convertView;
        }
    }

    /**
     * Any message without a registered holder: its text.
     */
    static final class TextHolder extends MsgViewHolderBase {
        private TextView body;

        @Override
        public int getContentResId() {
            return R.layout.nim_message_item_text;
        }

        @Override
        public void inflateContentView() {
            body = view.findViewById(R.id.nim_message_item_text_body);
        }

        @Override
        public void bindContentView() {
            body.setText(message.getContent());
        }
    }
}
