/*
 * Shows a dialog fragment with a title, a message and two buttons whose texts depend on an int
 * type passed to newInstance. Type 1 asks about deleting game downloads, type 2 warns about mobile
 * data, and type 3 asks about deleting game records. Any other type keeps the layout's own texts.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView. Button clicks go
 * to a listener set through setListener.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalnolia.live.tv.R;

public class GameTipsDialog extends DialogFragment {
    private static final String ARG_TYPE = "type";
    @BindView(R.id.game_dialog_title)
    TextView mGameDialogTitle;
    @BindView(R.id.game_dialog_tips)
    TextView mGameDialogTips;
    @BindView(R.id.game_dialog_cancle)
    TextView mGameDialogCancle;
    @BindView(R.id.game_dialog_sure)
    TextView mGameDialogSure;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    private int type;
    private OnCancelSureListener listener;

    /**
     * The type is stored in the arguments, so it survives fragment recreation; the listener does
     * not, because it lives only in a field.
     */
    public static GameTipsDialog newInstance(int type) {
        GameTipsDialog fragment = new GameTipsDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays 0, which matches no branch below.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_tips, container);
        unbinder = ButterKnife.bind(this, view);
        //重置文字
        if (type == 1) {  //游戏安装包删除提示
            mGameDialogTitle.setText("提示");
            mGameDialogTips.setText("确定要删除选中游戏的下载任务和安装包吗?");
            mGameDialogCancle.setText("取消");
            mGameDialogSure.setText("确定");
        } else if (type == 2) { //流量使用提示
            mGameDialogTitle.setText("提示");
            mGameDialogTips.setText("您正在使用手机流量，建议您接入无线网络后进行下载。");
            mGameDialogCancle.setText("取消下载");
            mGameDialogSure.setText("仍要下载");
        } else if (type == 3) {
            // Type 3 puts the question in the title slot and the explanation in the message slot.
            mGameDialogTitle.setText("确定要删除选中的游戏记录吗?");
            mGameDialogTips.setText("删除游戏记录将不会影响到您的游戏角色和数据，您仍然可以在游戏列表中进入");
            mGameDialogCancle.setText("取消");
            mGameDialogSure.setText("确定");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields once the view hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.game_dialog_cancle, R.id.game_dialog_sure})
    public void onViewClicked(View view) {
        // Neither button dismisses the dialog here. Clicks are ignored while no listener is set,
        // as after the fragment is recreated.
        switch (view.getId()) {
            case R.id.game_dialog_cancle:
                if (listener != null) listener.onCancel();
                break;
            case R.id.game_dialog_sure:
                if (listener != null) listener.onSure();
                break;
        }
    }

    public void setListener(OnCancelSureListener listener) {
        this.listener = listener;
    }

    public interface OnCancelSureListener {
        void onCancel();

        void onSure();
    }
}
