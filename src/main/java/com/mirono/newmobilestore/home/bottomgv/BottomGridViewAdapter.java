/*
 * Supplies the home screen's bottom grid with one tile per LappBean, and getView builds each
 * tile's icon, label, hidden badge and click action. The trailing add tile shows only its icon and
 * jumps to its bean's jump class. Every other tile takes its click action from the class
 * LappConfig maps its name to. Two named tiles also start a loadCount request, whose callback
 * fills that tile's badge with a new-message count. The adapter holds the caller's list by
 * reference, and SelfClick clears flags through it by position, so indexes must match that list.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.localapp.LappBean;
import com.mirono.newmobilestore.localapp.LappConfig;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.message.MessageBean;
import com.mirono.newmobilestore.speedtest.SpeedTestActivity;
import com.mirono.newmobilestore.speedtest.SpeedTestUtil;
import com.mirono.newmobilestore.statistics.Statistics;
import com.mirono.newmobilestore.util.RegexUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.webview.MyWebActivity;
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

public class BottomGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<LappBean> list;
	private LayoutInflater inflater;

	public BottomGridViewAdapter(Context context, List<LappBean> clist) {
		setmContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
	}

	@Override
	public int getCount() {
		// Counts every bean, including the add tile that BottomGvClass.checkAdd appends at the
		// end.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each rebind
		// rebuilds the listeners and sends the badge request again for the named tiles.
		View root = getInflater().inflate(R.layout.bottom_gv_item, null);
		ImageView imageView = (ImageView) root.findViewById(R.id.b_gv_img);
		TextView txt = (TextView) root.findViewById(R.id.b_gv_txt);
		TextView newMsg = (TextView) root.findViewById(R.id.b_gv_new);
		// The badge starts hidden, and only a loadCount callback with a non-zero count makes it
		// visible.
		newMsg.setVisibility(View.GONE);
		final LappBean tempBean = getList().get(position);
		String temp = tempBean.getAppName();
		LappConfig config = BaseApplication.getBaseApplication().getLocalAppModel().getLappConfig();
		// The add tile is found by its name matching ADD_SERVICE, and INVISIBLE keeps the label's
		// layout space so this tile lines up with the labelled ones.
		if (temp.equals(BottomGvClass.ADD_SERVICE)) {
			imageView.setImageResource(config.getPicRes(temp));
			txt.setText("");
			txt.setVisibility(View.INVISIBLE);
			imageView.setOnClickListener(new BaseClick(new ActivityJumpClick(tempBean.getJumpClass())) {

			});
		} else {
			// "专题" requests message type 2 and "移动达人" type 0; any other name sends no request, and
			// its badge stays hidden.
			if (temp.equals("专题")) {
				newMsg.setTag("专题");
				new loadCount(newMsg).getMessageCount(2);
			} else if (temp.equals("移动达人")) {
				newMsg.setTag("移动达人");
				new loadCount(newMsg).getMessageCount(0);
			} else {
				newMsg.setTag("");
			}
			imageView.setImageResource(BaseApplication.getBaseApplication().getLocalAppModel().getLappConfig()
					.getPicRes(temp));
			txt.setText(temp);
			txt.setVisibility(View.VISIBLE);
			// The click action is chosen by the configured class for this name: speed test, web
			// page, or a plain activity jump.
			if (config.getClass(temp).equals(SpeedTestActivity.class)) {
				imageView.setOnClickListener(new BaseClick(new ClickTypeInterface() {

					@Override
					public void doClick() {
						// The adapter holds only an application context (BottomGvClass passes
						// getApplicationContext), so the activity comes from the top of
						// ActivityStack at click time.
						BaseActivity mActivity = (BaseActivity) ActivityStack.getInstance().theLast();
						SpeedTestUtil.toSpeedTest(mActivity);
					}
				}) {

				});
			} else if (config.getClass(temp).equals(MyWebActivity.class)) {
				// The URL is built when the tile is bound, so it carries the city code of that
				// moment, added as a further cityCode query parameter.
				String url = Config.getConfig().PAGE_SHOW + "&cityCode" + "="
						+ BaseApplication.getBaseApplication().getLocationModel().getCityCode(getmContext());
				WebStart webStart = WebStart.startWeb(temp, url);
				imageView.setOnClickListener(new BaseClick(webStart) {
				});
			} else {
				imageView.setOnClickListener(new BaseClick(new SelfClick(config.getClass(temp), position)) {

				});
			}
		}
		return root;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<LappBean> getList() {
		return list;
	}

	public void setList(List<LappBean> list) {
		this.list = list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Jumps to the given class, then clears hasNew on the bean at the position captured at bind
	 * time. If setList swaps the list before the click, the bean at that index in the new list is
	 * cleared.
	 */
	class SelfClick extends ActivityJumpClick {
		private int id;

		public SelfClick(Class<?> jump, int id) {
			super(jump);
			this.id = id;
		}

		@Override
		public void doClick() {
			super.doClick();
			getList().get(id).setHasNew(false);
		}
	}

	/**
	 * Builds the home_supermarket_url string, then "?", then the statistics query, then "&phone="
	 * with the hex-encoded AES ciphertext of the login phone. If encrypt fails it returns null,
	 * and the concatenation then appends the text null.
	 */
	public String getSuperMarketUrl() {
		String phoneNum = LoginModel.getInstance().getUserInfo().getLoginPhone();
		String url = mContext.getString(com.mirono.mobilestore.R.string.home_supermarket_url);
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		sb.append(new Statistics().getStatisticString(mContext.getApplicationContext()));
		sb.append("&");
		byte[] key = Config.key;
		sb.append("phone=" + encrypt(phoneNum, key));
		return sb.toString();
	}

	/**
	 * Encrypts the UTF-8 bytes with the platform's default AES cipher settings and hex-encodes the
	 * result. Each checked exception is printed and turned into a null return.
	 */
	public String encrypt(String content, byte[] aeskey) {
		try {
			SecretKeySpec key = new SecretKeySpec(aeskey, "AES");
			Cipher cipher = Cipher.getInstance("AES");// 创建密码器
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
	 * Turns each byte into two lowercase hex digits. For example, byte -1 masked with 0xFF gives
	 * 255, which is "ff", and byte 10 gives "a", padded to "0a".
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

	/**
	 * Fetches a new-message count for one tile and writes it into that tile's badge view when the
	 * async task returns.
	 */
	class loadCount {
		TextView tv;

		public loadCount(TextView tv) {
			this.tv = tv;
		}

		void getMessageCount(int i) {
			BaseApplication application = BaseApplication.getBaseApplication();
			String citycode = application.getLocationModel().getCityCode(mContext);
			String id = null;
			// 0 reads the stored "mess_yddr" id and 2 reads "mess_zt"; any other value leaves id
			// null, so no request is sent.
			switch (i) {
			case 0:
				id = LoginModelSharePreference.getStringByTag(mContext, "mess_yddr");
				break;
			case 2:
				id = LoginModelSharePreference.getStringByTag(mContext, "mess_zt");
				break;
			}
			// Without a stored id there is no request, and the badge keeps the GONE state set in
			// getView.
			if (!StringUtil.isNullOrWhitespaces(id)) {
				MessageBean bean = new MessageBean();
				bean.setCode("0");
				Map<String, String> map = new HashMap<String, String>();
				map.put("infoid", id);
				map.put("wtype", String.valueOf(i));
				map.put("cityCode", citycode);
				NewBaseAsyncTask<MessageBean> asyncTask = new NewBaseAsyncTask<MessageBean>(true, bean,
						Config.getConfig().NEW_SUBJECT_URL, map, new BaseXmlDoing<MessageBean>() {

							@Override
							public void initXmlPull(XmlPullParser pull) {
							}

							@Override
							public void startTagDo(String tag, XmlPullParser pull, MessageBean object) {
								// Matches on pull.getName() rather than the tag argument; only a
								// "list" element carries the count attribute.
								if (pull.getName().equals("list")) {
									String newCount = pull.getAttributeValue(null, "infoNewCount");
									if (!StringUtil.isNullOrWhitespaces(newCount)) {
										// The numeric check keeps parseInt from throwing; a
										// missing or non-numeric value leaves the count unset.
										if (RegexUtils.isNumeric(newCount)) {
											object.setNewCount(Integer.parseInt(newCount));
										}
									}
								}
							}

							@Override
							public void endTagDo(String tag, XmlPullParser pull, MessageBean object) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<MessageBean>() {

							@Override
							public void nomalBack(MessageBean result) {
								// A count of 150 shows "+99", a count of 5 shows "5", and a null
								// result or a count of 0 hides the badge.
								if (result != null && result.getNewCount() != 0 && tv != null) {
									tv.setVisibility(View.VISIBLE);
									if (result.getNewCount() > 99) {
										tv.setText("+99");
									} else {
										tv.setText(String.valueOf(result.getNewCount()));
									}
								} else {
									if (tv != null) {
										tv.setVisibility(View.GONE);
									}
								}
							}

							@Override
							public void errorBack(String string) {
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
