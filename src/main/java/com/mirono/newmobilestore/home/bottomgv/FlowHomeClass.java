/*
 * Drives a floating, draggable customer-service button on the host activity. flush looks up the
 * button and gives it a default click that opens feedback when a login phone exists, or login
 * otherwise. startLoad requests the flowmain URL with the phone number through a
 * FlowHomeBeanManager. On success, init restyles the button from the Businesses item returned by
 * AppItemUtil and replaces its click with one that opens that item's target. startLoading blocks
 * overlapping loads, and flush must run before startLoad because init and the failure branch use
 * the button field.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTimeUtils;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.setting.NewFeedBackActivity;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ThemeManager;
import com.mirono.newmobilestore.util.WicityUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.view.CustomerServiceButton;

public class FlowHomeClass {

    private CustomerServiceButton customerServiceImgBtn;
    /**
     * Set to true just before startManager and cleared by the cancel, error and parse-complete
     * callbacks; while it is true, startLoad does nothing.
     */
    private boolean startLoading=false;
    private BaseActivity mActivity;
    private boolean isHomeInit;
    /**
     * clickImageView holds this lock while it checks the package and opens the target, so
     * concurrent clicks run one at a time.
     */
    Object clickLock=new Object();
    public FlowHomeClass(BaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 客服按钮拖动事件处理
     */
    public boolean dispatch(MotionEvent ev) {
        // Before flush has run the field is null, and every event returns true.
        if (customerServiceImgBtn != null) {
            if (customerServiceImgBtn.onScrollDeal(ev)) { // 事件已处理
                // false tells the caller that the button consumed the event as a drag.
                return false;
            }

            if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 开始点击
                // Records the touch-down point so that later moves can be measured from it.
                customerServiceImgBtn.resetXY((int) ev.getX(), (int) ev.getY());
            }
        }
        return true;
    }

    /**
     * 跳转
     */
    private void jumpActivity(Class<?> cls, View v) {
        if (!ClickTimeUtils.isFastDoubleClick()) {
            // The empty anonymous subclass wraps ActivityJumpClick, which opens cls; the
            // double-click check above drops rapid repeats.
            BaseClick baseClick = new BaseClick(new ActivityJumpClick(cls)) {
            };
            baseClick.onClick(v);
        }
    }

    private void init(Businesses bean) {
        if (bean == null) {
            // The button is hidden when there is no item, when the icon name is blank, or when a
            // theme icon cannot be found.
            customerServiceImgBtn.setVisibility(View.GONE);
        } else {
            ThemeManager mThemeManager = ThemeManager.getInstance();
            String iconName = bean.getBusinessicon();

            if (StringUtil.isNullOrWhitespaces(iconName)) {
                customerServiceImgBtn.setVisibility(View.GONE);
            } else {
            	
				// 支持http加载
				if (iconName.startsWith("http")) {
					// A remote icon loads asynchronously: the button becomes visible at once with
					// its current image, and the image is swapped only when the bitmap arrives. On
					// failure or cancel the old image stays.
					ImageLoader.getInstance().loadImage(iconName,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0,
										View arg1) {

								}

								@Override
								public void onLoadingFailed(String arg0,
										View arg1, FailReason arg2) {

								}

								@Override
								public void onLoadingComplete(String arg0,
										View arg1, Bitmap bitmap) {
									Drawable backgroundDrawable = new BitmapDrawable(
											bitmap);
									customerServiceImgBtn
											.setImageDrawable(backgroundDrawable);
								}

								@Override
								public void onLoadingCancelled(String arg0,
										View arg1) {

								}

							});
				} else {
					Drawable backgroundDrawable = mThemeManager
							.getDrawable(iconName);
					if (backgroundDrawable == null) {
						customerServiceImgBtn.setVisibility(View.GONE);
						// Returning here skips the tag and the click handler, so the button stays
						// hidden and keeps the handler set by flush.
						return;

					}
					customerServiceImgBtn.setImageDrawable(backgroundDrawable);
				}
            	
            	
                // clickImageView reads the item back from this tag.
                customerServiceImgBtn.setTag(bean);
                // Replaces the feedback/login handler that flush installed.
                customerServiceImgBtn.onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickImageView(v);
                            }
                        };
                customerServiceImgBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clickImageView(View view) {
        Businesses bean = (Businesses) view.getTag();
        if (bean != null) {
        	synchronized (clickLock) {
        		String id = bean.getPackagename();
                // The click opens the target when its package is installed, or when no package is
                // set (blank or "#") so a page or action is opened. Otherwise it does nothing.
                if (StringUtil.isNullOrWhitespaces(id) || id.equals("#")
                        || WicityUtils.isApplicationInstalled(mActivity, id)) {
                	openIntent(bean, view);
                }
			}
        	
        }
    }
   protected void openIntent(Businesses item, View v) {
		// 1.判断用户是否登录
		if (!PushJump.ishashPhoneNumber()) {
			// Without a login phone, items flagged islogin open the login screen instead of their
			// target.
			if (item.isIslogin()) {
				Intent intent = new Intent(mActivity,
						LoginActivity.class);
				mActivity.startActivity(intent);
				return;
			}
		}
		//2.根据客户跳转包名和类名启动
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String invokeName = item.getPackagename();
		if (!StringUtil.isNullOrWhitespaces(invokeName) && !invokeName.equals("#")) {
			// A class name starting with "." is relative to the package: package "com.a" and class
			// ".Main" give the component "com.a.Main".
			if (item.getClassname().startsWith(".")) {
				intent.setClassName(item.getPackagename(),
						item.getPackagename() + item.getClassname());
			} else {
				intent.setClassName(item.getPackagename(),
						item.getClassname());
			}
		} else {
			//给action做跳转
			intent.setAction(item.getActionname());
		}
		// Any type of 0 or above opens a web page through CenterInetnt and returns, so the intent
		// built above is never started.
		if(item.getType() > -1){
			String pageurl = item.getSearchurl();
			if(item.getSearchurl().equalsIgnoreCase("108")){
				 // A searchurl of "108" is replaced by PAGE_SHOW followed by "&cityCode=" and the
				 // current city code.
				 pageurl = Config.getConfig().PAGE_SHOW +"&" + "cityCode" + "=" + BaseApplication.getBaseApplication().getLocationModel().getCityCode(mActivity);
			}
			CenterInetnt.startPage(mActivity, "16", pageurl, item.getBusinessname(), pageurl, null, null);
			return;
		}
		intent.putExtra(Business.PRO_BUSINESSNAME, item.getBusinessname());
		intent.putExtra(Business.PRO_KEY, item);
		// Adds a greeting extra, "hi~," followed by the login phone.
		intent.putExtra("name", "hi~,"+LoginModel.getInstance().getUserInfo().getLoginPhone());
		try {
			mActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
    
    public void flush() {
        // Same as flush(false).
        flush(false);
    }
    
    /**
     * 初始化客服按钮
     */
    public void flush(boolean isHomeInit) {
    	// The button is looked up again on each call, and init and startLoad depend on this field
    	// having been set here.
    	customerServiceImgBtn = (CustomerServiceButton) mActivity.findViewById(R.id.customer_service_btn);
    	customerServiceImgBtn.setBaseActivity(mActivity);
    	customerServiceImgBtn.onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-blank login phone opens feedback; otherwise the login screen opens.
				if(ishashPhoneNumber()){
					jumpActivity(NewFeedBackActivity.class, v);
				} else {
					jumpActivity(LoginActivity.class, v);
				}
			}
		};
    	customerServiceImgBtn.setVisibility(View.VISIBLE);
    }

    public void startLoad() {
        String Tel="";
        // Tel stays empty unless the user is logged in with a non-blank phone.
        if (LoginModel.getInstance().isLogin() && !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
        	Tel=getLoginPhoneNumber();
        } 
    	String url=Config.getConfig().flowmain;
    	// Chooses the separator: a flowmain of ".../flow?a=1" becomes ".../flow?a=1&tel=" plus the
    	// phone, and ".../flow" becomes ".../flow?tel=" plus the phone.
    	if(url.contains("?")){
			url+="&tel="+Tel;
		}else{
			url+="?tel="+Tel;
		}
        if (!startLoading) {
            FlowHomeBeanManager beanManager = new FlowHomeBeanManager(
            		mActivity, url, !StringUtil.isNullOrWhitespaces(Tel));
            beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>() {

                @Override
                public void OnStart() {
                        
                }

                @Override
                public void OnCancel() {
                    // 取消加载了，保证下次能够加载
                    startLoading = false;
                }

                @Override
                public void OnError(String err) {
                    // 加载失败,保证下次加载
                    startLoading = false;
                }

                @Override
                public void OnPaserComplete(Boolean t) {
                    // 数据加载完成
                    startLoading = false;
                    // Only Boolean.TRUE shows the icon; null or false hides the button. When
                    // AppItemUtil returns no item, the button is left as it was.
                    if (t != null && t) {
                        Businesses bean = AppItemUtil.getInstance().getFlowHomeClass(mActivity);
                        if (bean != null) {
                            // 展现图标
                            init(bean);
                        }
                    } else {
                    		customerServiceImgBtn.setVisibility(View.GONE);

                    }
                }
            });
            // The flag is set before startManager, so a callback that fires during that call can
            // still clear it.
            startLoading = true;
            beanManager.startManager();
        }
    }
    /**
     * 获取用户手机号
     */
    public String getLoginPhoneNumber() {
        return LoginModel.getInstance().getUserInfo().getLoginPhone();
    }
    /**
     * 用户手机号是否存在
     */
    public boolean ishashPhoneNumber() {
        return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());
    }
}
