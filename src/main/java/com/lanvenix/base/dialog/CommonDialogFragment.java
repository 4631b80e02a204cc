/*
 * Shows content in a DialogFragment whose style and gravity come from its arguments, with gravity
 * setting the window size, position and enter and exit animation in onStart. Content goes into a
 * frame container, either as views added after onCreateView has run or as a child fragment
 * committed once the fragment is attached. Outside touches cancel the dialog, the dismiss listener
 * empties the container, and calls to dismiss first drop the container's hierarchy listener.
 */
package com.lanvenix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvenix.R;
import com.cydezo.lib.util.log.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonDialogFragment extends DialogFragment {
    private int styleRes = R.style.ClawTranslucentDialog;
    private int gravity = Gravity.CENTER;
    private LayoutInflater inflater;
    private FrameLayout contentContainer;
    /**
     * Set in onAttach and cleared in onDetach, and read from the background thread that
     * setContentFragment starts; AtomicBoolean makes the writes visible to that thread.
     */
    private AtomicBoolean attached = new AtomicBoolean(false);

    /**
     * Only gravity is passed, so the translucent default style is kept in onCreate.
     */
    public static CommonDialogFragment newInstance(int gravity) {
        Bundle args = new Bundle();
        args.putInt("gravity", gravity);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static CommonDialogFragment newInstance(@StyleRes int styleRes, int gravity) {
        Bundle args = new Bundle();
        args.putInt("style", styleRes);
        args.putInt("gravity", gravity);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys that are absent leave the field defaults in place.
            styleRes = bundle.getInt("style", styleRes);
            gravity = bundle.getInt("gravity", gravity);
        }
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), styleRes);
    }

    /**
     * Final, so every subclass gets the same container layout; it stores the inflater that
     * setContentLayout later uses.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.claw_layout_common_dialog, container, false);
        contentContainer = (FrameLayout) view.findViewById(R.id.dialog_content);
        return view;
    }

    /**
     * The dialog already exists at this point, so cancel-on-outside-touch and the show and dismiss
     * hooks are set on it here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onContentShown();
            }
        });
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearContent();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Gravity is compared for equality, so combined flags such as TOP|LEFT fall to the last
        // branch: full width, wrapped height. CENTER wraps both sides, and LEFT or RIGHT fill the
        // height.
        if (gravity == Gravity.CENTER) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else if (gravity == Gravity.RIGHT || gravity == Gravity.LEFT) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(getAnimationRes());
    }

    protected @StyleRes int getAnimationRes() {
        // BOTTOM and any unlisted gravity, including CENTER, use the bottom animation.
        switch (gravity) {
            case Gravity.BOTTOM:
            default:
                return R.style.ClawDialogBottomAnim;
            case Gravity.LEFT:
                return R.style.ClawDialogLeftAnim;
            case Gravity.RIGHT:
                return R.style.ClawDialogRightAnim;
            case Gravity.TOP:
                return R.style.DialogTopAnim;

        }
    }

    /**
     * Requires onCreateView to have run, since both the inflater and the container are set there.
     */
    public CommonDialogFragment setContentLayout(@LayoutRes int layout) {
        addContent(inflater.inflate(layout, null));
        return this;
    }

    public CommonDialogFragment addContent(View contentView) {
        contentContainer.addView(contentView);
        // Each call installs a new listener that replaces the previous one; it logs additions and
        // removals and does nothing else.
        contentContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                LogUtil.log("CommonDialogFragment", "parent:" + parent.getClass().getName() + " child:" + child.getClass().getName());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                LogUtil.log("CommonDialogFragment", "parent:" + parent.getClass().getName() + " child:" + child.getClass().getName());
                if (parent == contentContainer) {
                }
            }
        });
        return this;
    }

    /**
     * The transaction is posted to the UI thread only after a background thread sees attached
     * become true, so this can be called before the fragment is attached. replace swaps out
     * whatever the container holds and tags the child fragment with its simple class name.
     */
    public CommonDialogFragment setContentFragment(final Fragment fragment) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait until the fragment is attached before touching the child fragment manager
                while (! attached.get()) {
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.dialog_content, fragment, fragment.getClass().getSimpleName());
                        transaction.commit();
                    }
                });
            }
        }).start();
        return this;
    }


    protected void onContentShown() {
    }

    protected void clearContent() {
        contentContainer.removeAllViews();
    }

    /**
     * The container's listener is dropped before the dialog closes and its dismiss listener
     * empties the container.
     */
    @Override
    public void dismiss() {
        contentContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        contentContainer.setOnHierarchyChangeListener(null);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached.set(true);
    }

    /**
     * Cleared before the parent detaches, so a waiting setContentFragment thread keeps spinning
     * until the next attach.
     */
    @Override
    public void onDetach() {
        attached.set(false);
        super.onDetach();
    }
}
