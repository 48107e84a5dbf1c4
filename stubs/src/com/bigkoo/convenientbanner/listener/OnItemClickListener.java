// Stand-in for com.bigkoo.convenientbanner (not served): a banner item's click listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
