package com.mirono.newmobilestore.home.search;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.PointBean;
import com.mirono.newmobilestore.config.Config;

import org.xmlpull.v1.XmlPullParser;

/**通过接口获取积分消息
 * 
 *
 */
public class ScoreSearch {
	
	
	private String phoneNumber;
	private SearchBack<PointBean> back;
	
	public ScoreSearch(String number,SearchBack<PointBean> s ) {
		
		this.phoneNumber = number;
		this.back = s;
	}
	
	public void getWebInfo(){
		
		PointBean pBean = new PointBean();
		NewBaseAsyncTask<PointBean> task = new NewBaseAsyncTask<PointBean>(true, pBean, Config.getConfig().POINTURL, KeyConfig.getParmater(phoneNumber), new BaseXmlDoing<PointBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
				
				
			}

			@Override
			public void startTagDo(String tagName, XmlPullParser pull,
					PointBean t) {
				if (tagName.equals("info")) {
					t.setCurrentPoint(pull.getAttributeValue(null, "CurrentPoint"));
					t.setBasePoint(pull.getAttributeValue(null, "BasePoint"));
					
				}
				else if (tagName.equals("act")) {
					ActBean bean = new ActBean();
					bean.setTitle(pull.getAttributeValue(null, "title"));
					bean.setType_id(pull.getAttributeValue(null, "type_id"));
					bean.setShare_info(pull.getAttributeValue(null, "share_info"));
					bean.setUrl(pull.getAttributeValue(null, "url"));
					t.setActBean(bean);
				}
			}

			@Override
			public void endTagDo(String tagName, XmlPullParser pull,
					PointBean t) {
				
				
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<PointBean>() {

			@Override
			public void nomalBack(PointBean result) {
				back.getInfoBack(result);
				
			}

			@Override
			public void errorBack(String error) {
				back.errorBack(error);
				
			}

			@Override
			public void backPress() {
				back.errorBack("");
			}
		});
		task.execute();
		
	}

}
