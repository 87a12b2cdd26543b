// Stand-in for XPopup's SmartGlideImageLoader: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SmartGlideImageLoader {
    private final int placeholderRes;

    public SmartGlideImageLoader(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void loadImage(Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).placeholder(placeholderRes).into(imageView);
    }
}
