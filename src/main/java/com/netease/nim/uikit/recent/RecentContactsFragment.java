package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydezo.module.nim.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The one-to-one conversations, newest first: either those with friends (the app's contact
 * provider) or, for strangers, all the others. Reloaded on every resume.
 */
public class RecentContactsFragment extends TFragment {
    private static final String ARG_STRANGER = "stranger";

    public interface ContactClickListener {
        void onItemClick(RecentContact contact);

        void onAvatarClick(RecentContact contact);
    }

    private final List<RecentContact> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private ContactClickListener listener;
    private TextView emptyView;

    public static RecentContactsFragment newInstance(boolean stranger) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_STRANGER, stranger);
        fragment.setArguments(args);
        return fragment;
    }

    public void setContactClickListener(ContactClickListener listener) {
        this.listener = listener;
    }

    private boolean isStranger() {
        return getArguments() != null && getArguments().getBoolean(ARG_STRANGER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_recent_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.recent_contact_list);
        emptyView = view.findViewById(R.id.recent_contact_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (listener != null) {
                listener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                show(recents);
            }

            @Override
            public void onFailed(int code) {
                show(null);
            }

            @Override
            public void onException(Throwable exception) {
                show(null);
            }
        });
    }

    private void show(List<RecentContact> recents) {
        Set<String> friends = new HashSet<>();
        List<UserInfo> friendInfos = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        if (friendInfos != null) {
            for (UserInfo info : friendInfos) {
                friends.add(info.getAccount());
            }
        }
        boolean stranger = isStranger();
        items.clear();
        if (recents != null) {
            for (RecentContact r : recents) {
                if (r.getSessionType() == SessionTypeEnum.P2P && friends.contains(r.getContactId()) != stranger) {
                    items.add(r);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the unread count of every conversation shown.
     */
    public void markAllReaded() {
        MsgService service = NIMClient.getService(MsgService.class);
        for (RecentContact r : items) {
            service.clearUnreadCount(r.getContactId(), r.getSessionType());
        }
        load();
    }

    private final class Adapter extends BaseAdapter {
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_item, parent, false);
            }
            final RecentContact contact = items.get(position);
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(contact.getContactId());
            ImageViewEx avatar = convertView.findViewById(R.id.recent_item_avatar);
            avatar.load(info == null ? null : info.getAvatar());
            avatar.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAvatarClick(contact);
                }
            });
            ((TextView) convertView.findViewById(R.id.recent_item_name))
                    .setText(UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()));
            ((TextView) convertView.findViewById(R.id.recent_item_content)).setText(contact.getContent());
            ((TextView) convertView.findViewById(R.id.recent_item_time)).setText(timeFormat.format(new Date(contact.getTime())));
            TextView unread = convertView.findViewById(R.id.recent_item_unread);
            unread.setText(String.valueOf(contact.getUnreadCount()));
            unread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
