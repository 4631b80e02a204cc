// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton, not served): a main button (data 0) that opens and closes a menu of
// the other buttons; a tap on an open menu's button reports its index and closes the menu.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AllAngleExpandableButton extends LinearLayout {
    private final List<ButtonData> buttonDatas = new ArrayList<>();
    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener buttonEventListener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public AllAngleExpandableButton setButtonDatas(List<ButtonData> buttonDatas) {
        this.buttonDatas.clear();
        this.buttonDatas.addAll(buttonDatas);
        removeAllViews();
        buttons.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < buttonDatas.size(); i++) {
            final int index = i;
            final ButtonData data = buttonDatas.get(i);
            final ImageView button = new ImageView(getContext());
            int padding = (int) (data.getIconPaddingDp() * density);
            button.setPadding(padding, padding, padding, padding);
            button.setImageDrawable(data.getIcon());
            data.setOnChange(new Runnable() {
                @Override
                public void run() {
                    button.setImageDrawable(data.getIcon());
                }
            });
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(index);
                }
            });
            buttons.add(button);
        }
        for (int i = buttons.size() - 1; i >= 0; i--) {
            addView(buttons.get(i));
        }
        showMenu();
        return this;
    }

    public List<ButtonData> getButtonDatas() {
        return buttonDatas;
    }

    public AllAngleExpandableButton setButtonEventListener(ButtonEventListener listener) {
        this.buttonEventListener = listener;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void onButtonClick(int index) {
        if (!expanded) {
            if (index == 0) {
                expand();
            }
            return;
        }
        collapse();
        if (index != 0 && buttonEventListener != null) {
            buttonEventListener.onButtonClicked(index);
        }
    }

    public void expand() {
        expanded = true;
        showMenu();
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    public void collapse() {
        expanded = false;
        showMenu();
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }

    private void showMenu() {
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
