/*
 * Builds the home screen's center section. The constructor empties the new_layout container, hides
 * it and hands it to a NewCenterParse, which fills it and owns the auto-sliding AdvertView reached
 * through getpager. getWebInfo separately requests the center data as XML, parses ad elements into
 * slider items and module elements into grid items, and pushes both lists into the slider and grid
 * wrappers. The lifecycle callbacks pause and resume the pager's auto-slide. A network result only
 * reaches the screen when vpClass, gvClass, watieLayout and vpLayout are all non-null on this
 * object.
 */
package com.mirono.newmobilestore.home.center;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.ActivitySlefImp;
import com.mirono.newmobilestore.home.center.newcenter.AdvertView;
import com.mirono.newmobilestore.home.center.newcenter.NewCenterParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CenterClass implements ActivitySlefImp {

	NewCenterParse centerParse;
	private LinearLayout new_layout;

	public CenterClass(Activity mActivity) {
		
		// If the activity's layout has no R.id.new_layout, this is null and the next call throws a
		// NullPointerException.
		new_layout = (LinearLayout) mActivity.findViewById(R.id.new_layout);
		
		new_layout.removeAllViews();
		
		if(getpager()!=null){
			
			getpager().removeAllViews();
			
		}
		// Nothing in this class sets the container visible again.
		new_layout.setVisibility(View.GONE);

		centerParse = new NewCenterParse();
		centerParse.getData(new_layout, mActivity);		
	}
	/**
	 * Returns null while no parser exists or the parser has built no pager, so every caller checks
	 * for null first.
	 */
	private AdvertView getpager() {
		if(centerParse!=null){
			return centerParse.getMyViewPager();
		}
		return null;
	}
	/**
	 * Does nothing when there is no pager.
	 */
	public void showFirstPager() {
		if(getpager()!=null){
			
			getpager().initFirstPager();
		}
	}


	public void getWebInfo() {
                // Both lists start empty so the parser callbacks can append without null checks.
                CenterResultBean bean = new CenterResultBean();
				bean.setGvList(new ArrayList<CenterGvItemBean>());
				bean.setVpList(new ArrayList<CenterVpItemBean>());
				NewBaseAsyncTask task = new NewBaseAsyncTask(true,bean,
						Config.getConfig().HOME_CENTER,
						getParmater(), new BaseXmlDoing<CenterResultBean>() {
							@Override
							public void initXmlPull(XmlPullParser pull) {
							}

							@Override
							public void startTagDo(String tagName,
									XmlPullParser pull, CenterResultBean object) {
								// Each ad element becomes one slider item and each module element
								// one grid item, appended in document order; other tags are
								// ignored. For example, two ad tags and five module tags give a
								// vpList of size 2 and a gvList of size 5.
								if (tagName.equals("ad")) {
									CenterVpItemBean vpItem = new CenterVpItemBean();
									// The title is read from the attribute spelled "tittle"; a
									// missing attribute gives null from getAttributeValue rather
									// than an error.
									vpItem.setTitle(pull.getAttributeValue(null,
											"tittle"));
									vpItem.setId(pull
											.getAttributeValue(null, "id"));
									vpItem.setSort(pull.getAttributeValue(null,
											"sort"));
									vpItem.setImgurl(pull.getAttributeValue(
											null, "imgurl"));
									vpItem.setDatetime(pull.getAttributeValue(
											null, "datetime"));
									vpItem.setTypeid(pull.getAttributeValue(
											null, "typeid"));
									vpItem.setLinkurl(pull.getAttributeValue(
											null, "linkurl"));
									vpItem.setWapurl(pull.getAttributeValue(
											null, "wapurl"));
									vpItem.setIswap(pull.getAttributeValue(null,
											"iswap"));
									vpItem.setShare_info(pull
											.getAttributeValue(null,
													"share_info"));
									object.getVpList().add(vpItem);
								} else if (tagName.equals("module")) {
									CenterGvItemBean gvItem = new CenterGvItemBean();
									gvItem.setId(pull
											.getAttributeValue(null, "id"));
									// The grid item's name also comes from "tittle", and imgurl
									// becomes picUrl, which GridViewAdapter displays.
									gvItem.setName(pull.getAttributeValue(null,
											"tittle"));
									gvItem.setSort(pull.getAttributeValue(null,
											"sort"));
									gvItem.setPicUrl(pull.getAttributeValue(
											null, "imgurl"));
									gvItem.setDatetime(pull.getAttributeValue(
											null, "datetime"));
									gvItem.setWapurl(pull.getAttributeValue(
											null, "wapurl"));
									gvItem.setListurl(pull.getAttributeValue(
											null, "listurl"));
									gvItem.setRel_type(pull.getAttributeValue(
											null, "rel_type"));
									gvItem.setTypeId(pull.getAttributeValue(
											null, "typeid"));
									gvItem.setShare_info(pull
											.getAttributeValue(null,
													"share_info"));
									object.getGvList().add(gvItem);
								}
							}

							@Override
							public void endTagDo(String tagName,
									XmlPullParser pull, CenterResultBean object) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<CenterResultBean>() {

							@Override
							public void nomalBack(CenterResultBean result) {
								// The UI is updated only when both lists and the target views exist;
								// errors and back-press leave the current views as they are.
								if(result!=null&&result.getVpList()!=null&&result.getGvList()!=null
										&&getVpClass()!=null&&gvClass!=null&&watieLayout!=null&&vpLayout!=null){
									
									// The slider is refreshed before the grid, and the waiting
									// view is hidden only after both adapters hold the new data.
									getVpClass().flushAdapter(result.getVpList());
									gvClass.flushAdapter(result.getGvList());
									watieLayout.setVisibility(View.GONE);
									vpLayout.setVisibility(View.VISIBLE);
									gvClass.getGridView().setVisibility(
											View.VISIBLE);
								}
							}

							@Override
							public void backPress() {
							}

							@Override
							public void errorBack(String ErrorMsg) {
							}
						});
				task.execute();
	}

	/**
	 * The only request parameter is citycode, taken from the location model with the context of
	 * the top activity on ActivityStack; if theLast() returns null, this throws a
	 * NullPointerException.
	 */
	private Map<String, String> getParmater() {
		Map<String,String>pamater=new HashMap<String, String>();
		pamater.put("citycode",
				BaseApplication.getBaseApplication().getLocationModel()
						.getCityCode(ActivityStack.getInstance().theLast().getApplicationContext()));

		return pamater;
	}

	/**
	 * All four fields must be non-null for nomalBack to update the screen; in this class only
	 * vpClass has a setter.
	 */
	private CenterViewPagerClass vpClass;
	private View watieLayout;
	private RelativeLayout vpLayout;
	private CenterGridViewClass gvClass;

	public CenterViewPagerClass getVpClass() {
		return vpClass;
	}

	public void setVpClass(CenterViewPagerClass vpClass) {
		this.vpClass = vpClass;
	}

	/**
	 * onStop, onRestart and onDestroy do nothing here.
	 */
	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Pausing cancels the auto-slide and resuming restarts it, so the pager does not animate while
	 * the activity is in the background.
	 */
	@Override
	public void onPause() {
		if(getpager()!=null){
			
			getpager().cancelAutoSlide();
		}
	}

	@Override
	public void onResume() {
		if(getpager()!=null){
			
			getpager().startAutoSlide();
		}
	}
}
