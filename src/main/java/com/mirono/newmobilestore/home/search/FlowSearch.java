package com.mirono.newmobilestore.home.search;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.FlowBean;
import com.mirono.newmobilestore.config.Config;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**通过接口获取drawer流量消息
 * 
 *
 */
public class FlowSearch {
	
	private String phoneNumber;
	private SearchBack<FlowBean> back;
	
	public FlowSearch(String phoneNumber,SearchBack<FlowBean> back) {
		
		this.phoneNumber = phoneNumber;
		this.back = back;
	}
	
	public void getWebInfo(){
		
		FlowBean bean = new FlowBean();
		List<FlowBean> beans = new ArrayList<FlowBean>();
		bean.setBeans(beans);
		NewBaseAsyncTask<FlowBean> task = new NewBaseAsyncTask<FlowBean>(true, bean, Config.getConfig().FLOWTURL,KeyConfig.getParmater(phoneNumber) ,new BaseXmlDoing<FlowBean>() {
			
			@Override
			public void initXmlPull(XmlPullParser pull) {
				
				
			}
			
			@Override
			public void startTagDo(String tagName, XmlPullParser pull,
					FlowBean bean) {
				
				if (tagName.equals("flow")) {
					bean.setName(pull.getAttributeValue(null, "name"));
					bean.setChFavGprs(pull.getAttributeValue(null, "chFavGprs"));
					bean.setSurplus(pull.getAttributeValue(null, "surplus"));
					bean.setTotalGprsFav(pull.getAttributeValue(null, "totalGprsFav"));
				}
				else if (tagName.equals("act")) {
					ActBean actBean = new ActBean();
					actBean.setTitle(pull.getAttributeValue(null, "title"));
					actBean.setType_id(pull.getAttributeValue(null, "type_id"));
					actBean.setShare_info(pull.getAttributeValue(null, "share_info"));
					actBean.setUrl(pull.getAttributeValue(null, "url"));
					bean.setActBean(actBean);
					
				}
				
				
			}
			
			@Override
			public void endTagDo(String tagName, XmlPullParser pull, FlowBean bean) {
				//do nothing
				
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<FlowBean>() {
			@Override
			public void nomalBack(FlowBean result) {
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
