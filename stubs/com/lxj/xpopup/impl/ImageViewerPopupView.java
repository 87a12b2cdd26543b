// Stand-in for XPopup's ImageViewerPopupView: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final int bgColor;
    private final SmartGlideImageLoader loader;
    private final OnImageViewerLongPressListener longPressListener;

    public ImageViewerPopupView(Context context, Object url, int bgColor, SmartGlideImageLoader loader,
                                OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.url = url;
        this.bgColor = bgColor;
        this.loader = loader;
        this.longPressListener = longPressListener;
    }

    @Override
    protected void onCreate() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            // The position is always 0 because this stub shows a single image; XPopup reports the
            // index of the page being viewed.
            if (longPressListener != null) longPressListener.onLongPressed(this, 0);
            return true;
        });
        getPopupContentView().setBackgroundColor(bgColor);
        getPopupContentView().addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (loader != null) loader.loadImage(url, imageView);
    }

    @Override
    protected LayoutParams getContentParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
