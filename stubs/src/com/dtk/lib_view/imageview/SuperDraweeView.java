// Stand-in for the maker's com.dtk view library (not served): the image view that ImageLoader fills.
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SuperDraweeView extends ImageView {
    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
