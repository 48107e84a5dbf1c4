package com.braritor.shoppingguide.network;

import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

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
}
