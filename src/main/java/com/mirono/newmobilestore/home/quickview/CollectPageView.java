/*
 * One page of business shortcuts shown as a grid. setPageView fills the grid through GridAdapter
 * and attaches the click handler. A click opens the business, or starts the download dialog with
 * its download address when the package is named but not installed. Opening requires a phone
 * number first, then builds an intent by action or class. The web mail entry instead resolves a
 * URL through Mailseach and caches it on the clicked view.
 */
package com.mirono.newmobilestore.home.quickview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.home.search.Mailseach;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.WicityUtils;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.List;

/**
 * 一页业务视图
 *
 */
public class CollectPageView extends FrameLayout {
    
    public static final String TAB_WIDGET = "tab_widget";
    
    private static final String TAG = CollectPageView.class.getSimpleName();

    private View mCurrentView;
    private GridView mGridView;
    private GridAdapter adapter;

    public CollectPageView(Context context) {
        this(context, null);
    }

    public CollectPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With this view as root, the layout is attached here and this view itself is returned, so
        // findViewById searches the inflated children.
        mCurrentView = inflate(getContext(), R.layout.home_collect_grid_layout, this);
        initView();
    }

    private void initView() {
        mGridView = (GridView) mCurrentView.findViewById(R.id.gridView1);

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Business businessItem = (Business) parent.getAdapter().getItem(position);
            String pkg = businessItem.getPackagename();
            // A blank package, "#", or an installed package goes straight to opening; only a named
            // package missing from the device leads to download.
            if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
                    || WicityUtils.isApplicationInstalled(getContext(), pkg)) {
                 openIntent(businessItem,view);
            } else {
                needDownload(businessItem);
            }
        }
    };

   private void needDownload(Business businessItem) {
		String urlapk = businessItem.getClientdownurl();

		// 显示开始下载
		showupdate(urlapk);
	}


    /**
     * Passes the address as downloadUrl with isCheck false to the download dialog activity.
     */
    private void showupdate(String urlapk) {
		Intent i = new Intent(getContext(), UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", urlapk);
		i.putExtra("isCheck", false);
		getContext().startActivity(i);
	}

	/**
     * 打开业务，未登录时先跳转登录页
     * @param businessItem
     * @param view
     */
    protected void openIntent(Business businessItem,View view) {
    	   
        // Without a phone number the user is sent to the login page and the business is not
        // opened.
        if(! PushJump.ishashPhoneNumber()){
        	Intent intent = new Intent(getContext(), LoginActivity.class);
        	getContext().startActivity(intent);
        }else{
        	Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String  clsName = businessItem.getPackagename();
            // No real package, so launch by the business's intent action.
            if (StringUtil.isNullOrWhitespaces(clsName) || clsName.equals("#")) {
                intent.setAction(businessItem.getActionname());
            } else {
                // A relative class name is joined to the package, e.g. package com.example.app
                // with .Main becomes com.example.app.Main.
                if (businessItem.getClassname().startsWith(".")) {
                    intent.setClassName(businessItem.getPackagename(), businessItem.getPackagename()
                            + businessItem.getClassname());
                } else {
                    intent.setClassName(businessItem.getPackagename(), businessItem.getClassname());
                }
            }
            // Extras carry the business name, visit URL and a greeting built from the login phone.
            intent.putExtra(Business.PRO_BUSINESSNAME, businessItem.getBusinessname());
            intent.putExtra(Business.PRO_VISITURL, businessItem.getVisiturl());
            intent.putExtra("name", "hi~,"+LoginModel.getInstance().getUserInfo().getLoginPhone());
            // The web mail entry bypasses the built intent and opens through getFareseach.
            if ("com.mirono.newmobilestore.webview.MyWebActivity".equalsIgnoreCase(businessItem
                    .getClassname())) {
                getFareseach(LoginModel.getInstance().getUserInfo().getLoginPhone(), view);
            } else {
                // A missing target activity or other launch error is printed and otherwise
                // ignored.
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the mail web page for the clicked grid cell. The URL is cached in the cell's tag: the
     * first click fetches it through Mailseach with the phone number, and later clicks reuse the
     * tag without a request. A null result, empty URL or error only shows a retry toast and leaves
     * the tag unset, so the next click fetches again.
     */
    private void getFareseach(String tel, final View view) {
		if (view.getTag() != null) {
			String url = (String) view.getTag();
			BaseClick c = new BaseClick(WebStart.startWeb("139邮箱", url)) {

			};
			c.onClick(view);
		} else {

			Mailseach fareseach = new Mailseach(tel, new SearchBack<MailBean>() {

				@Override
				public void getInfoBack(MailBean t) {
					if (t == null || StringUtil.isNullOrEmpty(t.getUrl())) {
						ToastUtils.showToast(getContext(), "请求地址失败，请重试");
						return;
					} else {

						view.setTag(t.getUrl());
						BaseClick c = new BaseClick(WebStart.startWeb(
								"139邮箱", t.getUrl())) {

						};
						c.onClick(view);
					}

				}

				@Override
				public void errorBack(String error) {
					ToastUtils.showToast(getContext(), "请求地址失败，请重试");

				}
			});
			fareseach.getWebInfo();
		}
	}
    
	/**
	 * Long-click handler for a channel page; it keeps the channel id and returns false, so the
	 * long press is reported as not handled.
	 */
	class MyOnItemLongClick implements AdapterView.OnItemLongClickListener {

        private String mCategoryId;
        
        public MyOnItemLongClick(String categoryId) {
            mCategoryId = categoryId;
        }
        
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Business businessItem = (Business) parent.getAdapter().getItem(position);
            businessItem.getBusinessid().equals("-1");
            return false;
        }
    }
	
    /**
     * Formats resource resId with str as its single argument.
     */
    private  String getString(int resId,String str) {
        return getContext().getString(resId, str);
    }

    @SuppressWarnings("unused")
	protected void uninstall(Business businessItem) {
        Uri uri = Uri.fromParts("package", businessItem.getPackagename(), null);
        Intent uninstallPackageIntent = new Intent(Intent.ACTION_DELETE, uri);
        uninstallPackageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(uninstallPackageIntent);
    }

    /**
     * Same grid setup as the list variant, plus the long-click handler carrying the channel id.
     */
    public void setPageView(Channel channel) {
            List<Business> businessList = channel.getBusinesses();
            adapter = new GridAdapter(getContext(), businessList);
            mGridView.setAdapter(adapter);
            // Selects the last item, e.g. position 7 for eight businesses.
            mGridView.setSelection(businessList.size() - 1);
            mGridView.setOnItemClickListener(mOnItemClickListener);
            mGridView.setOnItemLongClickListener(new MyOnItemLongClick(channel.getChannelid()));
    }

    public void setPageView(List<Business> businessList) {
        adapter = new GridAdapter(getContext(), businessList);
        mGridView.setAdapter(adapter);
        mGridView.setSelection(businessList.size() - 1);
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }
}
