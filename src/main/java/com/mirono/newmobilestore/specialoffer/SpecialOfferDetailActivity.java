/*
 * Shows a detail page for the address passed in the launching intent's "uri" extra. It hands a
 * fresh SpecialOfferDetailBean, that address, a pull-parser callback and a result callback to
 * initAsyncTask. The parser fills the bean one start tag at a time, and the result callback copies
 * title, interval time, city code, linked content text and picture into the layout. A "keys"
 * element must come before its "key" children, because it creates the list that they are appended
 * to.
 */
package com.mirono.newmobilestore.specialoffer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.push.KeyBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.linkTextUtil.LinkModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SpecialOfferDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_mobile_master_detail1);
		setTitleText("移动达人");
		// If the "uri" extra is missing or blank, asynctaskDetail does nothing, so the page stays
		// empty and shows no message.
		asynctaskDetail(getIntent().getStringExtra("uri"));
	}

	/**
	 * 异步获取信息详情
	 * 
	 * @param uri 信息全文地址
	 */
	private void asynctaskDetail(final String uri) {

		if (!StringUtil.isNullOrWhitespaces(uri)) {
			SpecialOfferDetailBean bean = new SpecialOfferDetailBean();
			// This bean starts with code "0" and is the object the parser fills through the
			// parameter o.
			bean.setCode("0");
			initAsyncTask(bean, uri, new BaseXmlDoing<SpecialOfferDetailBean>() {

				@Override
				public void initXmlPull(XmlPullParser mXmlPullParser) {
				}

				@Override
				public void startTagDo(String localName,
						XmlPullParser mXmlPullParser, SpecialOfferDetailBean o) {
					// Attributes that the element lacks come back as null from getAttributeValue,
					// so the matching bean fields are set to null.
					if (mXmlPullParser.getName().equals("information")) {
						o.setAuthor(mXmlPullParser.getAttributeValue(null,
								"author"));
						o.setCityCode(mXmlPullParser.getAttributeValue(null,
								"cityCode"));
						o.setIntervalTime(mXmlPullParser.getAttributeValue(
								null, "intervalTime"));
						o.setPic(mXmlPullParser.getAttributeValue(null, "pic"));
						o.setReleasedate(mXmlPullParser.getAttributeValue(null,
								"releasedate"));
						o.setSource(mXmlPullParser
								.getAttributeValue(null, "source"));
						o.setTitle(mXmlPullParser.getAttributeValue(null,
								"title"));
						o.setMark(mXmlPullParser
								.getAttributeValue(null, "mark"));
					} else if (mXmlPullParser.getName().equals("keys")) {
						// Each "keys" element installs a new empty list, so a second "keys"
						// element discards the keys collected before it.
						List<KeyBean> keyBeans = new ArrayList<KeyBean>();
						o.setKeyBeans(keyBeans);
					} else if (mXmlPullParser.getName().equals("key")) {
						KeyBean bean = new KeyBean();
						bean.setId(mXmlPullParser.getAttributeValue(null, "id"));
						bean.setName(mXmlPullParser.getAttributeValue(null,
								"name"));
						bean.setType(mXmlPullParser.getAttributeValue(null,
								"type"));
						bean.setUrl(mXmlPullParser.getAttributeValue(null,
								"url"));
						bean.setPhone(mXmlPullParser.getAttributeValue(null,
								"phone"));
						bean.setIsWap(mXmlPullParser.getAttributeValue(null,
								"iswap"));
						bean.setWapUrl(mXmlPullParser.getAttributeValue(null,
								"wapurl"));
						// This appends to the list set by the preceding "keys" element.
						o.getKeyBeans().add(bean);
					} else if (mXmlPullParser.getName().equals("content")) {
						try {
							// nextText returns the element's text and leaves the parser on its end
							// tag; if it throws, the error is printed, content stays unset and
							// parsing carries on.
							o.setContent(mXmlPullParser.nextText());
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void endTagDo(String localName,
						XmlPullParser mXmlPullParser, SpecialOfferDetailBean o) {

				}
			}, new NewBaseAsyncTask.AsyncTaskBack<SpecialOfferDetailBean>() {
				@Override
				public void nomalBack(SpecialOfferDetailBean req) {
					// A null result shows a toast and leaves the views untouched.
					if (req == null) {
						getToastPop("没有对应信息");
					} else {
						TextView text = (TextView) findViewById(R.id.special_detail_text1);
						text.setText(req.getTitle());
						TextView text1 = (TextView) findViewById(R.id.special_detail_text2);
						text1.setText(req.getIntervalTime());
						TextView text2 = (TextView) findViewById(R.id.special_detail_text3);
						text2.setText(req.getCityCode());
						TextView text3 = (TextView) findViewById(R.id.special_detail_text4);
						// The content text and the parsed key list are passed to LinkModule
						// together.
						LinkModule.linkText(req.getContent(), text3, req.getKeyBeans(), getApplicationContext());
						ImageView pic = (ImageView) findViewById(R.id.special_detail_imageView);
						ImageUtil.display(req.getPic(), pic);
					}
				}

				@Override
				public void errorBack(String errorMsg) {
					getToastPop(errorMsg);

				}

				@Override
				public void backPress() {

				}

			});

		}

	}

	
	@Override
	public void onClick(View arg0) {
	    // Shows the loading indicator, then repeats the same fetch with the same "uri" extra.
	    Loading.showloading(this);
		asynctaskDetail(getIntent().getStringExtra("uri"));
	}
}
