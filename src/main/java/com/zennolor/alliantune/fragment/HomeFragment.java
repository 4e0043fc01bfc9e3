/*
 * Drives the home screen: once the layout is inflated and its widgets are bound, four independent
 * network requests fill the category grid, the top ad banner, the home content lists with the left
 * and right promotion slots, and the message badge. Each request passes through
 * Transformer.switchSchedulers and ends in a DataObserver whose onSuccess writes into view fields,
 * so the callbacks assume findViewById has already run; onError bodies are empty, leaving widgets
 * as they were. Responses are also kept in homeBean and bannerBean so that later click handlers
 * can look up titles and links by position. Most taps end in WebViewActivity with "title" and
 * "url" extras, while the scan button goes through a camera permission check to CaptureActivity,
 * whose result is opened the same way.
 */
package com.zennolor.alliantune.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.activity.CaptureActivity;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.adpater.HomeAdapter;
import com.zennolor.alliantune.adpater.HomeTopAdapter;
import com.zennolor.alliantune.adpater.RecyclerAdapter;
import com.zennolor.alliantune.base.BaseFragment;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.BannerBean;
import com.zennolor.alliantune.model.CategoryBean;
import com.zennolor.alliantune.model.HomeBean;
import com.zennolor.alliantune.model.MessageBean;
import com.zennolor.alliantune.ui.SearchActivity;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.zennolor.alliantune.view.MyGridView;
import com.xw.banner.loader.ImageLoaderInterface;
import com.xw.banner.view.RoundAngleImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import q.rorbin.badgeview.QBadgeView;

