/*
 * Feeds the bottom operation grid: each cell shows an entry's icon, name and description and opens
 * the entry when tapped. getView resolves the icon from a theme drawable whose name comes from the
 * icon URL or value. It falls back to a remote image load, and a failed load gets the launcher
 * icon as background. Clicks go through clickImageView, which runs the speed test for one fixed
 * client-invoke value. Otherwise it opens the entry when no package is given or its package is
 * installed, and offers a download when it is not. openIntent then either asks for login or starts
 * a web page through CenterInetnt or an explicit or action intent.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.testpush.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.speedtest.SpeedTestUtil;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ThemeManager;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.WicityUtils;

import java.util.List;

public class OperateClassAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private List<Businesses> list;
	private Context mContext;

	public OperateClassAdapter(Context context, List<Businesses> clist)
	{
		setmContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
		this.mThemeManager = ThemeManager.getInstance();
	}

	@Override
	public int getCount()
	{

		// Needs a non-null list; OperateClass passes a non-null one on both of its paths.
		return getList().size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the entry, so callers must read getList().get(position)
		// to get the Businesses.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Name colours cycle by position modulo 4; for example, position 5 uses index 1.
	 */
	String[] colores = { "#E40175", "#0084CF", "#CD3335", "#F29901" };

	ImageLoadingListener loadingListener = new ImageLoadingListener()
	{

		@Override
		public void onLoadingStarted(String arg0, View arg1)
		{
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
		{
			// Only the view background is set on failure, so the launcher icon shows behind an
			// empty image.
			arg1.setBackgroundResource(R.drawable.ic_launcher);
		}

		@Override
		public void onLoadingComplete(String arg0, View imageView, Bitmap arg2)
		{
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1)
		{
		}
	};

	ThemeManager mThemeManager;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Inflates a new cell on every call and ignores convertView, so no views are reused while
		// scrolling.
		View view = getInflater().inflate(
				com.mirono.mobilestore.R.layout.operate_gv_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(com.mirono.mobilestore.R.id.img);
		TextView name = (TextView) view
				.findViewById(com.mirono.mobilestore.R.id.name);
		TextView dis = (TextView) view
				.findViewById(com.mirono.mobilestore.R.id.dis);
		Businesses bean = getList().get(position);
		String temp = bean.getBusinessname();
		String iconName = bean.getBusinessicon();
		if (iconName.startsWith("http"))
		{
			try
			{
				// Derives a theme name from the URL's last segment: ".../12_mail.png" gives
				// "12_mail.png", then "mail.png", then "mail". A name with no "_" keeps the whole
				// segment. A name with no "." makes substring(0, -1) throw, which falls through to
				// the remote load.
				String url_name = iconName.substring(iconName.lastIndexOf("/") + 1);
				String icon_name_png = url_name
						.substring(url_name.indexOf("_") + 1);
				String res_icon_name = icon_name_png.substring(0,
						icon_name_png.lastIndexOf("."));
				
				Drawable drawable = mThemeManager.getDrawable(res_icon_name);
				if (drawable != null)
				{
					imageView.setImageDrawable(drawable);
				}
				else
				{
					ImageUtil.displayNo(iconName, imageView, loadingListener);
				}
			}
			catch (Exception e)
			{
				ImageUtil.displayNo(iconName, imageView, loadingListener);
			}
		}
		else
		{
			// A non-URL icon value is used directly as a theme drawable name, with "ic_launcher"
			// as the fallback.
			Drawable drawable = mThemeManager.getDrawable(iconName);
			if (drawable == null)
			{
				drawable = mThemeManager.getDrawable("ic_launcher");
			}
			imageView.setImageDrawable(drawable);
		}
		
		// The tag carries the entry so the click handler can recover it from the clicked view.
		view.setTag(bean);
		view.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				clickImageView(v);
			}
		});
		
		name.setText(temp);
		dis.setText(bean.getBusinessdisdescribe());
		name.setTextColor(Color.parseColor(colores[position % 4]));
		
		return view;
	}
	
	/**
	 * A per-adapter lock that serialises the click handling below.
	 */
	Object object = new Object();
	private void clickImageView(View view)
	{
		Businesses businessItem = (Businesses) view.getTag();
		if (businessItem != null)
		{
			synchronized (object)
			{
				String pkg = businessItem.getPackagename();
				
				if(businessItem.getClientinvoke().equalsIgnoreCase("com.aspire.android.network.hlj.plug;com.aspire.android.network.HLJMainActivity;#")){
					
					// Uses the topmost activity from ActivityStack rather than mContext, cast to
					// BaseActivity.
					BaseActivity mActivity = (BaseActivity)ActivityStack.getInstance().theLast();
					SpeedTestUtil.toSpeedTest(mActivity);
					
				}else if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
						|| WicityUtils.isApplicationInstalled(mContext, pkg)) {// 判断apk是否安装,已安装的跳转
					
					openIntent(businessItem, view);
					
				}else { // 未安装的下载
					
					needDownload(businessItem);
				}
			}
		}
	}
	
	
	
	/**
	 * 未安装的下载
	 * 
	 * @param businessItem
	 */
	private void needDownload(Businesses businessItem) {

		// The toast text says that no download address was provided.
		if(StringUtil.isNullOrWhitespaces(businessItem.getClientdownurl())){
			
			ToastUtil.showMessage(mContext, "没有提供下载地址！");
			
		}else {
			
			showupdate(businessItem.getClientdownurl());
		}
	}
	
	private void showupdate(String urlapk) {
		
		// Hands the APK URL to the download dialog activity, with its check flag set to false.
		Intent i = new Intent(mContext,UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", urlapk);
		i.putExtra("isCheck", false);
		
		mContext.startActivity(i);
	}


	protected void openIntent(Businesses businessItem, View view) {
		
		// Entries that require login send the user to LoginActivity when PushJump reports no phone
		// number.
		if (!PushJump.ishashPhoneNumber() && businessItem.isIslogin())
		{
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent();
			// Needed because mContext is a plain Context, and starting an activity from outside an
			// activity requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String clsName = businessItem.getPackagename();
			if (!StringUtil.isNullOrWhitespaces(clsName)
					&& !clsName.equals("#"))
			{
				// A class name starting with "." is relative to the package: package "a.b" with
				// ".Main" becomes "a.b.Main".
				if (businessItem.getClassname().startsWith("."))
				{
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getPackagename()
									+ businessItem.getClassname());
				}
				else
				{
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}
			}
			else
			{
				intent.setAction(businessItem.getActionname());
			}
			// Any type of 0 or above opens a web page through CenterInetnt with page code "16",
			// and the class or action intent built above is discarded; only types below 0 start
			// that intent.
			if (businessItem.getType() > -1)
			{
				String url = businessItem.getSearchurl();
				// A search URL of "108" is replaced by the PAGE_SHOW configuration URL plus a
				// cityCode parameter from the location model.
				if (businessItem.getSearchurl().equalsIgnoreCase("108")) {
					url = Config.getConfig().PAGE_SHOW + "&" + "cityCode" + "="
							+ BaseApplication.getBaseApplication().getLocationModel()
									.getCityCode(getmContext());
				}
				CenterInetnt.startPage(mContext, "16",
						url,  businessItem.getBusinessname(), url, null,
						null);
			}
			else
			{
				intent.putExtra(Business.PRO_BUSINESSNAME,
						businessItem.getBusinessname());
				intent.putExtra(Business.PRO_KEY, businessItem);
				intent.putExtra("name", "hi~,"
						+ LoginModel.getInstance().getUserInfo()
								.getLoginPhone());
				// Launch failures, such as no matching activity, are caught and only printed, so
				// the tap has no visible effect.
				try
				{
					mContext.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	public Context getmContext()
	{
		return mContext;
	}

	public void setmContext(Context mContext)
	{
		this.mContext = mContext;
	}

	public List<Businesses> getList()
	{
		return list;
	}

	public void setList(List<Businesses> list)
	{
		this.list = list;
	}

	public LayoutInflater getInflater()
	{
		return inflater;
	}

	public void setInflater(LayoutInflater inflater)
	{
		this.inflater = inflater;
	}

}
