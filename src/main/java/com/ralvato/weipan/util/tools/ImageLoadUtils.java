/*
 * Shows images in ImageViews through the Universal Image Loader singleton, which must be
 * initialised before any of these calls. Remote images are cached in memory and on disk, with or
 * without one drawable standing in while loading, for an empty address and on failure.
 */
package com.ralvato.weipan.util.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载，走 ApplicationEntrance 里初始化好的 Universal Image Loader。
 */
public class ImageLoadUtils {

    /**
     * 加载网络图片；加载中、地址为空和失败时都显示 placeholder。
     */
    public static void loadUrlWithPlaceholder(String url, ImageView imageView, int placeholder) {
        // A new options object is built on every call; the same placeholder resource covers all
        // three states, so a failed load looks like one that is still loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 加载网络图片，不带占位图。
     */
    public static void loadUrl(String url, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 加载本地图片资源，按控件大小解码。
     */
    public static void loadResource(int resId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
    }
}
