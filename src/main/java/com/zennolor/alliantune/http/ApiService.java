/*
 * Declares the GET endpoints as Retrofit methods, each returning an Observable of the Gson-parsed
 * bean type. Every method takes its query parameters as one map, and each entry becomes name=value
 * in the query string in the map's iteration order. The callers shown use LinkedHashMap to keep
 * their insertion order. The paths are relative and resolve against the base url chosen in
 * HttpRequest.createApi.
 */
package com.zennolor.alliantune.http;

import com.zennolor.alliantune.model.ArticleBean;
import com.zennolor.alliantune.model.BannerBean;
import com.zennolor.alliantune.model.CategoryBean;
import com.zennolor.alliantune.model.HomeBean;
import com.zennolor.alliantune.model.LabelBean;
import com.zennolor.alliantune.model.MessageBean;
import com.zennolor.alliantune.model.SearchBean;
import com.zennolor.alliantune.model.ServeBean;
import com.zennolor.alliantune.model.TopBean;
import com.zennolor.alliantune.model.UserBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {
    @GET("categorytlist")
    Observable<CategoryBean> categorytlist(@QueryMap Map<String, Object> params);

    @GET("messgaenum")
    Observable<MessageBean> messgaenum(@QueryMap Map<String, Object> params);

    @GET("homelist")
    Observable<HomeBean> homelist(@QueryMap Map<String, Object> params);

    @GET("ad_throw")
    Observable<BannerBean> ad_throw(@QueryMap Map<String, Object> params);

    @GET("servelist")
    Observable<ServeBean> servelist(@QueryMap Map<String, Object> params);

    @GET("arrticlelist")
    Observable<ArticleBean> arrticlelist(@QueryMap Map<String, Object> params);

    @GET("label")
    Observable<LabelBean> label(@QueryMap Map<String, Object> params);

    @GET("top")
    Observable<TopBean> top(@QueryMap Map<String, Object> params);

    @GET("usershow")
    Observable<UserBean> usershow(@QueryMap Map<String, Object> params);

    @GET("search")
    Observable<SearchBean> search(@QueryMap Map<String, Object> params);

    /**
     * login returns a UserBean, the same type as usershow; LoginActivity reads the token and id
     * from it.
     */
    @GET("login")
    Observable<UserBean> login(@QueryMap Map<String, Object> params);
}
