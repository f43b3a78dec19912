/*
 * Lets a user browse and search phone numbers for sale by area and search manner, page by page,
 * and start buying one. On create it reads the located city, fetches that city's area list, picks
 * the first area and runs a first-page search. Pull-to-refresh and the search button rerun that
 * first-page request with the current obid, optype and num fields, which the area and
 * search-manner dialogs change. Each non-empty fresh search replaces the list and builds a new
 * ListViewLoadingMoreHelper, whose startLoading callback appends later pages while
 * phoneNumInfosBean tracks the current page and page count. Rows highlight the searched digits,
 * and their buy button opens PhoneIdCardActivity with the row's number and deposit.
 */
package com.mirono.newmobilestore.entrynum;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.citymanager.CityInfoBean;
import com.mirono.newmobilestore.citymanager.CityManager;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.ListViewLoadingMoreHelper;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.linkTextUtil.TextAddSpane;
import com.mirono.newmobilestore.view.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 号码商城：按地区和搜索方式查询号码
 *
 */
public class oldPhoneNumShopActivity extends BaseActivity implements View.OnClickListener,
        ListViewLoadingMoreHelper.Loading, RefreshableView.RefreshListener {

    private static String TAG = oldPhoneNumShopActivity.class.getName();
    /**
     * obid is the area id sent with every number request and passed on purchase, and igid is the
     * city code passed on purchase. Both start with fixed defaults and are replaced when the area
     * list loads or an area is picked. num is the trimmed search text, empty until the user
     * searches.
     */
    private String obid = "10044", num = "", cityCode, cityName, igid = "10031";
    private TextView showNum, tv_phonenumbershop_content1, tv_phonenumbershop_content2, img_phonenumbershop_search,
            list_phonenumbershop_search_Empty;
    private EditText ed_phonenumbershop_search;
    private ListView list_phonenumbershop_search_result;
    private NumShopAdapter numShopAdapter;
    /**
     * optype is the search manner code sent as the optype parameter; initView sets it to 6 before
     * any request, and the search-manner dialog replaces it. getNumber records the adapter's row
     * count after each list update.
     */
    private int optype = 1, getNumber, lastItem;
    /**
     * Backing list of the current adapter. getView indexes into this field directly, so it must
     * stay the same list object the adapter was built with.
     */
    private List<PhoneNumBean> phoneNumBeans;
    /**
     * Scratch bean reused by both XML parsers: each "num" tag creates a fresh one and adds it to
     * the parsed result.
     */
    private PhoneNumBean phoneNumBean;
    /**
     * Holds the paging state for the list on screen. PAGE_NUM and PAGE_COUNT copied from the
     * latest response drive loadMore and the page label; its own number list is not the one
     * displayed.
     */
    private PhoneNumInfosBean phoneNumInfosBean;
    /**
     * Replaced on every non-empty fresh search. loadMore and its callbacks dereference it; they
     * are entered through startLoading, which the helper receives as its Loading callback when it
     * is built.
     */
    private ListViewLoadingMoreHelper helper;
    private String searchNum;
    private Popup popup;
    private CityListBean cityListBean;
    private List<AreaBean> areaBeans;
    RefreshableView refreshview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenumbershop);
        setTitleText(R.string.phoneNumShop);
        initView();
        // City code and name of the current location: cityCode requests the area list and becomes
        // igid, and cityName prefixes the area label.
        cityCode = BaseApplication.getBaseApplication().getLocationModel().getCityCode(getApplicationContext());
        cityName = BaseApplication.getBaseApplication().getLocationModel().getCityName(getApplicationContext());
        // Loads the area list. Its success callback picks the first area and triggers the first
        // number search, so the list stays empty if this request fails.
        initHallCode(cityCode);
        // The number-request callbacks call refreshview.finishRefresh(), so they rely on this
        // field being set by the time they run.
        initViewTitel();
        radiogroupUn = 2;
    }
    //初始化下拉刷新的布局
    private void initViewTitel() {
        refreshview = (RefreshableView) findViewById(R.id.refreshView);
        refreshview.setRefreshEnabled(true);
        // Registers this activity as the refresh listener; onRefresh reruns the first-page search.
        refreshview.setRefreshListener(this,getClass().getSimpleName());

    }

    @Override
    public void startLoading() {
        // Called through the Loading interface when the list needs its next page; the work is done
        // in loadMore.
        loadMore();
    }

    private void initView() {

        // The displayed list and the paging holder start empty, so getView, loadMore and
        // gonePageNum have non-null objects before the first response.
        phoneNumBeans = new ArrayList<PhoneNumBean>();
        phoneNumInfosBean = new PhoneNumInfosBean();
        phoneNumInfosBean.setNumbeans(new ArrayList<PhoneNumBean>());
        showNum = (TextView) findViewById(R.id.showNum);
        tv_phonenumbershop_content1 = (TextView) findViewById(R.id.tv_phonenumbershop_content1);
        tv_phonenumbershop_content2 = (TextView) findViewById(R.id.tv_phonenumbershop_content2);
        ed_phonenumbershop_search = (EditText) findViewById(R.id.ed_phonenumbershop_search);
        img_phonenumbershop_search = (TextView) findViewById(R.id.img_phonenumbershop_search);
        list_phonenumbershop_search_Empty = (TextView) findViewById(R.id.list_phonenumbershop_search_Empty);
        list_phonenumbershop_search_result = (ListView) findViewById(R.id.list_phonenumbershop_search_result);
        tv_phonenumbershop_content1.setOnClickListener(this);
        tv_phonenumbershop_content2.setOnClickListener(this);
        img_phonenumbershop_search.setOnClickListener(this);
        // Default search manner code used by the initial search from initHallCode, set together
        // with the manner label shown to the user.
        optype = 6;
        tv_phonenumbershop_content2.setText(R.string.dialog_SearchText1);

    }

    private void initData(String obid, int optype, String num) {
        // Convenience overload for a fresh first-page search, used by clickSearch, onRefresh and
        // the initial area load.
        initData(obid, optype, num, 1);
    }

    /**
     * 获取号码列表
     *
     * @param obid
     * @param optype
     * @param num
     * @param pageNo
     */
    private void initData(String obid, int optype, String num, int pageNo) {

        // Request parameters: tel carries the search text (empty on the initial load), psw the
        // logged-in user's password, pageNo is fixed at 1, and optype and obid come from the
        // arguments.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("tel", num);
        map.put("psw", LoginModel.getInstance().getUserInfo().getPassword());
        map.put("req", "");
        map.put("pageNo", String.valueOf(1));
        map.put("optype", String.valueOf(optype));
        map.put("obid", obid);

        // Each request parses into a new bean, so parsed numbers do not touch the displayed list
        // until flushAdapter takes them.
        PhoneNumInfosBean infosBean = new PhoneNumInfosBean();
        infosBean.setNumbeans(new ArrayList<PhoneNumBean>());

        initAsyncTask(infosBean, Config.getConfig().PHONESHOP_RESSERVICE_PATH, map, new BaseXmlDoing<PhoneNumInfosBean>() {

            @Override
            public void initXmlPull(XmlPullParser pull) {

            }

            @Override
            public void startTagDo(String name, XmlPullParser pull, PhoneNumInfosBean object) {
                // The "infos" element carries the status and paging attributes; each "num" element
                // becomes one row with its number and minimum deposit.
                if (name.equals("infos")) {
                    object.setRETURN_CODE(pull.getAttributeValue(null, "RETURN_CODE"));
                    object.setRETURN_MSG(pull.getAttributeValue(null, "RETURN_MSG"));
                    object.setDETAIL_MSG(pull.getAttributeValue(null, "DETAIL_MSG"));
                    object.setPAGE_COUNT(pull.getAttributeValue(null, "PAGE_COUNT"));
                    object.setPAGE_NUM(pull.getAttributeValue(null, "PAGE_NUM"));
                } else if (name.equals("num")) {
                    phoneNumBean = new PhoneNumBean();
                    phoneNumBean.setPHONE_NO(pull.getAttributeValue(null, "PHONE_NO"));
                    phoneNumBean.setLEAST_MONEY(pull.getAttributeValue(null, "LEAST_MONEY"));
                    object.getNumbeans().add(phoneNumBean);
                }

            }

            @Override
            public void endTagDo(String name, XmlPullParser pull, PhoneNumInfosBean object) {

            }

        }, new NewBaseAsyncTask.AsyncTaskBack<PhoneNumInfosBean>() {

            @Override
            public void nomalBack(PhoneNumInfosBean result) {
                refreshview.finishRefresh();
                Log.e(TAG, "nomalBack");
                // PAGE_COUNT is reset to 1 before the list is replaced. After an empty response,
                // loadMore's guard (PAGE_NUM 0, or PAGE_NUM >= PAGE_COUNT) therefore stops paging
                // whatever PAGE_NUM was. flushAdapter with getMore false also clears the old rows
                // when result is null.
                phoneNumInfosBean.setPAGE_COUNT(1);
                flushAdapter(result, false);
                if (result != null && result.getNumbeans().size() != 0) {
                    phoneNumInfosBean.setPAGE_COUNT(result.getPAGE_COUNT());
                    phoneNumInfosBean.setPAGE_NUM(result.getPAGE_NUM());
                    // The old helper's footer is removed before a new helper is bound to the same
                    // list view and the new adapter.
                    if (helper != null) {
                        helper.removeListViewFootView();
                    }
                    helper = new ListViewLoadingMoreHelper(list_phonenumbershop_search_result, numShopAdapter, oldPhoneNumShopActivity.this);
                    // Example: PAGE_NUM 1 with PAGE_COUNT 1 is a single page, so the footer is
                    // dropped and the label hidden. PAGE_NUM 1 with PAGE_COUNT 3 keeps loading
                    // armed, and gonePageNum shows page 1 of 3.
                    if (result.getPAGE_NUM() >= result.getPAGE_COUNT()) {
                        helper.removeListViewFootView();
                        gonePageNum(true);
                    } else {
                        helper.resetLoading();
                        helper.readyLoading();
                        helper.setAdapter(numShopAdapter);
                        gonePageNum(false);
                    }

                } else {
                    // Missing or empty result: the user gets a no-data toast, the page label is
                    // hidden, and any existing helper is left as it is.
                    ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
                    gonePageNum(true);
                }
            }

            @Override
            public void errorBack(String error) {
                Log.i(TAG, "======error=======");
                refreshview.finishRefresh();
                // Re-arms the existing helper so scrolling can trigger loading again after a
                // failed search, then shows the error text in a popup.
                if (helper != null) {
                    helper.resetLoading();
                    helper.readyLoading();
                }
                popup = new Popup(oldPhoneNumShopActivity.this, getResources().getString(R.string.phone_idCard_TextView6), error, "确定");
                popup.show1();
            }

            @Override
            public void backPress() {
                refreshview.finishRefresh();
                Log.i(TAG, "======backPress=======");
            }
        });

    }

    private void flushAdapter(PhoneNumInfosBean result, boolean getMore) {
        // Fresh results (getMore false) replace the backing list with the result's own list and a
        // new adapter. Appended pages are added to the current list and the adapter is notified,
        // because the adapter was built on that same list object.
        if (result != null && result.getNumbeans() != null) {
            if (!getMore) {
                phoneNumBeans = result.getNumbeans();
                numShopAdapter = new NumShopAdapter(this, phoneNumBeans);
                list_phonenumbershop_search_result.setAdapter(numShopAdapter);
            } else {
                if (phoneNumBeans == null) {
                    phoneNumBeans = new ArrayList<PhoneNumBean>();
                }
                phoneNumBeans.addAll(result.getNumbeans());
                numShopAdapter.notifyDataSetChanged();
            }
            // Covers an append that arrives before any adapter exists.
            if (numShopAdapter == null) {
                numShopAdapter = new NumShopAdapter(this, phoneNumBeans);
                list_phonenumbershop_search_result.setAdapter(numShopAdapter);
            }
            this.getNumber = numShopAdapter.getCount();
        } else {
            // A null result on a fresh search clears the list with an empty adapter; a null result
            // on an append leaves the list unchanged.
            if (!getMore) {
                phoneNumBeans = new ArrayList<PhoneNumBean>();
                numShopAdapter = new NumShopAdapter(this, phoneNumBeans);
                list_phonenumbershop_search_result.setAdapter(numShopAdapter);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phonenumbershop_content1) {// 地区选择
            showCityDialog();

        } else if (v.getId() == R.id.tv_phonenumbershop_content2) {// 搜索方式
            showSearchMannerDialog();
        } else if (v.getId() == R.id.img_phonenumbershop_search) {// 搜索
            clickSearch();
        }

    }

    private void clickSearch() {
        Log.i(TAG, "=======obid=======" + obid);
        Log.i(TAG, "=======optype=======" + optype);
        // Input is trimmed, so "  138 " searches "138". optype 0 is treated as no manner chosen,
        // and empty text blocks the search.
        num = ed_phonenumbershop_search.getText().toString().trim();
        if (optype == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择搜索方式");
        } else if (num.length() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请输入要搜索的号码");
        } else {
            // The new text becomes num, which later page requests and row highlighting also read.
            initData(obid, optype, num);
        }
    }

    private void showCityDialog() {
        List<CityInfoBean> cityInfoBeans = CityManager.GetCityInstance();
        // The picked area is read in the dialog's cancel listener. obid, the label and igid change
        // only when both the area and the city are non-null. The list is not reloaded; the next
        // search or refresh uses the new area.
        final DialogArea dialogArea = DialogArea.newInstance(this, cityInfoBeans);
        dialogArea.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AreaBean areaBean = dialogArea.getAreaBean();
                CityInfoBean cityInfoBean = dialogArea.getCityInfoBean();
                if (areaBean != null && cityInfoBean != null) {
                    obid = dialogArea.getAreaBean().getAreaId();
                    tv_phonenumbershop_content1.setText(dialogArea.getCityInfoBean().getCityName() + " "
                            + dialogArea.getAreaBean().getAreaName());
                    // igid comes from the chosen city's code, while obid comes from the chosen
                    // area.
                    igid = String.valueOf(dialogArea.getCityInfoBean().getCityCode());
                }

            }
        });
        dialogArea.show();

    }

    private void showSearchMannerDialog() {
        final DialogSearchManner dialogSearchManner = DialogSearchManner.newInstance(this);
        dialogSearchManner.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SearchMannerBean searchMannerBean = dialogSearchManner.getSearchMannerBean();
                if (searchMannerBean != null && searchMannerBean.getOpType() != null) {
                    // opType is parsed with Integer.valueOf, so a non-numeric value throws
                    // NumberFormatException. The manner's alternative text is prefilled into the
                    // search box and its name is shown as the label; no search runs here.
                    optype = Integer.valueOf(searchMannerBean.getOpType());
                    searchNum = searchMannerBean.getOpAlternative();
                    tv_phonenumbershop_content2.setText(searchMannerBean.getOpName());
                    ed_phonenumbershop_search.setText(searchNum);
                }

            }
        });

        dialogSearchManner.show();

    }

    private void getReadText(TextView textView, String string) {
        // Colours the first occurrence of num in red. Example: "13812345678" with num "1234" gives
        // start 3 and end 7, which colours "1234". The empty-string check matters because
        // indexOf("") returns 0; with no match start is -1 and the text is set plain.
        int start = string.indexOf(num);
        int end = start + num.length();
        if (num != null && !num.equals("") && -1 != start) {
            TextAddSpane spane = new TextAddSpane(string);
            spane.setForegroundColor(start, end, getResources().getColor(R.color.home_text_red));
            spane.toShowTextView(textView);

        } else {
            textView.setText(string);
        }
    }

    /**
     * 获取地区代码
     *
     * @param cityCode
     */
    private void initHallCode(String cityCode) {

        final HashMap<String, String> map = new HashMap<String, String>();
        // The area request is keyed only by the located city code.
        map.put("igid", cityCode);

        cityListBean = new CityListBean();
        cityListBean.setAreaBeans(new ArrayList<AreaBean>());

        String url = Config.getConfig().PHONESHOP_AREA_PATH;
        initAsyncTask(cityListBean, url, map, new BaseXmlDoing<CityListBean>() {

            @Override
            public void initXmlPull(XmlPullParser pull) {

            }

            @Override
            public void startTagDo(String name, XmlPullParser pull, CityListBean object) {
                // Each "area" element becomes an AreaBean with its id and name.
                if (name.equals("area")) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setAreaId(pull.getAttributeValue(null, "id"));
                    areaBean.setAreaName(pull.getAttributeValue(null, "name"));

                    object.getAreaBeans().add(areaBean);

                }

            }

            @Override
            public void endTagDo(String name, XmlPullParser pull, CityListBean object) {

            }
        }, new NewBaseAsyncTask.AsyncTaskBack<CityListBean>() {
            @Override
            public void nomalBack(CityListBean result) {
                // areaBeans is reset first, so an empty response leaves it empty; returning here
                // also skips the initial number search.
                areaBeans = new ArrayList<AreaBean>();
                if (result == null || result.getAreaBeans() == null || result.getAreaBeans().isEmpty()) {
                    return;
                }
                areaBeans = result.getAreaBeans();
                // The first area becomes the default: obid, igid set to cityCode, the label "city
                // area", and the initial search with the current optype and num (empty at
                // startup).
                obid = result.getAreaBeans().get(0).getAreaId();
                igid = cityCode;
                tv_phonenumbershop_content1.setText(cityName + " " + result.getAreaBeans().get(0).getAreaName());
                initData(result.getAreaBeans().get(0).getAreaId(), optype, num);

            }

            // Errors and back press are ignored, leaving no area label and no initial search.
            @Override
            public void errorBack(String error) {

            }

            @Override
            public void backPress() {

            }
        });

    }

    /**
     * ArrayAdapter over phoneNumBeans. Resource id 0 is passed because getView inflates its own
     * layout.
     */
    class NumShopAdapter extends ArrayAdapter<PhoneNumBean> {

        public NumShopAdapter(Context context, List<PhoneNumBean> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are reused through a ViewHolder stored as the view's tag. Each row is inflated
            // without attaching to the parent, because ListView attaches rows itself.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_numshop_search_result,
                        parent, false);
                viewHolder.item_numshopText = (TextView) convertView.findViewById(R.id.item_numshopText);
                viewHolder.item_numshopText2 = (TextView) convertView.findViewById(R.id.item_numshopText2);
                viewHolder.item_numshopBuy = (Button) convertView.findViewById(R.id.item_numshopBuy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Shows the number with the searched digits highlighted, and the deposit as "预存：X元".
            getReadText(viewHolder.item_numshopText, phoneNumBeans.get(position).getPHONE_NO());
            viewHolder.item_numshopText2.setText("预存：" + phoneNumBeans.get(position).getLEAST_MONEY() + "元");
            // Number and deposit are captured at each bind, and the listener is replaced on every
            // bind, so a recycled row buys its current number.
            final String pre = phoneNumBeans.get(position).getLEAST_MONEY();
            final String buyNumber = phoneNumBeans.get(position).getPHONE_NO();
            viewHolder.item_numshopBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The area label text, obid and igid are read from the activity when the
                    // button is pressed, so a later area change affects purchases from rows
                    // already shown.
                    PhoneIdCardActivity.launchActivity(oldPhoneNumShopActivity.this, tv_phonenumbershop_content1.getText()
                            .toString(), buyNumber, pre, obid, igid);

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView item_numshopText;
            TextView item_numshopText2;
            Button item_numshopBuy;
        }

    }


    /**
     * flag true always hides the label. Otherwise the label "page N of M" is shown only when N is
     * non-zero and below M. Example: N=2, M=5 is shown; N=5, M=5 is hidden.
     */
    private void gonePageNum(boolean flag) {
        if (flag) {
            showNum.setVisibility(View.GONE);
        } else {
            if (phoneNumInfosBean == null || phoneNumInfosBean.getPAGE_NUM() == 0 || phoneNumInfosBean.getPAGE_NUM() >= phoneNumInfosBean.getPAGE_COUNT()) {
                showNum.setVisibility(View.GONE);

            } else {
                showNum.setText("当前第" + phoneNumInfosBean.getPAGE_NUM() + "页，共" + phoneNumInfosBean.getPAGE_COUNT() + "页");
                showNum.setVisibility(View.VISIBLE);

            }

        }

    }

    //移到底部后加载更多提交列表显示
    private void loadMore() {
        // The label is refreshed from the stored paging state before deciding whether to fetch.
        gonePageNum(false);
        if (phoneNumInfosBean == null || phoneNumInfosBean.getPAGE_NUM() == 0 || phoneNumInfosBean.getPAGE_NUM() >= phoneNumInfosBean.getPAGE_COUNT()) {
            // No further page is known, so the footer is removed and no request is sent.
            helper.removeListViewFootView();
            return;
        } else {
            // Example: PAGE_NUM 2 with PAGE_COUNT 3 requests page 3. obid and optype are read now,
            // so changing area or manner after the last search changes what later pages query.
            int page = phoneNumInfosBean.getPAGE_NUM() + 1;
            final PhoneNumInfosBean infosBean = new PhoneNumInfosBean();
            infosBean.setNumbeans(new ArrayList<PhoneNumBean>());
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("tel", num);
            map.put("psw", LoginModel.getInstance().getUserInfo().getPassword());
            map.put("req", "");
            map.put("pageNo", String.valueOf(page));
            map.put("optype", String.valueOf(optype));
            map.put("obid", obid);
            NewBaseAsyncTask task = new NewBaseAsyncTask(true, infosBean, Config.getConfig().PHONESHOP_RESSERVICE_PATH, map,
                    new BaseXmlDoing<PhoneNumInfosBean>() {

                        @Override
                        public void startTagDo(String name, XmlPullParser pull, PhoneNumInfosBean subjectListBean) {
                            if (name.equals("infos")) {
                                subjectListBean.setRETURN_CODE(pull.getAttributeValue(null, "RETURN_CODE"));
                                subjectListBean.setRETURN_MSG(pull.getAttributeValue(null, "RETURN_MSG"));
                                subjectListBean.setDETAIL_MSG(pull.getAttributeValue(null, "DETAIL_MSG"));
                                subjectListBean.setPAGE_COUNT(pull.getAttributeValue(null, "PAGE_COUNT"));
                                subjectListBean.setPAGE_NUM(pull.getAttributeValue(null, "PAGE_NUM"));
                            } else if (name.equals("num")) {
                                phoneNumBean = new PhoneNumBean();
                                phoneNumBean.setPHONE_NO(pull.getAttributeValue(null, "PHONE_NO"));
                                phoneNumBean.setLEAST_MONEY(pull.getAttributeValue(null, "LEAST_MONEY"));
                                subjectListBean.getNumbeans().add(phoneNumBean);
                            }

                        }

                        @Override
                        public void initXmlPull(XmlPullParser pull) {

                        }

                        @Override
                        public void endTagDo(String name, XmlPullParser pull, PhoneNumInfosBean object) {

                        }
                    }, new NewBaseAsyncTask.AsyncTaskBack<PhoneNumInfosBean>() {

                @Override
                public void nomalBack(PhoneNumInfosBean result) {
                    // A null result stops paging. Otherwise the paging state is copied, the footer
                    // is removed on the last page or loading is re-armed, the label is updated and
                    // the rows are appended.
                    if (result == null) {
                        helper.removeListViewFootView();
                        gonePageNum(true);
                    } else {
                        phoneNumInfosBean.setPAGE_COUNT(result.getPAGE_COUNT());
                        phoneNumInfosBean.setPAGE_NUM(result.getPAGE_NUM());

                        if (phoneNumInfosBean.getPAGE_NUM() >= phoneNumInfosBean.getPAGE_COUNT()) {
                            helper.removeListViewFootView();
                        } else {
                            helper.readyLoading();
                        }
                        gonePageNum(false);
                        flushAdapter(result, true);
                    }

                }

                @Override
                public void errorBack(String error) {
                    // On failure, loading state is re-armed, the footer is removed and the page
                    // label is hidden; the stored paging state is left unchanged.
                    helper.readyLoading();
                    helper.removeListViewFootView();
                    gonePageNum(true);

                }

                @Override
                public void backPress() {
                    // Back press does the same as a failure, but leaves the page label as it is.
                    helper.readyLoading();
                    helper.removeListViewFootView();

                }
            });

            task.execute();
        }

    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Pull-to-refresh reruns the first page with the current area, manner and last searched
        // text, replacing the list.
        initData(obid, optype, num);
    }
}
