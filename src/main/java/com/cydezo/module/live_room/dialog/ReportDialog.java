/*
 * Builds a bottom-sheet report menu that lists five content categories and sends the chosen one to
 * the server. The constructor inflates the layout, fills a RecyclerView through ReportAdapter and
 * wires each row to ReportItemClickListener, which calls back into submitReport with the row
 * position; the cancel button uses the shared DismissOnClickListener. submitReport closes the
 * sheet, reads the chosen label-code pair and posts a report request whose result is observed on
 * the main thread and shown as a toast. Callers construct the object, then call show to display
 * it.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.recyclerview.BaseRecyclerAdapter;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.SimpleObserver;
import tv.fennevel.arch.BaseViewModel;

public class ReportDialog {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The constructor inflates this first. findViewById reads from it, so it must be set before
     * any lookup.
     */
    private View contentView;
    private AwesomeDialog reportDialog;

    public ReportDialog(int type, FragmentActivity activity) {
        contentView = View.inflate(activity, R.layout.dialog_live_report, null);

        // Each pair holds the visible label and the integer code sent as the report category. The
        // last entry uses 20 rather than continuing the sequence.
        List<Pair<String, Integer>> data = new ArrayList<>();
        data.add(new Pair<>("色情低俗", 1));
        data.add(new Pair<>("政治敏感", 2));
        data.add(new Pair<>("广告欺诈", 3));
        data.add(new Pair<>("骚扰谩骂", 4));
        data.add(new Pair<>("其他内容", 20));
        RecyclerView listView = findViewById(R.id.list_jb_content);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(true);
        ReportAdapter adapter = new ReportAdapter(data);
        adapter.setOnItemClickListener(new ReportItemClickListener(this, adapter, type, activity));
        listView.setAdapter(adapter);

        // The sheet is built once here, and every later show call reuses it.
        reportDialog = AwesomeDialog.newBottomSheetBuilder(activity)
                .setPeekHeight(0)
                .setContentView(contentView)
                .setClickListener(R.id.txt_jb_cancel, DismissOnClickListener.dismissListener)
                .create();
    }

    /**
     * Runs on a row tap. The sheet closes before the request is sent, so it stays closed whether
     * the report succeeds or fails. A null item at the position sends nothing. The request passes
     * the type given to the constructor, the pair's integer code (3 for the third row, for
     * example) and an empty string.
     */
    final void submitReport(ReportAdapter adapter, int type, FragmentActivity activity, View v, int position) {
        reportDialog.dismiss();
        Pair<String, Integer> category = (Pair<String, Integer>) adapter.getItem(position);
        if (category != null) {
            // Results are delivered on the Android main thread, so the toasts below can be shown
            // directly.
            ApiFactory.create(ApiServiceSY.class).report(type, category.second, "").observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver(BaseViewModel.get(activity)) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(@NonNull Object value) {
                    handleResponse((GeneralResponse) value);
                }

                public void handleResponse(@NonNull GeneralResponse<Object> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 11768, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                        return;
                    }
                    // The server's message is shown when it is non-empty; otherwise a fixed
                    // "report succeeded" text is shown.
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.show(response.message);
                    } else {
                        ToastUtils.show("举报成功");
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 11769, new Class[]{Throwable.class}, void.class).isSupported) {
                        return;
                    }
                    // Failures follow the same pattern: the exception message if present,
                    // otherwise a fixed "report failed" text.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        ToastUtils.show(e.getMessage());
                    } else {
                        ToastUtils.show("举报失败");
                    }
                }
            });
        }
    }

    /**
     * Target of DismissOnClickListener; the button index is ignored.
     */
    static final void dismissDialog(DialogInterface d, int which) {
        d.dismiss();
    }

    /**
     * Displays the sheet built in the constructor, using the given fragment manager and tag; each
     * call shows that same AwesomeDialog instance.
     */
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, quickRedirect, false, 11764, new Class[]{FragmentManager.class, String.class}, void.class).isSupported) {
            return;
        }
        reportDialog.showNow(manager, tag);
    }

    /**
     * Generic lookup inside contentView. The result is cast to the caller's type without a check,
     * so a wrong type fails with ClassCastException where it is assigned.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, quickRedirect, false, 11765, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return contentView.findViewById(id);
    }

    /**
     * Row holder whose item view is itself the label TextView.
     */
    private static class ReportItemViewHolder extends BaseViewHolder<Pair<String, Integer>> {
        public static ChangeQuickRedirect quickRedirect;
        TextView labelView;

        public ReportItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            // Relies on the row layout's root being a TextView, as createItemViewHolder also
            // assumes.
            this.labelView = (TextView) this.itemView;
        }

        @Override
        public void bindData(@NonNull Pair<String, Integer> value) {
            if (PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 11771, new Class[]{Pair.class}, void.class).isSupported) {
                return;
            }
            // Only the label is shown; the code in second is used when the report is submitted.
            this.labelView.setText(value.first);
        }
    }

    static class ReportAdapter extends BaseRecyclerAdapter {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Delegates so that holder creation goes through the patchable createItemViewHolder.
            return createItemViewHolder(parent, viewType);
        }

        public ReportAdapter(List<Pair<String, Integer>> dataList) {
            super(dataList);
        }

        @NonNull
        public ReportItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 11770, new Class[]{ViewGroup.class, int.class}, ReportItemViewHolder.class);
            if (result.isSupported) {
                return (ReportItemViewHolder) result.result;
            }
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_simple_text, parent, false);
            // Every row fills the width and gets a fixed height of 48dp.
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48.0f)));
            return new ReportItemViewHolder(tv);
        }
    }
}
