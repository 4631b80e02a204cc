/*
 * Shows a dialog for one red packet. It first shows a closed cover with the sender's name, avatar
 * and command text; tapping the open button spins the cover and then reveals the grabbed amount
 * (or the failure message) and the winner list. newInstance or buildArguments puts the packet, the
 * grab result and a delivery type into arguments, and onCreateView reads them, binds the views and
 * sets the listeners in that order. When the spin ends after a successful grab, deliverPacket
 * sends the packet's code once, either as a live comment or as an EventBus event, and the sent
 * flag guards against sending it twice.
 */
package com.cydezo.biz.redpacket.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.BroadcastMessageEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.adapter.RedPacketWinnerAdapter;
import com.cydezo.biz.redpacket.helper.RedPacketDialogs;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.DanmuBroadcaster;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.MoneyFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import la.ixlevel.live.proto.gateway.CashPacketSend;

import tv.fennevel.arch.ControllerActivity;

/**
 * 拆红包弹窗, 拆开后显示抢到的金额和领取列表
 */

public class RedPacketOpenDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * PatchProxy.proxy checks this patch redirect at the top of each method; a supported method
     * returns the patch's result and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delivery type that sends the packet code as a live comment: through intentListener inside a
     * ControllerActivity, and through DanmuBroadcaster anywhere else.
     */
    public final static int TYPE_SEND_COMMENT = 1;
    /**
     * Delivery type that posts a BroadcastMessageEvent carrying the packet on the default
     * EventBus.
     */
    public final static int TYPE_POST_EVENT = 2;

    /**
     * Receives the comment Intent that deliverPacket builds when the host is a ControllerActivity;
     * if no callback is set, the intent goes nowhere.
     */
    public interface IntentCallback {
        void onIntent(Intent intent);
    }

    private View rootView;

    private ImageView closeCoverImage;
    private TextView coverCommandText;

    private ImageView closeImage;
    private TextView grabNoneText;
    private TextView packetNumberText;
    /**
     * Created again each time setupWinnerList runs, on top of roomResult.list.
     */
    public RedPacketWinnerAdapter winnerAdapter;
    private RecyclerView winnersList;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;

    private RelativeLayout openCoverLayout;
    private ImageView openImage;

    private TextView countText, anchorShareText;

    private LinearLayout grabLayout;
    private TextView nicknameCoverText, nicknameText;
    private TextView rankText;
    private TextView shareText;

    private ImageView avatarImage, avatarCoverImage;

    /**
     * bindViews reads packet and roomResult without null checks, so the arguments must contain
     * both.
     */
    public CashPacketSend packet;
    public GradRedPacketRoomResultModel roomResult;
    public int packetType;

    /**
     * Kept so that taps are ignored while it runs and so that onDestroyView can cancel it.
     */
    private ObjectAnimator openAnimator;
    /**
     * Becomes true after deliverPacket runs, and is reset to false whenever readArguments finds
     * arguments.
     */
    private boolean sent;

    private RedPacketOpenDialogFragment.IntentCallback intentListener;

    /**
     * The type is stored with putSerializable as a boxed Integer, and readArguments reads it back
     * with getInt.
     */
    public static RedPacketOpenDialogFragment newInstance(CashPacketSend packet, GradRedPacketRoomResultModel roomResult, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packet, roomResult, new Integer(type)}, null, changeQuickRedirect, true, 3854, new Class[]{CashPacketSend.class, GradRedPacketRoomResultModel.class, Integer.TYPE}, RedPacketOpenDialogFragment.class);
        if (proxyResult.isSupported) {
            return (RedPacketOpenDialogFragment) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cashPacketSend", packet);
        bundle.putSerializable("mode", roomResult);
        bundle.putSerializable("type", type);

        RedPacketOpenDialogFragment fragment = new RedPacketOpenDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3855, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        rootView = inflater.inflate(R.layout.biz_redpacket_dialog_open, container, false);
        // The order matters: bindViews uses packet and roomResult set by readArguments, and
        // setListeners uses the views that bindViews finds.
        readArguments();
        bindViews();
        setListeners();

        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3856, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Binding again also puts the dialog back in its closed-cover state and builds a new
        // winner adapter.
        bindViews();
    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeCoverImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        openImage.setOnClickListener(this);
        rankText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    private void readArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // Each read of the arguments starts as not yet delivered.
            sent = false;
            packet = (CashPacketSend) args.getSerializable("cashPacketSend");
            packetType = args.getInt("type");
            roomResult = (GradRedPacketRoomResultModel) args.getSerializable("mode");
            if (packet != null) {
                // Adds the packet id to the idList of the shared RedPacketCache instance every
                // time the view is created.
                RedPacketCache.getInstance().idList.add(packet.id);
            }
        }
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeCoverImage = (ImageView) rootView.findViewById(R.id.img_close_cover);
        coverCommandText = (TextView) rootView.findViewById(R.id.tv_red_packet_cover_command);

        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        grabNoneText = (TextView) rootView.findViewById(R.id.tv_grab_none);
        packetNumberText = (TextView) rootView.findViewById(R.id.tv_red_packet_number);
        winnersList = (RecyclerView) rootView.findViewById(R.id.recycler_winners);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);

        openCoverLayout = (RelativeLayout) rootView.findViewById(R.id.layout_red_packet_open_cover);
        openImage = (ImageView) rootView.findViewById(R.id.img_red_packet_open);

        countText = (TextView) rootView.findViewById(R.id.tv_count);
        anchorShareText = (TextView) rootView.findViewById(R.id.tv_anchor_share);
        grabLayout = (LinearLayout) rootView.findViewById(R.id.layout_grab);
        nicknameCoverText = (TextView) rootView.findViewById(R.id.tv_nickname_cover);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        rankText = (TextView) rootView.findViewById(R.id.rankRedPacket);
        shareText = (TextView) rootView.findViewById(R.id.tvShareOpenPacket);
        avatarImage = (ImageView) rootView.findViewById(R.id.image_red_packet_user_avatar);
        avatarCoverImage = (ImageView) rootView.findViewById(R.id.image_red_packet_user_avatar_cover);

        // Starting state: only the cover is visible. onAnimationEnd switches these same views to
        // show the opened content.
        openCoverLayout.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);

        coverCommandText.setText(packet.code);

        // With cashPacketInfo present and num 10, the count line reads 共有10红包 followed by the
        // formatted money and 元. Without it, both texts keep their layout defaults.
        if (roomResult.cashPacketInfo != null) {
            countText.setText(String.format(Locale.getDefault(), "共有%d红包%s元",
                    roomResult.cashPacketInfo.num, MoneyFormatter.format(roomResult.cashPacketInfo.money)));
            anchorShareText.setText(String.format(Locale.getDefault(), "主播获得%s元",
                    MoneyFormatter.format(roomResult.cashPacketInfo.anchorTakes)));
        }
        // A successful grab that has a result body shows the grabbed amount. Any other outcome
        // shows roomResult.message and hides the amount layout.
        if (roomResult.isSuccess() && roomResult.result != null) {
            grabNoneText.setVisibility(View.GONE);
            grabLayout.setVisibility(View.VISIBLE);
            packetNumberText.setText(MoneyFormatter.format(roomResult.result.grabMoney));
        } else {
            grabNoneText.setText(roomResult.message);
            grabNoneText.setVisibility(View.VISIBLE);
            grabLayout.setVisibility(View.GONE);
        }

        String nickname;
        // Names longer than six chars are cut to their first six plus "...", so a 9-char name
        // shows as 6 chars and "...". Length counts UTF-16 units.
        if (packet.nickname.length() <= 6) {
            nickname = packet.nickname;
        } else {
            nickname = packet.nickname.substring(0, 6) + "...";
        }
        // The same shortened name and level are rendered for both the cover and the opened view,
        // each spannable built against its own TextView.
        CharSequence nicknameCS = Spannable.buildNameWithLink(rootLayout.getContext(), 13, nickname, packet.level, nicknameText);
        CharSequence nicknameCoverCS = Spannable.buildNameWithLink(rootLayout.getContext(), 13, nickname, packet.level, nicknameCoverText);
        nicknameCoverText.setText(nicknameCoverCS);
        nicknameText.setText(nicknameCS);

        // Only the cover avatar loads here; the opened-view avatar loads in onAnimationEnd. A null
        // or empty portrait leaves the image as it is.
        if (!TextUtils.isEmpty(packet.portrait)) {
            ImageLoaders.loadUrl(packet.portrait, avatarCoverImage);
        }

        setupWinnerList();
    }

    /**
     * 手气排名榜
     */
    private void setupWinnerList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter's convert casts every element of roomResult.list to RedPacketWinner.
        winnerAdapter = new RedPacketWinnerAdapter(R.layout.biz_redpacket_item_winner, roomResult.list);
        winnersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        winnersList.setAdapter(winnerAdapter);

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();

        // Runs after the dialog window exists. WRAP_CONTENT with CENTER sizes the window to the
        // layout and centres it, and ADJUST_NOTHING keeps the window from resizing when the soft
        // keyboard appears.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.scale);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On Android, cancel also calls onAnimationEnd, so cancelling mid-spin still reveals the
        // content and can run deliverPacket.
        if (openAnimator != null) {
            openAnimator.cancel();
            openAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * 打开红包
     */
    private void playOpenAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rotates 0 to 360 degrees over 100 ms and repeats 3 more times: 4 turns, about 400 ms in
        // total.
        openAnimator = ObjectAnimator.ofFloat(openImage, "rotationY", 0f, 360f);
        openAnimator.setDuration(100);
        openAnimator.setRepeatCount(3);
        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3868, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the cover and shows the close button, share text, content and avatar that
                // bindViews hid.
                openCoverLayout.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(packet.portrait)) {
                    ImageLoaders.loadUrl(packet.portrait, avatarImage);
                }
                animateWinners();

                // Delivery happens only after a successful grab that has a result; a failed grab
                // shows its message and sends nothing.
                if (roomResult != null
                        && roomResult.isSuccess()
                        && roomResult.result != null) {
                    deliverPacket();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        openAnimator.start();
    }

    private void deliverPacket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops a second send for the same arguments if the animation ends again.
        if (sent) {
            return;
        }

        switch (packetType) {
            case TYPE_SEND_COMMENT:
                // Inside a ControllerActivity, the comment intent goes to intentListener if one is
                // set; elsewhere DanmuBroadcaster sends the code directly.
                if (getActivity() instanceof ControllerActivity) {
                    Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    // live_comment carries the packet's code and INTENT_DANMU_TYPE is set to 0.
                    intent.putExtra("live_comment", packet.code);
                    intent.putExtra("INTENT_DANMU_TYPE", 0);
                    if (intentListener != null) {
                        intentListener.onIntent(intent);
                    }
                } else {
                    DanmuBroadcaster.sendLiveComment(packet.code);
                }
                break;
            case TYPE_POST_EVENT:
                EventBus.getDefault().post(new BroadcastMessageEvent(packet));
                break;
            default:
                break;
        }
        // Set even for an unknown type, which sends nothing.
        sent = true;
    }

    private void animateWinners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On success, the amount layout grows from 1.0 to 1.5 and back to 1.0 on both axes over
        // one second.
        if (roomResult.isSuccess()) {
            PropertyValuesHolder animatorY = PropertyValuesHolder.ofFloat("scaleY",
                    1.0f, 1.5f, 1.0f);
            PropertyValuesHolder animatorX = PropertyValuesHolder.ofFloat("scaleX",
                    1.0f, 1.5f, 1.0f);
            ObjectAnimator.ofPropertyValuesHolder(grabLayout, animatorY, animatorX)
                    .setDuration(1000)
                    .start();
        }
        // The list slides from 500 px below its current offset back to that offset in one second;
        // at translationY 0 it starts at 500.
        float y = winnersList.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(winnersList, "translationY", y + 500, y);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3866, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        @IdRes int id = v.getId();
        // Both close buttons dismiss the dialog, whether or not the packet has been opened.
        if (id == R.id.img_close_cover || id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.img_red_packet_open) {
            // Taps during the spin are ignored, so a second animator is never started over the
            // running one.
            if (openAnimator != null && openAnimator.isRunning()) {
                return;
            }
            playOpenAnimation();
        } else if (id == R.id.rankRedPacket) {
            RedPacketDialogs.showRankDialog(getFragmentManager());
        } else if (id == R.id.tvShareOpenPacket) {
            // The share dialog is shown only when a fragment manager is available.
            if(getFragmentManager() != null) {
                RedPacketDialogs.showShareDialog(getContext(), packet.nickname, getFragmentManager());
            }
        }
    }

    /**
     * Builds the same argument bundle as newInstance, for callers that create the fragment
     * themselves.
     */
    public static Bundle buildArguments(CashPacketSend packet, GradRedPacketRoomResultModel roomResult, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packet, roomResult, new Integer(type)}, null, changeQuickRedirect, true, 3867, new Class[]{CashPacketSend.class, GradRedPacketRoomResultModel.class, Integer.TYPE}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cashPacketSend", packet);
        bundle.putSerializable("mode", roomResult);
        bundle.putSerializable("type", type);
        return bundle;
    }

    /**
     * For TYPE_SEND_COMMENT inside a ControllerActivity, this callback must be set before the spin
     * ends, or the comment intent is not delivered.
     */
    public void setIntentListener(RedPacketOpenDialogFragment.IntentCallback intentListener) {
        this.intentListener = intentListener;
    }
}
