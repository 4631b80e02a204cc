/*
 * Shows a dialog whose only content is an ImageView running a frame animation, and which neither
 * back press nor an outside touch can cancel. Constructing it loads the animation, builds the
 * dialog and shows it at once. dismiss stops the animation, clears the image and closes the dialog
 * if it is still showing.
 */
package com.lanvenix.base.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.lanvenix.R;

public class ClawLoadingDialog {
    private AnimationDrawable animation;
    private AlertDialog dialog;
    private ImageView imageView;


    public ClawLoadingDialog(Context context) {
        show(context);
    }

    private void show(Context context) {
        if (animation == null) {
            // The cast requires the drawable resource to be an AnimationDrawable; any other type
            // throws ClassCastException here.
            animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.claw_room_search_anim);
        }
        if (dialog == null) {
            imageView = new ImageView(context);
            dialog = new AlertDialog.Builder(context, R.style.ClawProgressBarDialog)
                    .setView(imageView).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        startAnimation(imageView);
        dialog.show();
    }

    public void dismiss() {
        if (animation != null) {
            animation.stop();
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void startAnimation(ImageView imageView) {
        if (animation != null) {
            imageView.setImageDrawable(animation);
            animation.start();
        }
    }

}
