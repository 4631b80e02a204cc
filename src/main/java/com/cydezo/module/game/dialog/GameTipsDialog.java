/*
 * Shows a two-button confirmation dialog whose title, message and button texts are picked by an
 * integer type. newInstance stores the type in the fragment arguments, onCreate reads it back into
 * dialogType, and onCreateView inflates the layout, binds the four text views and fills them for
 * that type. Button taps are passed on to a ClickListener that the caller sets through
 * setClickListener. Every method except setClickListener first offers the call to Robust's
 * PatchProxy and returns early, or returns the patch's result, when a patch handles it.
 */
package com.cydezo.module.game.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.game.R;

/**
 * 游戏对话框
 */
public class GameTipsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class, shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView messageView;
    TextView cancelButton;
    TextView sureButton;
    TextView titleView;
    /**
     * Values 1 to 3 select the texts; any other value, including the default 0 when no arguments
     * were set, leaves the layout's own texts.
     */
    private int dialogType;
    private static final String ARG_TYPE = "type";
    /**
     * Set by the caller after construction; it is held only in this field and is not part of the
     * arguments bundle.
     */
    private ClickListener clickListener;

    /**
     * @param type 1-删除下载任务和安装包
     *             2-Wi-Fi提示
     *             3-删除游戏记录
     */
    public static GameTipsDialog newInstance(int type) {
        // The boxed argument and its int.class type describe the call so that a patch can replace
        // this factory; a supported result is returned in place of a new fragment.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 6813, new Class[]{int.class}, GameTipsDialog.class);
        if (result.isSupported) {
            return (GameTipsDialog) result.result;
        }
        GameTipsDialog fragment = new GameTipsDialog();
        Bundle args = new Bundle();
        // Keeping the type in the arguments bundle rather than in a field lets the framework hand
        // it back when it recreates the fragment.
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6814, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with its constructor instead of
        // newInstance; dialogType then stays 0.
        if (getArguments() != null) {
            dialogType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6815, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.module_game_dialog_game_tips, container);
        messageView = (TextView) view.findViewById(R.id.game_dialog_tips);
        cancelButton = (TextView) view.findViewById(R.id.game_dialog_cancle);
        sureButton = (TextView) view.findViewById(R.id.game_dialog_sure);
        titleView = (TextView) view.findViewById(R.id.game_dialog_title);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Type 2 warns about mobile data use and relabels the buttons as cancel download and
        // download anyway; type 3 puts the question in the title and the reassurance in the
        // message.
        switch (dialogType) {
            case 1:
                titleView.setText("提示");
                messageView.setText("确定要删除选中游戏的下载任务和安装包吗?");
                cancelButton.setText("取消");
                sureButton.setText("确定");
                break;
            case 2:
                titleView.setText("提示");
                messageView.setText("您正在使用手机流量，建议您接入无线网络后进行下载。");
                cancelButton.setText("取消下载");
                sureButton.setText("仍要下载");
                break;
            case 3:
                titleView.setText("确定要删除选中的游戏记录吗?");
                messageView.setText("删除游戏记录将不会影响到您的游戏角色和数据，您仍然可以在游戏列表中进入");
                cancelButton.setText("取消");
                sureButton.setText("确定");
                break;
        }
        return view;
    }

    @Override
    public void onStart() {
        // Adds only the patch hook before delegating to the superclass.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Adds only the patch hook before delegating to the superclass.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6818, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps are ignored while no click listener is set, as after the fragment is recreated.
        // Neither button dismisses the dialog here.
        if (clickListener == null) {
            return;
        }
        // Views with any other id are ignored.
        if (v.getId() == R.id.game_dialog_cancle) {
            clickListener.onCancel();
        } else if (v.getId() == R.id.game_dialog_sure) {
            clickListener.onSure();
        }
    }

    /**
     * One method is called per tap, matching the button pressed.
     */
    public interface ClickListener {
        void onCancel();

        void onSure();
    }

    /**
     * The field is read when a button is tapped, so this may be called before or after the view is
     * created; passing null silences both buttons.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
