package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * 底部gridview的adapter
 */
public class BottomClassAdapter extends BaseAdapter {

	private Context mContext;
	private List<Businesses> list;
	private LayoutInflater inflater;
	ImageLoadingListener loadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			view.setBackgroundResource(R.drawable.ic_launcher);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	ThemeManager mThemeManager;

	public BottomClassAdapter(Context context, List<Businesses> clist) {
		super();
		setmContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
		mThemeManager = ThemeManager.getInstance();
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getInflater().inflate(
				com.mirono.mobilestore.R.layout.bottom_gv_item, null);
		ImageView imageView = (ImageView) convertView
				.findViewById(com.mirono.mobilestore.R.id.b_gv_img);
		TextView textView = (TextView) convertView
				.findViewById(com.mirono.mobilestore.R.id.b_gv_txt);
		TextView hasNew = (TextView) convertView
				.findViewById(com.mirono.mobilestore.R.id.b_gv_new);
		hasNew.setVisibility(View.GONE);
		Businesses bean = getList().get(position);
		String temp = bean.getBusinessname();
		if (temp.equals("专题")) {
		} else if (temp.equals("移动达人")) {

		}
		String iconName = bean.getBusinessicon();

		if (!StringUtil.isNullOrWhitespaces(bean.getNewtag())
				&& bean.getNewtag().equalsIgnoreCase("1")) {
			hasNew.setVisibility(View.VISIBLE);
		}
		if (iconName.startsWith("http")) {
			try {
				String url_name = iconName.substring(iconName
						.lastIndexOf("/") + 1);
				/**
				 * 截取网络图片名称，解析用户中心的刷选图标
				 */
				String icon_name_png = url_name.substring(url_name
						.indexOf("_") + 1);
				String res_icon_name = icon_name_png.substring(0,
						icon_name_png.lastIndexOf("."));
				/**
				 * 获取皮肤里的drawable
				 */
				Drawable drawable = mThemeManager.getDrawable(res_icon_name);
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				} else {
					ImageUtil.displayNo(iconName, imageView, loadingListener);
				}
			} catch (Exception e) {
				ImageUtil.displayNo(iconName, imageView, loadingListener);
			}
		} else {
			Drawable drawable = mThemeManager.getDrawable(iconName);
			if (drawable == null) {
				drawable = mThemeManager.getDrawable("ic_launcher");
			}
			imageView.setImageDrawable(drawable);
		}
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

	// 点击处理用的锁对象
	Object object = new Object();

	// 缓存的139邮箱地址
	String mail139Url = "";

