/*
 * Hosts six tab fragments in one container, switched by the children of the bottom tab bar. Each
 * tab's fragment is created on its first selection and then kept, hidden and shown rather than
 * replaced, and setUserVisibleHint marks which one is active. onCreate wires the bar, starts the
 * hot-search fetch and opens tab 0. Back keys and new intents go to the current tab, so currentTab
 * must point to a created fragment before they arrive.
 */
package com.braritor.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.network.ApiFactory;
import com.braritor.shoppingguide.network.ApiResponse;
import com.braritor.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.braritor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.braritor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.braritor.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.braritor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.braritor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.braritor.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.braritor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.braritor.shoppingguide.ui.widget.toast.ToastUtil;
import com.braritor.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_net.request.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：底部六个Tab，各Tab为一个Fragment
 */
public class IndexActivity extends AppCompatActivity {
    /**
     * Filled lazily and indexed by tab position; an entry stays null until that tab is first
     * selected.
     */
    private final BaseChildFragment[] fragments = new BaseChildFragment[6];
    private ViewGroup tabBar;
    /**
     * Stays -1 until the first selectTab, so the first switch has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Initialised before any tab fragment is created.
        ToastUtil.init(this);
        tabBar = (ViewGroup) findViewById(R.id.linear_index_tab_bar);
        // Child i of the bar maps to tab index i, so the bar's child order must match the cases in
        // createTab.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // The hot-search fetch runs asynchronously; tab 0 is shown before it returns.
        reloadConfig();
        selectTab(0);
    }

    /**
     * Index 5 and any other value fall to the default case, so only 0 to 5 are expected.
     */
    private BaseChildFragment createTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("home");
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("ddq");
            case 3:
                return IndexNineNewFragment.newInstance("nine");
            case 4:
                return IndexCollectFragment.newInstance("collect");
            default:
                return IndexPersonalCenterFragment.newInstance("personal");
        }
    }

    /**
     * Reselecting the current tab does nothing; otherwise the old tab is hidden and deselected,
     * the new one is added on first use or shown again, and one transaction commits both.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // The outgoing tab is told it is no longer visible before it is hidden.
            fragments[currentTab].setUserVisibleHint(false);
            transaction.hide(fragments[currentTab]);
            tabBar.getChildAt(currentTab).setSelected(false);
        }
        // First visit: the fragment is created and added under the tag tab plus its index, e.g.
        // tab2 for index 2.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            fragments[index].setUserVisibleHint(true);
            transaction.add(R.id.frame_index_content, fragments[index], "tab" + index);
        } else {
            fragments[index].setUserVisibleHint(true);
            transaction.show(fragments[index]);
        }
        tabBar.getChildAt(index).setSelected(true);
        currentTab = index;
        // Commits synchronously, so the new fragment is attached when this returns; allowing state
        // loss lets a switch made after state saving still go through.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 重新读取配置：热搜词
     */
    public void reloadConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "config/hot_search");
        ApiFactory.create(ApiFactory.HOST)
                .getHotSearch(RequestParamsUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        // The shared list is replaced only when a reply arrives; a request failure
                        // keeps the previous words.
                        IndexHomePresenter.hotSearchList.clear();
                        IndexHomePresenter.hotSearchList.addAll(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexActivity-reloadConfig-->" + throwable);
                    }
                });
    }

    /**
     * 重新加载当前Tab的内容
     */
    public void reloadContent() {
        // Reload is signalled by setting the visibility hint again; it needs currentTab to be a
        // created tab, which holds after onCreate.
        fragments[currentTab].setUserVisibleHint(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current tab is asked first through its own static hook; tab 4 and any other value
        // have none and answer false.
        boolean tabAnswer;
        switch (currentTab) {
            case 0:
                tabAnswer = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                tabAnswer = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                tabAnswer = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                tabAnswer = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                tabAnswer = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            default:
                tabAnswer = false;
                break;
        }
        // 返回键被当前Tab处理（如关闭分类浮窗）时不再退出
        if (keyCode == KeyEvent.KEYCODE_BACK && tabAnswer) {
            return true;
        }
        // Non-back keys always get the default handling, even when the tab answered true.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        // Only the current tab receives the new intent; hidden tabs never see it.
        fragments[currentTab].onNewIntent(intent);
    }
}
