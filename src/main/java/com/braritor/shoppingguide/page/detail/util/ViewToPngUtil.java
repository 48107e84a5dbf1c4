/*
 * Turns an on-screen view into a bitmap and writes a bitmap as a PNG file under the external
 * storage image directory. captureView draws the view at its current size onto a new ARGB bitmap.
 * saveBitmapToFile stores a bitmap, asks the media scanner to index the file and shows a toast on
 * success or failure. A null result from captureView can go straight into saveBitmapToFile, which
 * handles null with a toast.
 */
package com.braritor.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.braritor.shoppingguide.ui.widget.toast.ToastUtil;
import com.braritor.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewToPngUtil {

    public static Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // These are the view's last laid-out size; before measurement both are zero.
        int w = v.getWidth();
        int h = v.getHeight();
        LogUtil.debug("ViewToPngUtil-convertViewToBitmap-w->" + w);
        LogUtil.debug("ViewToPngUtil-convertViewToBitmap-h->" + h);

        Bitmap bmp = null;
        // A zero width or height would make createBitmap throw, so the method returns null
        // instead.
        if (!(w== 0 || h== 0)) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // 视图尚未测量时无法绘制
        if (bmp == null) {
            return null;
        }

        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        // This frees the drawing cache enabled above; the bitmap drawn directly through the canvas
        // is unaffected.
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * fileName is used as given inside the directory, and any existing file of that name is
     * replaced.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, int quality, String fileName) {
        LogUtil.debug("ViewToPngUtil---saveBitmap-->开始保存");
        if (bitmap != null) {
            // Writing here needs external storage access. If the directory cannot be created,
            // opening the stream throws FileNotFoundException, which is handled below.
            String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image";
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdirs();
            }

            File fileImage = new File(dirName, fileName);
            if (fileImage.exists()) {
                fileImage.delete();
            }
            try (FileOutputStream out = new FileOutputStream(fileImage)) {
                // PNG is lossless, so Bitmap.compress ignores quality for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.flush();
                out.close();
                // The scanner broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(fileImage);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtil.show("");
                LogUtil.debug("ViewToPngUtil---saveBitmap-->保存成功");
            } catch (FileNotFoundException e) {
                LogUtil.debug("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.debug("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("");
            LogUtil.debug("ViewToPngUtil---createAndSave-->null");
        }
    }
}
