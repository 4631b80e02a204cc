/*
 * Shows a live room's noble list: the first three nobles in a fixed header with avatar, name and
 * medal icon, and the rest in a RecyclerView through NobleAdapter, with a footer shown only in one
 * case. The constructor builds every view, including the header and footer, so callers must
 * construct the popup before calling setNobles and setNobleCount. The open/renew button label
 * follows the noble level and status cached in UserInfoCache, which are read again at
 * construction, on each show and on the open-noble success broadcast. onClick uses the same pair
 * to choose between the native open-noble screen and a web page. In every method, PatchProxy is
 * checked first, and the method returns early when a patch reports that it handles the call.
 */
package com.cydezo.module.stream.noble;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.NobleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.NobleAdapter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

public class NoblePopup extends com.cydezo.biz.core.base.popup.BasePopupDialog implements BroadcastListener {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call below; the early returns only happen
     * when it routes a method to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of UserInfoCache.getNobleLevel(); a non-zero level together with a status other than 2
     * selects the renew label and the native open-noble route.
     */
    private int nobleLevel;
    private int nobleStatus;
    private ImageView closePopButton;
    private RecyclerView nobleRecyclerView;
    private NobleAdapter nobleAdapter;
    private View nobleHeaderView;
    private View nobleFooterView;
    private LinearLayout noble1AvatarLayout;
    private LinearLayout noble2AvatarLayout;
    private LinearLayout noble3AvatarLayout;
    private ImageView noble1Avatar;
    private ImageView noble2Avatar;
    private ImageView noble3Avatar;
    private TextView noble1NameText;
    private TextView noble2NameText;
    private TextView noble3NameText;
    private ImageView noble1TypeIcon;
    private ImageView noble2TypeIcon;
    private ImageView noble3TypeIcon;
    private TextView footerText;
    private TextView nobleNumText;
    private ImageView noNobleImage;
    private ImageView anchorNoNobleImage;
    private TextView becomeNobleText;
    private ImageView anchorAvatarImage;
    private Button openNobleButton;
    private RelativeLayout bottomLayout;
    /**
     * Holds the list last passed to setNobles by reference, not a copy; indexes 0 to 2 feed the
     * header slots and their click handlers.
     */
    private List<NobleBean.ListBean> topNobles = new ArrayList<>();
    /**
     * Entries from index 3 onward, rebuilt on each setNobles call that has three or more nobles
     * and handed to the adapter.
     */
    private List<NobleBean.ListBean> extraNobles = new ArrayList<>();
    private NewRoomInfoModel roomInfo;
    /**
     * When true, the bottom bar and anchor avatar are hidden and an empty-state image is shown for
     * an empty list.
     */
    private boolean isAnchor;

    public NoblePopup(Context context, View entryView, boolean isAnchor, NewRoomInfoModel roomInfo) {
        super(context, entryView);
        this.isAnchor = isAnchor;
        this.roomInfo = roomInfo;
        // Runs after isAnchor and roomInfo are assigned, because initViews reads both.
        initViews(getContent());
    }

    @Override
    public int getContentId() {
        return R.layout.pop_ver_noble;
    }

    private void initViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 15083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registers for the open-noble success action that onReceive handles; dismiss unregisters
        // it.
        putBroadFilter("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
        commitBroadCast();
        nobleNumText = (TextView) contentView.findViewById(R.id.tv_noble_num);
        becomeNobleText = (TextView) contentView.findViewById(R.id.tv_become_noble);
        closePopButton = (ImageView) contentView.findViewById(R.id.iv_close_pop);
        nobleRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        noNobleImage = (ImageView) contentView.findViewById(R.id.iv_no_noble);
        anchorNoNobleImage = (ImageView) contentView.findViewById(R.id.iv_anchor_no_noble);
        openNobleButton = (Button) contentView.findViewById(R.id.btn_ver_open_noble);
        anchorAvatarImage = (ImageView) contentView.findViewById(R.id.iv_noble_anchor_avter);
        bottomLayout = (RelativeLayout) contentView.findViewById(R.id.rl_ver_bottom);
        this.nobleLevel = UserInfoCache.getNobleLevel();
        this.nobleStatus = UserInfoCache.getNobleStatus();
        // Example: level 3 with status 1 shows the renew text; level 0, or any level with status
        // 2, shows the open text.
        if (this.nobleLevel != 0 && this.nobleStatus != 2) {
            openNobleButton.setText("续费贵族");
            becomeNobleText.setText(R.string.renew_noble);
        } else {
            openNobleButton.setText("开通贵族");
            becomeNobleText.setText(R.string.become_noble);
        }
        // The avatar is loaded only when a portrait string exists; otherwise the layout's own
        // image stays.
        if (roomInfo != null && roomInfo.user != null && !TextUtils.isEmpty(roomInfo.user.getPortrait())) {
            ImageLoader.loadImage(UrlHelper.resolveImageUrl(roomInfo.user.getPortrait()), R.drawable.img_default_avatar, anchorAvatarImage);
        }
        if (isAnchor) {
            bottomLayout.setVisibility(View.GONE);
            anchorAvatarImage.setVisibility(View.GONE);
        }
        closePopButton.setOnClickListener(this);
        openNobleButton.setOnClickListener(this);
        // The adapter starts empty, and it must exist before addHeader and addFooter, which attach
        // their views to it.
        nobleAdapter = new NobleAdapter(getContext(), new ArrayList<NobleBean.ListBean>());
        nobleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        nobleRecyclerView.setAdapter(nobleAdapter);
        addHeader(nobleRecyclerView);
        addFooter(nobleRecyclerView);
    }

