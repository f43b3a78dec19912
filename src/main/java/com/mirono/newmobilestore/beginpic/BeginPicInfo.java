/*
 * Fetches the startup picture description for the current city from the server and parses the XML
 * reply into a PicInfoBean. When the reply has an image address, it loads that image and caches
 * both the address and the bean. getBeginPicInfo builds a NewBaseAsyncTask with the city code as
 * its only request parameter, a pull-parser handler that fills the bean from the attributes of the
 * starting element, and a callback that runs after parsing. The cached bean is cleared before the
 * image load begins and saved again only when the load completes, so a failed or cancelled load
 * leaves nothing under PicInfoBean.key.
 */
package com.mirono.newmobilestore.beginpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class BeginPicInfo {
    /**
     * 获取开机图片
     * 
     * @param fileSave
     */
    public void getBeginPicInfo(final PicFileSave fileSave) {
        PicInfoBean infoBean = new PicInfoBean();
        // The application context, not the activity, is captured by the callbacks below, which run
        // after this method has returned.
        final Context mContext = ActivityStack.getInstance().theLast().getApplicationContext();
        // The city code comes from the application's location model and is sent as the only
        // request parameter.
        String citycode = BaseApplication.getBaseApplication().getLocationModel().getCityCode(mContext);
        // The empty bean passed here is handed to the parser callbacks as the object to fill from
        // the reply.
        NewBaseAsyncTask task = new NewBaseAsyncTask(true, infoBean, Config.getConfig().BEGIN_PCI_DOWN,
                getParamater(citycode), new BaseXmlDoing<PicInfoBean>() {

                    @Override
                    public void initXmlPull(XmlPullParser pullParser) {

                    }

                    @Override
                    public void startTagDo(String startTag,XmlPullParser pullParser, PicInfoBean object) {
                        // Only the starting element is read. Each listed attribute is copied into
                        // the bean, and a missing attribute leaves its field null, because
                        // getAttributeValue returns null when the attribute is absent.
                        if ("starting".equals(startTag)) {
                            object.setThemeUrl(pullParser.getAttributeValue(null, "themeUrl"));
                            object.setThemeVersion(pullParser.getAttributeValue(null, "themeVersion"));
                            object.setButtonUrl(pullParser.getAttributeValue(null, "buttonUrl"));
                            object.setContent(pullParser.getAttributeValue(null, "content"));
                            object.setPath(pullParser.getAttributeValue(null, "path"));
                            object.setTitle(pullParser.getAttributeValue(null, "title"));
                            object.setPullImage(pullParser.getAttributeValue(null, "pullImage"));
                            object.setUsemap(pullParser.getAttributeValue(null, "usemap"));

                            // Maps type "0" to wap and "13" to wapNeedUser, and any other
                            // non-blank value, for example "5", to client. A missing or blank type
                            // leaves the int default 0, which equals wap.
                            String type = pullParser.getAttributeValue(null, "type");
                            if (!StringUtil.isNullOrWhitespaces(type)) {
                                if (type.equalsIgnoreCase("0")) {
                                    object.setMType(PicInfoBean.wap);
                                } else if (type.equalsIgnoreCase("13")) {
                                    object.setMType(PicInfoBean.wapNeedUser);
                                } else {
                                    object.setMType(PicInfoBean.client);
                                }

                            }

                            // needLogin becomes 1 only for the value "1"; any other value, or
                            // none, leaves the default 0.
                            String needLogin = pullParser.getAttributeValue(null, "needLogin");
                            if (!StringUtil.isNullOrWhitespaces(needLogin)) {
                                if (needLogin.equalsIgnoreCase("1")) {
                                    object.setNeedLogin(1);
                                }
                            }

                        }
                    }

                    @Override
                    public void endTagDo(String endTag,XmlPullParser pullParser, PicInfoBean object) {
                        if ("starting".equals(endTag)) {

                        }

                    }
                }, new NewBaseAsyncTask.AsyncTaskBack<PicInfoBean>() {

                    @Override
                    public void nomalBack(final PicInfoBean object) {
                        // A null result or a bean without themeUrl does nothing, so in those cases
                        // the previously cached bean stays in place.
                        if (null != object) {
                            if (!StringUtil.isNullOrEmpty(object.getThemeUrl())) {
                                // The cache is cleared before the image load starts, so if the
                                // load fails or is cancelled no bean remains under the key.
                                BaseApplication.getBaseApplication().clearObject(PicInfoBean.key);
                                ImageUtil.display(object.getThemeUrl(), object.getThemeVersion(),
                                        new ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                // Only on a completed load are the image address
                                                // written to shared preferences and the whole bean
                                                // saved under PicInfoBean.key, so both describe an
                                                // image that actually loaded.
                                                LoginModelSharePreference.changeImageUrl(mContext, object.getThemeUrl());
                                                BaseApplication.getBaseApplication().saveObject(object, PicInfoBean.key);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });
                            }
                        }

                    }

                    @Override
                    public void errorBack(String errorMessage) {
                    }

                    @Override
                    public void backPress() {
                    }
                });
        // The task runs asynchronously: this method returns before the reply arrives, and results
        // reach the app only through the callbacks above.
        task.execute();
    }

    /**
     * 与服务器交互参数
     */
    private Map<String, String> getParamater(String citycode) {
        // Builds a one-entry request map; a null city code is still stored, as a null value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("citycode", citycode);
        return map;
    }
}
