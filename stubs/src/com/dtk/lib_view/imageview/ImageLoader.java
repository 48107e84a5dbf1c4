// Stand-in for the maker's com.dtk image loader (not served): fetches the picture at the URL on a
// background thread, decodes it and shows it in the view, its corners rounded by the given radii.
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public static void loadImage(String url, SuperDraweeView view) {
        loadRoundImage(url, view, 0f);
    }

    /**
     * @param radii in dp on the view: one for all corners, or top-left, top-right, bottom-right, bottom-left
     */
    public static void loadRoundImage(final String url, final SuperDraweeView view, final float... radii) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        view.setTag(url);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(view.getTag())) {
                            return;
                        }
                        if (radii.length > 0) {
                            float[] corners = new float[8];
                            for (int i = 0; i < corners.length; i++) {
                                corners[i] = radii[radii.length < 4 ? 0 : i / 2] * view.getResources().getDisplayMetrics().density;
                            }
                            view.setCornerRadii(corners);
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
