/*
 * Sends the flow-gift requests (verification code, grant or ask, offer history, rob, tariff list)
 * to configured endpoints and returns each reply through a FlowPresentBack. Each public method
 * passes its input to a private request method, which builds a parameter map, a result bean, XML
 * parse hooks and an AsyncTaskBack, then starts a NewBaseAsyncTask. The AsyncTaskBack forwards
 * nomalBack and errorBack to the caller's nomalBack and error. Only the history and tariff
 * requests parse tags into their beans. A single lazily created instance also holds the canRob
 * flag, which callers share.
 */
package com.mirono.newmobilestore.folwpresent;

import android.app.Activity;
import android.app.Dialog;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask.AsyncTaskBack;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.folwpresent.backinterface.FlowPresentBack;
import com.mirono.newmobilestore.folwpresent.bean.GantHistory;
import com.mirono.newmobilestore.folwpresent.bean.GantHistoryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 第三方赠送流量MODEL
 * 
 * @ClassName: FlowPresentModel
 * 
 */
public class FlowPresentModel {
	private Dialog dialog;
	/** 请求网络参数 **/
	private static final String TEL = "tel";
	private static final String TEL2 = "tel2";
	private static final String CHARGES = "charges";
	private static final String MONTHS = "months";
	private static final String CATEGORY = "category";
	private static final String CAPTCHA = "captcha";

	/**
	 * Starts true and changes only through setCanRob. Every holder of the shared instance sees the
	 * same value.
	 */
	private boolean canRob = true;
	/**
	 * Values for doFlowGrant's type argument. Each selects which category code goes into the
	 * request.
	 */
	public final static int GRANT = 0;
	public final static int ASK = 1;

	/**
	 * Category values sent under "category": Z for a grant, Q for an ask.
	 */
	public final static String GANT_CATEGORY = "Z";
	public final static String ASK_CATEGORY = "Q";

	/**
	 * Endpoint addresses are read once, when the class loads, so later changes to Config do not
	 * reach them.
	 */
	private static final String URL1 = Config.getConfig().ASK_GANT;
	private static final String URL2 = Config.getConfig().HISTORY;
	private static final String URL3 = Config.getConfig().ROB_;
	private static final String URL4 = Config.getConfig().VCODE;
	private static final String URL5=Config.getConfig().TARIFFCODE;
	private static FlowPresentModel flowPresentModel = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so canRob
	 * state lives as long as the class.
	 */
	public static FlowPresentModel getInstance() {
		flowPresentModel = (flowPresentModel != null) ? flowPresentModel
				: new FlowPresentModel();
		return flowPresentModel;
	}
	private FlowPresentModel() {
	}

	public void checkCanRob() {

	}

	/**
	 * Requests a verification code for tel. The reply reaches back as a plain BaseBean.
	 */
	public void getVcode(final Activity mActivity, final String tel,
			String category, final FlowPresentBack<BaseBean> back) {
		getVocde(back, tel, category);
	}

	/**
	 * Builds the grant or ask parameter map and posts it to the ASK_GANT endpoint. Both types send
	 * the same fields and differ only in category, for example ASK sends category=Q.
	 */
	public void doFlowGrant(final String requestTel, final String toTel,
			final String charges, final String months,
			final FlowPresentBack<BaseBean> back, final int type,
			final Activity mActivity, final String vCode) {
		// Stays null when type is neither GRANT nor ASK, and the null map is still passed on.
		Map<String, String> params = null;
		if (type == GRANT) {
			params = getGrantParmter(requestTel, toTel, charges, months, vCode);
		} else if (type == ASK) {
			params = getAskParmter(requestTel, toTel, charges, months, vCode);
		}

		ask_Gant(params, back);
	}

	/**
	 * Fetches the tariff list. back receives a FlowTariffListBean with one FlowTariffBean per
	 * charges tag.
	 */
	public void getTarffList(FlowPresentBack<FlowTariffListBean> back) {
		getFlowTariff(back);
	}
	public void robFlow(final String tel,
			final FlowPresentBack<BaseBean> back, final Activity mActivity) {
		getRob(tel, back);
	}

	/**
	 * Fetches the gift history for tel. back receives a GantHistory whose record list holds one
	 * entry per record tag.
	 */
	public void getGrantHistory(final String tel,
			final FlowPresentBack<GantHistory> back, final Activity mActivity) {

		getHistory(tel, back);

	}
		
