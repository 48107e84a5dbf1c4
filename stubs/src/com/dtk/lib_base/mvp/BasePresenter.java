// Stand-in for the maker's com.dtk base library (not served): the presenter that a BaseMvpFragment holds.
package com.dtk.lib_base.mvp;

public class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