    /**
     * Keeps the button label in step with a purchase made while the popup is registered, by
     * reading the cache again.
     */
    @Override
    public void onReceive(String paramString, Intent paramIntent) {
        if (PatchProxy.proxy(new Object[]{paramString, paramIntent}, this, changeQuickRedirect, false, 15084, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceive(paramString, paramIntent);
        // Other actions are passed to super only and leave the labels untouched.
        if (paramString.equals("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS")) {
            this.nobleLevel = UserInfoCache.getNobleLevel();
            this.nobleStatus = UserInfoCache.getNobleStatus();
            if (this.nobleLevel != 0 && this.nobleStatus != 2) {
                openNobleButton.setText("续费贵族");
                becomeNobleText.setText(R.string.renew_noble);
            } else {
                openNobleButton.setText("开通贵族");
                becomeNobleText.setText(R.string.become_noble);
            }
        }
    }

    /**
     * 设置贵族总数
     */
    public void setNobleCount(int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 15085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a size of 25 shows "(25)".
        nobleNumText.setText("(" + size + ")");
    }

    /**
     * set nobles
     */
    public void setNobles(List<NobleBean.ListBean> nobles) {
        if (PatchProxy.proxy(new Object[]{nobles}, this, changeQuickRedirect, false, 15086, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is stored as is; the size checks in onClick would then fail, so callers pass
        // an empty list for no nobles.
        topNobles = nobles;
        // A null or empty list hides both header and footer; for anchors it also shows the
        // no-noble image.
        if (topNobles == null || topNobles.size() <= 0) {
            nobleHeaderView.setVisibility(View.GONE);
            nobleFooterView.setVisibility(View.GONE);
            if (isAnchor) {
                anchorNoNobleImage.setVisibility(View.VISIBLE);
            }
        } else {
            nobleHeaderView.setVisibility(View.VISIBLE);
            // Clears the three slots first, so names, avatars and icons from a previous, longer
            // list do not remain.
            resetTopNobles();
            if (isAnchor) {
                anchorNoNobleImage.setVisibility(View.GONE);
            }
            // The footer shows only at exactly 20 entries; 19 or 21 both hide it.
            if (topNobles.size() == 20) {
                nobleFooterView.setVisibility(View.VISIBLE);
            } else {
                nobleFooterView.setVisibility(View.GONE);
            }
            // With one or two nobles, the empty slots get placeholder text, and the adapter's list
            // is left as it was.
            if (topNobles.size() == 1) {
                bindNobleItem(0, noble1Avatar, noble1NameText, noble1TypeIcon, topNobles);
                noble2NameText.setText("虚位以待");
                noble3NameText.setText("虚位以待");
            } else if (topNobles.size() == 2) {
                bindNobleItem(0, noble1Avatar, noble1NameText, noble1TypeIcon, topNobles);
                bindNobleItem(1, noble2Avatar, noble2NameText, noble2TypeIcon, topNobles);
                noble3NameText.setText("虚位以待");
            } else {
                bindNobleItem(0, noble1Avatar, noble1NameText, noble1TypeIcon, topNobles);
                bindNobleItem(1, noble2Avatar, noble2NameText, noble2TypeIcon, topNobles);
                bindNobleItem(2, noble3Avatar, noble3NameText, noble3TypeIcon, topNobles);
                extraNobles.clear();
                // Example: five nobles give extraNobles the entries at indexes 3 and 4; exactly
                // three leaves it empty.
                for (int i = 0; i < topNobles.size(); i += 1) {
                    NobleBean.ListBean bean = topNobles.get(i);
                    if (i > 2) {
                        extraNobles.add(bean);
                    }
                }
                // Clearing the adapter's data before adding keeps repeated setNobles calls from
                // piling up rows.
                nobleAdapter.getData().clear(); nobleAdapter.refreshData();
                nobleAdapter.addItems(extraNobles);
            }
        }
    }

    /**
     * Fills one header slot from nobles.get(pos); the caller guarantees pos is in range by
     * checking the size first.
     */
    private void bindNobleItem(int pos, ImageView avatar, TextView nameTv, ImageView type, List<NobleBean.ListBean> nobles) {
        if (PatchProxy.proxy(new Object[]{pos, avatar, nameTv, type, nobles}, this, changeQuickRedirect, false, 15087, new Class[]{int.class, ImageView.class, TextView.class, ImageView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips loading on an empty portrait so the default avatar set by resetTopNobles stays.
        if (!TextUtils.isEmpty(nobles.get(pos).portrait)) {
            ImageLoader.loadImage(UrlHelper.resolveImageUrl(nobles.get(pos).portrait), R.drawable.img_default_avatar, avatar);
        }
        if (!TextUtils.isEmpty(nobles.get(pos).nickname)) {
            nameTv.setText(nobles.get(pos).nickname);
        } else {
            nameTv.setText("");
        }
        // Makes the medal icon visible again, since resetTopNobles hid it, and picks the drawable
        // from NobleResources by the noble's weight.
        if (nobles.get(pos) != null) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(NobleResources.getMedalIconResId(nobles.get(pos).getNobleWeight()));
        }
    }

    /**
     * Inflated with the RecyclerView as parent only for layout params (attach is false), so the
     * adapter alone decides where the footer sits.
     */
    private void addFooter(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 15088, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        nobleFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_hor_half_noble_footer,
                recyclerView, false);
        footerText = (TextView) nobleFooterView.findViewById(R.id.tv_hor_half_footer);
        nobleAdapter.setFooterView(nobleFooterView);
    }

    /**
     * Builds the top-three header; its three avatar layouts route clicks to onClick, which matches
     * them by view id.
     */
    private void addHeader(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 15089, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        nobleHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ver_noble_top_three_header,
                recyclerView, false);
        noble1AvatarLayout = (LinearLayout) nobleHeaderView.findViewById(R.id.ll_noble_1_avter);
        noble2AvatarLayout = (LinearLayout) nobleHeaderView.findViewById(R.id.ll_noble_2_avter);
        noble3AvatarLayout = (LinearLayout) nobleHeaderView.findViewById(R.id.ll_noble_3_avter);
        noble1Avatar = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_1_avter);
        noble2Avatar = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_2_avter);
        noble3Avatar = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_3_avter);
        noble1NameText = (TextView) nobleHeaderView.findViewById(R.id.tv_noble_1_name);
        noble2NameText = (TextView) nobleHeaderView.findViewById(R.id.tv_noble_2_name);
        noble3NameText = (TextView) nobleHeaderView.findViewById(R.id.tv_noble_3_name);
        noble1TypeIcon = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_1_type);
        noble2TypeIcon = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_2_type);
        noble3TypeIcon = (ImageView) nobleHeaderView.findViewById(R.id.iv_noble_3_type);
        noble1AvatarLayout.setOnClickListener(this);
        noble2AvatarLayout.setOnClickListener(this);
        noble3AvatarLayout.setOnClickListener(this);
        nobleAdapter.setHeaderView(nobleHeaderView);
    }

    /**
     * Handles the close button, the open/renew button and the three header slots, each matched by
     * view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15090, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close_pop) {
            dismiss();
        } else if (id == R.id.btn_ver_open_noble) {
            // Logged-out users are sent to the login route, and the popup closes instead of
            // opening any noble page.
            if (UserInfoCache.isLogin()) {
                String uid = null;
                // The room owner's uid is preferred; ServiceUtils.getAppInfo supplies the value
                // only when no room user is available, since uid + "" is never empty.
                if (roomInfo != null && roomInfo.user != null) {
                    uid = roomInfo.user.uid + "";
                }
                if (TextUtils.isEmpty(uid)) {
                    uid = ServiceUtils.getAppInfo(getContext());
                }
                // Same level/status test as the label, so the button always goes where its text
                // suggests.
                if (nobleLevel != 0 && nobleStatus != 2) {
                    int anchorUid = 0;
                    try {
                        // A value that does not parse as an int leaves anchorUid at 0 rather than
                        // stopping navigation.
                        anchorUid = Integer.parseInt(uid);
                    } catch (Exception e) {
                    }
                    ARouter.getInstance()
                            .build("/awesome/open/noble")
                            .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                            .withInt("OpenNobleActivity:noble_select", nobleLevel)
                            .withInt("OpenNobleActivity:noble_anchor_uid", anchorUid)
                            .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                            .withString("OpenNobleActivity:noble_anchor_no",
                                    roomInfo != null && roomInfo.user != null ? roomInfo.user.no : null)
                            .withString("OpenNobleActivity:noble_anchor_name",
                                    roomInfo != null && roomInfo.user != null ? roomInfo.user.nickname : null)
                            .navigation();
                } else {
                    // Non-nobles, and nobles with status 2, get a web page whose URL is built from
                    // the uid and the room user's nickname and number; both are null without a
                    // room user.
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "全民贵族")
                            .withString("web",
                                    UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, uid,
                                            roomInfo != null && roomInfo.user != null ? roomInfo.user.nickname : null,
                                            roomInfo != null && roomInfo.user != null ? roomInfo.user.no : null,
                                            null))
                            .withBoolean("noble_h5_right_btn", true)
                            .withBoolean("shareable", false)
                            .navigation();
                }
            } else {
                ARouter.getInstance().build("/login/on").navigation();
                dismiss();
            }

        } else if (id == R.id.ll_noble_1_avter) {
            // Each size guard keeps a placeholder slot, such as the second one when only one noble
            // exists, from opening a user page.
            if (topNobles.size() > 0) {
                openUserPage(topNobles.get(0));
            }
        } else if (id == R.id.ll_noble_2_avter) {
            if (topNobles.size() > 1) {
                openUserPage(topNobles.get(1));
            }
        } else if (id == R.id.ll_noble_3_avter) {
            if (topNobles.size() > 2) {
                openUserPage(topNobles.get(2));
            }
        }
    }

    /**
     * Opens the user page for the noble's uid, passed as an int extra.
     */
    private void openUserPage(NobleBean.ListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15091, new Class[]{NobleBean.ListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        int uid = bean.uid;
        ARouter.getInstance()
                .build("/userpage/user/page")
                .withInt("UserPageActivity:uid", uid)
                .navigation();
    }

    /**
     * 设置贵族数量
     */
    public void setNobleCount(Integer count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 15092, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Boxed overload: Java picks it for Integer arguments and the int version for primitives;
        // both write the same "(n)" text.
        nobleNumText.setText("(" + count + ")");
    }

    /**
     * INVISIBLE rather than GONE keeps the icons' space, so the header layout does not shift
     * between lists.
     */
    private void resetTopNobles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noble1Avatar.setImageResource(R.drawable.img_default_avatar);
        noble2Avatar.setImageResource(R.drawable.img_default_avatar);
        noble3Avatar.setImageResource(R.drawable.img_default_avatar);
        noble1NameText.setText("");
        noble2NameText.setText("");
        noble3NameText.setText("");
        noble1TypeIcon.setVisibility(View.INVISIBLE);
        noble2TypeIcon.setVisibility(View.INVISIBLE);
        noble3TypeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the cache again after super.show, covering changes made while the popup was dismissed
     * and not listening for broadcasts.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        this.nobleLevel = UserInfoCache.getNobleLevel();
        this.nobleStatus = UserInfoCache.getNobleStatus();
        if (this.nobleLevel != 0 && this.nobleStatus != 2) {
            openNobleButton.setText("续费贵族");
            becomeNobleText.setText(R.string.renew_noble);
        } else {
            openNobleButton.setText("开通贵族");
            becomeNobleText.setText(R.string.become_noble);
        }
    }

    /**
     * Unregisters the receiver set up in initViews once the dialog is closed; later label updates
     * rely on show reading the cache.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        unregisterBroadcast();
    }

    /**
     * Left empty because the views are built by initViews, called from the constructor.
     */
    @Override
    public void initView(View contentView) {
    }
}
