/*
 * Full-screen grey overlay holding a centered LoadingImage, whose animation the caller starts and
 * stops through startLoading and stopLoading. It swallows clicks so the content underneath cannot
 * be touched while it shows.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class LoadingView extends FrameLayout{
    private LoadingImage loadingImage;

    public LoadingView(@NonNull Context context) {
        super(context);
        int backgroundColor = Color.parseColor("#454545");
        setBackgroundColor(backgroundColor);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        initImge(context);
        // consume clicks so they do not reach views below
		setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    private void initImge(Context context){
        loadingImage = new LoadingImage(getContext());
        // Computes the same shorter-side/375 scale as BaseTagView, which this class does not
        // extend. The 20-unit square becomes 57 at scale 2.88.
        float scale = Math.min(NorvarexUIUtil.getScreenHeight(context), NorvarexUIUtil.getScreenWidth(context))/375f;
        int size = (int)(scale * 20f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size);
        params.gravity = Gravity.CENTER;
        loadingImage.setLayoutParams(params);
        addView(loadingImage);
    }
    /**
     * Only drives the animation; showing, hiding and removing the overlay stay with the caller.
     */
    public void startLoading(){
        loadingImage.startAnimation();
    }
    public void stopLoading(){
        loadingImage.stopAnimation();
    }
}
