/*
 * Shows a pull-to-refresh grid of service entries and opens the one the user taps. onCreate first
 * fills the grid from the list that AppItemUtil holds, then startLoad requests a fresh list for
 * the logged-in phone number and rebuilds the grid from AppItemUtil once parsing ends. A tap flows
 * through clickImageView, which picks one of four actions: the speed test, opening the entry
 * (openIntent), a download prompt (needDownload), or the login screen. Entries marked as a mail
 * service fetch their web address once through Mailseach and keep it in mail139Url for later taps.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ScrollViewExtend;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.quickview.ReCommendView;
import com.mirono.newmobilestore.home.search.Mailseach;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.PushCountService;
import com.mirono.newmobilestore.speedtest.SpeedTestUtil;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.WicityUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.List;

public class NewAppActivity extends BaseActivity implements ScrollViewExtend.ScrollViewListener {
    private PullToRefreshScrollView refreshScrollView;
    private ScrollViewExtend mScrollView;// 滚动
    ReCommendView recommend;
    GridView gridViewapp;

    private BottomClassAdapter adapter;

    /**
     * Only Businesses items react to a tap, because instanceof is false for null and for any other
     * adapter item type.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
            Object object = ((Adapter) parent.getAdapter()).getItem(position);
            if (object != null && object instanceof Businesses) {
                Businesses businessItem = (Businesses) ((Adapter) parent
                        .getAdapter()).getItem(position);
                clickImageView(businessItem, view);

            }

        }
    };
    /**
     * Lock that clickImageView holds while it decides what to launch for one tapped item.
     */
    Object object = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appn_activity_layout);
        setTitleText("更多服务");
        init();
        // The stored list lets the grid appear before the network request in startLoad finishes;
        // an empty or missing list shows an empty grid instead.
        BomBean model = AppItemUtil.getInstance().getBomBean(this);
        if (model != null && model.getList() != null
                && model.getList().size() != 0) {
            setUpView(model.getList());
        } else {
            listTemp();
        }
        startLoad();
        setFlushClick(new PopClass.FlushDo() {

            @Override
            public void flush() {
                // A pull refresh reloads the recommend view and the service list, then ends the
                // refresh indicator at once rather than waiting for the load to finish.
                if (recommend != null)
                    recommend.loadData();
                startLoad();
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    private void listTemp() {
        List<Businesses> list = new ArrayList<Businesses>();
        setUpView(list);
    }

    private void startLoad() {
        // The number stays empty when the user is not logged in or the number is blank, so the
        // request then carries an empty tel value.
        String phonenum = "";
        // 登陆获取
        if (LoginModel.getInstance().isLogin()) {
            if (!StringUtil.isNullOrWhitespaces(getLoginPhoneNumber()))
                phonenum = getLoginPhoneNumber();
        }
        String url = Config.getConfig().getlm;
        // Adds tel as an extra parameter when the base URL already has a query, otherwise starts
        // one: a base without "?" and phone 123 becomes base + "?tel=123".
        if (url.contains("?")) {
            url += "&tel=" + phonenum;
        } else {
            url += "?tel=" + phonenum;
        }
        // The third argument tells the manager whether a real phone number was included.
        BomBeanManager beanManager = new BomBeanManager(NewAppActivity.this,
                url, !StringUtil.isNullOrWhitespaces(phonenum));
        beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>() {

            @Override
            public void OnStart() {
                Loading.showloading(NewAppActivity.this);
            }

            @Override
            public void OnCancel() {
            }

            @Override
            public void OnError(String error) {
                Loading.dismissDialog();
            }

            @Override
            public void OnPaserComplete(Boolean model) {
                Loading.dismissDialog();
                // The Boolean result does not change what happens next: the grid is always rebuilt
                // from whatever AppItemUtil now holds.
                if (model != null && model) {
                }
                // Broadcasts that the user's app list has been reloaded, so any receiver
                // registered for this action can react.
                Intent i = new Intent("intent_action_user_app");
                sendBroadcast(i);
                BomBean models = AppItemUtil.getInstance().getBomBean(NewAppActivity.this);
                if (models != null && models.getList() != null
                        && models.getList().size() != 0) {
                    setUpView(models.getList());
                } else {
                    listTemp();
                }
            }
        });
        beanManager.startManager();
    }

    /**
     * 初始化view
     * 
     */
    private void init() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mScrollView = (ScrollViewExtend) refreshScrollView.getRefreshableView();
        mScrollView.setScrollbarFadingEnabled(false);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalFadingEdgeEnabled(false);
        mScrollView.setVerticalFadingEdgeEnabled(false);
        mScrollView.setScrollViewListener(this);
        refreshScrollView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ScrollView> refreshView,
                            PullToRefreshBase.State state, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {

                    }
                });
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // A pull refresh calls the flush callback held by popClass when there is
                        // one. Otherwise it ends the refresh at once so the indicator does not
                        // stay spinning.
                        if (popClass != null && popClass.getFlushDo() != null)
                            popClass.getFlushDo().flush();
                        else
                            refreshScrollView.onRefreshComplete();
                    }
                });
        // 滚动到顶部
        refreshScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
             }
        });
        gridViewapp = (GridView) findViewById(R.id.gridViewapp);
        recommend = (ReCommendView) findViewById(R.id.recommend);
    }

    /**
     * Builds a new adapter on each call, keeping only entries whose isMusthide flag is false. A
     * null list is treated as empty.
     */
    private void setUpView(List<Businesses> list) {
        if (list == null) {
            list = new ArrayList();
        }
        List<Businesses> dlist = new ArrayList<Businesses>();
        for (Businesses coo : list) {
            if (!coo.isMusthide()) {
                dlist.add(coo);
            }
        }
        adapter = new BottomClassAdapter(NewAppActivity.this, dlist);
        gridViewapp.setAdapter(adapter);
        gridViewapp.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void onScrollChanged(ScrollViewExtend scrollView, int x, int y,
            int oldx, int oldy) {
    }



    private void clickImageView(Businesses businessItem, View view) {
        if (businessItem != null) {
            synchronized (object) {
                String pkg = businessItem.getPackagename();
                // getClientinvoke is dereferenced directly, so every entry must supply a non-null
                // value. An exact match, ignoring case, with this string opens the speed test from
                // the activity on top of the ActivityStack instead of launching anything.
                if (businessItem
                        .getClientinvoke()
                        .equalsIgnoreCase(
                                "com.aspire.android.network.hlj.plug;com.aspire.android.network.HLJMainActivity;#")) {
                    BaseActivity mActivity = (BaseActivity) ActivityStack.getInstance()
                            .theLast();
                    SpeedTestUtil.toSpeedTest(mActivity);
                } else {
                    // A blank package, the "#" placeholder, or an installed package means the
                    // entry can be opened now. Any other package is missing from the device and
                    // goes to the download path.
                    if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
                            || WicityUtils.isApplicationInstalled(NewAppActivity.this, pkg)) {
                        openIntent(businessItem, view);
                    } else {
                        needDownload(businessItem);

                    }
                }

            }

        }

    }



    private void needDownload(Businesses businessItem) {
        if (StringUtil.isNullOrWhitespaces(businessItem.getClientdownurl())) {
            ToastUtil.showMessage(NewAppActivity.this, "没有提供下载地址！");

        } else {
            showupdate(businessItem.getClientdownurl());
        }

    }

    /**
     * Hands the APK address to the download dialog activity. isCheck is passed as false.
     */
    private void showupdate(String urlapk) {
        Intent i = new Intent(NewAppActivity.this,
                UpdateDownloadDialogActivity.class);
        i.putExtra("downloadUrl", urlapk);
        i.putExtra("isCheck", false);
        startActivity(i);
    }

    protected void openIntent(Businesses businessItem, View view) {

        // The entry opens when PushJump reports a phone number or the entry does not require
        // login; otherwise the login screen is shown.
        if (PushJump.ishashPhoneNumber() || !businessItem.isIslogin()) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String clsName = businessItem.getPackagename();

            if (!StringUtil.isNullOrWhitespaces(clsName)
                    && !clsName.equals("#")) {

                // A class name starting with "." is taken as relative to the package: package a.b
                // with class .Main becomes a.b.Main.
                if (businessItem.getClassname().startsWith(".")) {
                    intent.setClassName(businessItem.getPackagename(), businessItem.getPackagename()+businessItem.getClassname());
                } else {
                    intent.setClassName(businessItem.getPackagename(), businessItem.getClassname());
                }
            } else {
                // Without a usable package, the target is chosen by action name alone.
                intent.setAction(businessItem.getActionname());
            }
            // Entries with a type of zero or more open a page through CenterInetnt, and the
            // explicit intent built above goes unused. The search URL value "108" is swapped for
            // PAGE_SHOW with the current city code appended as cityCode.
            if (businessItem.getType() > -1) {
                String url = businessItem.getSearchurl();
                if(businessItem.getSearchurl().equalsIgnoreCase("108")){
                    
                    url = Config.getConfig().PAGE_SHOW+"&"+"cityCode"+"="+ BaseApplication.getBaseApplication().getLocationModel().getCityCode(NewAppActivity.this);
                }
                CenterInetnt.startPage(NewAppActivity.this, "16",
                        url, businessItem.getBusinessname(),
                        url, null, null);
            } else {
                String iconName = businessItem.getBusinessicon();
                if(!StringUtil.isNullOrWhitespaces(iconName)&& iconName.equalsIgnoreCase("icon_th_139yx")){
                    // This icon name marks the mail entry, which opens a fetched web address
                    // instead of starting an activity.
                    getFareseach(LoginModel.getInstance().getUserInfo().getLoginPhone(),view);
                }else{
                    intent.putExtra(Business.PRO_BUSINESSNAME,businessItem.getBusinessname());
                    intent.putExtra(Business.PRO_KEY, businessItem);


                    intent.putExtra("name", "hi~,"+ LoginModel.getInstance().getUserInfo().getLoginPhone());

                        // Starting the activity can throw, for example when the named class does
                        // not exist on the device. The exception is printed and the tap does
                        // nothing.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
    
    /**
     * Mail page address from the last successful Mailseach reply. While it is empty, each tap
     * makes a new request.
     */
    String mail139Url="";
    
    private void getFareseach(String tel,final View view) {
        // Without a logged-in phone number the mail address cannot be requested, so the user is
        // asked to log in.
        if(StringUtil.isNullOrWhitespaces(tel)){
            ToastUtils.showToast(this, "请先登录吧！");
            return;
            
        }
        // Once an address has been fetched it is reused, so later taps skip the network request.
        if(!StringUtil.isNullOrWhitespaces(mail139Url)){
            new BaseClick(WebStart.startWeb("139邮箱",mail139Url)){
                
            }.onClick(view);
            return;
        }
        Mailseach fareseach = new Mailseach(tel,new SearchBack<MailBean>() {
            
            @Override
            public void getInfoBack(MailBean t) {
                // Only a non-empty URL is cached and opened. A null reply or an empty URL shows
                // the same retry message as a request error.
                if(t!=null&&!StringUtil.isNullOrEmpty(t.getUrl())){
                    mail139Url = t.getUrl();
                    new BaseClick(WebStart.startWeb("139邮箱",t.getUrl())){
                        
                    }.onClick(view);
                }else{
                    ToastUtils.showToast(NewAppActivity.this, "请求地址失败，请重试");
                }
                
            }
            
            @Override
            public void errorBack(String error) {
                ToastUtils.showToast(NewAppActivity.this, "请求地址失败，请重试");
                
            }
        });
        
        // The request runs with callbacks, and the page opens from getInfoBack rather than here.
        fareseach.getWebInfo();
        
    }

  

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the push count service on every resume, not just on first creation.
        PushCountService.startPushCountService(this);
    }
}
