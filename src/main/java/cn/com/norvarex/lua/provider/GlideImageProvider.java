package cn.com.norvarex.lua.provider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * How the mall's Lua views load pictures: with Glide.
 */
public class GlideImageProvider {
    public void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
