/*
 * Wraps Glide loads into an ImageView. Avatars show the launcher icon while loading and on error,
 * images show an add-picture placeholder while loading, and local files load with no placeholder.
 */
package com.example.dell.nongdidi.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dell.nongdidi.R;

import java.io.File;

/**
 * 图片加载
 */
public class GlideUtils {
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_pic_add).into(imageView);
    }

    public static void loadlocalImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
