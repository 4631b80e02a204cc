/*
 * Displays a first-recharge page with a medal image and a fans-medal label. onCreate copies the
 * room id, honor name and honor image URL out of the fragment arguments, and onCreateView inflates
 * the layout and caches its image and text views. onViewCreated runs after both and uses those
 * fields and views to load the image and build the label. Each lifecycle method first asks
 * Robust's PatchProxy whether a patch handles the call and, if so, returns early so the body below
 * is skipped.
 */
package com.cydezo.biz.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;

public class FirstRechargeOneFragment extends Fragment {
    ImageView firstChargeImage;
    TextView firstChargeText;
    private String honorName;
    private String honorUrl;
    private int roomId;
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class; the proxy result decides
     * whether the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3700, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to room 1 and empty strings; with no arguments at all, the
            // two strings stay null.
            roomId =  args.getInt("room_id",1);
            honorName = args.getString("honor_name","");
            honorUrl = args.getString("honor_url","");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3701, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.biz_recharge_first_fragment_one, container, false);
        firstChargeImage = view.findViewById(R.id.iv_firstcharge);
        firstChargeText =  view.findViewById(R.id.tv_firstcharge);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3702, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The drawable is passed as a placeholder while honorUrl loads.
        ImageLoaders.loadUrlWithPlaceholder(honorUrl, R.drawable.ic_mengxin_vertical, firstChargeImage);
        FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance()
                .getMedalBean(roomId, 1);

        // TextUtils.isEmpty treats null and "" alike, so the label is left untouched both when
        // arguments were absent and when honor_name was empty; a missing medal config for this
        // room also leaves it untouched.
        if (fansMedalBean != null && !TextUtils.isEmpty(honorName)) {
            Spannable.Builder spanBuilder = new Spannable.Builder(getContext());
            FansMedalSpan span = new FansMedalSpan(getContext(),
                    honorName, 1, false, fansMedalBean, firstChargeText, DensityUtilsAliases.dpToPx(20.0F));
            spanBuilder.appendIconSpan(span);
            spanBuilder.appendText(" ");
            firstChargeText.setText(spanBuilder.build());
        }
    }
}