	/**
	 * @param view
	 *            点击事件的处理
	 */
	private void clickImageView(View view) {
		Businesses businessItem = (Businesses) view.getTag();
		if (businessItem != null) {
			synchronized (object) {
				String pkg = businessItem.getPackagename();
				if (businessItem
						.getClientinvoke()
						.equalsIgnoreCase(
								"com.aspire.android.network.hlj.plug;com.aspire.android.network.HLJMainActivity;#")) {// 上网测速
					BaseActivity mActivity = (BaseActivity) ActivityStack
							.getInstance().theLast();
					SpeedTestUtil.toSpeedTest(mActivity);

				} else if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
						|| WicityUtils.isApplicationInstalled(mContext, pkg)) {
					openIntent(businessItem, view);
				} else {
					// 未安装
					needDownload(businessItem);
				}
			}
		}
	}

	/**
	 * @param businessItem
	 *            应用未安装时，有下载地址则弹出下载对话框，否则提示
	 */
	private void needDownload(Businesses businessItem) {
		if (StringUtil.isNullOrWhitespaces(businessItem.getClientdownurl())) {
			ToastUtil.showMessage(mContext, "没有提供下载地址！");
		} else {
			showupdate(businessItem.getClientdownurl());
		}

	}

	private void showupdate(String urlapk) {
		Intent i = new Intent(mContext, UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", urlapk);
		i.putExtra("isCheck", false);
		mContext.startActivity(i);

	}

	protected void openIntent(Businesses businessItem, View view) {
		if ((!PushJump.ishashPhoneNumber()) && businessItem.isIslogin()) {// 检测是否登陆
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent();// 启动Android应用
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();
			if (StringUtil.isNullOrWhitespaces(clsName)
					|| clsName.equals("#")) {
				intent.setAction(businessItem.getActionname());
			} else {
				if (businessItem.getClassname().startsWith(".")) {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getPackagename()
									+ businessItem.getClassname());
				} else {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}
			}
			if (businessItem.getType() > -1) {

				String url = businessItem.getSearchurl();
				if (businessItem.getSearchurl().equalsIgnoreCase("108")) {
					url = Config.getConfig().PAGE_SHOW
							+ "&"
							+ "cityCode"
							+ "="
							+ BaseApplication.getBaseApplication()
									.getLocationModel().getCityCode(getmContext());
				}
				CenterInetnt.startPageflowvip(mContext, "16", url,
						businessItem.getBusinessname(), url, null, null,businessItem.isIslogin());
			} else {
				String iconName = businessItem.getBusinessicon();
				if (!StringUtil.isNullOrWhitespaces(iconName)
						&& iconName.equalsIgnoreCase("icon_th_139yx")) {// 139邮箱单独处理
					// 需要给139电话号码
					getFareseach(LoginModel.getInstance().getUserInfo()
							.getLoginPhone(), view);
				} else {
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
	 * @param tel
	 * @param view
	 *            检测登陆 139
	 */
	private void getFareseach(String tel, final View view) {
		if (StringUtil.isNullOrWhitespaces(tel)) {
			ToastUtils.showToast(mContext, "请先登录吧！");
		} else {
			// 判断是否存在地址
			if (!StringUtil.isNullOrWhitespaces(mail139Url)) {
				BaseClick c = new BaseClick(WebStart.startWeb("139邮箱",
						mail139Url)) {
				};
				c.onClick(view);
			} else {
				Mailseach fareseach = new Mailseach(tel,
						new SearchBack<MailBean>() {

							@Override
							public void getInfoBack(MailBean t) {
								if (t == null
										|| StringUtil.isNullOrEmpty(t.getUrl())) {
									ToastUtils.showToast(mContext, "请求地址失败，请重试");
								} else {
									mail139Url = t.getUrl();
									BaseClick c = new BaseClick(
											WebStart.startWeb("139邮箱",
													t.getUrl())) {
									};
									c.onClick(view);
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

	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<Businesses> getList() {
		return list;
	}

	public void setList(List<Businesses> list) {
		this.list = list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public String getSuperMarketUrl() {
		String phoneNum = LoginModel.getInstance().getUserInfo()
				.getLoginPhone();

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
	 * 加密
	 * 
	 * @param content
	 *            需要加密的内容
	 * @param key
	 *            加密密码
	 * @return
	 */
	public String encrypt(String content, byte[] key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.ENCRYPT_MODE, secretKey); // 初始化
			byte[] result = cipher.doFinal(content.getBytes("utf-8"));

			return printHexString(result); // 加密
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
	 * 将byte[]转为十六进制字符串
	 * 
	 * @param b
	 *            需要转换的字节数组
	 * @return 转换后的字符串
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

	class loadCount {
		TextView tv;

		/**
		 * @param tv
		 *            显示提示条数的textview
		 */
		public loadCount(TextView tv) {
			this.tv = tv;
		}

		void getMessageCount(final int type) {
			BaseApplication application = BaseApplication.getBaseApplication();
			String citycode = application.getLocationModel().getCityCode(
					mContext);
			String id = null;
			switch (type) {
			case 0:
				id = LoginModelSharePreference.getStringByTag(mContext,
						"mess_yddr");
				break;
			case 2:// 专题
				id = LoginModelSharePreference.getStringByTag(mContext,
						"mess_zt");
				break;
			default:
				break;
			}
			if (!StringUtil.isNullOrWhitespaces(id)) {
				MessageBean bean = new MessageBean();
				bean.setCode("0");
				Map<String, String> map = new HashMap<String, String>();
				map.put("infoid", id);
				map.put("wtype", String.valueOf(type));
				map.put("cityCode", citycode);
				NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, bean,
						Config.getConfig().NEW_SUBJECT_URL, map,
						new BaseXmlDoing<MessageBean>() {

							@Override
							public void initXmlPull(XmlPullParser pull) {

							}

							@Override
							public void startTagDo(String name,
									XmlPullParser pull, MessageBean object) {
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
							public void endTagDo(String name, XmlPullParser pull,
									MessageBean object) {

							}
						}, new NewBaseAsyncTask.AsyncTaskBack<MessageBean>() {

							@Override
							public void nomalBack(MessageBean result) {
								if (result == null || result.getNewCount() == 0) {
									if (tv != null) {
										tv.setVisibility(View.GONE);
									}
								} else {
									if (tv != null) {
										tv.setVisibility(View.VISIBLE);
										if (result.getNewCount() > 99) {
											tv.setText("+99");
										} else {
											tv.setText(String.valueOf(result
													.getNewCount()));
										}
									}
								}
								if (type == 0) {
									if (result == null
											|| result.getNewCount() == 0) {
										Intent mIntent = new Intent(
												"intent_action_bat_mes");
										mIntent.putExtra("showmsg", true);
										mIntent.putExtra("index", 6);

										mIntent.putExtra("count", 0);
									} else {
										Intent mIntent = new Intent(
												"intent_action_bat_mes");

										mIntent.putExtra("showmsg", true);
										mIntent.putExtra("index", 6);
										mIntent.putExtra("count", result.getNewCount());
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

}
