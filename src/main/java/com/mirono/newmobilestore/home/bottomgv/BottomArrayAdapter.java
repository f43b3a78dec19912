/*
 * Binds a list of Businesses to home grid cells and decides what happens when a cell's icon is
 * tapped. Each cell shows an icon, a name and a badge that starts hidden. getView takes the icon
 * from ThemeManager where it can, and otherwise loads it by URL through ImageUtil with
 * loadingListener. For two fixed business names, getView starts a loadCount request whose parsed
 * count fills the badge. A tap goes through clickImageView, which reads the Businesses stored in
 * the view tag and then opens the speed test, launches an intent through openIntent, or passes a
 * download URL to UpdateDownloadDialogActivity.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.testpush.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.search.Mailseach;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.message.MessageBean;
import com.mirono.newmobilestore.speedtest.SpeedTestUtil;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.statistics.Statistics;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.RegexUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ThemeManager;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.WicityUtils;
import com.mirono.newmobilestore.webview.WebStart;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;

public class BottomArrayAdapter extends ArrayAdapter<Businesses> {
	private LayoutInflater inflater;
	private Context mContext;
	ThemeManager mThemeManager;

	public BottomArrayAdapter(Context context, List<Businesses> people) {
		super(context, 0, people);
		inflater = LayoutInflater.from(context);
		mContext = context;
		mThemeManager = ThemeManager.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled cells come back with their old state, so every view set below has to be set
		// again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(com.mirono.mobilestore.R.layout.home_grid_item, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(com.mirono.mobilestore.R.id.imageView1);

		TextView textView = (TextView) convertView.findViewById(com.mirono.mobilestore.R.id.textView1);
		final TextView hasNew = (TextView) convertView.findViewById(com.mirono.mobilestore.R.id.tag);
		// The badge is hidden and cleared first so a recycled cell never keeps a count from its
		// previous item; only a later nonzero response shows it again.
		hasNew.setVisibility(View.GONE);
		hasNew.setText("");
		Businesses bean = getItem(position);
		String temp = bean.getBusinessname();
		// Only these two business names request a badge; the int passed picks the stored info id
		// and becomes the wtype sent, 2 here and 0 below.
		if (temp.equals("专题")) {
			loadCount loadcout = new loadCount(hasNew);
			loadcout.getMessageCount(2);
		} else if (temp.equals("移动达人")) {
			loadCount loadcout = new loadCount(hasNew);
			loadcout.getMessageCount(0);
		}
		String iconName = bean.getBusinessicon();
		// For a URL icon, the theme resource name comes from the file name: ".../12_icon_x.png"
		// gives "12_icon_x.png", then "icon_x.png", then "icon_x". With no "_" in the name,
		// indexOf returns -1 and the whole name is kept. With no ".", substring(0, -1) throws, and
		// the catch loads the URL instead.
		if (iconName.startsWith("http")) {

			try {
				String url_name = iconName.substring(iconName
						.lastIndexOf("/") + 1);
				String icon_name_png = url_name.substring(url_name
						.indexOf("_") + 1);
				String res_icon_name = icon_name_png.substring(0,
						icon_name_png.lastIndexOf("."));
				Drawable drawable = mThemeManager
						.getDrawable(res_icon_name);
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				} else {
					ImageUtil.displayNo(iconName, imageView, loadingListener);
				}

			} catch (Exception e) {
				ImageUtil.displayNo(iconName, imageView, loadingListener);
			}

		} else {
			// A name that is not a URL is used as a theme resource name, and an unknown name falls
			// back to the "ic_launcher" drawable.
			Drawable drawable = mThemeManager.getDrawable(iconName);
			if (drawable == null) {
				drawable = mThemeManager.getDrawable("ic_launcher");
			}
			imageView.setImageDrawable(drawable);

		}

		// The item is stored as the tag so clickImageView can find which Businesses was tapped
		// without knowing the position.
		imageView.setTag(bean);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickImageView(v);
			}
		});

		textView.setText(temp);
		textView.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Holds the badge TextView of one cell for a single count request.
	 */
	class loadCount {
		TextView tv;

		public loadCount(TextView tv) {
			super();
			this.tv = tv;
		}

		/**
		 * Reads the stored info id for type i, where 0 and 2 map to different preference tags and
		 * any other value leaves id null. A blank id sends no request, so the badge stays hidden.
		 * Otherwise it posts infoid, wtype and cityCode to NEW_SUBJECT_URL.
		 */
		void getMessageCount(int i) {
			BaseApplication application = BaseApplication.getBaseApplication();
			String citycode = application.getLocationModel().getCityCode(
					mContext);
			String id = null;
			switch (i) {
			case 0:
				id = LoginModelSharePreference.getStringByTag(mContext,
						"mess_yddr");
				break;
			case 2:
				id = LoginModelSharePreference
						.getStringByTag(mContext, "mess_zt");
				break;
			default:
				break;
			}
			if (!StringUtil.isNullOrWhitespaces(id)) {
				MessageBean bean = new MessageBean();
				bean.setCode("0");
				Map<String, String> map = new HashMap<String, String>();
				map.put("infoid", id);
				map.put("wtype", String.valueOf(i));
				map.put("cityCode", citycode);
				NewBaseAsyncTask<MessageBean> asyncTask = new NewBaseAsyncTask<MessageBean>(
						true, bean, Config.getConfig().NEW_SUBJECT_URL, map,
						new BaseXmlDoing<MessageBean>() {
							@Override
							public void initXmlPull(XmlPullParser pull) {

							}

							@Override
							public void startTagDo(String name,
									XmlPullParser pull, MessageBean object) {
								// Only the "list" start tag is read, and its infoNewCount
								// attribute is kept only when it is numeric; any other value
								// leaves newCount unset.
								if (pull.getName().equals("list")) {
									String count = pull.getAttributeValue(null,
											"infoNewCount");
									if (!StringUtil
											.isNullOrWhitespaces(count)
											&& RegexUtils.isNumeric(count)) {
										object.setNewCount(Integer
												.parseInt(count));
									}
								}
							}

							@Override
							public void endTagDo(String name,
									XmlPullParser pull, MessageBean object) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<MessageBean>() {
							@Override
							public void nomalBack(MessageBean result) {
								// A null result or a zero count hides the badge; above 99 it shows
								// "+99", so 150 becomes "+99" and 7 stays "7".
								if (result != null && result.getNewCount() != 0) {
									if (tv != null) {
										tv.setVisibility(View.VISIBLE);
										if (result.getNewCount() > 99) {
											tv.setText("+99");
										} else {
											tv.setText(String.valueOf(result
													.getNewCount()));
										}
									}
								} else {
									if (tv != null) {
										tv.setVisibility(View.GONE);
									}
								}
							}

							@Override
							public void errorBack(String error) {

							}

							@Override
							public void backPress() {

							}
						});
				asyncTask.execute();
			}
		}
	}

	/**
	 * When a URL load fails, the launcher drawable is set as the view's background; the image
	 * content itself is not changed.
	 */
	ImageLoadingListener loadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String arg0, View arg1) {

		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			arg1.setBackgroundResource(R.drawable.ic_launcher);
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}
	};

	/**
	 * Decides between three routes, checked in order: the speed test, a direct launch, or a
	 * download.
	 */
	private void clickImageView(View view) {
		Businesses businessItem = (Businesses) view.getTag();

		if (businessItem != null) {

			// Taps are handled one at a time under the shared lock field object.
			synchronized (object) {
				String pkg = businessItem.getPackagename();
				// This exact invoke string opens the speed test on the top activity of
				// ActivityStack instead of launching a package.
				if (businessItem.getClientinvoke()
						.equalsIgnoreCase("com.aspire.android.network.hlj.plug;com.aspire.android.network.HLJMainActivity;#")) {
					BaseActivity mActivity = (BaseActivity) ActivityStack
							.getInstance().theLast();
					SpeedTestUtil.toSpeedTest(mActivity);
				} else if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
						|| WicityUtils.isApplicationInstalled(mContext, pkg)) {
					// Reached when the package is blank, "#", or already installed; any other
					// package goes to needDownload.
					openIntent(businessItem, view);

				} else {
					needDownload(businessItem);
				}
			}

		}
	}

	private void needDownload(Businesses businessItem) {
		// Without a download URL the user only sees a toast and nothing is launched.
		if (StringUtil.isNullOrWhitespaces(businessItem.getClientdownurl())) {
			ToastUtil.showMessage(mContext, "没有提供下载地址！");
			return;
		}
		String urlapk = businessItem.getClientdownurl();
		showupdate(urlapk);
	}

	private void showupdate(String urlapk) {
		// isCheck is sent as false along with the URL to the download dialog activity.
		Intent i = new Intent(mContext, UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", urlapk);
		i.putExtra("isCheck", false);
		mContext.startActivity(i);

	}

	/**
	 * Lock object, used only by clickImageView.
	 */
	Object object = new Object();

	protected void openIntent(Businesses businessItem, View view) {

		// When an item needs login and PushJump.ishashPhoneNumber() returns false, the tap only
		// opens LoginActivity.
		if (!PushJump.ishashPhoneNumber() && businessItem.isIslogin()) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else {

			Intent intent = new Intent();
			// NEW_TASK is set because mContext may not be an Activity, and starting an activity
			// from a non-Activity Context requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();
			if (StringUtil.isNullOrWhitespaces(clsName)
					|| clsName.equals("#")) {
				// A blank or "#" package means an implicit intent built from the action name;
				// otherwise the intent names an explicit component.
				intent.setAction(businessItem.getActionname());
			} else {
				// A class name that starts with "." is relative to the package: "a.b" plus ".Main"
				// gives "a.b.Main".
				if (businessItem.getClassname().startsWith(".")) {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getPackagename()
									+ businessItem.getClassname());
				} else {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}
			}
			// Types above -1 open an in-app page for searchurl. The value "108" is replaced by
			// PAGE_SHOW plus the city code, so "x?y=1" becomes "x?y=1&cityCode=<code>".
			if (businessItem.getType() > -1) {
				String url = businessItem.getSearchurl();
				if (businessItem.getSearchurl().equalsIgnoreCase("108")) {
					url = Config.getConfig().PAGE_SHOW
							+ "&"
							+ "cityCode"
							+ "="
							+ BaseApplication.getBaseApplication()
									.getLocationModel().getCityCode(
											getmContext());
				}
				CenterInetnt.startPage(mContext, "16", url,
						businessItem.getBusinessname(), url, null, null);
			} else {
				String iconName = businessItem.getBusinessicon();
				if (!StringUtil.isNullOrWhitespaces(iconName)
						&& iconName.equalsIgnoreCase("icon_th_139yx")) {
					getFareseach(LoginModel.getInstance().getUserInfo()
							.getLoginPhone(), view);
				} else {
					// The intent carries the business name, the whole Businesses object and a
					// greeting built from the login phone. A failed launch, for example when no
					// activity matches, is only logged.
					intent.putExtra(Business.PRO_BUSINESSNAME,
							businessItem.getBusinessname());
					intent.putExtra(Business.PRO_KEY, businessItem);
					intent.putExtra("name", "hi~,"
							+ LoginModel.getInstance().getUserInfo()
									.getLoginPhone());
					try {
						mContext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * 根据电话号码获取网页地址，然后跳转至139邮箱
	 */
	private void getFareseach(String tel, final View view) {
		// With no phone number it asks the user to log in. With a cached address it opens the web
		// page directly. Otherwise it requests the address through Mailseach and opens it once the
		// request succeeds.
		if (StringUtil.isNullOrWhitespaces(tel)) {
			ToastUtils.showToast(mContext, "请先登录吧！");
		} else if (!StringUtil.isNullOrWhitespaces(mail139Url)) {
			BaseClick c = new BaseClick(WebStart.startWeb("139邮箱", mail139Url)) {
			};
			c.onClick(view);
		} else {
			Mailseach fareseach = new Mailseach(tel, new SearchBack<MailBean>() {

				@Override
				public void getInfoBack(MailBean t) {
					if (t != null && !StringUtil.isNullOrEmpty(t.getUrl())) {
						// Caching the address lets later taps skip the request; a failed or empty
						// reply leaves the cache empty, so the next tap asks again.
						mail139Url = t.getUrl();
						BaseClick c = new BaseClick(WebStart.startWeb("139邮箱",
								t.getUrl())) {
						};
						c.onClick(view);
					} else {
						ToastUtils.showToast(mContext, "请求地址失败，请重试");
					}
				}

				@Override
				public void errorBack(String error) {
					ToastUtils.showToast(mContext, "请求地址失败，请重试");
				}
			});
			fareseach.getWebInfo();
		}
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * An empty value means the mail page address has not been fetched yet; it is filled only by
	 * getFareseach.
	 */
	String mail139Url = "";

	/**
	 * Builds "<home_supermarket_url>?<statistics>&phone=<hex>". If encrypt returns null, string
	 * concatenation writes "phone=null".
	 */
	public String getSuperMarketUrl() {
		String phoneNum = LoginModel.getInstance().getUserInfo().getLoginPhone();
		String url = mContext.getString(com.mirono.mobilestore.R.string.home_supermarket_url);

		StringBuilder builder = new StringBuilder(url);
		builder.append("?");
		builder.append(new Statistics()
				.getStatisticString(mContext.getApplicationContext()));
		builder.append("&");
		builder.append("phone=" + encrypt(phoneNum, Config.key));

		return builder.toString();
	}


	/**
	 * Cipher.getInstance("AES") uses the provider's default mode and padding, and the ciphertext
	 * of the UTF-8 bytes is returned as lowercase hex. The key must be 16, 24 or 32 bytes,
	 * otherwise InvalidKeyException is caught and null is returned, as it is for the other
	 * exceptions listed.
	 */
	public String encrypt(String content, byte[] skey) {
			try {
				SecretKeySpec key = new SecretKeySpec(skey, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
				byte[] result = cipher.doFinal(content.getBytes("utf-8"));
				return printHexString(result);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
	}

	/**
	 * Writes two lowercase hex digits per byte, and the & 0xFF turns negative bytes into 0..255:
	 * {0x0A, (byte) 0xF3} gives "0af3". An empty array gives "".
	 */
	public static String printHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex;
		}
		return result;
	}
}
