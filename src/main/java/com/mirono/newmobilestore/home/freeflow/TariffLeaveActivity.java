/*
 * Shows the logged-in user's remaining package allowances as tabbed pages. onCreate exits when
 * there is no login or phone number. Otherwise it builds the views, and startLoad fetches the
 * allowance list through a TariffManager keyed by that phone number. The first result goes through
 * setData, which builds one fragment per recognised bean type, binds them to the ViewPager and
 * TabPageIndicator, and fills a footer with the phone number and query time. Later reloads start
 * from a fragment through linster and go to mListenerRefsh, which pushes fresh beans into the
 * existing fragments instead of rebuilding them.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.view.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TariffLeaveActivity extends BaseActivity {
    CommonPagerAdapter adapter;
    /**
     * Pages in tab order, recreated by each setData call; loaddata reads it, so it must not run
     * before setData has filled it.
     */
    private List<BaseFragment> fragments;
    TabPageIndicator mIndicator;
    ViewPager viewPager;

    /**
     * One fragment per bean type, with the number in the name matching the type; setData replaces
     * all of them with new instances, and refresh results are routed to them by type.
     */
    BaseFragment sosoList1;
    BaseFragment sosoList2;
    BaseFragment sosoList3;
    BaseFragment sosoList4;
    BaseFragment sosoList6;

    /**
     * Footer text: hidden by startLoad while a request runs, and shown again with the phone number
     * and time once data is applied.
     */
    TextView LoadTime;
    /**
     * Handed to every fragment; a loaded-click from any fragment starts a refresh load, which goes
     * through mListenerRefsh rather than rebuilding the pages.
     */
    BaseFragment.F_loadedLinster linster = new BaseFragment.F_loadedLinster() {

        @Override
        public void OnLoadedErrorClick() {

        }

        @Override
        public void OnLoadedClick() {
            startLoad(true);
        }
    };

    /**
     * Listener for the first load. A non-empty result builds the pages; a null or empty one only
     * shows a toast, and the pager then stays without an adapter.
     */
    AbstractWebLoadManager.OnWebLoadListener<List<Tariff>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<Tariff>>() {

        @Override
        public void OnStart() {
            Loading.showloading(TariffLeaveActivity.this);
        }
        @Override
        public void OnCancel() {

        }

        @Override
        public void OnError(String error) {
            ToastUtil.showMessage(TariffLeaveActivity.this, error);
            Loading.dismissDialog();
        }

        @Override
        public void OnPaserComplete(List<Tariff> beans) {
            Loading.dismissDialog();
            if (beans != null && beans.size() != 0) {
                setData(beans);
            }else {
                ToastUtil.showMessage(TariffLeaveActivity.this, "没有对应的数据!");
            }
        }
    };
    /**
     * Listener for refresh loads. Every outcome (cancel, error, empty or data) ends by posting
     * loaddata, so the visible page reloads even when no new data arrives.
     */
    AbstractWebLoadManager.OnWebLoadListener<List<Tariff>> mListenerRefsh = new AbstractWebLoadManager.OnWebLoadListener<List<Tariff>>() {

        @Override
        public void OnStart() {
            Loading.showloading(TariffLeaveActivity.this);
        }

        @Override
        public void OnCancel() {
            loaddata();
        }

        @Override
        public void OnError(String error) {
            ToastUtil.showMessage(TariffLeaveActivity.this, error);
            Loading.dismissDialog();
            loaddata();
        }

        @Override
        public void OnPaserComplete(List<Tariff> beans) {
            Loading.dismissDialog();

            if (beans != null && beans.size() != 0) {

                String[] titles = new String[beans.size()];
                for (int i = 0; i < beans.size(); i++) {
                    titles[i] = beans.get(i).getTitle();
                    titles[i] = beans.get(i).getTitle();
                    // Types 1 to 4 and 6 map to the five fragments. Other types are skipped.
                    if (beans.get(i).getType() == 1) {
                        // isAdded keeps data from being pushed into a fragment that is not
                        // attached to the activity.
                        if (sosoList1 != null && sosoList1.isAdded()) {
                            sosoList1.loaddata(beans.get(i));
                        }
                    } else if (beans.get(i).getType() == 2) {
                        if (sosoList2 != null && sosoList2.isAdded()) {
                            sosoList2.loaddata(beans.get(i));
                        }
                    } else if (beans.get(i).getType() == 3) {
                        if (sosoList3 != null && sosoList3.isAdded()) {
                            sosoList3.loaddata(beans.get(i));
                        }
                    } else if (beans.get(i).getType() == 4) {
                        if (sosoList4 != null && sosoList4.isAdded()) {
                            sosoList4.loaddata(beans.get(i));
                        }
                    } else if (beans.get(i).getType() == 6) {
                        if (sosoList6 != null && sosoList6.isAdded()) {
                            sosoList6.loaddata(beans.get(i));
                        }
                    } else {
                        beans.get(i).getType();
                    }
                    // These lines sit inside the loop, so the footer is rewritten and a reload of
                    // the current page is posted once per bean; for example, three beans queue
                    // three runnables.
                    LoadTime.setVisibility(View.VISIBLE);
                    String loadtime = "以上信息为移动用户%s用户截止至%s的查询结果。";
                    LoadTime.setText(String.format(loadtime, getLoginPhoneNumber(), getTime()));
                    loaddata();
                }
            } else {


                loaddata();

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_leave_main);
        setTitleText("套餐余量");
        // The phone number is the only query parameter, so both a login and a non-blank number are
        // needed; without them the activity finishes before initView, and no view fields are set.
        if (!LoginModel.getInstance().isLogin() || StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
            ToastUtils.showToast(this, "请登录，获得最新的用户信息");
            finish();
        } else {
            initView();
            // false selects mListener, so the first result builds the pages through setData.
            startLoad(false);
        }
    }

    private void initView() {
        // The title bar's flush action does nothing on this screen; reloads come only from the
        // fragments through linster.
        setFlushClick(new PopClass.FlushDo() {

            @Override
            public void flush() {
            }
        });

        mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // A tab click moves the pager, and the pager's onPageSelected moves the indicator back to
        // the same index and reloads the page, which keeps the two in step.
        mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

            @Override
            public void tabChange(TabPageIndicator.TabView tabView) {
                int index = tabView.getIndex();
                viewPager.setCurrentItem(index);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 5 keeps all five tab fragments attached, so the refresh listener's isAdded()
        // checks can reach every tab.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                mIndicator.setCurrentItem(arg0);
                // Each page change asks the newly visible fragment to reload.
                loaddata();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        LoadTime = (TextView) findViewById(R.id.LoadTime);
    }

    /**
     * Posting to the view's queue makes the check run after pending work, such as the adapter
     * attaching fragments, so isAdded can be true. The index check guards against a current item
     * beyond the list, and null is passed instead of the bean that setData and mListenerRefsh
     * pass.
     */
    public void loaddata() {
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                if (viewPager.getCurrentItem() < fragments.size() && fragments.get(viewPager.getCurrentItem()).isAdded())
                    fragments.get(viewPager.getCurrentItem()).loaddata(null);
            }
        });
    }

    /**
     * Rebuilds the pager from scratch: old views are removed, new fragment instances are made, and
     * each fragment gets its bean before it is attached. Page order follows bean order; for
     * example, types 2, 1, 6 give FreePowFragment, FreeTellFragment, FreeMessFragment.
     */
    private void setData(List<Tariff> beans) {
        viewPager.removeAllViews();
        fragments = new ArrayList<BaseFragment>();
        sosoList1 = new FreeTellFragment();
        sosoList2 = new FreePowFragment();
        sosoList3 = new FreeMessFragment();
        sosoList4 = new FreeWlanFragment();
        sosoList6 = new FreeMessFragment();
        sosoList1.setmLoadedLinster(linster);
        sosoList2.setmLoadedLinster(linster);
        sosoList3.setmLoadedLinster(linster);
        sosoList4.setmLoadedLinster(linster);
        sosoList6.setmLoadedLinster(linster);

        String[] titles = new String[beans.size()];
        // titles gets one entry per bean, but fragments gets one only per bean of type 1 to 4 or 6
        // (彩信 on a page of its own). Indicator titles match pages only when every type is one of these.
        for (int i = 0; i < beans.size(); i++) {
            titles[i] = beans.get(i).getTitle();
            if (beans.get(i).getType() == 1) {
                fragments.add(sosoList1);
                sosoList1.loaddata(beans.get(i));
            } else if (beans.get(i).getType() == 2) {
                fragments.add(sosoList2);
                sosoList2.loaddata(beans.get(i));
            } else if (beans.get(i).getType() == 3) {
                fragments.add(sosoList3);
                sosoList3.loaddata(beans.get(i));
            } else if (beans.get(i).getType() == 4) {
                fragments.add(sosoList4);
                sosoList4.loaddata(beans.get(i));
            } else if (beans.get(i).getType() == 6) {
                fragments.add(sosoList6);
                sosoList6.loaddata(beans.get(i));
            } else {
                beans.get(i).getType();
            }
        }

        adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(5);

        viewPager.setCurrentItem(0);
        // Posts a reload of page 0, the page just selected.
        loaddata();
        mIndicator.setTitle(titles);
        LoadTime.setVisibility(View.VISIBLE);
        String loadtime = "以上信息为移动用户%s用户截止至%s的查询结果。";
        LoadTime.setText(String.format(loadtime, getLoginPhoneNumber(), getTime()));
    }


    /**
     * Current time to the minute, in the device's default time zone, for the footer text.
     */
    private String getTime() {
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * Query map for the load URL; the phone number is its only entry, under the key tel.
     */
    private Map<String, String> getParmater(String phoneNumber){
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", phoneNumber);
        return map;
    }

    /**
     * 把数据拼接成url参数字符串
     *
     * @param map
     * @return
     */
    public static String getParmasUrl(Map<String, String> map) {
        // A null map gives null and an empty map gives an empty string. Each key and value is
        // URL-encoded as UTF-8, and the pairs are joined with & in the map's iteration order; for
        // example, {tel="a b"} gives tel=a+b. If the encoding is unsupported, the method returns
        // null.
        if (map == null) {
            return null;
        }
        String paramsEncoding = "UTF-8";
        StringBuffer temp = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (0 != temp.length())
                    temp.append("&");
                temp.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                temp.append("=");
                temp.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return temp.toString();
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Each call makes a new manager, and refsh picks which listener handles the result. The footer
     * stays hidden until that result rewrites it.
     */
    private void startLoad(boolean refsh){
        LoadTime.setVisibility(View.GONE);
        TariffManager manager = new TariffManager(this,getSameUrl(Config.getConfig().SURPLUSQRY,getParmater(getLoginPhoneNumber())));
        if (refsh) {
            manager.setManagerListener(mListenerRefsh);
        } else {
            manager.setManagerListener(mListener);
        }
        manager.startManager();
    }


}
