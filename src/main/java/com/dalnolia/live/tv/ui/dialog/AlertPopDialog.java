/*
 * An abstract two-button confirmation dialog. The four-string constructor stores the title,
 * content and button labels in the fragment arguments, and onCreate reads them back. onCreate also
 * sets a no-title bottom style and makes the dialog non-cancelable. onCreateView then inflates the
 * layout and fills only the parts whose text is non-empty. Both buttons share one listener, which
 * dispatches to the subclass's onPressLeftButton or onPressRightButton. Button colors from the
 * setters are applied only while the view is being built, so they must be set before the dialog's
 * view is created.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

public abstract class AlertPopDialog extends DialogFragment {
    /**
     * Zero means "not set", so the layout's own text color stays; a color whose int value is 0
     * cannot be applied through the setters.
     */
    private int leftButtonTextColor = 0x00;
    private int rightButtonTextColor = 0x00;

    private String title;
    private String content;
    private String leftButton;
    private String rightButton;

    private ImageView middle_line;

    private TextView dialog_title;
    private TextView tv_cancel;
    private TextView tv_enter;
    private TextView dialog_content;

    public AlertPopDialog() {
    }

    /**
     * These values go into the fragment arguments, so an instance re-created through the empty
     * constructor keeps them.
     */
    public AlertPopDialog(String title, String content,
                          String leftButton, String rightButton) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("leftButton", leftButton);
        args.putString("rightButton", rightButton);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only if the four-string constructor or the caller set them;
        // getArguments() returns null otherwise, and these reads would throw.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        leftButton = getArguments().getString("leftButton");
        rightButton = getArguments().getString("rightButton");
        setStyle(STYLE_NO_TITLE, R.style.dialog_base_bottom);
        // Back presses and outside touches do not close the dialog, so a subclass callback is the
        // only way out unless something calls dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {


        View view = initView(inflater);

        return view;
    }


    private View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_common_1, null);

        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        tv_enter = (TextView) view.findViewById(R.id.tv_enter);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog_content = (TextView) view.findViewById(R.id.dialog_context);
        middle_line = (ImageView) view.findViewById(R.id.middle_line);

        if (leftButtonTextColor != 0x00) {
            tv_cancel.setTextColor(leftButtonTextColor);
        }

        if (rightButtonTextColor != 0x00) {
            tv_enter.setTextColor(rightButtonTextColor);
        }

        // The title and content are shown only when non-empty; otherwise they keep whatever
        // visibility the layout gives them.
        if (!TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            dialog_content.setVisibility(View.VISIBLE);
            dialog_content.setText(content);
        }

        // A button gets its label and the shared listener only when its text is non-empty, so a
        // button left empty is never clickable from here.
        if (!TextUtils.isEmpty(leftButton)) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(leftButton);
            tv_cancel.setOnClickListener(clickListener);
        }

        if (!TextUtils.isEmpty(rightButton)) {
            tv_enter.setVisibility(View.VISIBLE);
            tv_enter.setText(rightButton);
            tv_enter.setOnClickListener(clickListener);

        }

        // The divider appears only when both buttons are visible. For example, with leftButton
        // "OK" and rightButton null, tv_enter keeps its layout visibility; if that is GONE, the
        // divider is hidden.
        if (tv_cancel.getVisibility() == View.GONE || tv_enter.getVisibility() == View.GONE) {
            middle_line.setVisibility(View.GONE);
        } else {
            middle_line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * This value is read only inside initView, so calling it after the view exists has no effect
     * until the view is rebuilt.
     */
    public void setLeftButtonTextColor(int color) {
        leftButtonTextColor = color;
    }

    public void setRightButtonTextColor(int color) {
        rightButtonTextColor = color;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The clicked view is compared by identity with the two bound buttons, so it must be the same
     * instances found in initView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == tv_cancel) {
                onPressLeftButton();
            } else if (v == tv_enter) {
                onPressRightButton();
            }
        }
    };

    /**
     * Neither callback is followed by a dismiss here; the subclass must close the dialog itself.
     */
    protected abstract void onPressLeftButton();

    protected abstract void onPressRightButton();

}
