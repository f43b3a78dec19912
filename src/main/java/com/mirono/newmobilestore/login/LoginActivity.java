/*
 * Runs the login screen, where a user enters a phone number and either a static service password
 * or an SMS dynamic code, then signs in through LoginModel. onCreate wires the listeners,
 * pre-fills the phone number, selects dynamic-code mode and registers an SMS content observer. The
 * observer then drives smshandler, which pulls a six-character code from incoming SMS into the
 * password field. Requesting a code posts the number to a remote endpoint and starts a
 * sixty-second countdown on the request button. A successful login broadcasts a refresh action,
 * optionally opens a saved start page or component, and finishes the activity.
 */
package com.mirono.newmobilestore.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.beginpic.PicInfoBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.entrynum.PhoneNumShopActivity;
import com.mirono.newmobilestore.home.alert.SIMCardInfo;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.sms.SmsContentObserver;
import com.mirono.newmobilestore.sms.SmsInfo;
import com.mirono.newmobilestore.sms.SmsManager;
import com.mirono.newmobilestore.start.StartActivity;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ThemeManager;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.webview.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * The movingFlag field selects the login mode: true means static service password, false means SMS
 * dynamic code. It is passed to doingLogin and also decides whether an intercepted SMS code is
 * auto-filled.
 */
public class LoginActivity extends BaseActivity {

    private RadioGroup pwdTypeSelect;
    private EditText phoneNumber;
    private EditText passWord;
    private CheckBox autoLogin;
    private Button movingPwd;
    private Button loginButton;
    View check_1_text;
    private TextView forgetPwd;
    private LoginModel loginModel;
    private LoginUserBean loginUserBean;
    /**
     * Starts true, but onCreate checks the dynamic-code radio button, and the group listener then
     * sets this to false before the user can act.
     */
    private boolean movingFlag = true;
    /**
     * Read from the launching intent. When true, a first successful login also opens the page
     * saved under "picinfobean.key".
     */
    boolean nextwap;
    private PopupWindow sortPop;

