/*
 * Loads the home-center content. It first shows any cached NewCenterBean, then requests fresh XML
 * from the NEW_HOME_CENTER address with the city code and parses it into a new bean, rebuilding
 * the view on success. Parsing relies on the shared field list: each section start tag swaps in a
 * new list, and the item tags after it append to whichever list is current. Rendering goes through
 * Module1, whose pager is kept for getMyViewPager. Each successful render also overwrites the
 * cache. The lifecycle hooks do nothing.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.ActivitySlefImp;
import com.mirono.newmobilestore.home.DetailItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class NewCenterParse implements ActivitySlefImp {
    /**
     * The bean being filled by the current request. The parser callbacks write to it through this
     * field.
     */
    private NewCenterBean centerBean = null;
    /**
     * The list that item tags currently append to, changed by each section start tag.
     */
    private List<DetailItemBean> list = null;
    /**
     * Pager from the last Module1 render. It stays null until something has been rendered.
     */
    AdvertView myViewPager = null;

    public void getData(final LinearLayout linearLayout, final Context c) {
        NewCenterBean bean2 = (NewCenterBean) BaseApplication.getBaseApplication().readObject(
                NewCenterBean.key);
        // The cached copy is shown at once so the layout is not empty while the request runs, and
        // a successful response replaces it.
        if (null != bean2) {
            initViewAdv(linearLayout, bean2, c);
        }

        // All five sections start out sharing one empty list, so a section missing from the
        // response is empty rather than null. An item tag that arrives before any section tag
        // lands in that shared list and so shows up in every unreplaced section.
        centerBean = new NewCenterBean();
        list = new ArrayList<DetailItemBean>();
        centerBean.setModuleList1(list);
        centerBean.setModuleList2(list);
        centerBean.setModuleList3(list);
        centerBean.setMasterList(list);
        centerBean.setSubjectList(list);
        NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, centerBean, Config.getConfig().NEW_HOME_CENTER,
                getParmater(), new BaseXmlDoing<NewCenterBean>() {

                    @Override
                    public void initXmlPull(XmlPullParser XmlPullParser) {
                    }

                    @Override
                    public void startTagDo(String tagName, XmlPullParser xmlPull, NewCenterBean object) {
                        if (tagName.equals("module_list_1")) {
                            list = new ArrayList<DetailItemBean>();
                            centerBean.setModuleList1(list);
                        } else if (tagName.equals("module_list_2")) {
                            list = new ArrayList<DetailItemBean>();
                            centerBean.setModuleList2(list);
                        } else if (tagName.equals("module_list_3")) {
                            list = new ArrayList<DetailItemBean>();
                            centerBean.setModuleList3(list);
                        } else if (tagName.equals("master_list")) {
                            list = new ArrayList<DetailItemBean>();
                            centerBean.setMasterList(list);
                        } else if (tagName.equals("subject_list")) {
                            list = new ArrayList<DetailItemBean>();
                            centerBean.setSubjectList(list);
                        } else if (tagName.equals("module")) {
                            DetailItemBean bean = new DetailItemBean();
                            bean.setId(xmlPull.getAttributeValue(null, "id"));
                            bean.setTittle(xmlPull.getAttributeValue(null, "Title"));
                            bean.setIntro(xmlPull.getAttributeValue(null, "intro"));
                            bean.setSort(xmlPull.getAttributeValue(null, "sort"));
                            bean.setBigimgurl(xmlPull.getAttributeValue(null, "bigimgurl"));
                            bean.setIconimgurl(xmlPull.getAttributeValue(null, "iconimgurl"));
                            bean.setDatetime(xmlPull.getAttributeValue(null, "datetime"));
                            bean.setWapurl(xmlPull.getAttributeValue(null, "wapurl"));
                            bean.setRel_type(xmlPull.getAttributeValue(null, "rel_type"));
                            bean.setLinkurl(xmlPull.getAttributeValue(null, "linkurl"));

                            bean.setShare_title(xmlPull.getAttributeValue(null, "share_title"));
                            bean.setShare_icon(xmlPull.getAttributeValue(null, "share_icon"));
                            // The share_info attribute is stored as shareContent, which the
                            // modules pass on to startPage.
                            bean.setShareContent(xmlPull.getAttributeValue(null, "share_info"));

                            list.add(bean);
                        } else if (tagName.equals("subject")) {
                            DetailItemBean bean = new DetailItemBean();
                            bean.setId(xmlPull.getAttributeValue(null, "id"));
                            bean.setTittle(xmlPull.getAttributeValue(null, "Title"));
                            bean.setIntro(xmlPull.getAttributeValue(null, "intro"));
                            bean.setSort(xmlPull.getAttributeValue(null, "sort"));
                            bean.setBigimgurl(xmlPull.getAttributeValue(null, "bigimgurl"));
                            bean.setIconimgurl(xmlPull.getAttributeValue(null, "iconimgurl"));
                            bean.setDatetime(xmlPull.getAttributeValue(null, "datetime"));
                            bean.setWapurl(xmlPull.getAttributeValue(null, "wapurl"));
                            bean.setRel_type(xmlPull.getAttributeValue(null, "rel_type"));
                            bean.setLinkurl(xmlPull.getAttributeValue(null, "linkurl"));

                            bean.setShare_title(xmlPull.getAttributeValue(null, "share_title"));
                            bean.setShare_icon(xmlPull.getAttributeValue(null, "share_icon"));
                            bean.setShareContent(xmlPull.getAttributeValue(null, "share_info"));

                            list.add(bean);
                        } else if (tagName.equals("master")) {
                            DetailItemBean bean = new DetailItemBean();
                            bean.setId(xmlPull.getAttributeValue(null, "id"));
                            bean.setTittle(xmlPull.getAttributeValue(null, "Title"));
                            bean.setIntro(xmlPull.getAttributeValue(null, "intro"));
                            bean.setSort(xmlPull.getAttributeValue(null, "sort"));
                            bean.setBigimgurl(xmlPull.getAttributeValue(null, "bigimgurl"));
                            bean.setIconimgurl(xmlPull.getAttributeValue(null, "iconimgurl"));
                            bean.setDatetime(xmlPull.getAttributeValue(null, "datetime"));
                            bean.setWapurl(xmlPull.getAttributeValue(null, "wapurl"));
                            bean.setRel_type(xmlPull.getAttributeValue(null, "rel_type"));
                            bean.setLinkurl(xmlPull.getAttributeValue(null, "linkurl"));

                            bean.setShare_title(xmlPull.getAttributeValue(null, "share_title"));
                            bean.setShare_icon(xmlPull.getAttributeValue(null, "share_icon"));
                            bean.setShareContent(xmlPull.getAttributeValue(null, "share_info"));
                            list.add(bean);
                        }
                    }

                    @Override
                    public void endTagDo(String tagName, XmlPullParser XmlPullParser, NewCenterBean object) {
                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<NewCenterBean>() {
                    @Override
                    public void nomalBack(NewCenterBean result) {
                        // A successful response replaces whatever is shown and updates the cache.
                        initViewAdv(linearLayout, result, c);
                    }

                    @Override
                    public void errorBack(String errorCode) {
                    }

                    @Override
                    public void backPress() {
                    }
                });
        // The request runs in the background, so getData returns before any fresh data arrives.
        asyncTask.execute();
    }

    public AdvertView getMyViewPager() {
        return myViewPager;
    };

    private void initViewAdv(LinearLayout linearLayout, NewCenterBean result, Context c) {
        // A fresh result always passes the subject-list check, since getData gave every list a
        // value before parsing. Only a null result is skipped.
        if (null != result && result.getSubjectList() != null) {
            // Also runs when the cached copy is shown, which saves that same bean again.
            BaseApplication.getBaseApplication().saveObject(result, NewCenterBean.key);
            // Clears the earlier render so the fresh view replaces the cached one instead of
            // stacking under it.
            linearLayout.removeAllViews();
            // Only Module1 is built here, and it is given the whole bean.
            Module1 module1 = new Module1(result);
            LayoutInflater inflater = LayoutInflater.from(c);
            View v = module1.getView(inflater, c);
            // Kept so callers can reach the pager of the view now on screen through
            // getMyViewPager.
            myViewPager = module1.getMyViewPager();
            linearLayout.addView(v);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a single parameter, the city code, taken from the location model using the context of
     * the last activity on the ActivityStack.
     */
    private Map<String, String> getParmater() {

        Map<String, String> map = new HashMap<String, String>();
        map.put(
                "citycode",
                BaseApplication.getBaseApplication().getLocationModel()
                        .getCityCode(ActivityStack.getInstance().theLast().getApplicationContext()));

        return map;
    }

    /**
     * The lifecycle callbacks are empty, so the request is not paused or cancelled with the
     * activity.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

}
