/*
 * Shows one phone's detail page: onCreate reads an "id" extra, builds a request URL from it and
 * the logged-in user's phone, and starts an async task that parses the XML reply into a single
 * PsmeBean. The parse callback fills that bean from the "goods" element's attributes and from the
 * text of several child elements. The result callback, when the code is "0", loads the bean's wap
 * URL into the WebView and copies the fields into the text views. Four tab buttons switch which of
 * four panels is visible. Views must be bound before the WebView is configured and before the
 * request starts, because both steps write into those fields.
 */
package com.mirono.newmobilestore.supermarket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.PsmeBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.ImageUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 手机超市详情
 *
 */
public class PhoneSuperMarketExplainActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Spinner shown by onPageStarted and hidden by onPageFinished, so it tracks each page load in
     * the WebView.
     */
    private ProgressBar progressBar1;
    /**
     * Receives the product's wap URL once the detail request returns code "0".
     */
    public WebView psme_webview;

    /**
     * The four content panels; after any tab click exactly one of them is VISIBLE and the other
     * three are GONE.
     */
    private RelativeLayout jieshao_layout;
    private RelativeLayout canshu_layout;
    private RelativeLayout qingdan_layout;
    private RelativeLayout fuwu_layout;

    /**
     * Tab buttons; each one's background marks it selected, and it is paired with the panel of the
     * same position above.
     */
    private Button jieshao;
    private Button canshu;
    private Button qingdan;
    private Button fuwu;

    /**
     * Header views: name line, short description, price and product image.
     */
    public TextView nametxt;
    public TextView infotxt;
    public TextView pricetxt;
    public ImageView img;

    public TextView baozhuangqingdan;
    public TextView shouhoufuwu;

    /**
     * Specification text views, each filled from one bean field in nomalBack.
     */
    public TextView brand;
    public TextView model;
    public TextView color;
    public TextView cpu;
    public TextView screen_size;
    public TextView system;
    public TextView time;
    public TextView outside_style;
    public TextView control;
    public TextView resolving;
    public TextView pixel;
    public TextView wifi;
    public TextView front_facing;
    public TextView gps;
    public TextView net;
    public TextView peculiarity;
    public TextView price;
    public TextView introduce;

    /**
     * Order matters here: the layout is set, the views are bound, the WebView is configured and
     * only then is the request started, since the callbacks dereference the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.phonesupermarketexplain);
        // The starting intent must carry extras; if it carries none, bundle is null and the next
        // line throws. A missing "id" gives null, which StringBuilder appends as the text "null".
        Bundle bundle = this.getIntent().getExtras();
        String id = bundle.getString("id");
        this.setTitleText("手机超市");
        initlayout();
        initData();
        initService(id);

    }

    /**
     * Binds every view field by id and registers this activity as the click listener of the four
     * tabs; it must run before initData and before any result arrives.
     */
    private void initlayout() {
        nametxt = (TextView) findViewById(R.id.psme_info_name);
        infotxt = (TextView) findViewById(R.id.psme_info_translate);
        pricetxt = (TextView) findViewById(R.id.psme_info_price);
        img = (ImageView) findViewById(R.id.psme_info_img);

        baozhuangqingdan = (TextView) findViewById(R.id.baozhuangqingdan);
        shouhoufuwu = (TextView) findViewById(R.id.shouhoufuwu);

        brand = (TextView) findViewById(R.id.brand);
        model = (TextView) findViewById(R.id.model);
        color = (TextView) findViewById(R.id.color);
        cpu = (TextView) findViewById(R.id.cpu);
        screen_size = (TextView) findViewById(R.id.screen_size);
        system = (TextView) findViewById(R.id.system);
        time = (TextView) findViewById(R.id.time);
        outside_style = (TextView) findViewById(R.id.outside);
        control = (TextView) findViewById(R.id.control);
        resolving = (TextView) findViewById(R.id.resolving);
        pixel = (TextView) findViewById(R.id.pixel);
        wifi = (TextView) findViewById(R.id.wifi);
        front_facing = (TextView) findViewById(R.id.front_facing);
        gps = (TextView) findViewById(R.id.gps);
        net = (TextView) findViewById(R.id.net);
        peculiarity = (TextView) findViewById(R.id.peculiarity);
        price = (TextView) findViewById(R.id.price);
        introduce = (TextView) findViewById(R.id.introduce);
        jieshao = (Button) findViewById(R.id.psme_shangpinjieshao_btn);
        canshu = (Button) findViewById(R.id.psme_guigecanshu_btn);
        qingdan = (Button) findViewById(R.id.psme_baozhuangqingdan_btn);
        fuwu = (Button) findViewById(R.id.psme_shouhoufuwu_btn);
        // All four tabs share the single onClick below, which tells them apart by view id.
        jieshao.setOnClickListener(this);
        canshu.setOnClickListener(this);
        qingdan.setOnClickListener(this);
        fuwu.setOnClickListener(this);

        jieshao_layout = (RelativeLayout) findViewById(R.id.shangpinjieshao_layout);
        canshu_layout = (RelativeLayout) findViewById(R.id.guigecanshu_layout);
        qingdan_layout = (RelativeLayout) findViewById(R.id.baozhuangqingdan_layout);
        fuwu_layout = (RelativeLayout) findViewById(R.id.shouhoufuwu_layout);
        psme_webview = (WebView) findViewById(R.id.shangpinjieshao_webview_layout);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
    }

    /**
     * Sets up the WebView for the product page: JavaScript, zoom, wide viewport, no cache, DOM
     * storage and geolocation, then clears cookies, cache and history so each visit starts fresh.
     */
    private void initData() {
        psme_webview.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
        // 设置滚动条的样式
        psme_webview
                .setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        psme_webview.setHorizontalScrollBarEnabled(false);// 是否显示水平滚动条
        // 支持缩放
        psme_webview.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件
        psme_webview.getSettings().setBuiltInZoomControls(true);
        // 设置默认缩放方式尺寸是close
        psme_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // 让WebView能够支持屏幕放大缩小,(与setInitialScale同时使用)
        psme_webview.getSettings().setUseWideViewPort(true);
        // Initial scale is given in percent, so the page opens at 70% when the wide viewport set
        // above is used.
        psme_webview.setInitialScale(70);
        psme_webview.setHorizontalScrollbarOverlay(true);
        psme_webview.requestFocus();// 触摸焦点起作用
        // 设置加载模式的缓存
        psme_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用DOM存储
        psme_webview.getSettings().setDomStorageEnabled(true);
        // 启用定位
        psme_webview.getSettings().setGeolocationEnabled(true);
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has run
        // first, so these two lines must stay in this order.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Drops session cookies left from earlier pages before this page is loaded.
        CookieManager.getInstance().removeSessionCookie();
        psme_webview.clearCache(true);
        psme_webview.clearHistory();
        // Keeps a reference to the activity so the anonymous callbacks can set its title and
        // progress.
        final Activity activity = this;
        psme_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different
                // scales.
                setTitle("Loading...");
                // WebView reports progress as 0–100, while the Activity progress bar uses 0–10000;
                // multiplying by 100 maps one onto the other, e.g. 45 becomes 4500.
                setProgress(progress * 100);
                activity.setTitle("Loading...");
                activity.setProgress(progress * 100);

                // At 100 the title switches to the finished text; it is reset to "Loading..." on
                // every smaller progress report.
                if (progress == 100) {
                    activity.setTitle("Loading OK!");
                }
            }
        });
        psme_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps link navigation
                // inside the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar1.setVisibility(View.VISIBLE);
            }

            // Load errors are not acted on here.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
    }

    /**
     * Builds the detail request URL and starts the load. Because parameters are added with "&",
     * the configured base URL is expected to already hold a query string; for id "12" the result
     * is base + "&id=12&tel=" + the login phone.
     */
    private void initService(String id) {
        StringBuilder sb = new StringBuilder();
        sb.append(Config.getConfig().PHONESUPERMAEKETEXPLAINURL);
        sb.append("&id=");
        sb.append(id);
        sb.append("&tel=");
        // Dereferences the user info directly, so a user must be logged in before this screen
        // opens.
        sb.append(LoginModel.getInstance().getUserInfo().getLoginPhone());
        newNetLoad(sb.toString());
    }


    /**
     * Runs the XML request for one product. A single final PsmeBean is shared by the parse
     * callback, which writes to it, and the result callback, which reads it; both use the captured
     * psmebean rather than their object or result parameters.
     */
    private void newNetLoad(String url) {
        final PsmeBean psmebean = new PsmeBean();
        NewBaseAsyncTask task = new NewBaseAsyncTask(false, psmebean, url,
                null, new BaseXmlDoing<PsmeBean>() {

            @Override
            public void startTagDo(String name, XmlPullParser pull,
                                   PsmeBean object) {
                // All scalar fields come as attributes of the "goods" element; XmlPullParser
                // returns null for an attribute that is absent, so missing ones leave null in the
                // bean.
                if (name.equals("goods")) {
                    psmebean.setTel_id(pull.getAttributeValue(null, "tel_id"));
                    psmebean.setTel_coin(pull
                            .getAttributeValue(null, "tel_coin"));
                    psmebean.setTel_net(pull
                            .getAttributeValue(null, "tel_net"));
                    psmebean.setTel_brand(pull.getAttributeValue(null,
                            "tel_brand"));
                    psmebean.setTel_model(pull.getAttributeValue(null,
                            "tel_model"));
                    psmebean.setTel_color(pull.getAttributeValue(null,
                            "tel_color"));
                    psmebean.setTel_cpu(pull.getAttributeValue(null, "tel_cpu"));
                    psmebean.setTel_size(pull
                            .getAttributeValue(null, "tel_size"));
                    psmebean.setTel_opsystem(pull.getAttributeValue(null,
                            "tel_opsystem"));
                    psmebean.setTel_time(pull
                            .getAttributeValue(null, "tel_time"));
                    psmebean.setTel_style(pull.getAttributeValue(null,
                            "tel_style"));
                    psmebean.setTel_control(pull.getAttributeValue(null,
                            "tel_control"));
                    psmebean.setTel_rp(pull.getAttributeValue(null, "tel_rp"));
                    psmebean.setTel_px(pull.getAttributeValue(null, "tel_px"));
                    psmebean.setTel_wifi(pull.getAttributeValue(null, "tel_wifi"));
                    psmebean.setTel_prepose(pull.getAttributeValue(null,
                            "tel_prepose"));
                    psmebean.setTel_gps(pull.getAttributeValue(null, "tel_gps"));
                    psmebean.setTel_trait(pull.getAttributeValue(null,
                            "tel_trait"));
                    psmebean.setTel_price(pull.getAttributeValue(null,
                            "tel_price"));
                    psmebean.setTel_display(pull.getAttributeValue(null,
                            "tel_display"));
                    psmebean.setTel_cheap(pull.getAttributeValue(null,
                            "tel_cheap"));
                    psmebean.setTel_brandId(pull.getAttributeValue(null,
                            "tel_brandId"));
                    psmebean.setTel_modelId(pull.getAttributeValue(null,
                            "tel_modelId"));
                    psmebean.setTel_count(pull.getAttributeValue(null,
                            "tel_count"));
                    psmebean.setTel_click(pull.getAttributeValue(null,
                            "tel_click"));
                    psmebean.setTel_fraction(pull.getAttributeValue(null,
                            "tel_fraction"));
                    psmebean.setTel_isbuy(pull.getAttributeValue(null,
                            "tel_isbuy"));
                    // The wap attribute is the page URL later loaded into the WebView.
                    psmebean.setWap(pull.getAttributeValue(null, "wap"));
                } else if (name.equals("photo_list")) {
                    // 图片列表不处理
                } else if (name.equals("tel_baglist")) {
                    // nextText reads the element's text content and advances the parser to its end
                    // tag; on a parse or I/O error the stack trace is printed and the field keeps
                    // its previous value.
                    try {
                        psmebean.setTel_baglist(pull.nextText());
                    } catch (XmlPullParserException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                } else if (name.equals("tel_introduce")) {
                    // Same pattern as tel_baglist: the element's text becomes the product
                    // introduction.
                    try {
                        psmebean.setTel_introduce(pull.nextText());
                    } catch (XmlPullParserException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                } else if (name.equals("tel_service")) {
                    // Text of the tel_service element, later shown in the after-sales panel.
                    try {
                        psmebean.setTel_service(pull.nextText());
                    } catch (XmlPullParserException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                } else if (name.equals("tel_mark")) {
                    // Text of the tel_mark element; the shown code stores it but does not display
                    // it.
                    try {
                        psmebean.setTel_mark(pull.nextText());
                    } catch (XmlPullParserException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                } else if (name.equals("tel_short")) {
                    // Text of the tel_short element, shown as the one-line description under the
                    // name.
                    try {
                        psmebean.setTel_short(pull.nextText());
                    } catch (XmlPullParserException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

            // No parser setup or end-tag handling is needed; all work is done at start tags.
            @Override
            public void initXmlPull(XmlPullParser pull) {
            }

            @Override
            public void endTagDo(String name, XmlPullParser pull,
                                 PsmeBean object) {
            }
        }, new NewBaseAsyncTask.AsyncTaskBack<PsmeBean>() {

            @Override
            public void nomalBack(PsmeBean result) {
                // Any message on the bean is toasted whatever the code; only code "0" fills the
                // page, any other code leaves the views as laid out.
                if (psmebean != null) {
                    // 提示信息
                    if (psmebean.getMessage() != null) {
                        Toast.makeText(PhoneSuperMarketExplainActivity.this,
                                psmebean.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    if ("0".equals(psmebean.getCode())) {
                        // Loads the product page first, then fills the header and spec views from
                        // the same bean.
                        psme_webview.loadUrl(psmebean.getWap());
                        // Name line is "brand model (color)", e.g. brand "A", model "X1", color
                        // "Black" gives "A X1 (Black)".
                        nametxt.setText(psmebean.getTel_brand() + " "
                                + psmebean.getTel_model() + " ("
                                + psmebean.getTel_color() + ")");
                        infotxt.setText(psmebean.getTel_short());
                        // Price is shown with a yen sign and ".00" appended to the raw string,
                        // e.g. "1999" becomes "￥1999.00".
                        pricetxt.setText("￥" + psmebean.getTel_price()
                                + ".00");
                        // Displays the image named by tel_coin in the header ImageView.
                        ImageUtil.display(psmebean.getTel_coin(), img);
                        baozhuangqingdan.setText(psmebean.getTel_baglist());
                        shouhoufuwu.setText(psmebean.getTel_service());
                        brand.setText(psmebean.getTel_brand());
                        model.setText(psmebean.getTel_model());
                        color.setText(psmebean.getTel_color());
                        cpu.setText(psmebean.getTel_cpu());
                        screen_size.setText(psmebean.getTel_size());
                        system.setText(psmebean.getTel_opsystem());
                        time.setText(psmebean.getTel_time());
                        outside_style.setText(psmebean.getTel_style());
                        // Control type codes: "0" touch, "1" keyboard, "2" keyboard and touch
                        // combined; any other value, null included, shows "其他".
                        if ("0".equals(psmebean.getTel_control())) {
                            control.setText("触摸");
                        } else if ("1".equals(psmebean.getTel_control())) {
                            control.setText("键盘");
                        } else if ("2".equals(psmebean.getTel_control())) {
                            control.setText("键盘触摸混合");
                        } else {
                            control.setText("其他");
                        }
                        resolving.setText(psmebean.getTel_rp());
                        pixel.setText(psmebean.getTel_px());
                        // Here "0" means present ("有") and "1" absent ("无"); any other value
                        // leaves the view's existing text unchanged. The front camera and GPS
                        // checks below follow the same rule.
                        if ("0".equals(psmebean.getTel_wifi())) {
                            wifi.setText("有");
                        } else if ("1".equals(psmebean.getTel_wifi())) {
                            wifi.setText("无");
                        }
                        if ("0".equals(psmebean.getTel_prepose())) {
                            front_facing.setText("有");
                        } else if ("1".equals(psmebean.getTel_prepose())) {
                            front_facing.setText("无");
                        }
                        if ("0".equals(psmebean.getTel_gps())) {
                            gps.setText("有");
                        } else if ("1".equals(psmebean.getTel_gps())) {
                            gps.setText("无");
                        }
                        net.setText(psmebean.getTel_net());
                        peculiarity.setText(psmebean.getTel_trait());
                        // Same price format as the header, repeated in the spec panel.
                        price.setText("￥" + psmebean.getTel_price() + ".00");
                        introduce.setText(psmebean.getTel_introduce());

                    }
                }
            }

            // Request failures pass their reason to BaseActivity's getToastPop; no view is
            // changed.
            @Override
            public void errorBack(String reason) {
                getToastPop(reason);
            }

            // Nothing happens on back press for this task.
            @Override
            public void backPress() {
            }

        });
        // Runs asynchronously; the callbacks above fire later, after onCreate has returned.
        task.execute();
    }

    /**
     * Tab switch: the tapped button gets the selected background and its panel becomes VISIBLE,
     * while the other three buttons are reset and their panels set to GONE. Clicks from any other
     * view id match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psme_shangpinjieshao_btn:
                jieshao.setBackgroundResource(R.drawable.psme_btn_selected);
                canshu.setBackgroundResource(R.drawable.psme_btn);
                qingdan.setBackgroundResource(R.drawable.psme_btn);
                fuwu.setBackgroundResource(R.drawable.psme_btn);
                jieshao_layout.setVisibility(View.VISIBLE);
                canshu_layout.setVisibility(View.GONE);
                qingdan_layout.setVisibility(View.GONE);
                fuwu_layout.setVisibility(View.GONE);
                break;
            // Spec-parameter tab: shows the panel holding the specification views.
            case R.id.psme_guigecanshu_btn:
                jieshao.setBackgroundResource(R.drawable.psme_btn);
                canshu.setBackgroundResource(R.drawable.psme_btn_selected);
                qingdan.setBackgroundResource(R.drawable.psme_btn);
                fuwu.setBackgroundResource(R.drawable.psme_btn);
                jieshao_layout.setVisibility(View.GONE);
                canshu_layout.setVisibility(View.VISIBLE);
                qingdan_layout.setVisibility(View.GONE);
                fuwu_layout.setVisibility(View.GONE);
                break;
            // Package-list tab: shows the panel with the bag-list text.
            case R.id.psme_baozhuangqingdan_btn:
                jieshao.setBackgroundResource(R.drawable.psme_btn);
                canshu.setBackgroundResource(R.drawable.psme_btn);
                qingdan.setBackgroundResource(R.drawable.psme_btn_selected);
                fuwu.setBackgroundResource(R.drawable.psme_btn);
                jieshao_layout.setVisibility(View.GONE);
                canshu_layout.setVisibility(View.GONE);
                qingdan_layout.setVisibility(View.VISIBLE);
                fuwu_layout.setVisibility(View.GONE);
                break;
            // After-sales tab: shows the panel with the service text.
            case R.id.psme_shouhoufuwu_btn:
                jieshao.setBackgroundResource(R.drawable.psme_btn);
                canshu.setBackgroundResource(R.drawable.psme_btn);
                qingdan.setBackgroundResource(R.drawable.psme_btn);
                fuwu.setBackgroundResource(R.drawable.psme_btn_selected);
                jieshao_layout.setVisibility(View.GONE);
                canshu_layout.setVisibility(View.GONE);
                qingdan_layout.setVisibility(View.GONE);
                fuwu_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
