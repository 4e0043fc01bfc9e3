/*
 * Builds the user's profile screen. When loading starts, it fires four independent requests: user
 * info, the recommended shop list, the category grid and the unread message count. Each successful
 * response fills views that findViewById has already bound. Taps on the menu rows go through
 * onClick, which opens WebView pages, the agreement screen, the phone dialer, a cache-clearing
 * dialog or a logout dialog. Shared state lives outside the class: SPHelper's "province" and
 * "city" keys feed request parameters and page URLs, the user request stores "user_id", and
 * BaseApplication's token is appended to most page URLs and is cleared on logout.
 */
package com.zennolor.alliantune.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.zennolor.alliantune.R;
import com.zennolor.alliantune.adpater.HomeTopAdapter;
import com.zennolor.alliantune.adpater.WeAdapter;
import com.zennolor.alliantune.base.BaseFragment;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.dialog.AlertDialog;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.CategoryBean;
import com.zennolor.alliantune.model.MessageBean;
import com.zennolor.alliantune.model.TopBean;
import com.zennolor.alliantune.model.UserBean;
import com.zennolor.alliantune.ui.AgreementActivity;
import com.zennolor.alliantune.ui.LoginActivity;
import com.zennolor.alliantune.ui.WebViewActivity;
import com.zennolor.alliantune.util.GlideCacheUtil;
import com.zennolor.alliantune.util.Utils;
import com.zennolor.alliantune.view.MyGridView;

import java.util.LinkedHashMap;

import q.rorbin.badgeview.QBadgeView;

