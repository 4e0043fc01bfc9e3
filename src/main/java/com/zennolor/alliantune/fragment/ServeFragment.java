/*
 * Builds a service screen with three parts: an ad banner, a category grid and a service list. Each
 * part is filled by its own network request, and all three start together in loadDataStart. The
 * banner's image names go into list_path, and the same response is kept in bannerBean so that a
 * tapped slide can be traced back to its ad's link. Four shortcut tiles open WebViewActivity with
 * a page address built from the stored user id, the stored province and city, and the app token.
 */
package com.zennolor.alliantune.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.adpater.HomeTopAdapter;
import com.zennolor.alliantune.adpater.ServeAdapter;
import com.zennolor.alliantune.base.BaseFragment;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.BannerBean;
import com.zennolor.alliantune.model.CategoryBean;
import com.zennolor.alliantune.model.ServeBean;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.zennolor.alliantune.view.MyGridView;
import com.zennolor.alliantune.view.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ServeFragment extends BaseFragment implements OnBannerListener, View.OnClickListener {
    private View view;
    private MyListView list;
    private Banner banner;
    private LinearLayout fujin;
    private LinearLayout jdcx;
    private LinearLayout azfw;
    private LinearLayout fwjl;
    private MyGridView gridView_top;
    /**
     * Each entry is the saved file name of the first image of one ad, in ad order, so entry i and
     * slide i both belong to ad i.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    /**
     * Holds the last banner response so the click handler can look up the ad link by slide
     * position. It is only set once a banner request succeeds.
     */
    private BannerBean bannerBean;
    /**
     * Starts as "1" and is replaced in loadDataStart by the stored user_id, which also defaults to
     * "1". onClick reads it when building the service page addresses.
     */
    private String uid = "1";

    /**
     * The three requests run asynchronously and finish in any order. None of them reads uid, so
     * reading it after they start does not change them.
     */
    @Override
    public void loadDataStart() {
        getData();
        getServeData();
        getBannerData();
        uid = SPHelper.get("user_id", "1");
        System.out.println("uid==" + uid);
    }

    /**
     * Requests the categories for the fixed id 3. On success, the grid gets a new adapter built
     * from the response. The empty onError leaves the grid unchanged.
     */
    private void getData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", 3);
        HttpRequest.createApi()
                .categorytlist(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<CategoryBean>() {
                    @Override
                    protected void onSuccess(CategoryBean bean) {
                        /**商品分类*/
                        HomeTopAdapter homeTopAdapter = new HomeTopAdapter(getActivity(),bean);
                        gridView_top.setAdapter(homeTopAdapter);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    private void getServeData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", 1);
        // Page 1 with a very large page size asks for the whole service list in one response, and
        // the list shows it through ServeAdapter.
        map.put("per_page", 99999999);
        HttpRequest.createApi()
                .servelist(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ServeBean>() {
                    @Override
                    protected void onSuccess(ServeBean bean) {
                        /**安装服务*/
                        ServeAdapter serveAdapter = new ServeAdapter(getActivity(),bean);
                        list.setAdapter(serveAdapter);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    private void getBannerData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("area_id", 3);
        // The ad query uses the stored province, or the default when none has been saved.
        map.put("addr", SPHelper.get("province", "上海"));
        HttpRequest.createApi()
                .ad_throw(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<BannerBean>() {
                    @Override
                    protected void onSuccess(BannerBean bean) {
                        //广告
                        if (bean.getData().getAd() != null) {
                            for (int i = 0; i < bean.getData().getAd().size(); i++) {
                                System.out.println(bean.getData().getAd().get(i).getImg().get(0).getSavename());
                                list_path.add(bean.getData().getAd().get(i).getImg().get(0).getSavename());
                            }
                        }
                        // Stored before banner.update, so a click on any new slide can already
                        // resolve its ad.
                        bannerBean = bean;
                        System.out.println("list_path.size()===" + list_path.size());
                        banner.update(list_path);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in is not used.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_share, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        banner = view.findViewById(R.id.banner);
        // 设置 banner 样式
        banner.setBannerStyle(1);
        // banner 加载图片
        banner.setImageLoader(new MyLoader());
        // 设置 banner 动画效果
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // 设置自动轮播时间间隔 (毫秒)
        banner.setDelayTime(5000);
        // 设置是否自动轮播
        banner.isAutoPlay(true);
        // 设置指示器位置(当banner 模式中有指示器时, 居中显示)
        banner.setIndicatorGravity(6).setOnBannerListener
                (this).start();
        //动态载入图片高度
        banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the resize run once, on the first draw, when
                // the width is known.
                banner.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取宽度
                int finalWidth = banner.getWidth();
                ViewGroup.LayoutParams ll = banner.getLayoutParams();
                //设置图片、控件长宽比
                ll.height = finalWidth / 2;
                banner.setLayoutParams(ll);
                // Returning true lets the current frame draw with the new height.
                return true;
            }
        });
        //点击广告
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An ad opens a page only when is_show is 1. Any other value makes a tap do
                // nothing.
                if (bannerBean.getData().getIs_show() == 1) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "商品详情");
                    // The slide position indexes the ad list directly, which works because
                    // list_path was filled in the same ad order.
                    intent.putExtra("url", bannerBean.getData().getAd().get(position).getImg().get(0).getTuwen_link());
                    startActivity(intent);
                }
            }
        });
        list = view.findViewById(R.id.list);
        fujin = view.findViewById(R.id.fujin);
        fujin.setOnClickListener(this);
        jdcx = view.findViewById(R.id.jdcx);
        jdcx.setOnClickListener(this);
        azfw = view.findViewById(R.id.azfw);
        azfw.setOnClickListener(this);
        fwjl = view.findViewById(R.id.fwjl);
        fwjl.setOnClickListener(this);
        gridView_top = view.findViewById(R.id.gridView_top);
    }

    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * City and province are read on every click, so each page address uses the latest stored
     * values or the Shanghai defaults.
     */
    @Override
    public void onClick(View v) {
        String city = SPHelper.get("city", "上海市");
        String province = SPHelper.get("province", "上海");
        switch (v.getId()) {
            case R.id.azfw: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "安装服务");
                // The user id and the app token are passed as query parameters to the service list
                // page.
                intent.putExtra("url", "https://share.example/html/service/service_list.html?id=" + uid + "&token=" + BaseApplication.getToken());
                startActivity(intent);
            }
            break;
            case R.id.fujin: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "附近店铺");
                // Province and city are added to the query as they are stored, with no encoding
                // step.
                intent.putExtra("url", "https://share.example/html/frame1.html?id=" + uid + "&province=" + province + "&city=" + city + "&token=" + BaseApplication.getToken());
                startActivity(intent);
            }
            break;
            case R.id.jdcx: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "进度查询");
                intent.putExtra("url", "https://share.example/html/service/speddlist.html?id=" + uid + "&token=" + BaseApplication.getToken());
                startActivity(intent);
            }
            break;
            case R.id.fwjl: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "服务记录");
                // This page gets a fixed status of 5 and the token, but no user id.
                intent.putExtra("url", "https://share.example/html/service/tuidan.html?status=5&token=" + BaseApplication.getToken());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Banner paths are the strings from list_path, so the cast to String holds for every image
     * this banner loads. Glide fetches each image into the slide view.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片
            Glide.with(context).load((String) path).into(imageView);
        }
    }
}
