package org.freeman.coffee.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the image helper of the app maker's utility library (org.freeman.coffee):
 * hands the URL on to Glide, with no placeholder while it loads.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void showImageNoPlaceHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
