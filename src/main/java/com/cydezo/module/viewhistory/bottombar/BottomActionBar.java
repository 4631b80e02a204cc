/*
 * Wires a bottom bar's select-all and delete text buttons to a BottomActionListener. The
 * select-all button keeps its state only in its label text: each click flips between the two
 * labels and calls onSelectAll or onCancelSelectAll, and resetSelectAll flips it back without
 * calling anything. Delete clicks reach onDelete only after setDeleteEnabled(true), which also
 * recolors the button.
 */
package com.cydezo.module.viewhistory.bottombar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.viewhistory.R;

public class BottomActionBar implements View.OnClickListener {
    private TextView allButton;
    private TextView deleteButton;
    private View rootView;
    private BottomActionListener listener;

    /**
     * Without a listener the buttons still toggle their labels but report nothing.
     */
    public BottomActionBar(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    public BottomActionBar(View rootView, BottomActionListener listener) {
        this(rootView);
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        allButton = (TextView) rootView.findViewById(R.id.bottom_action_all);
        allButton.setOnClickListener(this);
        deleteButton = (TextView) rootView.findViewById(R.id.bottom_action_delete);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Starts false, so delete clicks are ignored until setDeleteEnabled(true) is called.
     */
    private boolean deletable;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bottom_action_all) {
            // If the label matches neither string, the click does nothing, so the layout's initial
            // text has to be one of the two.
            if ("选择全部".equals(allButton.getText().toString())) {
                allButton.setText("取消全选");
                if (listener != null) {
                    listener.onSelectAll();
                }
            } else if ("取消全选".equals(allButton.getText().toString())) {
                allButton.setText("选择全部");
                if (listener != null) {
                    listener.onCancelSelectAll();
                }
            }
        } else if (id == R.id.bottom_action_delete) {
            if (deletable && listener != null) {
                listener.onDelete();
            }
        }
    }

    /**
     * Restores the select-all label without calling the listener; a label already showing
     * select-all is left as it is.
     */
    public void resetSelectAll() {
        if (allButton == null) {
            return;
        }
        if ("取消全选".equals(allButton.getText().toString())) {
            allButton.setText("选择全部");
        }
    }

    public void setDeleteEnabled(boolean delete) {
        if (deleteButton == null) {
            return;
        }
        deletable = delete;
        if (deletable) {
            deleteButton.setTextColor(Color.parseColor("#fe655e"));
        } else {
            deleteButton.setTextColor(Color.GRAY);
        }
    }

    public interface BottomActionListener {
        void onSelectAll();

        void onCancelSelectAll();

        void onDelete();
    }
}
