package com.talnolin.cloundlink;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads pictures with Glide: for the picture picker (as its image engine) and for the screens
 * that show a file or a resource.
 */
public class GlideLoadEngine implements ImageEngine {

    private static final GlideLoadEngine INSTANCE = new GlideLoadEngine();

    public static GlideLoadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the picture file at path in the image view.
     */
    public void loadImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Sets the drawable resource as the view's background once Glide has decoded it.
     */
    public void loadBackgroundRes(Context context, View view, int resId) {
        Glide.with(context).load(resId).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }
}
