/*
 * Builds a trumpet panel: a world row and a zone row, each locked or selectable from the counts in
 * countData, plus a button to open, upgrade or renew the noble membership. The host sets counts,
 * room info, anchor uid and a select listener, then calls refresh, which updates visibility, count
 * labels, zone name, button text and row states in that order. The chosen kind lives in the
 * DanmuType singleton's trumpet type, 1 for world and 2 for zone, written by row clicks and by
 * updateButtonStates. handleNobleAction picks its target from the button's current text.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.module_live_room.R;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;

public class TrumpetSendView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "TrumpetFragment";
    private View noNobleLayout;
    private View canUseLayout;
    private TextView openNobleButton;
    private RelativeLayout allSeeLayout;
    private RelativeLayout oneSeeLayout;
    private ImageView allSeeStatus;
    private ImageView oneSeeStatus;
    private TextView allSeeNum;
    private TextView oneSeeNum;
    private TextView oneSeeName;

    /**
     * Set true when a row is chosen; cleared on a locked-row click or when refresh finds no noble
     * weight.
     */
    private boolean selected;  // 是否选中
    /**
     * When true, updateButtonStates pops the permission hint over a row whose kind is currently
     * chosen but has no trumpets left.
     */
    private boolean showPopCreate;
    private String anchorUid; // 主播uid
    private NewRoomInfoModel roomInfo;  // 房间信息
    private boolean landscape;  // 是否是横屏
    /**
     * Remaining world and zone counts; null makes both labels show 0 and both rows locked.
     */
    private TrumpetCountModel.DataBean countData;
    /**
     * Must be set through setOnTrumpetSelect before refresh or a row click, since it is called
     * without a null check.
     */
    private OnTrumpetSelectListener selectListener;

    public TrumpetSendView(Context context) {
        super(context);
        // In the layout editor preview no layout is inflated, so the view stays empty; the other
        // constructors do the same.
        if (isInEditMode()) {
            return;
        }
        applyLayout(false, false);
    }

    public TrumpetSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        // Reads full_screen and is_recreation from the SendView styleable, both false when absent,
        // and recycles the array once they are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        applyLayout(typedArray.getBoolean(R.styleable.SendView_full_screen, false),
                typedArray.getBoolean(R.styleable.SendView_is_recreation, false));
        typedArray.recycle();
    }

    public TrumpetSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        applyLayout(typedArray.getBoolean(R.styleable.SendView_full_screen, false),
                typedArray.getBoolean(R.styleable.SendView_is_recreation, false));
        typedArray.recycle();
    }

    /**
     * Landscape wins when fullScreen is true, whatever isRecreation says; otherwise the recreation
     * layout or the default one is used. The layout is inflated into this view, its children are
     * looked up and their clicks go to onClick.
     */
    private void applyLayout(boolean fullScreen, boolean isRecreation) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (fullScreen ? 1 : 0)), new Byte((byte) (isRecreation ? 1 : 0))}, this, patchRedirect, false, 12452, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // landscape later selects the _land backgrounds and the alternative event ids in onClick
        // and handleNobleAction.
        landscape = fullScreen;
        int layoutId = R.layout.module_live_room_fragment_trumpet;
        if (fullScreen) {
            layoutId = R.layout.module_live_room_fragment_trumpet_land;
        } else {
            if (isRecreation) {
                layoutId = R.layout.module_live_room_fragment_trumpet_recreation;
            }
        }
        View rootView = LayoutInflater.from(getContext()).inflate(layoutId, this);
        this.noNobleLayout = rootView.findViewById(R.id.trumpet_no_noble_layout);
        this.canUseLayout = rootView.findViewById(R.id.trumpet_canuse_layout);
        this.openNobleButton = (TextView) rootView.findViewById(R.id.trumpet_open_noble);
        this.allSeeLayout = (RelativeLayout) rootView.findViewById(R.id.trumpet_all_see_layout);
        this.oneSeeLayout = (RelativeLayout) rootView.findViewById(R.id.trumpet_one_see_layout);
        this.allSeeStatus = (ImageView) rootView.findViewById(R.id.trumpet_all_see_status);
        this.oneSeeStatus = (ImageView) rootView.findViewById(R.id.trumpet_one_see_status);
        this.allSeeNum = (TextView) rootView.findViewById(R.id.trumpet_all_see_num);
        this.oneSeeNum = (TextView) rootView.findViewById(R.id.trumpet_one_see_num);
        this.oneSeeName = (TextView) rootView.findViewById(R.id.trumpet_one_see_name);

        this.openNobleButton.setOnClickListener(this);
        this.allSeeLayout.setOnClickListener(this);
        this.oneSeeLayout.setOnClickListener(this);
        rootView.setOnTouchListener(TrumpetTouchListener.instance);
    }

    /**
     * Redraws the whole panel from the user's noble state, countData and roomInfo.
     * updateOpenButtonText has to run before a button click reaches handleNobleAction, because
     * that method branches on the button text.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!UserInfoCache.hasNobleWeight()) {
            this.noNobleLayout.setVisibility(View.VISIBLE);
            this.canUseLayout.setVisibility(View.GONE);
            // Without noble weight the no-noble layout is shown and the flag dropped; counts and
            // row states are still updated below.
            this.selected = false;
        } else {
            this.noNobleLayout.setVisibility(View.GONE);
            this.canUseLayout.setVisibility(View.VISIBLE);
        }
        updateCountText();
        if (roomInfo != null) {
            // A category name gives the name plus a fixed suffix, an empty one clears the label,
            // and a null roomInfo leaves it as it was.
            this.oneSeeName.setText(TextUtils.isEmpty(roomInfo.categoryName) ? "" : roomInfo.categoryName + "区可见");
        }
        updateOpenButtonText();
        updateButtonStates();
    }

    public void setShowPopCreate(boolean showPopCreate) {
        this.showPopCreate = showPopCreate;
    }

    /**
     * A null countData, or a null zone or world part, shows 0 for that label.
     */
    public void updateCountText() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countData == null) {
            this.oneSeeNum.setText("分区喇叭剩余:0");
            allSeeNum.setText("全区喇叭剩余:0");
            return;
        }
        if (countData.zone != null) {
            this.oneSeeNum.setText("分区喇叭剩余:" + countData.zone.amount);
        } else {
            oneSeeNum.setText("分区喇叭剩余:0");
        }

        if (countData.world != null) {
            allSeeNum.setText("全区喇叭剩余:" + countData.world.amount);
        } else {
            allSeeNum.setText("全区喇叭剩余:0");
        }
    }

    /**
     * Reports to the listener whether any trumpet is usable, may pop a permission hint, then
     * styles each row as locked, selected or plain. A row with trumpets is forced to selected when
     * the other row has none, which also rewrites the trumpet type. Example: world 3, zone 0, type
     * 2 gives a selected world row with type set to 1, then a locked zone row.
     */
    private void updateButtonStates() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectListener.onSelected(hasZoneCount() || hasWorldCount());
        if (this.showPopCreate) {
            // These checks see the trumpet type before the row styling below may change it.
            if (DanmuType.getInstance().getTrumpetType() == 1 && !hasWorldCount()) {
                this.showPermissionPopup(1);
            }
            if (DanmuType.getInstance().getTrumpetType() == 2 && !hasZoneCount()) {
                this.showPermissionPopup(2);
            }
        }
        if (!hasWorldCount()) {  // 没喇叭状态
            this.allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
            this.allSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        } else if (DanmuType.getInstance().getTrumpetType() == 1) { // 有喇叭 并且是选中状态
            this.allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
            this.allSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
        } else if (hasZoneCount()) {  // 有喇叭, 但是未选择状态
            this.allSeeStatus.setImageDrawable(null); // 不绘画
            this.allSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        } else { // 有喇叭但是没有选择, 但是分区没有喇叭
            this.allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
            this.allSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
            DanmuType.getInstance().setTrumpetType(1);
        }

        // The zone row reads the type after the world row may have set it to 1, so this method
        // never leaves both rows selected.
        if (!hasZoneCount()) {  // 没喇叭状态
            this.oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
            this.oneSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        } else if (DanmuType.getInstance().getTrumpetType() == 2) { // 有喇叭 并且是选中状态
            this.oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
            this.oneSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
        } else if (hasWorldCount()) {  // 有喇叭, 但是未选择状态
            this.oneSeeStatus.setImageDrawable(null);
            this.oneSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor);
        } else {  // 有喇叭但是没有选择
            this.oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
            this.oneSeeLayout.setBackgroundResource(landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg);
            DanmuType.getInstance().setTrumpetType(2);
        }
    }

    /**
     * True only when UserInfoCache.isNobleWeightOver200 holds and the world count is above 0; a
     * null countData or world part gives false.
     */
    private boolean hasWorldCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12456, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return UserInfoCache.isNobleWeightOver200() && countData != null && countData.world != null && countData.world.amount > 0;
    }

    /**
     * Same test for the zone count, but gated on UserInfoCache.hasNobleWeight instead.
     */
    private boolean hasZoneCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12457, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return UserInfoCache.hasNobleWeight() && countData != null && countData.zone != null && countData.zone.amount > 0;
    }

    /**
     * Level 0, or status 2 at any level, gives the open text; otherwise a level below 200 gives
     * upgrade and 200 or more gives renew. For example level 300 with status 1 shows renew.
     */
    private void updateOpenButtonText() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int nobleLevel = UserInfoCache.getNobleLevel();
        int status = UserInfoCache.getNoble().status;
        if (nobleLevel == 0) {
            this.openNobleButton.setText("开通贵族");
        } else if (nobleLevel < 200) {
            if (status == 2) {
                this.openNobleButton.setText("开通贵族");
            } else {
                this.openNobleButton.setText("升级贵族");
            }

        } else {
            if (status == 2) {
                this.openNobleButton.setText("开通贵族");
            } else {
                this.openNobleButton.setText("续费贵族");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12459, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.trumpet_open_noble) {  // 开通/升级/续费贵族
            // Passing 2 leads to the 200 tier on the web path, and on the renew path unless the
            // user's level is higher.
            handleNobleAction(2);
            AnalyticsClient.getInstance().trackEvent(landscape ? 4349 : 4339);
        } else if (id == R.id.trumpet_one_see_layout) {  // 分区可见
            selectOneSee();
        } else if (id == R.id.trumpet_all_see_layout) {  // 全区可见
            selectAllSee();
        }
    }

    /**
     * Shows a TrumpetPermissionPopup above the world row for type 1 or the zone row otherwise, and
     * hands its clicks to a TrumpetSendClickListener holding this view and the type.
     */
    private void showPermissionPopup(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 12460, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_pop_trumpet_permission, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TrumpetPermissionPopup trumpetPermissionPopup = new TrumpetPermissionPopup(getContext(), type);
        int[] location = new int[2];
        if (type == 1) { // 全区
            allSeeLayout.getLocationInWindow(location);
            // Left edge matches the row; y is the row's top in the window minus its height, so the
            // popup sits one row-height above.
            trumpetPermissionPopup.showAtLocation(allSeeLayout, Gravity.NO_GRAVITY, location[0], location[1] - allSeeLayout.getHeight());
        } else { // 分区
            oneSeeLayout.getLocationInWindow(location);
            // Centers the popup on the zone row using the content view's measured width: a 300px
            // row and a 200px popup give an offset of 50.
            int centerOffset = oneSeeLayout.getWidth() / 2 - trumpetPermissionPopup.getContentView().getMeasuredWidth() / 2;
            trumpetPermissionPopup.showAtLocation(oneSeeLayout, Gravity.NO_GRAVITY, location[0] + centerOffset, location[1] - oneSeeLayout.getHeight());
        }
        trumpetPermissionPopup.setClickListener(new TrumpetSendClickListener(this, type));
    }

    /**
     * Package-level entry to handleNobleAction for callers outside this class.
     */
    final void openNoble(int nobleLevel) {
        handleNobleAction(nobleLevel);
    }

    /**
     * 选中全区可见喇叭
     */
    private void selectAllSee() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 无权限用, 弹框提示
        if (!hasWorldCount()) {
            // With no usable world trumpet the click only shows the hint and clears the flag; rows
            // and trumpet type stay as they were.
            showPermissionPopup(1);
            selected = false;
            return;
        }
        // Marks world chosen and the zone row plain, then records type 1 and tells the listener.
        allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
        int allSeeBg = landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg;
        allSeeLayout.setBackgroundResource(allSeeBg);
        // 设置背景Bg
        int oneSeeBg = landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor;
        oneSeeLayout.setBackgroundResource(oneSeeBg);
        oneSeeStatus.setImageDrawable(null);  // 取消绘制

        // 改变状态
        selected = true;
        DanmuType.getInstance().setTrumpetType(1);
        selectListener.onSelected(selected);
    }

    private void selectOneSee() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as selectAllSee, for the zone row and type 2.
        if (!hasZoneCount()) {
            showPermissionPopup(2);
            selected = false;
            return;
        }
        // The world row keeps its lock icon unless isNobleWeightOver200 holds, matching the gate
        // in hasWorldCount.
        if (UserInfoCache.isNobleWeightOver200()) {
            allSeeStatus.setImageDrawable(null);  // 不绘制
        } else {
            allSeeStatus.setImageResource(R.drawable.module_live_room_img_lock);
        }
        // 操作背景
        int allSeeBg = landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_land : R.drawable.module_live_room_shape_trumpet_item_bg_nor;
        allSeeLayout.setBackgroundResource(allSeeBg);
        int oneSeeBg = landscape ? R.drawable.module_live_room_shape_trumpet_item_bg_selected_land : R.drawable.module_live_room_shape_trumpet_item_bg;
        oneSeeLayout.setBackgroundResource(oneSeeBg);
        oneSeeStatus.setImageResource(R.drawable.module_live_room_img_lock_se);
        selected = true;
        DanmuType.getInstance().setTrumpetType(2);
        selectListener.onSelected(selected);
    }

    /**
     * 开通/升级/续费贵族
     */
    private void handleNobleAction(int nobleLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(nobleLevel)}, this, patchRedirect, false, 12463, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null roomInfo sends an empty anchor name and number; when roomInfo is set, its user
        // must be too.
        String anchorName = roomInfo == null ? "" : roomInfo.user.nickname;
        String anchoNo = roomInfo == null ? "" : roomInfo.user.no + "";
        // Branches on the text set by updateOpenButtonText; any other text does nothing.
        if (TextUtils.equals(openNobleButton.getText().toString().trim(), "开通贵族")) { // 开通贵族
            openNobleWebView(nobleLevel, anchorUid, anchorName, anchoNo);
            AnalyticsClient.getInstance().trackEvent(landscape ? 4353 : 4343);
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "续费贵族")) { //直接续费贵族
            // Renew tier: level 1 floors at 500, anything else at 200, and a higher user level is
            // kept. Example: level 1 with user level 300 gives 500; level 2 with user level 350
            // gives 350.
            int noble_select = 200;
            if (nobleLevel == 1) {
                if (UserInfoCache.getNobleLevel() <= 500) {
                    noble_select = 500;
                } else {
                    noble_select = UserInfoCache.getNobleLevel();
                }
            } else {
                if (UserInfoCache.getNobleLevel() <= 200) {
                    noble_select = 200;
                } else {
                    noble_select = UserInfoCache.getNobleLevel();
                }
            }
            // A null or non-numeric anchorUid makes the parse throw and leaves the uid at 0.
            int anchoUid = 0;
            try {
                anchoUid = Integer.parseInt(anchorUid);
            } catch (Exception e) {
            }
            // Opens the route with the chosen tier and the anchor uid, number and name as extras.
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", noble_select)
                    .withInt("OpenNobleActivity:noble_anchor_uid", anchoUid)
                    .withString("OpenNobleActivity:noble_anchor_no", anchoNo)
                    .withString("OpenNobleActivity:noble_anchor_name", anchorName)
                    .navigation();
            AnalyticsClient.getInstance().trackEvent(landscape ? 4351 : 4341);
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "升级贵族")) { // 升级贵族
            AnalyticsClient.getInstance().trackEvent(landscape ? 4351 : 4341);
            openNobleWebView(nobleLevel, anchorUid, anchorName, anchoNo);
        }
    }

    /**
     * Opens the common web view route on the noble description page, whose address UrlHelper
     * builds from the anchor details and a tier of 500 when nobleLevel is 1, else 200.
     */
    private void openNobleWebView(int nobleLevel, String ruid, String rname, String rno) {
        if (PatchProxy.proxy(new Object[]{new Integer(nobleLevel), ruid, rname, rno}, this, patchRedirect, false, 12464, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", "全民贵族")
                .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, ruid, rname, rno, nobleLevel == 1 ? "500" : "200"))
                .withBoolean("noble_h5_right_btn", true)
                .navigation();
    }

    /**
     * Reports at once whether either trumpet is usable, so countData should be set first for a
     * correct answer.
     */
    public void setOnTrumpetSelect(OnTrumpetSelectListener selectListener) {
        if (PatchProxy.proxy(new Object[]{selectListener}, this, patchRedirect, false, 12465, new Class[]{OnTrumpetSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectListener = selectListener;
        this.selectListener.onSelected(hasZoneCount() || hasWorldCount());
    }

    /******************get abd set***************************/
    public TrumpetCountModel.DataBean getTrumpetCountModel() {
        return countData;
    }

    /**
     * These setters only store values; call refresh to redraw labels and rows.
     */
    public void setTrumpetCountModel(TrumpetCountModel.DataBean model) {
        this.countData = model;
    }

    public NewRoomInfoModel getRoomInfoModel() {
        return roomInfo;
    }

    public void setRoomInfoModel(NewRoomInfoModel model) {
        this.roomInfo = model;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    /**
     * Kept as a string; handleNobleAction parses it to int only on the renew path.
     */
    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    // 消费所有触摸事件
    static final boolean consumeTouchEvent(View view, MotionEvent event) {
        // Returns true so that any touch handed to this method counts as consumed.
        return true;
    }

    /******************interface***************************/
    public interface OnTrumpetSelectListener {
        /**
         * The select methods pass true after a choice; refresh and setOnTrumpetSelect pass whether
         * either trumpet is usable.
         */
        void onSelected(boolean hasTrumpet);
    }
}
