package com.mirono.newmobilestore.home.quickview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.WicityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMEBusinessLoadManager {

	public static Context mContext;
	/**
	 * 加载完成监听
	 */
	public interface OnLoadListener {
		/**
		 * 加载完成
		 */
		public void onLoadComplete(AllChannelBusiness all);
	}

	private OnLoadListener mOnLoadListener;

	private JSONObject jsonObject;

	public SMEBusinessLoadManager(Context context, JSONObject jsonObject) {
		this.jsonObject = jsonObject;
		mContext = context;
	}

	public void startLoad() {

		new JSONTask().execute(jsonObject);
	}

	public void setLoadListener(OnLoadListener listener) {
		this.mOnLoadListener = listener;
	}

	class JSONTask extends AsyncTask<JSONObject, Void, AllChannelBusiness> {

		@Override
		protected AllChannelBusiness doInBackground(JSONObject... params) {

			return paserAllChannelBusiness(params[0]);
		}

		@Override
		protected void onPostExecute(AllChannelBusiness result) {
			mOnLoadListener.onLoadComplete(result);
			super.onPostExecute(result);
		}
	}

	/**
	 * 初始化AllChannelBusiness
	 */
	private AllChannelBusiness paserAllChannelBusiness(JSONObject job) {

		if (job == null)
			return null;
		AllChannelBusiness all = new AllChannelBusiness();

		all.setMessage(StringUtil.optString(job, AllChannelBusiness.PRO_MESSAGE));
		all.setStatus(StringUtil.optString(job, AllChannelBusiness.PRO_STATUS));

		JSONArray jArray = job.optJSONArray(AllChannelBusiness.PRO_CHANNELBUSINESS);

		List<Channel> cList = paserChannel(jArray);
		all.setChannelbusiness(cList);

		return all;
	}

	/**
	 * 初始化Channel列表
	 */
	private List<Channel> paserChannel(JSONArray jsonArray) {

		if (jsonArray == null)
			return null;
		List<Channel> cList = new ArrayList<Channel>();
		for (int i = 0; i < jsonArray.length(); i++) {

			Channel channel = new Channel();
			JSONObject object = jsonArray.optJSONObject(i);
			channel.setChannelicon(StringUtil.optString(object, Channel.PRO_CHANNELICON));
			channel.setChannelid(StringUtil.optString(object, Channel.PRO_CHANNELID));
			channel.setChannelname(StringUtil.optString(object, Channel.PRO_CHANNELNAME));
			channel.setRemark(StringUtil.optString(object, Channel.PRO_REMARK));

			JSONArray jArray = object.optJSONArray(Channel.PRO_BUSINESSES);

			List<Business> bList = paserBusiness(jArray, channel.getChannelid());

			channel.setBusinesses(bList);

			cList.add(channel);
		}

		return cList;
	}

	/**
	 * 初始化Business列表
	 */
	public static List<Business> paserBusiness(JSONArray jsonArray, String cid) {

		if (jsonArray == null)
			return null;
		List<Business> bList = new ArrayList<Business>();
		for (int i = 0; i < jsonArray.length(); i++) {

			Business business = new Business();
			JSONObject object = jsonArray.optJSONObject(i);
			business.setBusinesscode(StringUtil.optString(object, Business.PRO_BUSINESSCODE));
			business.setBusinessicon(StringUtil.optString(object, Business.PRO_BUSINESSICON));
			business.setBusinessid(StringUtil.optString(object, Business.PRO_BUSINESSID));
			business.setBusinessname(StringUtil.optString(object, Business.PRO_BUSINESSNAME));
			business.setClientdownurl(StringUtil.optString(object, Business.PRO_CLIENTDOWNURL));

			String clientinvoke = StringUtil.optString(object, Business.PRO_CLIENTINVOKE);

			buildInvoke(clientinvoke, business);

			business.setClientversion(StringUtil.optString(object, Business.PRO_CLIENTVERSION));
			business.setSearchurl(StringUtil.optString(object, Business.PRO_SEARCHURL));
			business.setVisiturl(StringUtil.optString(object, Business.PRO_VISITURL));
			business.setChannelid(cid);

			Intent intent = new Intent();
			String clz = business.getClassname();
			// "#" and "@" mark an action-only invocation
			if (StringUtil.isNullOrWhitespaces(clz) || clz.equals("#") || clz.equals("@")) {
				intent.setAction(business.getActionname());
			} else {
				if (business.getClassname().startsWith(".")) {
					intent.setClassName(business.getPackagename(), business.getPackagename() + business.getClassname());
				} else {
					intent.setClassName(business.getPackagename(), business.getClassname());
				}
			}

			if (WicityUtils.isIntentAvailable(mContext, intent)) {
				bList.add(business);

			} else {
				if (!business.getPackagename().equals(mContext.getPackageName())) {
					bList.add(business);
				}
			}
		}
		return bList;
	}

	private static void buildInvoke(String clientinvoke, Business business) {
		if (!StringUtil.isNullOrWhitespaces(clientinvoke)) {
			String[] arr = clientinvoke.split(";");
			if (arr.length == 3) {
				business.setPackagename(arr[0]);
				business.setClassname(arr[1]);
				business.setActionname(arr[2]);
			}
		}
	}
}
