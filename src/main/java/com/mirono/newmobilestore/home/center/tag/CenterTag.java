/*
 * Fetches device records from the push-tag endpoint and registers Baidu push tags for the records
 * whose imei attribute equals this device's equipment ID. getTag builds a fresh TagBean and hands
 * the task a parser that appends one TagChildBean per imei element to the tagChildBeans field,
 * which is the same list attached to the bean. nomalBack then walks result.getTagChildBeans(),
 * gathers tags from every matching record into one list, and passes it to PushManager.setTags in a
 * single call. Errors and back presses are ignored.
 */
package com.mirono.newmobilestore.home.center.tag;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask.AsyncTaskBack;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.tag.TagBean.TagChildBean;
import com.mirono.newmobilestore.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CenterTag {

	private TagBean bean;
	private List<TagChildBean> tagChildBeans = null;

	public void getTag(final Context c) {
		bean = new TagBean();
		// startTagDo appends to this field, not to its object argument, so the rows reach
		// nomalBack only because this same list is attached to the bean before the task runs.
		tagChildBeans = new ArrayList<TagBean.TagChildBean>();
		bean.setTagChildBeans(tagChildBeans);
		NewBaseAsyncTask baseAsyncTask = new NewBaseAsyncTask(true, bean,
				Config.getConfig().PUSH_TAG, null,
				new BaseXmlDoing<TagBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String tag, XmlPullParser pull,
							TagBean object) {
						// Only imei start tags create a record, and its six attributes are copied
						// as raw strings; XmlPullParser returns null for any attribute that is
						// absent.
						if (tag.equals("imei")) {
							TagChildBean tagChildBean = new TagChildBean();
							tagChildBean.setAddTime(pull.getAttributeValue(
									null, "addTime"));
							tagChildBean.setGroup_type(pull.getAttributeValue(
									null, "group_type"));
							tagChildBean.setId(pull
									.getAttributeValue(null, "id"));
							tagChildBean.setImei(pull.getAttributeValue(null,
									"imei"));
							tagChildBean.setOrders(pull.getAttributeValue(null,
									"orders"));
							tagChildBean.setPhone(pull.getAttributeValue(null,
									"phone"));
							tagChildBeans.add(tagChildBean);
						}
					}

					@Override
					public void endTagDo(String tag, XmlPullParser pull,
							TagBean object) {

					}
				}, new AsyncTaskBack<TagBean>() {

					@Override
					public void nomalBack(TagBean result) {
						// With no result or no child list, nothing is sent to PushManager and any
						// earlier tags are left unchanged.
						if (result == null
								|| result.getTagChildBeans() == null) {
							return;
						}
						List<String> tags = new ArrayList<String>();
						String myimei = Statistics.getEquipmentID(c);
						for (TagChildBean childBean : result
								.getTagChildBeans()) {
							if (childBean.getImei() != null) {
								// Each matching record appends "0", the city code, its group_type
								// and, if present, the county code, in that order. Two matching
								// records therefore give eight entries, with "0" and the city code
								// twice.
								if (myimei.equals(childBean.getImei())) {
									tags.add("0");
									tags.add(BaseApplication
											.getBaseApplication()
											.getLocationModel().getCityCode(c));
									tags.add(childBean.getGroup_type());
									String county = BaseApplication
											.getBaseApplication()
											.getLocationModel()
											.getDistrict(c);
									String countycode = BaseApplication
											.getBaseApplication()
											.getLocationModel()
											.haveCountry(county);
									// An empty county code is left out. A record with group_type
									// "2" and no county code yields only three tags.
									if (!"".equals(countycode)) {
										tags.add(countycode);
									}
								}
							}
						}
						// This runs even when no record matched, in which case the tag list is
						// empty.
						PushManager.setTags(c, tags);
					}

					@Override
					public void errorBack(String errorMsg) {

					}

					@Override
					public void backPress() {

					}
				});
		baseAsyncTask.execute();
	}
}
