package com.mirono.newmobilestore.home.search;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.config.Config;

import org.xmlpull.v1.XmlPullParser;

/**获取未读邮件消息
 * 
 *
 */
public class Mailseach {
	
	private String phoneNumber;
	private SearchBack<MailBean> back;
	
	public Mailseach(String number,SearchBack<MailBean> back) {
		
		this.phoneNumber = number;
		this.back = back;
	}
	
	public void getWebInfo(){
		
		MailBean bean = new MailBean();
		NewBaseAsyncTask<MailBean> task = new NewBaseAsyncTask<MailBean>(false,bean,Config.getConfig().MAIL_URL,KeyConfig.getParmater(phoneNumber) ,new BaseXmlDoing<MailBean>() {
			
			@Override
			public void initXmlPull(XmlPullParser pull) {
				//do nothing
				
			}
			
			@Override
			public void startTagDo(String tagName, XmlPullParser pull,
					MailBean t) {
				if (tagName.equals("mail")) {
					
					t.setMsg(pull.getAttributeValue(null, "num"));
					t.setUrl(pull.getAttributeValue(null, "url"));
				}
				
				
			}
			
			@Override
			public void endTagDo(String tagName, XmlPullParser pull, MailBean t) {
				
				//do nothing
				
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<MailBean>() {
			@Override
			public void nomalBack(MailBean result) {
				
				back.getInfoBack(result);
				
			}
			
			@Override
			public void errorBack(String error) {
				
			}

			@Override
			public void backPress() {
				
			}
		});
		task.execute();
		
	}

}
