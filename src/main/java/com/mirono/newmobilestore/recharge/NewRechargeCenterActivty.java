/*
 * Recharge-center screen that, as built here, does not stay on screen. initView builds a two-entry
 * menu (a web recharge page and the bank-card screen), opens the web recharge page at once with a
 * signed POST body, and finishes. loadRate fetches a channel rate into PayTTaoWapActivity.rate.
 * startLoadImage fetches an advertisement and re-runs initView with isShow set from the result.
 * onItemClick and onClick route menu and banner taps, and MD5Encode signs the POST parameters.
 */
package com.mirono.newmobilestore.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.alipay.PayTTaoWapActivity;
import com.mirono.newmobilestore.home.alipay.RateBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.querydetaillist.ViewHolder;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.webview.WebStart;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充值中心
 * 
 */
public class NewRechargeCenterActivty extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * At runtime the host part of this URL is swapped for the pay_recharge_host string resource,
	 * and the login phone number is appended after tel=.
	 */
	private static final String ALIPAY_URL = "http://recharge.example:9001/app_heilongjiang/u101/touch/initClient.do?tel=";
	private GridView mGridView;
	private List<RechargeItem> items;
	private RechageViewAdapter mAdapter;
	private ImageView lodingimage;
	private LinearLayout adview_layout;
	private RechargeBean adBean;
	/**
	 * Whether the ad banner is shown. startLoadImage's callbacks set it before re-running
	 * initView, and onItemClick forwards adBean only when it is true.
	 */
	private boolean isShow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_rechargecenter);
		setTitleText("充值中心");
		findViewById(R.id.title_right2).setVisibility(View.GONE);
		findViewById(R.id.title_redtag).setVisibility(View.GONE);
		initView();
		// By this point initView has already started the web page and called finish.
		loadRate();
	}

	private void initView() {
		adview_layout = (LinearLayout) findViewById(R.id.adview_layout);
		lodingimage = (ImageView) findViewById(R.id.lodingimage);
		// The banner is filled and made clickable only when isShow is true, which means adBean was
		// loaded with a non-empty picture URL.
		if (isShow) {
			adview_layout.setVisibility(View.VISIBLE);
			ImageUtil.display(adBean.getPictureUrl(), lodingimage);
			adview_layout.setOnClickListener(this);
		}
	
		// The list is rebuilt on every call, so repeated initView calls from the ad callbacks do
		// not pile up duplicate entries.
		items = new ArrayList<RechargeItem>();
		RechargeItem item = new RechargeItem();
		item.setIconId(R.drawable.paytt_mobile_icon);
		item.setName("充值");
		item.setWap(true);
		item.setUrl(ALIPAY_URL.replace("http://recharge.example:9001", getString(R.string.pay_recharge_host))+getLoginPhoneNumber());
		items.add(item);
		
		RechargeItem item1 = new RechargeItem();
		item1.setIconId(R.drawable.recharge_mobile_icon);
		item1.setName("银行卡充值");
		item1.setWap(false);
	    item1.setT(NewMobileChargeActivity.class);
		items.add(item1);
		
		// The web recharge entry is always the one chosen here, so every initView call opens the
		// web page and then finishes the activity.
		RechargeItem currentItem=item;
		
		
		gotoTTWap(currentItem);
	    finish();
	}
	
	/**
	 * 去充值
	 */
	private void gotoTTWap(RechargeItem currentItem) {
		// Builds a fixed parameter string starting with the login number. It signs that string by
		// MD5-hashing it with "&key=" and the key appended. Then it sends the parameters plus
		// signValue, without the key, as the POST body to the item's URL through WebStart.
		String loginNum = LoginModel.getInstance().getUserInfo().getLoginPhone();
		String key = "YOUR_SIGN_KEY";
		StringBuilder builder=new StringBuilder("phone_no="+loginNum);
		builder.append("&work_no=newweb");
		builder.append("&login_passwd=YOUR_LOGIN_PASSWD");
		builder.append("&org_code=01newweb0");
		builder.append("&channel_id=02");
		builder.append("&region_code=01");
		
		// The signature covers exactly these parameters in this order, plus the key. Changing any
		// value or reordering them changes signValue.
		String signValue=MD5Encode(builder.toString()+"&key="+key);
		String parameters=builder.toString()+"&signValue="+signValue;
		Intent intent = WebStart.getPostIntent(this,
				currentItem.getName(), currentItem.getUrl(),parameters);
		intent.putExtra("shareContent", "");
		intent.putExtra("iconUrl", "");
		intent.putExtra("title", "");
		startActivity(intent);
	}

	/**
	 * Two-argument form used by loadRate, which sends tel and price. The one-argument form below
	 * sends only tel.
	 */
	private Map<String, String> getParmater(String phoneNumber, String Tagprice) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("price", Tagprice);
		return map;
	}
	/**
	 * 获取最新渠道费率
	 */
	private void loadRate() {
		// Sends fixed tel and price values and reads the rate element's name, price and value,
		// plus the result code. On code "0", the parsed price becomes the shared
		// PayTTaoWapActivity.rate.
		RateBean baseBean = new RateBean();
		baseBean.setCode("0");
		initAsyncTask(baseBean, Config.getConfig().getRate,
				getParmater("13800000000", "100"),
				new BaseXmlDoing<RateBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							RateBean change) {
						if (name.equals("rate")) {
							change.setName(pull.getAttributeValue(null, "name"));
							change.setPrice(pull.getAttributeValue(null,
									"price"));
							change.setValue(pull.getAttributeValue(null, "value"));
						} else if (name.equals("result")) {
							change.setmCode(pull.getAttributeValue(null, "code"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							RateBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RateBean>() {

					@Override
					public void nomalBack(RateBean result) {
						if (result != null && !StringUtil.isNullOrEmpty(result.getmCode())
								&& result.getmCode().equalsIgnoreCase("0")) {
							// A price that fails to parse leaves the previous rate in place. Any
							// exception thrown in this block is swallowed without a message.
							try {
								PayTTaoWapActivity.rate = Double
										.parseDouble(result.getPrice().trim());
								mAdapter.notifyDataSetChanged();
							} catch (Exception e) {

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
	}

	/**
	 * Shows the loading dialog, asks RECHARGEADVIEW for an advertisement for the login number, and
	 * fills adBean from the act element's attributes. Every outcome dismisses the dialog. Success
	 * with a non-empty picture URL sets isShow to true, any other outcome sets it to false, and
	 * both then re-run initView. A back press finishes the activity.
	 */
	public void startLoadImage() {
		Loading.showloading(this);
		adBean = new RechargeBean();
		String url = Config.getConfig().RECHARGEADVIEW;
		NewBaseAsyncTask baseAsyncTask = new NewBaseAsyncTask(true, adBean,
				url, getParmater(getLoginPhoneNumber()),
				new BaseXmlDoing<RechargeBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							RechargeBean object) {
						if (pull.getName().equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
						}
						if (pull.getName().equals("act")) {
							object.setTitle(pull.getAttributeValue(null,
									"title"));
							object.setShareInfo(pull.getAttributeValue(null,
									"share_info"));
							object.setShareIcon(pull.getAttributeValue(null,
									"share_icon"));
							object.setTypeId(pull.getAttributeValue(null,
									"type_id"));
							object.setUrl(pull.getAttributeValue(null, "url"));
							object.setPictureUrl(pull.getAttributeValue(null,
									"picurl"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							RechargeBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RechargeBean>() {

					@Override
					public void nomalBack(RechargeBean result) {
						Loading.dismissDialog();
						// getmCode is read without a null check, so the reply is expected to
						// contain a result element with a code.
						if (result != null&& result.getmCode().equalsIgnoreCase("0")) {
							if (TextUtils.isEmpty(result.getPictureUrl())) {
								isShow = false;
								initView();
							} else {
								isShow = true;
								initView();
							}

						} else {
							isShow = false;
							initView();
						}
					}

					@Override
					public void errorBack(String error) {
						Loading.dismissDialog();
						isShow = false;
						initView();
					}

					@Override
					public void backPress() {
						Loading.dismissDialog();
						finish();
						
					}
				});

		baseAsyncTask.execute();
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		return map;
	}

	/**
	 * Grid adapter over items. It reuses views through convertView and looks up child views
	 * through ViewHolder.get.
	 */
	class RechageViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(
						NewRechargeCenterActivty.this)
						.inflate(R.layout.recharge_item, null);
			}
			RechargeItem item = items.get(position);
			ImageView img = ViewHolder.get(convertView, R.id.icon);
			img.setBackgroundResource(item.getIconId());
			TextView rate = ViewHolder.get(convertView, R.id.rate);
			// The discount label appears only when the rate is set and non-zero and the item's
			// target class is PayTTaoWapActivity. For example, a rate of 95 is divided by 10 and
			// shown as "9.5折".
			if (PayTTaoWapActivity.rate != null
					&& 0d != PayTTaoWapActivity.rate
					&& PayTTaoWapActivity.class.equals(item.getT())) {
				rate.setText(PayTTaoWapActivity.rate / 10 + "折");
				rate.setVisibility(View.VISIBLE);
			} else {
				rate.setVisibility(View.INVISIBLE);
			}
			TextView txt = ViewHolder.get(convertView, R.id.name);
			txt.setText(item.getName());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Entries not marked as wap open their target activity, passing the ad bean under "ad"
		// when it was shown. Wap entries open their URL with the same signed POST body that
		// gotoTTWap builds.
		RechargeItem currentItem = items.get(position);
		if (!currentItem.isWap()) {
			Intent mIntent = new Intent();
			mIntent.setClass(NewRechargeCenterActivty.this,
					currentItem.getT());
			if (isShow) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("ad", adBean);
				mIntent.putExtras(mBundle);
			}
			startActivity(mIntent);
		} else {
			String loginNum = LoginModel.getInstance().getUserInfo().getLoginPhone();
			String key = "YOUR_SIGN_KEY";
			StringBuilder builder=new StringBuilder("phone_no="+loginNum);
			builder.append("&work_no=newweb");
			builder.append("&login_passwd=YOUR_LOGIN_PASSWD");
			builder.append("&org_code=01newweb0");
			builder.append("&channel_id=02");
			builder.append("&region_code=01");
			
			String signValue=MD5Encode(builder.toString()+"&key="+key);
			String parameters=builder.toString()+"&signValue="+signValue;
			Intent intent = WebStart.getPostIntent(this,
					currentItem.getName(), currentItem.getUrl(),parameters);
			intent.putExtra("shareContent", "");
			intent.putExtra("iconUrl", "");
			intent.putExtra("title", "");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// This listener is registered only when isShow is true, so adBean already holds the loaded
		// ad.
		CenterInetnt.startPage(this, adBean.getTypeId(), adBean.getUrl(),
				adBean.getTitle(), adBean.getUrl(), adBean.getShareIcon(),
				adBean.getShareInfo());
	}
	/**
	 * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, two per digest
	 * byte.
	 */
	public static String MD5Encode(String src) {  
        MessageDigest md5 = null;  
        try {  
            md5 = MessageDigest.getInstance("MD5");  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        }  
        byte[] byteArray = null;  
        try {  
            byteArray = src.getBytes("utf-8");  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
        byte[] md5Bytes = md5.digest(byteArray);  
        StringBuffer hexValue = new StringBuffer(32);          
        for (int i = 0; i < md5Bytes.length; i++) {  
            // Masking turns the signed byte into the range 0..255. For example, -1 becomes 255 and
            // prints as "ff".
            int val = ((int) md5Bytes[i]) & 0xff;    
            // Values below 16 need a leading zero, so 10 prints as "0a" rather than "a" and every
            // byte stays two characters wide.
            if (val < 16) {  
                hexValue.append("0");   
            }  
            hexValue.append(Integer.toHexString(val));  
        }  
        return hexValue.toString();  
    }
}