    /**
     * Handles the delayed message posted from onCreate. The tip popup is shown only if isEdpage
     * reports false, and changeEdPage then records true, so the tip appears once per stored
     * preference state.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                if (!LoginModelSharePreference.isEdpage(LoginActivity.this)) {
                    // Anchors the tip image to check_1_text. Index 0 asks initSortPop to place the
                    // image relative to that view's screen position.
                    initSortPop(check_1_text, 0, R.drawable.npop_nlogin_user);
                }
                LoginModelSharePreference.changeEdPage(LoginActivity.this, true);
                break;
            default:
                break;
            }
        };
    };

    /**
     * Runs when SmsContentObserver sends what == 1. It reads messages from the given sender and
     * scans each one for the login-code phrase. The last matching message in the list wins,
     * because smsVcode is overwritten on every match.
     */
    private Handler smshandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                smsInfoList = new ArrayList<SmsInfo>();
                // Replaces the list created on the line above. A null result is turned back into
                // an empty list so that the size check and loop below are safe.
                smsInfoList = SmsManager.getSmsInfo(LoginActivity.this, new String[] { "10086" });
                if (smsInfoList == null) {
                    smsInfoList = new ArrayList<SmsInfo>();
                }
                if (smsInfoList == null || smsInfoList.size() == 0) {
                    // 没有简讯内容
                } else {
                    for (int i = 0; i < smsInfoList.size(); i++) {
                        if (smsInfoList.get(i).getNumber().startsWith("10086")) {
                            // 移动10086短信范围处理
                            String sms_body = smsInfoList.get(i).getBody();
                            // 提取短信密码
                            if (sms_body.contains("您的本次登录黑龙江移动旗舰店的随机密码")) {
                                // The marker string is six characters long, so adding 6 to its
                                // last index skips the marker, and adding 12 ends the slice six
                                // characters later. For example, with the marker at index 20, the
                                // code is body.substring(26, 32).
                                smsVcode = sms_body.substring(sms_body.lastIndexOf("随机密码为：") + 6, sms_body.lastIndexOf("随机密码为：") + 12);
                                // Once set, smsFlag stays true for the activity's lifetime. Later
                                // SMS changes fill the password again in dynamic mode.
                                smsFlag = true;
                            }
                        }
                    }
                }
                // 短信密码处理
                if (smsFlag && !movingFlag) {
                    // 填充密码
                    passWord.setText(smsVcode);
                }
            }
        };
    };
    private ImageView chooseImg;
    private ImageView sendmessageImg;
    private Popup popup;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;
    private View chooseView;
    private View sendmessageView;

    /**
     * Order matters here. The radio-group listener is attached in setTypeSelect before
     * pwdTypeSelect.check runs further down, so that check fires the listener and puts the screen
     * into dynamic-code mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
        setContentView(R.layout.fm_login_page);
        setTitleText(R.string.login_title);
        loginModel = LoginModel.getInstance();
        initView();
        setTypeSelect();
        setAutoLogin();
        setMovingPwd();
        setForGetPwd();
        setloginDoing();
        nextwap = getIntent().getBooleanExtra("nextwap", false);
        // Registered on the SMS content URI with descendants, so any change under it notifies the
        // handler. onDestroy unregisters it.
        observer = new SmsContentObserver(smshandler);
        getContentResolver().registerContentObserver(Uri.parse(SMS_URI), true, observer);
        // A phone number stored in preferences takes priority. The SIM-reported number is used
        // only when no stored number exists.
        String prfPhone = PreferenceUtils.getConfiguration().getString("phone", "");
        if (!StringUtil.isNullOrEmpty(prfPhone)) {
            phoneNumber.setText(prfPhone);
            passWord.requestFocus();
        } else {
            String localPhone = new SIMCardInfo(this).getNativePhoneNumber();
            if (!StringUtil.isNullOrEmpty(localPhone)) {
                // Strips the country prefix. For example, "+8613800000000" becomes "13800000000",
                // which is the format checkPhoneNumber validates.
                if (localPhone.contains("+86")) {
                    localPhone = localPhone.replace("+86", "");
                }
                phoneNumber.setText(localPhone);
                passWord.requestFocus();
            }
        }
        pwdTypeSelect.check(R.id.checkBox2_login_page);
        // The 200 ms delay lets the layout run first, so check_1_text has a real on-screen
        // position when initSortPop reads it.
        popupHandler.sendEmptyMessageDelayed(0, 200);
        // Sets a field declared outside this class. Nothing in this class reads it.
        radiogroupUn = 10;
    };

    /**
     * Builds a full-screen, focusable popup that shows one image. Tapping the image dismisses the
     * popup, and setting a background drawable is what lets outside touches close it too.
     */
    public void initSortPop(View v, int index, int drawableID) {
        // 自定义PopupWindow弹出框
        View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_toast, null);
        sortPop = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        sortPop.setFocusable(true);
        sortPop.setOutsideTouchable(true);
        FrameLayout imageFrame = (FrameLayout) popView.findViewById(R.id.imageFrame);
        final ImageView view = (ImageView) popView.findViewById(R.id.imageView1);
        view.setImageResource(drawableID);
        view.setVisibility(View.VISIBLE);
        sortPop.setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        /**
         * 当index 值为0 时，移动到第一条牌的位置
         */
        if (index == 0) {
            // Places the image 180 px above the anchor's top edge. For example, an anchor at y =
            // 400 puts the image at topMargin 220.
            moveLocation(imageFrame, view, location[0], location[1] - 180);
        }
        // Gravity 0 with offset 0,0 places the full-screen popup at the window origin. The image's
        // margins then do the positioning.
        sortPop.showAtLocation(v, 0, 0, 0);
    }

    /**
     * Converts the given coordinates to margins and clamps negatives to 0. For example, an anchor
     * at y = 120 gives 120 − 180 = −60, which becomes 0. The view is then removed from and
     * re-added to the frame so the new params take effect.
     */
    private void moveLocation(FrameLayout pv, View view, float curX, float curY) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = (int) curX;
        params.topMargin = (int) curY;
        if (params.leftMargin < 0) {
            params.leftMargin = 0;
        }
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        view.setLayoutParams(params);
        pv.removeAllViews();
        pv.addView(view, params);
    }

    /**
     * True until the first successful login in this instance. Only that login sets RESULT_OK and
     * may open the start page.
     */
    boolean firstLoad;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Looks up every widget and attaches the listeners that do not depend on login mode. It must
     * run before setTypeSelect and the other setters, which dereference these fields.
     */
    private void initView() {
        phoneNumber = (EditText) findViewById(R.id.editText1_login_page);
        passWord = (EditText) findViewById(R.id.editText2_login_page);
        pwdTypeSelect = (RadioGroup) findViewById(R.id.radioGroup_login_page);
        autoLogin = (CheckBox) findViewById(R.id.checkBox3_login_page);
        movingPwd = (Button) findViewById(R.id.password_login_page);
        loginButton = (Button) findViewById(R.id.imagebutton1_login_page);
        forgetPwd = (TextView) findViewById(R.id.textView1_login_page);
        check_1_text = findViewById(R.id.check_1_text);
        passWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard as soon as a sixth character is entered. This matches the
                // six-character SMS code length taken in smshandler.
                if (s.length() > 5) {
                    keyBoardCancle();
                }
            }
        });
        chooseView = findViewById(R.id.chooseView);
        sendmessageView = findViewById(R.id.sendmessageView);
        chooseImg = (ImageView) findViewById(R.id.chooseImg);
        sendmessageImg = (ImageView) findViewById(R.id.sendmessageImg);
        // Two separate drawables are fetched so the two images run independent animation frames.
        animationDrawable = (AnimationDrawable) ThemeManager.getInstance().getDrawable("launch_animation");
        animationDrawable2 = (AnimationDrawable) ThemeManager.getInstance().getDrawable("launch_animation");
        chooseImg.setImageDrawable(animationDrawable);
        sendmessageImg.setImageDrawable(animationDrawable2);
        // Starts the first animation on the first pre-draw, when the view is attached. mFirst
        // keeps it from restarting on later draws. Returning true lets each draw proceed.
        chooseImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (mFirst) {
                    animationDrawable.start();
                    mFirst = false;
                }
                return true;
            }
        });
        sendmessageImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (mFirst2) {
                    mFirst = false;
                }
                return true;
            }
        });

        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PhoneNumShopActivity.class));
            }
        });

        sendmessageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, CheckResActivtiy.class));
            }
        });
    }

    private boolean mFirst = true;
    private boolean mFirst2 = true;

    /**
     * The login click validates the phone number first. If the number passes, it validates the
     * password, and each failure shows its own popup. Only a valid pair builds a LoginUserBean and
     * calls doingLogin with the current mode flag.
     */
    private void setloginDoing() {
        loginButton.setOnClickListener(new BaseClick(new ClickTypeInterface() {

            @Override
            public void doClick() {
                // 数据校验
                if (checkPhoneNumber() && checkPwd()) {
                    loginUserBean = new LoginUserBean();
                    loginUserBean.setLoginPhone(getPhoneNumber());
                    loginUserBean.setPassword(getPassWord());
                    boolean logmess = LoginModel.getInstance().isLogMessage();
                    // The flag maps inversely: isLogMessage true sends "0", and false sends "1".
                    if (logmess) {
                        loginUserBean.setLoginMessage("0");
                    } else {
                        loginUserBean.setLoginMessage("1");
                    }
                    // Stores the time of this login attempt under "home_load_user" before the
                    // request is sent. It is stored whether or not the login later succeeds.
                    String dataNow = DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(), 5);
                    PreferenceUtils.getConfiguration().putString("home_load_user", dataNow);
                    loginModel.doingLogin(loginUserBean, movingFlag, new LoginService.LoginBackInterface() {
                        @Override
                        public void loginScuess() {
                            // Broadcasts the "intent_action_pull_mes" action before finishing, so
                            // receivers registered elsewhere can react to the new login.
                            Intent mIntent = new Intent("intent_action_pull_mes");
                            // 发送广播
                            sendBroadcast(mIntent);
                            if (firstLoad) {
                                if (nextwap) {
                                    startWeb();
                                }
                                setResult(RESULT_OK, new Intent());
                                firstLoad = false;
                            }
                            // pushNet is inherited. It runs on every successful login, and
                            // finish() follows whether or not this was the first load.
                            pushNet();
                            finish();
                        }

                        @Override
                        public void loginError(String error) {
                            getToastPop(error);
                        }
                    });
                }

            }
        }) {
        });
    }

    private void startWeb() {
        PicInfoBean bean = (PicInfoBean) BaseApplication.getBaseApplication().readObject("picinfobean.key");
        if (bean != null && !StringUtil.isNullOrWhitespaces(bean.getPath()) && StartActivity.strTodoble(bean.getThemeVersion()) > StartActivity.themv) {
            String url = bean.getPath();
            if (bean.getMType() == PicInfoBean.wap) {
                CenterInetnt.startPage(this, "0", "", bean.getTitle(), url, bean.getButtonUrl(), bean.getContent());
            } else if (bean.getMType() == PicInfoBean.wapNeedUser) {
                String meUrl = url;
                if (!StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
                    meUrl = url + (url.contains("?") ? "&" : "?") + "tel=" + getLoginPhoneNumber();
                    if (meUrl != null && !meUrl.contains("?")) {
                        meUrl = meUrl + "?" + NewBaseAsyncTask.getAppeanUrl(PushJump.getMapVip(getLoginPhoneNumber()));
                    } else {
                        meUrl = meUrl + "&" + NewBaseAsyncTask.getAppeanUrl(PushJump.getMapVip(getLoginPhoneNumber()));
                    }
                }

                CenterInetnt.startPage(this, "0", "", bean.getTitle(), meUrl, bean.getButtonUrl(), bean.getContent());
            } else if (url.startsWith("android://introduce_#")) {// 直接启动应用组件
                String className = url.substring(21);
                if (!StringUtil.isNullOrEmpty(className) && className.contains(";")) {
                    Item item = new Item();
                    item.pkg = className.split(";")[0];
                    item.clasPath = className.split(";")[1];
                    openApp(item);
                }
            }
        }
    }

    /**
     * Checks the package returned by getPackageName before building the intent, so openIntent
     * receives that name as pkg.
     */
    private void openApp(Item business) {
        String pkg = getPackageName();

        if (isApplicationInstalled(this, pkg)) {
            openIntent(business, pkg);
        }
    }

    /**
     * When pkg matches this app, an explicit component intent is built from clasPath, and a blank
     * class name returns early. For any other package, the package manager's launch intent is
     * used. NEW_TASK is added, and the intent is started only if some activity resolves it.
     */
    private void openIntent(Item business, String pkg) {
        Intent intent = null;

        if (pkg.equals(getPackageName())) {
            String clsName = business.clasPath;
            if (StringUtil.isNullOrWhitespaces(clsName)) {
                return;
            }
            intent = new Intent();
            intent.setClassName(pkg, clsName);

        } else {
            intent = getPackageManager().getLaunchIntentForPackage(pkg);

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (isIntentAvailable(this, intent)) {
                this.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one activity can handle the intent with the default category. The
     * caller uses this to avoid starting an intent nothing can receive.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * An empty or null name returns false without touching the context. For a non-empty name, a
     * null context throws IllegalArgumentException. A missing package is reported as false through
     * the caught NameNotFoundException.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        boolean hasApp = false;
        if (!TextUtils.isEmpty(packageName)) {
            if (context == null) throw new IllegalArgumentException("context may not be null.");
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                hasApp = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return hasApp;
    }

    private void setForGetPwd() {
        forgetPwd.setOnClickListener(new BaseClick(new ActivityJumpClick(PasswordResetActivity.class)) {
        });
    }

    private String getPassWord() {
        return passWord.getText().toString();
    }

    private String getPhoneNumber() {
        return phoneNumber.getText().toString();
    }

    /**
     * Shows an error popup and returns false when StringUntil.isMobileNO rejects the text. Both
     * the login click and the code-request click run through this check.
     */
    private boolean checkPhoneNumber() {
        String temp = phoneNumber.getText().toString();
        boolean flag = false;
        if (!StringUntil.isMobileNO(temp)) {
            popup = new Popup(this, getResources().getString(R.string.login_toast), getResources().getString(R.string.login_toast1), getResources()
                    .getString(R.string.login_toast_ok));
            popup.show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Only an empty password is rejected. Any non-empty text passes, and length and format are
     * left to the server.
     */
    private boolean checkPwd() {
        String temp = passWord.getText().toString();
        boolean flag = false;
        if (temp == null || temp.length() == 0) {
            popup = new Popup(this, getResources().getString(R.string.login_toast), getResources().getString(R.string.login_toast2), getResources()
                    .getString(R.string.login_toast_ok));
            popup.show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Requests an SMS code only after the phone number passes validation. The countdown started in
     * getCodeNet keeps the button unclickable while it runs.
     */
    private void setMovingPwd() {
        movingPwd.setOnClickListener(new BaseClick(new ClickTypeInterface() {
            @Override
            public void doClick() {
                if (checkPhoneNumber()) {
                    movingPwdDo();
                }
            }
        }) {
        });
    }

    private void movingPwdDo() {
        getCodeNet();
    }

    /**
     * Every change to the checkbox is pushed to the LoginModel singleton at once. The confirmation
     * popup appears only when the box is checked.
     */
    private void setAutoLogin() {
        autoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginModel.setAutoLogin(isChecked);
                autoLoginDialog(isChecked);
            }
        });
    }

    /**
     * Shown only when auto-login is turned on. The positive button just closes the popup and
     * leaves it on. The other button closes the popup and unchecks the box, which re-enters
     * setAutoLogin's listener with false and clears the model setting.
     */
    private void autoLoginDialog(boolean flage) {
        if (flage) {
            popup = new Popup(this, getResources().getString(R.string.login_toast), getResources().getString(R.string.confirmmsg),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popup.cancel();
                        }
                    }, getResources().getString(R.string.login_toast_ok));
            popup.show(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popup.cancel();
                    autoLogin.setChecked(false);
                }
            });
        }
    }

    /**
     * Switches the form between modes. Dynamic mode shows the code button, shows the password as
     * plain text and disables auto-login. Static mode hides the code button, masks the password
     * and re-enables auto-login. Both branches uncheck auto-login, so switching always clears it
     * in LoginModel.
     */
    private void setTypeSelect() {
        pwdTypeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                // Dynamic-code mode. movingFlag false makes smshandler fill the password and tells
                // doingLogin to use the code login.
                case R.id.checkBox2_login_page:
                    movingFlag = false;
                    movingPwd.setVisibility(View.VISIBLE);
                    autoLogin.setButtonDrawable(R.drawable.checkbox_styleno);
                    autoLogin.setEnabled(false);
                    passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord.setHint("请输入动态密码");
                    // 动态密码选择时候将自动登录框归为false（且置为不能够点击状态）
                    autoLogin.setChecked(false);
                    break;
                // Static service-password mode. INVISIBLE keeps the code button's space in the
                // layout.
                case R.id.checkBox1_login_page:
                    movingFlag = true;
                    movingPwd.setVisibility(View.INVISIBLE);
                    autoLogin.setVisibility(View.VISIBLE);
                    passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // 静态密码选择时候恢复自动登录的状态
                    autoLogin.setEnabled(true);
                    autoLogin.setButtonDrawable(R.drawable.checkbox_style1);
                    passWord.setHint("请输入服务密码");
                    // 静态服务密码被选择时候取消自动登录的勾选
                    autoLogin.setChecked(false);
                    break;
                default:
                    break;

                }
            }
        });

    }

    @Override
    public void keyBoardCancle() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 登录 获取验证码
     */
    CountDownTimer countDownTimer;
    final String SMS_URI = "content://sms/";
    private boolean smsFlag = false;
    private String smsVcode = "";
    private List<SmsInfo> smsInfoList;
    private SmsContentObserver observer;
    /**
     * The time field is never read here. The countdown length is taken from initButton's own 60 *
     * 1000 ms.
     */
    private int time = 60;

    /**
     * Starts the countdown before sending the request. On a server error, or any result code other
     * than "0", initButton(true) re-enables the button right away. On success, the server's
     * message is toasted and the countdown continues.
     */
    private void getCodeNet() {

        initButton(false);
        RealLok bean = new RealLok();

        // The bean is pre-filled with code "0" and then handed to the async task, which fills its
        // mCode from the response.
        bean.setCode("0");
        String url = Config.getConfig().GETSMSCODE;
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", getPhoneNumber());
        // The request sends the entered phone as "tel" with type "2" to the GETSMSCODE endpoint
        // from Config.
        map.put("type", "2");

        NewBaseAsyncTask task = new NewBaseAsyncTask<RealLok>(true, bean, url, map, new BaseXmlDoing<RealLok>() {
            @Override
            public void initXmlPull(XmlPullParser pull) {
            }

            @Override
            public void startTagDo(String name, XmlPullParser pull, RealLok object) {
                // Only the "result" element is read. Its "code" attribute becomes mCode, which
                // nomalBack compares with "0".
                if (pull.getName().equals("result")) {
                    object.setmCode(pull.getAttributeValue(null, "code"));
                }
            }

            @Override
            public void endTagDo(String name, XmlPullParser pull, RealLok object) {
            }
        }, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

            @Override
            public void nomalBack(RealLok result) {
                if (result == null || !result.getmCode().equalsIgnoreCase("0")) {
                    ToastUtils.showToast(LoginActivity.this, "下发验证码失败，请重试");
                    initButton(true);
                } else {
                    ToastUtils.showToast(LoginActivity.this, result.getMessage());
                }
            }

            @Override
            public void errorBack(String error) {
                getToastPop(error);

                initButton(true);
            }

            @Override
            public void backPress() {
            }
        });
        task.execute();

    }

    /**
     * With onEnd true, any running countdown is stopped and the button is reset to its request
     * label. Otherwise a fresh sixty-second countdown replaces any existing one. onFinish is
     * called before cancel so the label is reset immediately, not left on the last tick.
     */
    private void initButton(boolean onEnd) {
        if (onEnd) {
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }

            movingPwd.setClickable(true);
            movingPwd.setText("获取验证码");
            drawableColorFilter(movingPwd, false);
        } else {

            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            // Counts down 60 seconds with 1-second ticks. For example, with 45000 ms left the
            // label reads "45s再次获取", and the button stays unclickable until onFinish runs.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    movingPwd.setText(millisUntilFinished / 1000 + "s再次获取");
                    movingPwd.setClickable(false);
                    drawableColorFilter(movingPwd, true);
                }

                @Override
                public void onFinish() {
                    movingPwd.setClickable(true);
                    movingPwd.setText("获取验证码");
                    drawableColorFilter(movingPwd, false);
                }
            }.start();

        }

    }

    /**
     * Shows state only through text color. The item_child_top_bg1 color is used while counting
     * down, and blue_color_line when the button can be pressed again.
     */
    private void drawableColorFilter(Button v, boolean isFilter) {

        if (!isFilter) {
            v.setTextColor(getResources().getColor(R.color.blue_color_line));
        } else {
            v.setTextColor(getResources().getColor(R.color.item_child_top_bg1));
        }
    }
}