/**
 * The fragment acts as the top banner's click listener and as the shared click handler for the
 * search, scan and three category tiles.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements OnBannerListener, View.OnClickListener {

    /**
     * Root view inflated by initRootView and returned to the base class.
     */
    private View view;
    private Banner banner;
    private MyGridView gridView, gridView_top;

    /**
     * Image URLs for the top banner, appended in ad order by each successful getBannerData
     * response.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    /**
     * Image URLs for banner_left, appended in the order of the left activity entries by each
     * successful getHomeData response.
     */
    private ArrayList<String> list = new ArrayList<>();

    private RecyclerView recyclerView;

    private com.xw.banner.Banner banner_left;
    private ImageView cx_img_2, cx_img_3;
    private TextView cx_txt_3, cx_txt_4;
    private LinearLayout bjkt, lskt, xxdlj;
    private RecyclerView toplist;

    /**
     * Last successful home response, null until getHomeData succeeds; the banner_left click
     * handler reads titles and links from it by position.
     */
    private HomeBean homeBean;

    private TextView search;
    private ImageView scan;

    private String city;
    private RelativeLayout mes;

    /**
     * Last successful banner response; the top banner click handler reads is_show and the detail
     * link from it at click time.
     */
    private BannerBean bannerBean;

    /**
     * Fires all four requests at once; they complete in any order, and each touches only its own
     * widgets plus the shared fields noted above.
     */
    @Override
    public void loadDataStart() {
        // 数据请求数据
        getData();
        getBannerData();
        getHomeData();
        getMessageData();
    }

    private void getData() {
        // LinkedHashMap keeps the query parameters in insertion order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", 1);
        HttpRequest.createApi().categorytlist(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<CategoryBean>() {
                    @Override
                    protected void onSuccess(CategoryBean data) {
                        // A new adapter is built from the whole response on every success,
                        // replacing any previous one.
                        HomeTopAdapter homeTopAdapter = new HomeTopAdapter(getActivity(), data);
                        gridView_top.setAdapter(homeTopAdapter);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {

                    }
                });
    }

    private void getMessageData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        // Uses the stored province, falling back to the built-in default when none has been saved.
        map.put("region", SPHelper.get("province", "上海"));
        HttpRequest.createApi().messgaenum(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<MessageBean>() {
                    @Override
                    protected void onSuccess(MessageBean data) {
                        // Each success creates a new badge bound to the message container and
                        // shows the count from the response.
                        QBadgeView qBadgeView = new QBadgeView(getActivity());
                        qBadgeView.bindTarget(mes).setBadgeTextSize(10, true).setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setBadgeNumber(data.getData().getCount());
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {

                    }
                });
    }

    private void getHomeData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("page", 1);
        // Page 1 with a per_page of 99999999 asks for the whole list in a single response, so no
        // paging is done here.
        map.put("per_page", 99999999);
        map.put("search", "");
        HttpRequest.createApi().homelist(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<HomeBean>() {
                    @Override
                    protected void onSuccess(HomeBean data) {
                        // Saved so banner_left clicks can map a position back to its entry.
                        homeBean = data;
                        // The same response feeds the horizontal top list and the two-column grid
                        // below it.
                        HomeAdapter homeAdapter = new HomeAdapter(getActivity(), data);
                        toplist.setAdapter(homeAdapter);
                        // Prints the size of the look list to standard output.
                        System.out.println("screenWidth==" + data.getData().getLook().getData().size());
                        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), data);
                        recyclerView.setAdapter(recyclerAdapter);

                        // Only the first image of each left entry is used; a null left list skips
                        // the loop, and banner_left then starts with whatever list already holds.
                        if (data.getData().getActivity().getLeft() != null) {
                            for (int i = 0; i < data.getData().getActivity().getLeft().size(); i++) {
                                list.add(data.getData().getActivity().getLeft().get(i).getImg().get(0).getSavename());
                            }
                        }
                        // banner_left is given its images and started only here, after data
                        // arrives, whereas the top banner is started empty in findViewById.
                        banner_left.setImages(list);
                        banner_left.start();
                        // The two right slots need at least two right entries; with fewer,
                        // cx_img_2 and cx_img_3 get no image and no click listener.
                        if (data.getData().getActivity().getRight().size() >= 2) {
                            // Both images are loaded with a 10-pixel corner radius, using each
                            // entry's first image.
                            Glide.with(getActivity()).load(data.getData().getActivity().getRight().get(0).getImg().get(0).getSavename()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(cx_img_2);
                            Glide.with(getActivity()).load(data.getData().getActivity().getRight().get(1).getImg().get(0).getSavename()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(cx_img_3);


                            // The listener captures this response, so it keeps opening entry 0 of
                            // the data that set it.
                            cx_img_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("title", data.getData().getActivity().getRight().get(0).getTitle());
                                    intent.putExtra("url", data.getData().getActivity().getRight().get(0).getLink());
                                    startActivity(intent);
                                }
                            });

                            cx_img_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("title", data.getData().getActivity().getRight().get(1).getTitle());
                                    intent.putExtra("url", data.getData().getActivity().getRight().get(1).getLink());
                                    startActivity(intent);
                                }
                            });
                        }

                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {

                    }
                });

    }

    private void getBannerData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        // Ads are requested for area 1 and the stored province.
        map.put("area_id", 1);
        map.put("addr", SPHelper.get("province", "上海"));
        HttpRequest.createApi().ad_throw(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<BannerBean>() {
                    @Override
                    protected void onSuccess(BannerBean data) {
                        // A null ad list leaves list_path unchanged; otherwise the first image of
                        // each ad is appended.
                        if (data.getData().getAd() != null) {
                            for (int i = 0; i < data.getData().getAd().size(); i++) {
                                list_path.add(data.getData().getAd().get(i).getImg().get(0).getSavename());
                            }
                        }
                        // Stored before the banner refreshes; on the first load, banner position i
                        // shows ad i, which is the index the click handler uses.
                        bannerBean = data;
                        // Hands the accumulated URL list to the already running banner.
                        banner.update(list_path);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {

                    }
                });

    }

    /**
     * The fragment is registered as the top banner's listener in findViewById before another
     * listener is set, and this method does nothing.
     */
    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view that was tapped; the same listener instance serves
        // every case.
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.scan:
                requestPermission();
                break;

            // The three category tiles open the same page, differing only in the query value,
            // which matches the title shown.
            case R.id.bjkt:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "壁挂空调");
                intent.putExtra("url", "http://share.example/html/kt.html?lei=壁挂空调");
                startActivity(intent);
                break;

            case R.id.lskt:
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("title", "立式空调");
                intent1.putExtra("url", "http://share.example/html/kt.html?lei=立式空调");
                startActivity(intent1);
                break;

            case R.id.xxdlj:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("title", "小型多联机");
                intent2.putExtra("url", "http://share.example/html/kt.html?lei=小型多联机");
                startActivity(intent2);
                break;

            // The message page URL carries the stored province and city, with their defaults, plus
            // the current token from BaseApplication.
            case R.id.mes:
                String city = SPHelper.get("city", "上海市");
                String province = SPHelper.get("province", "上海");
                Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                webIntent.putExtra("title", "消息");
                webIntent.putExtra("url", "https://share.example/html/my/my_news.html?province=" + province + "&city=" + city + "&token=" + BaseApplication.getToken());
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void findViewById(View view) {
        banner = view.findViewById(R.id.banner);
        // The top banner uses the youth library, with MyLoader drawing each slide.
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Slides advance every 5000 ms while auto-play is on.
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        // Started with no images; getBannerData later supplies them through update.
        banner.setIndicatorGravity(6).setOnBannerListener(this).start();
        // Sizes the banner once after layout: the listener removes itself first so it runs a
        // single time, then sets height to half the measured width, for example 1080 wide gives
        // 540 high; returning true lets that frame draw.
        banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                banner.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams lp = banner.getLayoutParams();
                lp.height = banner.getWidth() / 2;
                banner.setLayoutParams(lp);
                return true;
            }
        });

        // A tap opens the ad's detail link only when the response's is_show equals 1; any other
        // value makes taps do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerBean.getData().getIs_show() == 1) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("url", bannerBean.getData().getAd().get(position).getImg().get(0).getTuwen_link());
                    startActivity(intent);
                }
            }
        });

        // The left banner uses the xw library with rounded image views and has its own delay, but
        // no images until getHomeData supplies them.
        banner_left = view.findViewById(R.id.banner_left);
        banner_left.setBannerStyle(6);
        banner_left.setImageLoader(new CustomRoundedImageLoader());
        banner_left.setBannerAnimation(com.xw.banner.Transformer.Default);
        banner_left.setDelayTime(5000);
        banner_left.setIndicatorGravity(7);
        banner_left.setOnBannerListener(new com.xw.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The tapped position indexes the left activity entries of the saved home
                // response.
                intent.putExtra("title", homeBean.getData().getActivity().getLeft().get(position).getTitle());
                intent.putExtra("url", homeBean.getData().getActivity().getLeft().get(position).getLink());
                startActivity(intent);
            }
        });

        toplist = view.findViewById(R.id.toplist);
        toplist.setHasFixedSize(true);   //使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        toplist.setItemAnimator(new DefaultItemAnimator());    //设置默认动画
        // 创建布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toplist.setLayoutManager(mLayoutManager);


        gridView_top = view.findViewById(R.id.gridView_top);

        recyclerView = view.findViewById(R.id.linear_recycler);
        recyclerView.setHasFixedSize(true);
        // The grid does not take part in nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // A staggered layout with 2 vertical columns lets items of different heights pack into two
        // columns.
        StaggeredGridLayoutManager sgd = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sgd);

        cx_img_2 = view.findViewById(R.id.cx_img_2);
        cx_img_3 = view.findViewById(R.id.cx_img_3);
        cx_txt_3 = view.findViewById(R.id.cx_txt_3);
        cx_txt_4 = view.findViewById(R.id.cx_txt_4);

        bjkt = view.findViewById(R.id.bjkt);
        lskt = view.findViewById(R.id.lskt);
        xxdlj = view.findViewById(R.id.xxdlj);

        // The three category tiles share the fragment's onClick, which tells them apart by id.
        bjkt.setOnClickListener(this);
        lskt.setOnClickListener(this);
        xxdlj.setOnClickListener(this);


        scan = view.findViewById(R.id.scan);
        scan.setOnClickListener(this);

        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);

        mes = view.findViewById(R.id.mes);
        // The message container gets its own listener that builds the same message page URL as the
        // mes case in onClick.
        mes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String city = SPHelper.get("city", "上海市");
                String province = SPHelper.get("province", "上海");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "消息");
                intent.putExtra("url", "https://share.example/html/my/my_news.html?province=" + province + "&city=" + city + "&token=" + BaseApplication.getToken());
                startActivity(intent);
            }
        });
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_work without a parent and keeps the result in view before returning
        // it.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_work, null);
        return view;
    }

    // 自定义图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * For banner_left, createImageView supplies rounded image views and displayImage loads each
     * URL with a 10-pixel corner radius, casting the view back to ImageView.
     */
    private class CustomRoundedImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            Glide.with(context).load((String) path).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into((ImageView) imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new RoundAngleImageView(context);
        }
    }

    /**
     * REQUEST_CODE is passed when launching the scanner, but onActivityResult checks only the
     * result code against RESULT_OK1 and never the request code.
     */
    private int REQUEST_CODE = 1;
    private int RESULT_OK1 = 161;

    /**
     * If the camera is already granted the scanner opens at once; otherwise a hint toast appears
     * when the platform says a rationale should be shown, and the request goes out with code 0.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                Toast.makeText(getActivity(), "二维码扫码需要相机权限", Toast.LENGTH_SHORT).show();
            }
            // The fragment's own requestPermissions is used, so the answer arrives in this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            goScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 0 is handled; an empty grantResults array, as when the request is cancelled,
        // or a denial, leaves the scanner closed.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
                break;
        }
    }

    private void goScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result is used only when intent data is present and the result code equals
        // RESULT_OK1; the string under "qr_scan_result" is opened directly as the web view's URL.
        if (data != null && resultCode == RESULT_OK1) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "商品详情");
            intent.putExtra("url", scanResult);
            startActivity(intent);
        }
    }
}
