/*
 * Stand-in for Google Play services (not served): loads the images that the services hold (player
 * icons, saved-game covers) by their content URI, in memory.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class ImageManager {

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private static final HashMap<Uri, Bitmap> images = new HashMap<Uri, Bitmap>();

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    /** The services keep an image under its URI; tests use it for a player's icon. */
    public static void serve(Uri uri, Bitmap image) {
        images.put(uri, image);
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    /** Hands the image over on the main looper; one the services don't hold comes as null. */
    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        Bitmap image = images.get(uri);
        final Drawable drawable = image != null ? new BitmapDrawable(context.getResources(), image) : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, drawable, drawable != null));
    }
}
