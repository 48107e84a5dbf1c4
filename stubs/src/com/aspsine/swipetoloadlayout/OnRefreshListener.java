// Stand-in for com.aspsine.swipetoloadlayout (not served): called when the user pulls to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
