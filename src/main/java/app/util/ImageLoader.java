/*
 * Thin Glide wrappers. Each call starts a request tied to the given context and writes the loaded
 * picture into the ImageView.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures by URL with Glide.
 */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** placeholder shows while loading and when the load fails. */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Centre-cropped, with corners rounded by radiusDp. */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the image after it is
        // cropped to fill the view. The radius goes through dp2px: 8 dp at density 3 becomes 24
        // px.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(context, radiusDp)))
                .into(imageView);
    }
}
