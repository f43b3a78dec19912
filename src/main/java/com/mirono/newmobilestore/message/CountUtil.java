/*
 * Reports share events to the server. Both public methods pack their arguments into a request
 * parameter map and pass it, with an endpoint URL read from Config, to PraiseLoad. PraiseLoad
 * starts a NewBaseAsyncTask whose XML parsing hooks and result callbacks are all empty, so callers
 * get no result, success or error back.
 */
package com.mirono.newmobilestore.message;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 统计分享
 */
public class CountUtil {

    // 主题
    public static final String STYPE1 = "1";
    // 内容
    public static final String STYPE2 = "2";

    public final static String PID = "pid";
    public final static String NID = "nid";
    public final static String INFO = "info";

    /**
     * 统计分享
     *
     * @param stype 1专题，2内容
     * @param info  对应的id（专题id，内容id）
     */
    public static void addShare(String stype, String info) {
        // Both values go into the request unchecked; per the Javadoc, stype is meant to be STYPE1
        // for a topic or STYPE2 for content.
        Map<String, String> map = new HashMap<String, String>();
        map.put("stype", stype);
        map.put("info", info);
        PraiseLoad(Config.getConfig().SHARE_STAT, map);

    }

    /**
     * Builds and starts one task per call. The fresh PraiseBean is the object the task parses
     * into, but with no parsing hooks it is never filled or read.
     */
    private static void PraiseLoad(String url, final Map<String, String> map) {
        PraiseBean bean = new PraiseBean();
        NewBaseAsyncTask task = new NewBaseAsyncTask<PraiseBean>(true, bean,
                url, map, new BaseXmlDoing<PraiseBean>() {
            @Override
            public void initXmlPull(XmlPullParser pull) {

            }

            @Override
            public void startTagDo(String name, XmlPullParser pull,
                                   PraiseBean object) {

            }

            @Override
            public void endTagDo(String name, XmlPullParser pull,
                                 PraiseBean object) {

            }
        }, new NewBaseAsyncTask.AsyncTaskBack<PraiseBean>() {
            @Override
            public void nomalBack(PraiseBean result) {

            }

            @Override
            public void errorBack(String error) {


            }

            @Override
            public void backPress() {

            }
        });
        task.execute();
    }


    /**
     * Sends the same request as addShare plus the phone number under "tel", to SHARE_LOG instead
     * of SHARE_STAT.
     */
    public static void addShareCategory(String stype,String info,String phonenumber){
        Map<String, String> map = new HashMap<String, String>();
        map.put("stype", stype);
        map.put("info", info);
        map.put("tel", phonenumber);
        PraiseLoad(Config.getConfig().SHARE_LOG, map);
    }
}
