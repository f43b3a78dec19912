/*
 * Fetches a share configuration as XML and indexes it by page key, so a screen can look up what to
 * share. getShareList starts a request through initAsyncTask, guarded by the isloging flag so only
 * one runs at a time. The doing parser callbacks build ShareBean objects into shareBeanList as
 * tags stream in. The cback callbacks clear the flag and, when at least one share was parsed,
 * rebuild the static map through addShareBeanToMap, which getShareBean then reads.
 */
package com.mirono.newmobilestore.home.unew.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 分享的管理类，保存分享的数据信息，提供分享点击时间跳转需要的参数
 * 
 */
public class ShareManager {
	/**
	 * Created lazily by getInstance; the Context of the first call is kept and later Context
	 * arguments are ignored.
	 */
	private static ShareManager instance;
	private Context context;
	/**
	 * Set while a share-list request is running and cleared by each callback in cback (normal,
	 * error, back press), so that a later getShareList call can start a new request.
	 */
	boolean isloging;
	/**分享list*/
	private List<ShareBean> shareBeanList;

	/**
	 * Page key to share bean. Rebuilt after each fetch that returns shares, so a page keeps the
	 * bean it got from the latest such fetch.
	 */
	public static Map<String, ShareBean> map;

	private ShareManager(Context context) {
		this.context = context;
		map = new HashMap<String, ShareBean>();
		shareBeanList = new ArrayList<ShareBean>();
	}

	public static ShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShareManager(context);
		}
		return instance;
	}

	public void getShareList() {
		ShareBean mBaseBean = new ShareBean();
		String mWebServiceUrl = Config.getConfig().shareList;
		// Drops the call while a request is already in flight, so overlapping calls don't start
		// duplicate fetches.
		if (isloging == false) {
			isloging = true;
			initAsyncTask(mBaseBean, mWebServiceUrl, doing, cback);
		}
	}

	/**
	 * Wraps the bean, URL, parser and callback in one NewBaseAsyncTask, passing null as its fourth
	 * argument, and starts it at once.
	 */
	public <T> void initAsyncTask(BaseBean mBaseBean, String mWebServiceUrl,
			BaseXmlDoing<T> doing, NewBaseAsyncTask.AsyncTaskBack<T> cback) {
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, mBaseBean,
				mWebServiceUrl, null, doing, cback);
		asyncTask.execute();
	}

	/**
	 * currentShareBean and currentList carry state between start and end tag events; a share's
	 * bean is only added to the list at its end tag.
	 */
	private BaseXmlDoing<ShareBean> doing = new BaseXmlDoing<ShareBean>() {

		ShareBean currentShareBean;
		List<String> currentList;

		@Override
		public void initXmlPull(XmlPullParser pull) {

		}

		@Override
		public void startTagDo(String name, XmlPullParser pull,
				ShareBean mBaseBean) {
			// A new shareList root empties the list, so shares from an earlier fetch are not mixed
			// with the new ones.
			if ("shareList".equals(name)) {
				shareBeanList.clear();
			}
			if ("share".equals(name)) {
				String need_user_info = pull.getAttributeValue(null,
						"need_user_info");
				String share_link = pull.getAttributeValue(null, "share_link");
				String share_content = pull.getAttributeValue(null,
						"share_content");
				String share_title = pull.getAttributeValue(null,
						"share_title");
				String share_icon = pull.getAttributeValue(null, "share_icon");
				String share_name = pull.getAttributeValue(null, "share_name");
				String id = pull.getAttributeValue(null, "id");
				// When need_user_info is "1" and the logged-in phone P is non-empty, the link
				// becomes share_link + "?tel=P&phone=P"; otherwise the link is kept as sent.
				if ("1".equals(need_user_info)) {
					String data = LoginModel.getInstance().getUserInfo()
							.getLoginPhone();
					if (!TextUtils.isEmpty(data)) {
						share_link += "?tel=" + data + "&phone=" + data;
					}
				}
				ShareBean temp = new ShareBean();
				temp.setId(id);
				temp.setShareName(share_name);
				temp.setShareContent(share_content);
				temp.setShareTitle(share_title);
				temp.setShareUrl(share_link);
				temp.setShareIcon(share_icon);
				temp.setNeedUserInfo(need_user_info);
				currentShareBean = temp;
			}
			// Each pageList start tag begins a fresh list, and the page tags that follow add their
			// pageNum values to it.
			if ("pageList".equals(name)) {
				List<String> temp = new ArrayList<String>();
				currentList = temp;
			}
			// Expects a pageList start tag to have come first; until then currentList is null.
			if ("page".equals(name)) {
				String clsName = pull.getAttributeValue(null, "pageNum");
				currentList.add(clsName);
			}
		}

		@Override
		public void endTagDo(String name, XmlPullParser pull,
				ShareBean mBaseBean) {
			// Attaches whichever page list was started most recently, so a share without its own
			// pageList element gets the previous share's list.
			if ("share".equals(name)) {
				currentShareBean.setPageList(currentList);
				shareBeanList.add(currentShareBean);
			}
		}
	};

	/**
	 * 异步请求的回调
	 */
	private NewBaseAsyncTask.AsyncTaskBack<ShareBean> cback = new NewBaseAsyncTask.AsyncTaskBack<ShareBean>() {
		@Override
		public void nomalBack(ShareBean listGatherEntity) {
			Log.e("ShareLog", "nomalBack");
			isloging = false;
			// An empty parse leaves map untouched, so pages keep the beans from the last fetch
			// that returned shares.
			if (shareBeanList.size() > 0) {
				addShareBeanToMap();
			}
		}

		@Override
		public void errorBack(String error) {

			Log.e("ShareLog", "errorBack");
			isloging = false;
		}

		@Override
		public void backPress() {
			isloging = false;
		}
	};

	/**
	 * When two shares list the same page key, the earlier share in shareBeanList wins, because
	 * containsKey skips the later ones.
	 */
	private void addShareBeanToMap() {
		map.clear();
		for (ShareBean temp : shareBeanList) {
			List<String> mlist = temp.getPageList();
			for (String str : mlist) {
				if (!map.containsKey(str)) {
					map.put(str, temp);
				}
			}
		}
	}

	/**
	 * Returns null for a page key that is not in map, including before any fetch has completed.
	 */
	public ShareBean getShareBean(String activityName) {
		return map.get(activityName);
	}
}
