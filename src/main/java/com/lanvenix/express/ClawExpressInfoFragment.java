/*
 * Shows delivery tracking for one prize order as a bottom sheet. show and newInstance put the
 * order into the arguments bundle, initView prepares the list, and initData asks the presenter to
 * load. showExpress, the ExpressView callback, fills the header and hands the detail entries to
 * ExpressAdapter. The adapter highlights the first entry as the current one and hides the
 * connecting line under the last. Phone numbers in the carrier phone field and in each entry's
 * status text become spans that open the dialer.
 */
package com.lanvenix.express;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.lib.sdk.bean.WwExpressInfo;
import com.prinonix.lib.sdk.bean.WwExpressDetail;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.lanvenix.base.dialog.FragmentSheet;
import com.lanvenix.base.mvp.BaseBindMvpFragment;
import com.lanvenix.databinding.ClawFragmentExpressInfoBinding;
import com.lanvenix.databinding.ClawItemExpressDetailBinding;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClawExpressInfoFragment extends
        BaseBindMvpFragment<ClawExpressPresenter, ClawFragmentExpressInfoBinding> implements
        ClawExpressContract.ExpressView {

    /**
     * Created in initView; showExpress calls setNewData on it, so it relies on initView having run
     * first.
     */
    private ExpressAdapter adapter;

    /**
     * Shows the fragment as a bottom sheet through FragmentSheet. The order travels only in the
     * arguments bundle, so callers should use this or newInstance rather than the constructor.
     */
    public static ClawExpressInfoFragment show(FragmentManager fragmentManager,
                                               WwExpressOrder expressOrder){
        ClawExpressInfoFragment fragment = newInstance(expressOrder);
        FragmentSheet.show(fragmentManager, fragment,
                R.style.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
        return fragment;
    }

    public static ClawExpressInfoFragment newInstance(WwExpressOrder arg){
        Bundle args = new Bundle();
        // The order is stored as a Serializable under the presenter's key constant, and this
        // bundle is the fragment's only copy of the order.
        args.putSerializable(ClawExpressPresenter.KEY_ORDER,arg);
        ClawExpressInfoFragment fragment = new ClawExpressInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.claw_fragment_express_info;
    }

    @Override
    protected void initView(View rootView) {
        // Nested scrolling is turned off so the list does not take part in nested scroll itself;
        // the fixed-size flag lets RecyclerView skip a relayout of itself when the adapter content
        // changes.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ExpressAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadData();
        binding.titleBar.tvTitle.setText(R.string.claw_express_title);
        // Back dismisses the sheet through FragmentSheet, which show used to present it, and the
        // unused right-hand action is hidden.
        binding.titleBar.ivBack.setOnClickListener(v->FragmentSheet.dismiss(this));
        binding.titleBar.tvRight.setVisibility(View.GONE);
    }

    @Override
    public void showExpress(WwExpressInfo wwExpressOrderData) {
        binding.expressInfo.tvCompany.setText(wwExpressOrderData.getCompany());
        binding.expressInfo.tvNumber.setText(wwExpressOrderData.getNumber());
        // The numeric delivery state becomes display text through getStatusText; the phone field
        // is linkified the same way as the detail rows and needs LinkMovementMethod for its spans
        // to receive taps.
        binding.expressInfo.tvStatus.setText(getStatusText(wwExpressOrderData.getDeliverystatus()));
        binding.expressInfo.tvTel.setText(buildLinkedText(wwExpressOrderData.getTel()));
        binding.expressInfo.tvTel.setMovementMethod(LinkMovementMethod.getInstance());
        String string = getString(R.string.claw_express_count);
        binding.expressInfo.tvCount.setText(String.format(string, wwExpressOrderData.getWawaNum()));
        // With no prize object the model is an empty string, so Glide falls back to the default
        // fish image set as the error drawable.
        String picUrl = wwExpressOrderData.getWawa() == null ? "" : wwExpressOrderData.getWawa().getPicUrl();
        Glide.with(getContext())
                .load(picUrl)
                .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                .error(R.mipmap.claw_ic_dispay_fish_default)
                .into(binding.expressInfo.ivWawa);
        // Replaces the whole list, so each row is bound again through convert and
        // ExpressViewHolder.bind.
        adapter.setNewData(wwExpressOrderData.getList());
    }

    /**
     * Codes 1 to 4 each have their own string; any other value, such as 0, 5 or -1, shows the
     * status_0 text.
     */
    private String getStatusText(int state){
        String format = null;
        switch (state){
            case 1:
                format = getString(R.string.claw_express_status_1);
                break;
            case 2:
                format = getString(R.string.claw_express_status_2);
                break;
            case 3:
                format = getString(R.string.claw_express_status_3);
                break;
            case 4:
                format = getString(R.string.claw_express_status_4);
                break;
            default:
                format = getString(R.string.claw_express_status_0);
                break;
        }
        return format;
    }

    /**
     * Rows use claw_item_express_detail, and convert hands each item to ExpressViewHolder.bind.
     */
    class ExpressAdapter extends BaseQuickAdapter<WwExpressDetail,ExpressAdapter.ExpressViewHolder>{

        public ExpressAdapter() {
            super(R.layout.claw_item_express_detail, new ArrayList<>());
        }

        @Override
        protected void convert(ExpressViewHolder helper, WwExpressDetail item) {
            helper.bind(item);
        }

        class ExpressViewHolder extends BaseViewHolder{

            ClawItemExpressDetailBinding binding;

            public ExpressViewHolder(View view) {
                super(view);
                binding = ClawItemExpressDetailBinding.bind(view);
            }

            public void bind(WwExpressDetail item) {
                // The row index is found by searching the data with indexOf, which compares with
                // equals. Equal duplicate entries all get the first match's index. For a list of
                // three entries, index 0 is highlighted and index 2 has its line hidden. A single
                // entry is both first and last, so it is highlighted and has no line.
                int position = ExpressAdapter.this.getData().indexOf(item);
                boolean currentActive = position == 0;
                binding.setItem(item);
                int topMargin;
                if (currentActive) {
                    topMargin = getResources().getDimensionPixelSize(R.dimen.claw_express_time_line_node_margin);
                    binding.tvContent.setSelected(true);
                    binding.ivNode.setSelected(true);
                    binding.tvTime.setSelected(true);
                }else {
                    topMargin = getResources().getDimensionPixelSize(R.dimen.claw_nothing);
                    binding.tvContent.setSelected(false);
                    binding.ivNode.setSelected(false);
                    binding.tvTime.setSelected(false);
                }
                // The cast requires layoutNode's parent to be a FrameLayout. The params object is
                // changed in place further down with the margin chosen above.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.layoutNode.getLayoutParams();
                if (position == ExpressAdapter.this.getData().size() - 1) {
                    binding.viewLine.setVisibility(View.GONE);
                } else {
                    binding.viewLine.setVisibility(View.VISIBLE);
                }

                layoutParams.topMargin = topMargin;
                // Flushes the item binding now, so any layout expressions run before tvContent
                // gets the linked text below rather than after it.
                binding.executePendingBindings();
                binding.tvContent.setText(buildLinkedText(item.getStatus().toString()));
                binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    /**
     * 把文本中的电话号码变成可点击的链接
     */
    private SpannableString buildLinkedText(String source) {
        SpannableString value;
        if (TextUtils.isEmpty(source)) {
            value = new SpannableString("");
        } else {
            value = new SpannableString(source);
            // The alternatives are tried in order at each position: 3 digits, a hyphen and 8
            // digits; then 4 digits, a hyphen and 7 digits; then 11 plain digits. For "Call
            // 010-12345678", the span covers 010-12345678 from index 5 to 17. With no boundaries,
            // a run of 12 digits links only its first 11.
            Pattern p = Pattern.compile("(\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11})");
            Matcher m = p.matcher(source);
            while(m.find()){
                // The pattern has one capturing group, so groupCount() is 1. The loop runs once
                // per match with group(0), the whole current match, placed at that match's own
                // start.
                for (int i = 0; i < m.groupCount(); i++) {
                    String group = m.group(i);
                    int start = m.start(i);
                    value.setSpan(new PhoneSpan(group), start, start + group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return value;
    }

    /**
     * 点击后拨打电话号码的ClickableSpan
     */
    class PhoneSpan extends ClickableSpan {

        /**
         * Holds the matched text, hyphen included, which is placed after "tel:" as is.
         */
        String phone;

        PhoneSpan(String phone) {
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //设置属性
            ds.setUnderlineText(false);
            // The link colour comes from the fragment's resources, and the underline is removed
            // after the default link styling is applied.
            ds.setColor(getResources().getColor(R.color.claw_express_tel_color));
        }

        @Override
        public void onClick(View widget) {
            //处理点击事件
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }
}
