package com.mirono.newmobilestore.home.search;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ChargeBean;
import com.mirono.newmobilestore.config.Config;

import org.xmlpull.v1.XmlPullParser;

/**通过接口来获取话费消息类
 * 
 *
 */
public class Fareseach {
	
	private String phoneNumber;
	
	private SearchBack<ChargeBean> back;
	
	public Fareseach(String phoneNumber,SearchBack<ChargeBean> back) {
		this.phoneNumber = phoneNumber;
		this.back = back;
		
	}
	
	public void getWebInfo(){
		
		ChargeBean chargBean = new ChargeBean();
		NewBaseAsyncTask<ChargeBean> task = new NewBaseAsyncTask<ChargeBean>(true,chargBean,Config.getConfig().CHARGEURL,KeyConfig.getParmater(phoneNumber),new BaseXmlDoing<ChargeBean>() {
			
			@Override
			public void initXmlPull(XmlPullParser pull) {
				//do nothing在此方法中，只是在开始解析之前设置一些节点的
				
			}
			
			@Override
			public void startTagDo(String tagName, XmlPullParser pull, ChargeBean t) {
				//写每个节点的引用类型的对象的处理
				if (tagName.equals("fee")) {
					t.setPrepay_fee(pull.getAttributeValue(null, "prepay_fee"));
					t.setUnbill_fee(pull.getAttributeValue(null, "unbill_fee"));
					
				}
				else if (tagName.equals("act")) {
					ActBean bean = new ActBean();
					bean.setTitle(pull.getAttributeValue(null, "title"));
					bean.setType_id(pull.getAttributeValue(null, "type_id"));
					bean.setShare_info(pull.getAttributeValue(null, "share_info"));
					bean.setUrl(pull.getAttributeValue(null, "url"));
					bean.setShare_desc(pull.getAttributeValue(null, "share_desc"));
					t.setActBean(bean);
				}
				
				
			}
			
			
			@Override
			public void endTagDo(String tagName, XmlPullParser pull,
					ChargeBean t) {
				
				//这里没有
				
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<ChargeBean>() {
			@Override
			public void nomalBack(ChargeBean result) {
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
