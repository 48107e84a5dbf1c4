package com.braritor.shoppingguide.network;

import com.braritor.shoppingguide.model.RushBuyRoundBean;
import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.favorite.bean.CollectListBean;
import com.braritor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.braritor.shoppingguide.page.index.home.bean.HomeConfigBean;
import com.braritor.shoppingguide.page.index.home.bean.HomeSignBean;
import com.braritor.shoppingguide.page.index.home.bean.HomeTabBean;
import com.braritor.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.braritor.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.braritor.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.braritor.shoppingguide.page.index.personal.bean.PersonalUserBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 全部接口：路由由参数 r 指定
 */
public interface ApiService {
    // r=config/hot_search
    @GET("index.php")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    // r=list/cates
    @GET("index.php")
    Observable<ResponseCategoryProNew> getCategoryPro(@QueryMap Map<String, String> params);

    // r=nine/navigation
    @GET("index.php")
    Observable<ApiResponse<List<NineNavigationBean>>> getNineNavigation(@QueryMap Map<String, String> params);

    // r=nine/tabs
    @GET("index.php")
    Observable<ApiResponse<List<NineNewTabBean>>> getNineTabs(@QueryMap Map<String, String> params);

    // r=nine/goods
    @GET("index.php")
    Observable<ApiResponse<List<GoodsShareBean>>> getNineGoods(@QueryMap Map<String, String> params);

    // r=nine/gather
    @GET("index.php")
    Observable<ApiResponse<List<GoodsShareBean>>> getNineGatherGoods(@QueryMap Map<String, String> params);

    // r=collect/list
    @GET("index.php")
    Observable<ApiResponse<CollectListBean>> getCollectList(@QueryMap Map<String, String> params);

    // r=collect/delete
    @GET("index.php")
    Observable<ApiResponse<Object>> deleteCollect(@QueryMap Map<String, String> params);

    // r=personal/user
    @GET("index.php")
    Observable<ApiResponse<PersonalUserBean>> getPersonalUser(@QueryMap Map<String, String> params);

    // r=personal/config
    @GET("index.php")
    Observable<ApiResponse<PersonalConfigBean>> getPersonalConfig(@QueryMap Map<String, String> params);

    // r=home/tabs
    @GET("index.php")
    Observable<ApiResponse<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    // r=home/pick_goods
    @GET("index.php")
    Observable<ApiResponse<List<GoodsShareBean>>> getHomePickGoods(@QueryMap Map<String, String> params);

    // r=home/sign_state
    @GET("index.php")
    Observable<ApiResponse<HomeSignBean>> getHomeSignState(@QueryMap Map<String, String> params);

    // r=home/config
    @GET("index.php")
    Observable<ApiResponse<HomeConfigBean>> getHomeConfig(@QueryMap Map<String, String> params);

    // no route: a web column page (its full address)
    @GET
    Observable<ResponseBody> getWebPage(@Url String url);

    // r=ddq/rounds
    @GET("index.php")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    // r=ddq/goods
    @GET("index.php")
    Observable<ApiResponse<List<GoodsShareBean>>> getDdqGoods(@QueryMap Map<String, String> params);
}
