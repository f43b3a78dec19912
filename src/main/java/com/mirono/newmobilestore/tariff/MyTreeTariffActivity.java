/*
 * Shows the logged-in user's tariff. A URL carrying the login phone number is fetched by
 * MyTreeTariffManager, and its listener fills a flat list of used services and an expandable tree
 * of orderable services. Pull-to-refresh, the flush callback and an OK result from the detail
 * screen all lead back to createData and initData, which reset the bean containers and fetch
 * again. Taps in either list open MyTariffDetailActivity with a "type" extra and a
 * TariffServiceItemBean. A second loading path, getMyTariffAsyncTask1, passes pull-parser start
 * tags to dataParser, which appends into the containers that createData links into tariffBean.
 */
package com.mirono.newmobilestore.tariff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyTreeTariffActivity extends BaseActivity {

    private ListView myTarifflist;
    private ListView mytariff_expandable;
    private TextView mytariff_TitleText;
    private TextView mytariff_TitleTime;
    private TextView mytariff_status;

    /**
     * createData builds tariffBean, brandBeans and serviceBeans together. dataParser appends into
     * the two lists, and the items show through tariffBean because it holds those same list
     * objects.
     */
    private TariffBean tariffBean;
    private List<BrandBean> brandBeans;
    private List<TariffServiceItemBean> serviceBeans;

    /**
     * Holds the item opened by the latest used_service tag. dataParser sets its content and stores
     * it when the following content tag arrives.
     */
    private TariffServiceItemBean bean;
    /**
     * Holds the service list of the latest brand tag, and later service tags are appended to it.
     * createData does not reset it, so it keeps the last brand's list across refreshes.
     */
    private List<TariffServiceItemBean> serviceItemBeans;
    PullToRefreshScrollView refreshScrollView;
    /**
     * Each end state (cancel, error, completion) calls onRefreshComplete so that a pull-to-refresh
     * spinner stops. Only OnError and OnPaserComplete dismiss the loading dialog.
     */
    AbstractWebLoadManager.OnWebLoadListener<TariffBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<TariffBean>() {
        @Override
        public void OnStart() {
            Loading.showloading(MyTreeTariffActivity.this);
        }

        @Override
        public void OnCancel() {
            if (refreshScrollView != null) {
                refreshScrollView.onRefreshComplete();
            }
        }

        @Override
        public void OnError(String error) {
            ToastUtil.showMessage(MyTreeTariffActivity.this, error);
            Loading.dismissDialog();
            // The error text stays in the status line until createExpandableList writes a
            // non-blank status.
            mytariff_status.setText(error);
            if (refreshScrollView != null) {
                refreshScrollView.onRefreshComplete();
            }
        }

        @Override
        public void OnPaserComplete(TariffBean beans) {
            Loading.dismissDialog();
            if (refreshScrollView != null) {
                refreshScrollView.onRefreshComplete();
            }

            // The manager gives null only when the response text is null or empty. A failed parse
            // still yields a bean, possibly partly filled, with an empty used-service list and no
            // tree when nothing was read.
            if (beans == null) {
                ToastUtil.showMessage(MyTreeTariffActivity.this, "没有对应的数据!");
            } else {
                createList(beans);
                createExpandableList(beans);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treetariff);
        setTitleText(R.string.my_tariff);
        // createData must run before initData so the containers exist. initView must also run
        // first so that mytariff_status and both lists are bound before the listener touches them.
        createData();
        initView();
        initData();

        // Registers the refresh action that onRefresh and onActivityResult reach through popClass.
        // Each run discards the previous containers before fetching again.
        setFlushClick(new PopClass.FlushDo() {

            @Override
            public void flush() {
                createData();
                initData();
            }
        });
        radiogroupUn = 3;
    }

    private void createData() {
        tariffBean = new TariffBean();
        brandBeans = new ArrayList<BrandBean>();
        serviceBeans = new ArrayList<TariffServiceItemBean>();
        tariffBean.setBrandBeans(brandBeans);
        tariffBean.setUseServiceBeans(serviceBeans);
    }

    private void initView() {

        myTarifflist = (ListView) this.findViewById(R.id.mytarifflistview);
        mytariff_expandable = (ListView) this.findViewById(R.id.mytarifflist);
        mytariff_TitleText = (TextView) this
                .findViewById(R.id.mytariff_TitleText);

        // The header shows the "name" extra, or the login phone number when that extra is null or
        // only whitespace.
        String name = getIntent().getStringExtra("name");

        if (StringUtil.isNullOrWhitespaces(name)) {
            name = this.getLoginPhoneNumber();
        }
        mytariff_TitleText.setText(name);

        mytariff_TitleTime = (TextView) this
                .findViewById(R.id.mytariff_TitleTime);
        mytariff_TitleTime.setText(AchieveTime.gettime());
        mytariff_status = (TextView) this.findViewById(R.id.mytariff_status);

        refreshScrollView = (PullToRefreshScrollView) this
                .findViewById(R.id.pull_refresh_scrollview);
        ScrollView mScrollView = refreshScrollView.getRefreshableView();
        mScrollView.setScrollbarFadingEnabled(false);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalFadingEdgeEnabled(false);
        mScrollView.setVerticalFadingEdgeEnabled(false);
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // With no registered flush action, the spinner is completed at once so it
                        // does not stay visible. With one, the manager's listener completes it
                        // when the load ends.
                        if (popClass != null && popClass.getFlushDo() != null) {
                            popClass.getFlushDo().flush();
                        } else {
                            refreshScrollView.onRefreshComplete();
                        }

                    }
                });
    }

    private void initData() {
        getMyTariffAsyncTask();
    }

    private Map<String, String> map;

    /**
     * Joins URL-encoded UTF-8 pairs with "&" in the map's iteration order, so {"tel" -> "1 2"}
     * gives "tel=1+2". A null map gives null and an empty map gives "".
     */
    public static String getParmasUrl(Map<String, String> paramOb) {
        if (paramOb == null) {
            return null;
        }
        String paramsEncoding = "UTF-8";

        StringBuffer temp = new StringBuffer();

        try {
            for (Map.Entry<String, String> entry : paramOb.entrySet()) {
                if (temp.length() != 0) {
                    temp.append("&");
                }

                temp.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                temp.append("=");
                temp.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return temp.toString();

        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    /**
     * The request parameters carry only the account, under the key "tel".
     */
    private Map<String, String> getParmater(String account) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", account);

        return map;
    }

    private void getMyTariffAsyncTask() {
        // The URL is built from the newmainpages endpoint and the login phone number. The listener
        // is set before startManager so that OnStart and the later callbacks reach this activity.
        MyTreeTariffManager manager = new MyTreeTariffManager(this,
                getSameUrl(Config.getConfig().newmainpages,
                        getParmater(getLoginPhoneNumber())));
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    private void getMyTariffAsyncTask1() {
        // The parameters are kept in the map field, and the phone number here comes from
        // LoginModel rather than getLoginPhoneNumber.
        map = new HashMap<String, String>();
        map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
        initAsyncTask(tariffBean, Config.getConfig().SM_OLD, map,
                new BaseXmlDoing<TariffBean>() {

                    @Override
                    public void startTagDo(String startTag, XmlPullParser pull,
                            TariffBean t) {
                        // Each start tag goes to dataParser, which writes into the fields built by
                        // createData and not into the bean argument.
                        dataParser(pull);
                    }

                    @Override
                    public void initXmlPull(XmlPullParser pull) {

                    }

                    @Override
                    public void endTagDo(String endtag, XmlPullParser pull,
                            TariffBean t) {

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<TariffBean>() {
                    @Override
                    public void nomalBack(TariffBean result) {
                        // A null result shows the httpNoData message. The error path only writes
                        // to the status line.
                        if (result == null) {
                            ToastUtils.showToast(
                                    MyTreeTariffActivity.this.getApplicationContext(),
                                    R.string.httpNoData);
                        } else {
                            createList(result);
                            createExpandableList(result);
                        }

                    }

                    @Override
                    public void errorBack(String error) {
                        mytariff_status.setText(error);
                    }

                    @Override
                    public void backPress() {

                    }
                });
    }

    /**
     * Relies on tag order. A used_service tag opens an item that is stored only when a later
     * content tag sets its text, and a brand tag starts the list that the following service tags
     * join. Service tags met before any brand in this activity's life are skipped by the null
     * check, and with several brands, items go into the latest brand's list. Attributes missing
     * from a tag come back null from getAttributeValue.
     */
    private void dataParser(XmlPullParser pull) {

        if (pull.getName().equals("account")) {
            tariffBean.setCust_name(pull.getAttributeValue(null, "cust_name"));
            tariffBean.setSm_code(pull.getAttributeValue(null, "sm_code"));
            tariffBean.setMoney(pull.getAttributeValue(null, "money"));
            tariffBean.setStatus(pull.getAttributeValue(null, "status"));

        } else if (pull.getName().equals("used_service")) {
            bean = new TariffServiceItemBean();
            bean.setId(pull.getAttributeValue(null, "id"));
            bean.setName(pull.getAttributeValue(null, "name"));
            bean.setDeturl(pull.getAttributeValue(null, "deturl"));
            bean.setType(pull.getAttributeValue(null, "type"));
        } else if (pull.getName().equals("content")) {
            try {
                // nextText reads the element's text. If it fails, the stack trace is printed and
                // the item is still added, without content.
                bean.setContent(pull.nextText());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serviceBeans.add(bean);
        } else if (pull.getName().equals("brand")) {
            BrandBean brandBean = new BrandBean();
            serviceItemBeans = new ArrayList<TariffServiceItemBean>();
            brandBean.setServiceItemBeans(serviceItemBeans);
            brandBean.setName(pull.getAttributeValue(null, "name"));
            brandBeans.add(brandBean);
        } else if (pull.getName().equals("service")) {
            TariffServiceItemBean tariffServiceItemBean = new TariffServiceItemBean();
            tariffServiceItemBean.setId(pull.getAttributeValue(null, "id"));
            tariffServiceItemBean.setName(pull.getAttributeValue(null, "name"));
            tariffServiceItemBean.setType(pull.getAttributeValue(null, "type"));
            tariffServiceItemBean
                    .setDeturl(pull.getAttributeValue(null, "deturl"));
            if (serviceItemBeans != null) {
                serviceItemBeans.add(tariffServiceItemBean);
            }
        }

    }

    /**
     * Binds the used services to the flat list. The click handler indexes the same list the
     * adapter was built from.
     */
    private void createList(final TariffBean result) {

        MyTariffAdapter adapter = new MyTariffAdapter(
                result.getUseServiceBeans(), this);
        myTarifflist.setAdapter(adapter);
        myTarifflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<TariffServiceItemBean> serviceItemBeans = result
                        .getUseServiceBeans();
                Intent intent = new Intent(MyTreeTariffActivity.this,
                        MyTariffDetailActivity.class);
                // A type of "40", compared ignoring case after a blank check, sends "type" as "2".
                // Any other type, or a blank one, sends "main": for example "40" gives "2" and
                // null gives "main".
                if (!StringUtil.isNullOrWhitespaces(serviceItemBeans.get(position)
                        .getType()) && serviceItemBeans.get(position).getType()
                        .equalsIgnoreCase("40")) {
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "main");
                }
                intent.putExtra("bean", serviceItemBeans.get(position));
                // Request code 0 is the case onActivityResult matches to start a refresh.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only for RESULT_OK with a non-null Intent on request code 0. Cancels
        // and other request codes leave the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case 0:
                        if (popClass != null && popClass.getFlushDo() != null) {
                            popClass.getFlushDo().flush();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private void createExpandableList(final TariffBean result) {
        // When the result has no service tree, nothing here changes, including the status line.
        if (result != null && result.getNewNode() != null) {
            // A blank status leaves the previous text, such as an earlier error, in place.
            if (!StringUtil.isNullOrWhitespaces(result.getStatus())) {
                mytariff_status.setText(result.getStatus());
            }
            TreeAdapter ta = new TreeAdapter(this, result.getNewNode());
            ta.setCheckBox(false);
            ta.setExpandedCollapsedIcon(R.drawable.arrows_down,
                    R.drawable.arrows);
            ta.setExpandLevel(1);
            mytariff_expandable.setAdapter(ta);
            mytariff_expandable
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // A null return from ExpandOrCollapse ends the tap here. A returned
                            // node has its fields copied into a TariffServiceItemBean, so the
                            // detail screen gets the same kind of extra as from the flat list.
                            NodeBean n = ((TreeAdapter) parent.getAdapter()).ExpandOrCollapse(position);
                            if (n != null) {
                                Intent intent = new Intent(
                                        MyTreeTariffActivity.this,
                                        MyTariffDetailActivity.class);
                                intent.putExtra("type", n.getType());
                                TariffServiceItemBean bean = new TariffServiceItemBean();
                                bean.setContent(n.getContent());
                                bean.setDeturl(n.getDeturl());
                                bean.setId(n.getId());
                                bean.setName(n.getName());
                                bean.setType(n.getType());
                                intent.putExtra("bean", bean);
                                // Uses startActivity rather than startActivityForResult, so
                                // returning from this screen does not start a refresh.
                                startActivity(intent);
                            }
                        }
                    });
        }
    }
}
