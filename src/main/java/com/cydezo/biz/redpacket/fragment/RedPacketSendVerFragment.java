/*
 * Dialog fragment for sending a red packet with send type 1, using submit, checkCount and
 * checkMoney from RedPacketSendBaseFragment. It fills defaults from the cached config and
 * roomNorm. After that it keeps the send button label, the limit tips and the figure in
 * zhuboGetText in step with the typed amount. Most clicks and the count field's focus loss report
 * analytics events before acting; closing also sends an event built by RedPacketLogFilter.
 * settingWindow makes the dialog window transparent and stops soft input from resizing it.
 */
package com.cydezo.biz.redpacket.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.model.RedPacketConfigBean;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.helper.RedPacketDialogs;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.MoneyFormatter;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class RedPacketSendVerFragment extends RedPacketSendBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "RedPacketSendVerFragment";
    //配置布局标签
    private TextView titleText;
    private TextView tipsText;
    private TextView balanceText;
    private EditText amountInput;
    private EditText commandInput;
    private EditText countInput3;
    private TextView zhuboGetText;
    private Button sendButton2;
    private View rootLayout;
    /**
     * String room id used only for the share dialog, separate from the int roomId held by the base
     * class.
     */
    private String roomId2;

    /**
     * 构造
     */
    public static RedPacketSendVerFragment newInstance(int roomId, String roomIde, RedPacketRoomINormModel roomNorm, boolean locked) {
        RedPacketSendVerFragment fragment = new RedPacketSendVerFragment();
        fragment.roomId = roomId;
        fragment.roomId2 = roomIde;
        fragment.roomNorm = roomNorm;
        // locked decides whether sendRedPacket shows the fixed tips string or the share figure in
        // zhuboGetText.
        fragment.locked = locked;
        return fragment;
    }

    public static RedPacketSendVerFragment newInstance(int roomId, String roomIde, RedPacketRoomINormModel roomNorm) {
        RedPacketSendVerFragment fragment = new RedPacketSendVerFragment();
        fragment.roomId = roomId;
        fragment.roomId2 = roomIde;
        fragment.roomNorm = roomNorm;
        // This overload leaves locked as the base class initialises it.
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {//关闭dialog
            // 统计埋点
            AnalyticsClient.getInstance().trackEvent(3597);
            KeyboardUtils.hideKeyboard(rootLayout);
            dismiss();
            // The close path sends one event before hiding the keyboard and dismissing, and a
            // second one carrying data from RedPacketLogFilter afterwards.
            AnalyticsClient.getInstance().trackEvent(3596, new RedPacketLogFilter(this));
        } else if (id == R.id.btn_red_packet_send) {
            AnalyticsClient.getInstance().trackEvent(3604);
            submit(amountInput, countInput3, commandInput, tipsText, rootLayout);
        } else if (id == R.id.layout_root) {
            // 点击布局时关闭键盘
            KeyboardUtils.hideKeyboard(rootLayout);
        } else if (id == R.id.tv_red_packet_share) {
            AnalyticsClient.getInstance().trackEvent(3598);
            if (getFragmentManager() != null) {
                // Sharing uses the string room id, not the int roomId.
                RedPacketDialogs.showShareDialog(getContext(), roomId2, getFragmentManager());
            }
        } else if (id == R.id.tv_rank) {
            // 打开排行榜
            AnalyticsClient.getInstance().trackEvent(3602);
            RedPacketDialogs.showRankDialog(getFragmentManager());
        } else if (id == R.id.et_red_packet_amount) {
            // Clicks on the amount and count fields only record events; their checks run from
            // onFocusChange.
            AnalyticsClient.getInstance().trackEvent(3599);
        } else if (id == R.id.et_red_packet_count) {
            AnalyticsClient.getInstance().trackEvent(3600);
        }
    }

    /**
     * Mutates and returns the event it is given: eventId becomes windowleave and the url embeds
     * getRoomId() together with fixed carrier query parameters.
     */
    final LogEventModel fillWindowLeaveEvent(LogEventModel event) {
        event.eventId = "windowleave";
        event.url = "Android::fennevel.tv/room/" + getRoomId() + "?mdCarrierType=window&mdCarrierName=发红包";
        return event;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists; RedPacketSendHorFragment sets 2 instead.
        setSendType(1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_redpacket_fragment_send_ver, container, false);
        titleText = view.findViewById(R.id.tv_red_packet_title);
        amountInput = view.findViewById(R.id.et_red_packet_amount);
        countInput3 = view.findViewById(R.id.et_red_packet_count);
        commandInput = view.findViewById(R.id.et_red_packet_command);
        tipsText = view.findViewById(R.id.tv_red_packet_tips);
        balanceText = view.findViewById(R.id.tv_balance);//余额
        zhuboGetText = view.findViewById(R.id.tv_zhubo_get);
        sendButton2 = view.findViewById(R.id.btn_red_packet_send);
        rootLayout = view.findViewById(R.id.layout_root);
        // 关闭dialog
        view.findViewById(R.id.img_close).setOnClickListener(this);
        // 分享红包
        view.findViewById(R.id.tv_red_packet_share).setOnClickListener(this);
        // 排行榜
        view.findViewById(R.id.tv_rank).setOnClickListener(this);
        // 金额输入框
        amountInput.setOnClickListener(this);
        // 个数输入框
        countInput3.setOnClickListener(this);
        // 发送红包点击事件
        sendButton2.setOnClickListener(this);
        // 布局点击事件
        rootLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults are filled before the watcher below is added, so the prefilled amount does not
        // trigger onTextChanged.
        sendRedPacket();
        commandInput.setOnFocusChangeListener(RedPacketSendVerFragment.this);
        countInput3.setOnFocusChangeListener(RedPacketSendVerFragment.this);
        amountInput.setOnFocusChangeListener(RedPacketSendVerFragment.this);

        commandInput.setSelectAllOnFocus(true);
        amountInput.setSelectAllOnFocus(true);
        countInput3.setSelectAllOnFocus(true);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {//不为空
                    if (roomNorm != null) {
                        // When roomNorm is present, the typed amount drives three views. For text
                        // 50, the button reads 塞50元进红包, maxCount becomes 50 and the tips show
                        // getMinmoney() to 50. With shareRate 0.15, zhuboGetText gets (int)(50 *
                        // 0.15) = (int)7.5 = 7.
                        sendButton2.setText(String.format("塞%s元进红包", s));
                        // Integer.parseInt throws NumberFormatException for text that is not
                        // digits or that exceeds the int range.
                        maxCount = Integer.parseInt(s.toString());

                        String amount = getResources().getString(R.string.biz_redpacket_create_ver_limits,
                                roomNorm.getMinmoney(), maxCount);
                        tipsText.setText(amount);

                        zhuboGetText.setText(getResources().getString(R.string.biz_redpacket_zhubo_get, (int) (maxCount * roomNorm.shareRate)));
                    }
                } else {
                    // Empty text resets the label and the share figure to zero, but maxCount and
                    // the tips keep their last values.
                    sendButton2.setText("塞0元进红包");
                    zhuboGetText.setText(getResources().getString(R.string.biz_redpacket_zhubo_get, 0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void sendRedPacket() {
        RedPacketConfigBean config = RedPacketCache.getCachedConfig();
        if (config != null) {
            // The config supplies the title and the command hint; the command text is emptied here
            // and refilled from roomNorm below.
            titleText.setText(config.title);
            commandInput.setHint(config.des);
            commandInput.setText("");
        }

        if (null != roomNorm) {//设置默认显示
            sendId = roomNorm.getCashBalance();//余额

            String amount = getResources().getString(R.string.biz_redpacket_create_ver_limits,
                    roomNorm.getMinmoney(), roomNorm.getMinmoney());
            tipsText.setText(amount);
            commandInput.setText(String.valueOf(roomNorm.defaultCode));
            amountInput.setText(String.valueOf(roomNorm.getMinmoney()));
            countInput3.setText(String.valueOf(roomNorm.num));

            maxCount = roomNorm.getMinmoney();
            balanceText.setText(String.format("%s元", MoneyFormatter.format(sendId)));

            // With locked set the fixed tips string is shown. Otherwise the minimum amount times
            // shareRate is shown, truncated to int, so 10 × 0.25 = 2.5 shows as 2.
            String jiazhuZhong = locked ? getResources().getString(R.string.biz_redpacket_create_ver_tips) :
                    getResources().getString(R.string.biz_redpacket_zhubo_get, (int) (roomNorm.getMinmoney() * roomNorm.shareRate));
            // This label uses a string resource, while the amount watcher later replaces it with
            // its own 塞%s元进红包 text.
            sendButton2.setText(getResources().getString(R.string.biz_redpacket_send, roomNorm.getMinmoney()));
            zhuboGetText.setText(jiazhuZhong);
        }
    }

    @Override
    public void settingWindow() {
        Window window = getDialog().getWindow();
        // Transparent background so the window draws only the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // activity根布局始终完整显示
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            int id = view.getId();
            if (id == R.id.et_red_packet_count) {
                // Leaving the count field records an event before checking; leaving the amount
                // field records none.
                AnalyticsClient.getInstance().trackEvent(3601);
                checkCount(amountInput, countInput3);
            } else if (id == R.id.et_red_packet_amount) {
                checkMoney(amountInput, tipsText);
            }
        }
    }
}
