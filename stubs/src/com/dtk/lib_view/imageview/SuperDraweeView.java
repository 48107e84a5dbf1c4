// Stand-in for the maker's com.dtk view library (not served): the image view that ImageLoader fills,
// its picture clipped to the corner radii ImageLoader gives it.
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SuperDraweeView extends ImageView {
    private float[] cornerRadii;

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param radii x and y radius in px of the top-left, top-right, bottom-right and bottom-left corner */
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii;
        invalidate();
    }

    public float[] getCornerRadii() {
        return cornerRadii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadii != null) {
            Path clip = new Path();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