	private Map<String, String> getVcodeParmter(String tel, String Category) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TEL, tel);
		params.put(CATEGORY, Category);
		return params;
	}

	private Map<String, String> getHistoryParmter(String tel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TEL, tel);
		return params;
	}

	/**
	 * The grant and ask maps are identical apart from CATEGORY, so a new field must be added to
	 * both.
	 */
	private Map<String, String> getGrantParmter(String tel, String tel2,
			String charges, String months, String captcha) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TEL, tel);
		params.put(TEL2, tel2);
		params.put(CHARGES, charges);
		params.put(MONTHS, months);
		params.put(CATEGORY, GANT_CATEGORY);
		params.put(CAPTCHA, captcha);
		return params;
	}

	private Map<String, String> getAskParmter(String tel, String tel2,
			String charges, String months, String captcha) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TEL, tel);
		params.put(TEL2, tel2);
		params.put(CHARGES, charges);
		params.put(MONTHS, months);
		params.put(CATEGORY, ASK_CATEGORY);
		params.put(CAPTCHA, captcha);
		return params;
	}

	public boolean isCanRob() {
		return canRob;
	}
	public void setCanRob(boolean canRob) {
		this.canRob = canRob;
	}

	/**
	 * Its parse hooks are empty, so this method adds no parsing of its own to the reply.
	 */
	private void getVocde(final FlowPresentBack<BaseBean> back, String tel,
			String Category) {
		final BaseBean bean = new BaseBean();
		BaseXmlDoing<BaseBean> defaultXMLDoing = new BaseXmlDoing<BaseBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String tag, XmlPullParser pull,
					BaseBean object) {
			}

			@Override
			public void endTagDo(String tag, XmlPullParser pull,
					BaseBean object) {
			}

		};
		AsyncTaskBack<BaseBean> mAsyncTaskBack = new AsyncTaskBack<BaseBean>() {

			@Override
			public void nomalBack(BaseBean result) {
				back.nomalBack(result);
			}

			@Override
			public void errorBack(String error) {
				back.error(error);
			}

			// Empty, so a back-press during the request is not reported to the caller.
			@Override
			public void backPress() {
			}
		};
		// The task fills the same bean that is created above, and that bean is what nomalBack
		// receives.
		NewBaseAsyncTask<BaseBean> mBaseAsyncTask = new NewBaseAsyncTask<BaseBean>(
				bean, URL4, getVcodeParmter(tel, Category), defaultXMLDoing,
				mAsyncTaskBack);
		mBaseAsyncTask.execute();
	}

	private void ask_Gant(Map<String, String> params,
			final FlowPresentBack<BaseBean> back) {
		final BaseBean bean = new BaseBean();
		BaseXmlDoing<BaseBean> defaultXMLDoing = new BaseXmlDoing<BaseBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String tag, XmlPullParser pull,
					BaseBean object) {
			}

			@Override
			public void endTagDo(String tag, XmlPullParser pull,
					BaseBean object) {
			}

		};
		AsyncTaskBack<BaseBean> mAsyncTaskBack = new AsyncTaskBack<BaseBean>() {

			@Override
			public void nomalBack(BaseBean result) {
				back.nomalBack(result);
			}

			@Override
			public void errorBack(String error) {
				back.error(error);
			}

			@Override
			public void backPress() {
			}
		};
		// Posts whichever map doFlowGrant built to the ASK_GANT endpoint.
		NewBaseAsyncTask<BaseBean> mBaseAsyncTask = new NewBaseAsyncTask<BaseBean>(
				bean, URL1, params, defaultXMLDoing, mAsyncTaskBack);
		mBaseAsyncTask.execute();
	}

	private void getHistory(final String tel,
			final FlowPresentBack<GantHistory> back) {
		final GantHistory history = new GantHistory();
		BaseXmlDoing<GantHistory> defaultXMLDoing = new BaseXmlDoing<GantHistory>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String tag, XmlPullParser pull,
					GantHistory object) {
				// Each record start tag becomes one GantHistoryRecord, taken from its attributes
				// with no namespace. An attribute that is absent yields null, because
				// getAttributeValue returns null for a missing name.
				if (tag.equals("record")) {
					GantHistoryRecord record = new GantHistoryRecord();
					record.setPayedMobile(pull.getAttributeValue(null,
							"PayedMobile"));
					record.setOrderMobile(pull.getAttributeValue(null,
							"OrderMobile"));
					record.setOfferno(pull.getAttributeValue(null, "offerno"));
					record.setMonthfee(pull.getAttributeValue(null, "monthfee"));
					record.setMonthnum(pull.getAttributeValue(null, "monthnum"));
					record.setTotalFee(pull.getAttributeValue(null, "totalFee"));
					record.setOpNote(pull.getAttributeValue(null, "OpNote"));
					record.setOptime(pull.getAttributeValue(null, "optime"));
					record.setEndtime(pull.getAttributeValue(null, "EndTime"));
					record.setChnname(pull.getAttributeValue(null, "chnname"));
					// Adds to the list that GantHistory already holds, so getRecordList must
					// return a non-null, mutable list.
					object.getRecordList().add(record);
				}
			}

			@Override
			public void endTagDo(String tag, XmlPullParser pull,
					GantHistory object) {
			}

		};
		AsyncTaskBack<GantHistory> mAsyncTaskBack = new AsyncTaskBack<GantHistory>() {
			@Override
			public void nomalBack(GantHistory result) {
				back.nomalBack(result);
			}

			@Override
			public void errorBack(String error) {
				back.error(error);
			}

			@Override
			public void backPress() {
			}
		};
		NewBaseAsyncTask<GantHistory> mBaseAsyncTask = new NewBaseAsyncTask<GantHistory>(
				history, URL2, getHistoryParmter(tel), defaultXMLDoing,
				mAsyncTaskBack);
		mBaseAsyncTask.execute();
	}

	/**
	 * Calls the rob endpoint. The map comes from the history helper because both requests send
	 * only tel.
	 */
	private void getRob(final String tel,
			final FlowPresentBack<BaseBean> back) {
		final BaseBean bean = new BaseBean();
		BaseXmlDoing<BaseBean> defaultXMLDoing = new BaseXmlDoing<BaseBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String tag, XmlPullParser pull,
					BaseBean object) {
			}

			@Override
			public void endTagDo(String tag, XmlPullParser pull,
					BaseBean object) {

			}
		};
		AsyncTaskBack<BaseBean> mAsyncTaskBack = new AsyncTaskBack<BaseBean>() {

			@Override
			public void nomalBack(BaseBean result) {
				back.nomalBack(result);
			}

			@Override
			public void errorBack(String error) {
				back.error(error);
			}

			@Override
			public void backPress() {
			}
		};
		NewBaseAsyncTask<BaseBean> mBaseAsyncTask = new NewBaseAsyncTask<BaseBean>(
				bean, URL3, getHistoryParmter(tel), defaultXMLDoing,
				mAsyncTaskBack);
		mBaseAsyncTask.execute();
	}
	/**
	 * Requests the tariff list with no request parameters.
	 */
	private void getFlowTariff(final FlowPresentBack<FlowTariffListBean> back) {
		final FlowTariffListBean flowTariffListBean=new FlowTariffListBean();
		// startTagDo adds to this list, so it has to exist before the task parses anything.
		flowTariffListBean.setFlowTariffBeans(new ArrayList<FlowTariffBean>());
		 new NewBaseAsyncTask<FlowTariffListBean>(flowTariffListBean,URL5,new BaseXmlDoing<FlowTariffListBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
				
			}

			@Override
			public void startTagDo(String tag, XmlPullParser pull,
					FlowTariffListBean object) {
				// Each charges tag becomes one tariff, read from its Code, Name, Price and Detail
				// attributes. tariffFlow is not set here.
				if(tag.equals("charges")){
					FlowTariffBean flowTariffBean=new FlowTariffBean();
					flowTariffBean.setTariffCode(pull.getAttributeValue(null, "Code"));
					flowTariffBean.setTariffName(pull.getAttributeValue(null, "Name"));
					flowTariffBean.setTariffPrice(pull.getAttributeValue(null, "Price"));
					flowTariffBean.setTariffDetail(pull.getAttributeValue(null,"Detail"));
					object.getFlowTariffBeans().add(flowTariffBean);
				}
				
			}

			@Override
			public void endTagDo(String tag, XmlPullParser pull,
					FlowTariffListBean object) {
				
			}
		}, new AsyncTaskBack<FlowTariffListBean>() {

			@Override
			public void nomalBack(FlowTariffListBean result) {
				back.nomalBack(result);
				
			}

			@Override
			public void errorBack(String error) {
				back.error(error);
				
			}

			@Override
			public void backPress() {
				
			}
		}).execute();
	}
}
