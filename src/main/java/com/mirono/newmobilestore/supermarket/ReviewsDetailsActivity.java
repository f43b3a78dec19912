/*
 * Loads one review from the URL passed in the "targetUrl" extra, parses the XML reply and shows
 * it. onCreate sets the layout and hands the URL to newNetLoad, which builds a NewBaseAsyncTask
 * with a parsing callback and a result callback. The parsing callback fills the infoBean field
 * from an info element's attributes and from a later content element's text. The result callback
 * reads that field and fills the views, or shows a toast when no info element was found.
 */
package com.mirono.newmobilestore.supermarket;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.findinfo.InfoBean;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReviewsDetailsActivity extends BaseActivity {

	private TextView title;
	private TextView time;
	private TextView content;

	/**
	 * Stays null until the parser meets an info element, and a later info element replaces it, so
	 * the last one wins; nomalBack treats null as no data.
	 */
	private InfoBean infoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题
		setContentView(R.layout.messagedetails);
		setTitleText("测评详情");
		String target = getIntent().getStringExtra("targetUrl");
		newNetLoad(target);

	}

	/**
	 * 网络请求方法
	 *
	 * @param targetUrl
	 */
	private void newNetLoad(String targetUrl) {
		// A null or empty URL starts no request and only shows a toast.
		if (StringUtil.isNullOrEmpty(targetUrl)) {
			ToastUtils.showToast(this, "没有对应信息");
		} else {

			// 返回数据的bean
			InfoBean backPojo = new InfoBean();
			backPojo.setCode("0");
			NewBaseAsyncTask newBaseAsyncTask = new NewBaseAsyncTask(
					false, backPojo, targetUrl, null,
					new BaseXmlDoing<InfoBean>() {

						@Override
						public void initXmlPull(XmlPullParser parser) {
						}

						@Override
						public void startTagDo(String tagName,
								XmlPullParser parser, InfoBean pojo) {
							// getAttributeValue returns null for any attribute the element lacks,
							// and that null is stored as is.
							if (parser.getName().equals("info")) {
								infoBean = new InfoBean();
								infoBean.setId(parser.getAttributeValue(null, "id"));
								infoBean.setName(parser.getAttributeValue(null, "name"));
								infoBean.setDate(parser.getAttributeValue(null, "date"));
								infoBean.setSource(parser.getAttributeValue(null, "source"));
								infoBean.setClick(parser.getAttributeValue(null, "click"));
								infoBean.setTargetUrl(parser.getAttributeValue(null, "targetUrl"));
							} else if (parser.getName().equals("content")) {
								// A content element seen before any info element is skipped.
								// nextText reads the element's text and moves the parser to its
								// end tag; if parsing fails, the content stays unset.
								if(infoBean!=null){
                                    try {
                                        infoBean.setContent(parser.nextText());
                                    } catch (XmlPullParserException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
							}

						}

						@Override
						public void endTagDo(String tagName,
								XmlPullParser parser, InfoBean pojo) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<InfoBean>() {

						@Override
						public void nomalBack(InfoBean obj) {

							if (null == infoBean) {
								ToastUtils.showToast(ReviewsDetailsActivity.this,"没有对应信息");
							} else {
								// The views are looked up only here, once the load has finished
								// and an info element was found.
								title = (TextView) findViewById(R.id.details_title);
								time = (TextView) findViewById(R.id.details_time);
								content = (TextView) findViewById(R.id.details_content);

								title.setText(infoBean.getName());
								time.setText(infoBean.getDate());
								// Empty or missing content leaves the content view untouched;
								// otherwise the text is rendered as HTML markup.
								if(!StringUtil.isNullOrEmpty(infoBean.getContent())){
									content.setText(Html.fromHtml(infoBean.getContent()));
								}


								TextView source = (TextView) findViewById(R.id.messagedetails_textView1);
								source.setText("来源: " + infoBean.getSource());
								TextView count = (TextView) findViewById(R.id.messagedetails_textView2);
								count.setText("查看: " + infoBean.getClick() + "人");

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
			newBaseAsyncTask.execute();
		}
	}

}
