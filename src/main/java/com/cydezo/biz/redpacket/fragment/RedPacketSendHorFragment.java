/*
 * Dialog fragment for sending a red packet, built on RedPacketSendBaseFragment with send type 2.
 * onCreateView inflates the layout and wires clicks. onViewCreated fills defaults from the cached
 * config and roomNorm, then attaches focus listeners and an amount watcher that rewrites the limit
 * tips. Leaving the count or amount field runs the base class checks, and the send button passes
 * the three inputs, the tips view and the root layout to submit. buildDialog gives a full-width
 * dialog anchored to the bottom of the screen.
 */
package com.cydezo.biz.redpacket.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolia.live.tv.model.RedPacketConfigBean;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.helper.RedPacketDialogs;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.MoneyFormatter;

public class RedPacketSendHorFragment extends RedPacketSendBaseFragment implements  View.OnClickListener, View.OnFocusChangeListener {
    //配置布局标签
    TextView tipsText;
    TextView balanceText;
    EditText amountInput;
    EditText commandInput;
    EditText countInput2;
    View rootLayout;

    /**
     * roomNorm may be null; sendRedPacket then leaves the inputs, tips and balance unfilled.
     */
    public static RedPacketSendHorFragment newInstance(int roomId, RedPacketRoomINormModel roomNorm) {
        RedPacketSendHorFragment fragment = new RedPacketSendHorFragment();
        fragment.roomId = roomId;
        fragment.roomNorm = roomNorm;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_red_packet_send) {
            submit(amountInput, countInput2, commandInput, tipsText, rootLayout);
        } else if (id == R.id.tv_red_packet_rank) {
            FragmentManager fragmentManager = getFragmentManager();
            // getFragmentManager can return null while the fragment is not attached, in which case
            // the rank dialog is not shown.
            if (fragmentManager != null) {
                RedPacketDialogs.showRankDialog(fragmentManager);
            }
        } else if (id == R.id.layout_root) {
            // 点击布局时关闭键盘
            KeyboardUtils.hideKeyboard(rootLayout);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists; RedPacketSendVerFragment sets 1 instead.
        setSendType(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_redpacket_fragment_send_hor, container, false);
        balanceText = view.findViewById(R.id.tv_balance);
        amountInput = view.findViewById(R.id.et_red_packet_amount);
        countInput2 = view.findViewById(R.id.et_red_packet_count);
        commandInput = view.findViewById(R.id.et_red_packet_command);
        rootLayout = view.findViewById(R.id.layout_root);
        tipsText = view.findViewById(R.id.tv_tips);
        // 排行榜
        view.findViewById(R.id.tv_red_packet_rank).setOnClickListener(this);
        // 发送红包点击事件
        view.findViewById(R.id.tv_red_packet_send).setOnClickListener(this);
        // 布局点击事件
        rootLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults are filled before the watcher below is added, so setting the amount text here
        // does not trigger onTextChanged or rewrite the tips.
        sendRedPacket();
        commandInput.setOnFocusChangeListener(RedPacketSendHorFragment.this);
        countInput2.setOnFocusChangeListener(RedPacketSendHorFragment.this);
        amountInput.setOnFocusChangeListener(RedPacketSendHorFragment.this);

        // Selecting all on focus lets typing replace the prefilled default in one step.
        commandInput.setSelectAllOnFocus(true);
        amountInput.setSelectAllOnFocus(true);
        countInput2.setSelectAllOnFocus(true);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && roomNorm != null) {
                    // The text must parse as a long, or NumberFormatException leaves this
                    // listener. The upper figure shown is the larger of the typed value and
                    // roomNorm.maxnum: with maxnum 20, typing 5 shows 20 and typing 50 shows 50.
                    long cashBalance = Long.parseLong(s.toString());
                    if (cashBalance < roomNorm.maxnum) {
                        cashBalance = roomNorm.maxnum;
                    }
                    // The lower figure always stays at getMinmoney().
                    String amount = getResources().getString(R.string.biz_redpacket_create_ver_limits,
                            roomNorm.getMinmoney(), cashBalance);
                    tipsText.setText(amount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 恢复初始状态
     */
    private void sendRedPacket() {
        RedPacketConfigBean config = RedPacketCache.getCachedConfig();
        if (config != null) {
            commandInput.setHint(config.des);
            commandInput.setText("");
        }

        if (null != roomNorm) {
            // sendId receives the cash balance, which is also what balanceText displays below.
            sendId = roomNorm.getCashBalance();
            // Minimum money is passed as both limits, so the tips first show the same value twice
            // until the amount watcher changes them.
            String amount = getResources().getString(R.string.biz_redpacket_create_ver_limits,
                    roomNorm.getMinmoney(), roomNorm.getMinmoney());
            tipsText.setText(amount);
            // Overwrites the empty text set from the config just above, so the config hint only
            // appears once this text is cleared.
            commandInput.setText(String.valueOf(roomNorm.defaultCode));
            amountInput.setText(String.valueOf(roomNorm.getMinmoney()));
            countInput2.setText(String.valueOf(roomNorm.num));
            // maxCount starts at the minimum amount; the amount watcher in this class does not
            // change it, unlike the vertical fragment.
            maxCount = roomNorm.getMinmoney();
            balanceText.setText(String.format("%s元", MoneyFormatter.format(sendId)));
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog();
    }

    private Dialog buildDialog() {
        // 添加dialog模块
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding with MATCH_PARENT width lets the BottomDialog window span the whole
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Checks run only when focus leaves a field; the command field has no check.
        if (!hasFocus) {
            int id = view.getId();
            if (id == R.id.et_red_packet_count) {
                checkCount(amountInput, countInput2);
            } else if (id == R.id.et_red_packet_amount) {
                checkMoney(amountInput, tipsText);
            }
        }
    }
}