public class WeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root view returned by initRootView; kept so the fragment holds the same inflated layout it
     * handed back.
     */
    private View view;
    private TextView name,time,moblie;//昵称,注册日期,手机号
    private ImageView img;//头像

    private LinearLayout about;//关于我们
    private TextView eixt;//退出登录
    private LinearLayout feedback;//意见反馈
    private LinearLayout lin_cache;//缓存
    private TextView cache;//文字显示
    private LinearLayout changmobile;//换绑手机号
    private LinearLayout cpjx;
    private LinearLayout znxg;
    private LinearLayout zn;
    private LinearLayout jzbk;
    private LinearLayout hyzx;
    private LinearLayout xnty;
    private LinearLayout wdfw;
    private LinearLayout lxwm;
    private LinearLayout lin_agreement;
    /**
     * Two-column staggered list of recommended shop items, filled by getTopData's WeAdapter.
     */
    private RecyclerView recyclerView;
    /**
     * Category grid filled by getData with a HomeTopAdapter.
     */
    private MyGridView gridView_top;
    /**
     * Serves both as the target that getMessageData binds the unread-count badge to and as the tap
     * area that opens the message page.
     */
    private RelativeLayout mes;//消息
    private MyGridView gridView;


    /**
     * Starts the four requests one after another without waiting. They complete in any order
     * because each writes only to its own views. Each onError is empty, so a failed request leaves
     * its part of the screen as it was, with no retry or message.
     */
    @Override
    public void loadDataStart() {
        getUserShowData();
        getTopData();
        getData();
        getMessageData();
    }

    //消息数量
    private void getMessageData() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // Sends the stored province as the region and falls back to "上海" when none has been saved.
        params.put("region", SPHelper.get("province","上海"));
        HttpRequest.createApi().messgaenum(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<MessageBean>() {

                    @Override
                    protected void onSuccess(MessageBean data) {
                        // Each successful response creates a new QBadgeView bound to mes, placed
                        // at the top-end corner with a 10-unit text size, showing the count from
                        // the response.
                        new QBadgeView(getActivity()).bindTarget(mes).setBadgeTextSize(10, true)
                                .setBadgeGravity(Gravity.TOP|Gravity.END)
                                .setBadgeNumber(data.getData().getCount());
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    private void getData() {

        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // Asks the category list endpoint for the entry with id 2; the response is handed whole to
        // HomeTopAdapter.
        params.put("id", 2);
        HttpRequest.createApi().categorytlist(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<CategoryBean>() {
                    @Override
                    protected void onSuccess(CategoryBean data) {
                        HomeTopAdapter homeTopAdapter = new HomeTopAdapter(getActivity(),data);
                        gridView_top.setAdapter(homeTopAdapter);
                    }
                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
    }

    //商城推荐
    private void getTopData() {

        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("page", 1);
        // Requests page 1 with a per_page of 99999999, so the whole list is asked for in one call
        // and no later page is ever fetched.
        params.put("per_page", 99999999);

        HttpRequest.createApi().top(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<TopBean>() {
                    @Override
                    protected void onSuccess(TopBean data) {
                        // A new adapter replaces any previous one on each success, so repeated
                        // loads do not append to the list.
                        WeAdapter weAdapter = new WeAdapter(getActivity(),data);
                        recyclerView.setAdapter(weAdapter);
                    }
                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
    }

    //用户信息展台
    private void getUserShowData() {

        // Sends an empty parameter map; the user is identified by whatever the API layer adds to
        // the request.
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        HttpRequest.createApi().usershow(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean data) {
                        // Stores the id as a String, built by concatenating it with "", because
                        // "user_id" is read back as text elsewhere through SPHelper.
                        SPHelper.put("user_id",""+data.getData().getId());
                        Glide.with(getActivity()).load(data.getData().getAvatar().getSavename()).into(img);
                        name.setText(data.getData().getUsername());
                        time.setText(data.getData().getCreate_time());
                        // Shows the phone number masked by midleReplaceStar, so only the first
                        // three and last four characters remain visible.
                        moblie.setText(midleReplaceStar(data.getData().getMobile()));
                    }
                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
    }
    /**
     * 中间替换为*
     * @param openid 原字符串
     * @return 136****9652
     */
    public static String midleReplaceStar(String openid){
        // Stays null unless the input is long enough to mask, so empty or null input returns null,
        // not "".
        String beforStr = null;
        if (!StringUtils.isEmpty(openid)) {
            // Strings shorter than 7 characters are returned unmasked. At exactly 7, the first
            // three and last four characters cover the whole string, so "1234567" becomes
            // "123****4567" and nothing is hidden.
            if (openid.length()<7) {
                return openid;
            }else{
                // Always inserts four stars whatever the hidden length. For example, "12345678901"
                // (11 characters) gives "123" + "****" + "8901" = "123****8901", and "12345678"
                // gives "123****5678".
                beforStr = openid.substring(0, 3)+"****"+openid.substring(openid.length()-4, openid.length());
            }
        }
        return beforStr;
    }

    @Override
    protected void findViewById(View view) {
        name = view.findViewById(R.id.name);
        time = view.findViewById(R.id.time);
        moblie = view.findViewById(R.id.mobile);
        img = view.findViewById(R.id.img);
        recyclerView = view.findViewById(R.id.linear_recycler);
        // The RecyclerView's own size does not depend on its adapter contents, so adapter changes
        // skip a full relayout of the list.
        recyclerView.setHasFixedSize(true);
        //不可滚动
        recyclerView.setNestedScrollingEnabled(false);
        //RecyclerView的列表布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        gridView_top = view.findViewById(R.id.gridView_top);

        about = view.findViewById(R.id.about);
        about.setOnClickListener(this);

        eixt = view.findViewById(R.id.eixt);
        eixt.setOnClickListener(this);

        feedback = view.findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        lin_cache = view.findViewById(R.id.lin_cache);
        lin_cache.setOnClickListener(this);

        cache = view.findViewById(R.id.cache);
        // The cache size is read once when the views are bound. It is only changed again when the
        // clear-cache dialog empties the text.
        cache.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));

        changmobile = view.findViewById(R.id.changmobile);
        changmobile.setOnClickListener(this);

        cpjx = view.findViewById(R.id.cpjx);
        cpjx.setOnClickListener(this);

        znxg = view.findViewById(R.id.znxg);
        znxg.setOnClickListener(this);

        zn = view.findViewById(R.id.zn);
        zn.setOnClickListener(this);

        jzbk = view.findViewById(R.id.jzbk);
        jzbk.setOnClickListener(this);

        hyzx = view.findViewById(R.id.hyzx);
        hyzx.setOnClickListener(this);

        xnty = view.findViewById(R.id.xnty);
        xnty.setOnClickListener(this);

        wdfw = view.findViewById(R.id.wdfw);
        wdfw.setOnClickListener(this);

        lxwm = view.findViewById(R.id.lxwm);
        lxwm.setOnClickListener(this);

        lin_agreement = view.findViewById(R.id.lin_agreement);
        lin_agreement.setOnClickListener(this);

        mes = view.findViewById(R.id.mes);
        mes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // City and province are read at tap time, so the page gets the most recently
                // stored location. Defaults are used when none is saved.
                String  city = SPHelper.get("city", "上海市");
                String province = SPHelper.get("province", "上海");
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "消息");
                // The token is appended to the URL as a query parameter, so an empty token after
                // logout yields "token=" with no value.
                intent.putExtra("url", "https://portal.example/html/my/my_news.html?province="+province+"&city="+city+"&token="+ BaseApplication.getToken());
                startActivity(intent);
            }
        });

    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_* attributes on the root of fragment_we are
        // not resolved against the container passed in.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_we,null);

        return view;
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user must press call,
        // so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Read once per tap, before the switch, for the cases whose URLs carry the location.
        String  city = SPHelper.get("city", "上海市");
        String province = SPHelper.get("province", "上海");
        switch (v.getId()) {

            // The about, home decoration, my services, virtual experience and smart rows all open
            // the same about page and differ only in the title shown.
            case R.id.about://关于我们
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://portal.example/html/my/about.html");
                startActivity(intent);
                break;
            case R.id.changmobile://换绑手机号
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "换绑手机号");
                intent.putExtra("url", "https://portal.example/html/my/change_phone.html?token="+BaseApplication.getToken());
                startActivity(intent);

                break;
            case R.id.cpjx://产品精选
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "产品精选");
                intent.putExtra("url", "https://portal.example/html/product.html?id=2&throw_area_id=6&province="+province+"&city="+city+"&token="+BaseApplication.getToken());
                startActivity(intent);
                break;
            case R.id.eixt://退出
                // Logout asks for confirmation first. Cancel only dismisses the dialog.
                final AlertDialog dialog = new AlertDialog(getActivity(), R.style.MyDialog);
                dialog.setTitle("是否注销？");
                dialog.setNoOnclickListener("取消", new AlertDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确定", new AlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // Clearing the token must come before LoginActivity starts, so the login
                        // screen and later requests see a logged-out state. Finishing the host
                        // activity then removes the profile screen from the back stack.
                        BaseApplication.setToken("");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        dialog.dismiss();


                    }
                });
                dialog.show();
                break;
            case R.id.feedback://意见反馈
                // Only feedback checks for an empty token. The other token-bearing entries open
                // their pages even when logged out.
                if (BaseApplication.getToken().length()==0){
                    Utils.ShowTog(getActivity(),"请先登录");
                    // Leaves the switch after the toast, so no page is opened.
                    break;
                }

                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "用户反馈");
                intent.putExtra("url", "https://portal.example/html/my/my_feedback.html?token="+BaseApplication.getToken());
                startActivity(intent);
                break;
            case R.id.hyzx://会员中心
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "会员中心");
                intent.putExtra("url", "https://portal.example/html/member.html?id=8&throw_area_id=8&province="+province+"&city="+city+"&token="+BaseApplication.getToken());
                startActivity(intent);
                break;
            case R.id.jzbk://家装板块
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "家装板块");
                intent.putExtra("url", "http://portal.example/html/my/about.html");
                startActivity(intent);
                break;
            case R.id.lin_agreement://协议
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
            case R.id.lin_cache://清理缓存
                final AlertDialog dialog1 = new AlertDialog(getActivity(), R.style.MyDialog);
                dialog1.setTitle("是否清除缓存？");
                dialog1.setNoOnclickListener("取消", new AlertDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog1.dismiss();
                    }
                });
                dialog1.setYesOnclickListener("确定", new AlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // Clears Glide's image cache, then blanks the size label instead of
                        // recomputing it, so the label stays empty until the views are bound
                        // again.
                        GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                        cache.setText("");
                        dialog1.dismiss();
                    }
                });
                dialog1.show();

                break;
            case R.id.lxwm://联系我们
                // Opens the dialer through callPhone with a fixed service number.
                callPhone("400-000-0000");
                break;
            case R.id.wdfw://我的服务
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "我的服务");
                intent.putExtra("url", "http://portal.example/html/my/about.html");
                startActivity(intent);
                break;

            case R.id.xnty://虚拟体验
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "虚拟体验");
                intent.putExtra("url", "http://portal.example/html/my/about.html");
                startActivity(intent);
                break;
            case R.id.zn://智能
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "智能");
                intent.putExtra("url", "http://portal.example/html/my/about.html");
                startActivity(intent);

                break;

            case R.id.znxg://智能选购
                intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title", "智能选购");
                // Smart purchase passes fixed id and throw_area_id values together with the
                // location and token, following the same URL pattern as the featured products and
                // member centre rows.
                intent.putExtra("url", "https://portal.example/html/Intelligence/Intelligence.html?id=3&throw_area_id=7&province="+province+"&city="+city+"&token="+BaseApplication.getToken());
                startActivity(intent);
                break;

        }
    }
}
