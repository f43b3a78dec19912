/*
 * One shared Config instance holds every server address the app calls, one public String field per
 * endpoint. The fields start as null, the Java default, until UrlModel writes them by field name.
 * After that they hold either an address or NO_URL. Callers read a field straight off getConfig().
 * If a field is renamed, the lookup by name no longer finds it.
 */
package com.mirono.newmobilestore.config;

/**
 * The server's URLs, one field per endpoint name; UrlModel fills them by name from the URL list
 * that the server hands out, and a name missing from that list holds NO_URL.
 */
public class Config {

	/**
	 * The value is compared by identity or content against a field, so its exact text matters.
	 * Checking for it tells an endpoint the server did not list apart from one that has not been
	 * loaded yet, which is still null.
	 */
	public static final String NO_URL = "getUrl——no url in list";

	/** AES key of the phone number in the supermarket link. */
	public static byte[] key = "mironomobilekey1".getBytes();

	/**
	 * Created once when the class loads. Every caller of getConfig() sees the same instance, and
	 * all writes to the fields go to it.
	 */
	private static Config config = new Config();

	/**
	 * Never returns null and never creates a second instance.
	 */
	public static Config getConfig() {
		return config;
	}

	/**
	 * Fields are mutable, public and not synchronized, so a read made before UrlModel finishes can
	 * still see null. Field names are the lookup keys and must match the server's list exactly,
	 * including case: PHONESHOP and phoneShop are separate fields.
	 */
	public String actionCode;
	public String ACTIVATE;
	public String ASK_GANT;
	public String ATTRIBUTIONURL;
	public String BEGIN_PCI_DOWN;
	public String BUSINESSHALLRESULTURL;
	public String CALLBELONG;
	public String CARDCHARGEURL;
	public String cardType;
	public String CHANGE;
	public String CHARGEURL;
	public String CHECKCODEORPSD;
	public String CHECKRES;
	public String checkSignCode;
	public String columnConf;
	public String COMMON_NUMBER_DETAIL;
	public String CREATE_QQW;
	public String discount;
	public String DISSOLVE_QQW;
	public String DONATION;
	public String FEEDBACK_URL;
	public String feedbackCode;
	public String FLAGCODELIST;
	public String FLOWCHANGEQUERY_URL;
	public String FLOWDETAIL;
	public String flowmain;
	public String FLOWTURL;
	public String GCCS;
	public String getAreasInfos;
	public String getFeedback;
	public String getFQ;
	public String getlm;
	public String getLogisticsUrl;
	public String getRate;
	public String getSignCode;
	public String GETSMSCODE;
	public String getWxCoinUrl;
	public String GOQCOUNT;
	public String GPRS_SELECTS;
	public String GRADEURL;
	public String HISTORY;
	public String HOME_CENTER;
	public String HOME_NEW_MESSAGE;
	public String imsiQry;
	public String IntegrateInfo;
	public String LOCATIONSERVICEURL;
	public String LOGINDETAIL;
	public String loginNoPsw;
	public String loginpush;
	public String LOGINURL;
	public String LOGISTICS;
	public String MAIL_URL;
	public String MESSAGE_PRAISE;
	public String MESSAGE_SHARE_ADD;
	public String MESSAGE_URL;
	public String MESSAGEURL;
	public String MY_BILL;
	public String myBillDetial;
	public String myConvert;
	public String NEW_HOME_CENTER;
	public String NEW_NECESSARY;
	public String NEW_SUBJECT_URL;
	public String newmainpages;
	public String notice;
	public String orderAct;
	public String orderSubmission;
	public String PAGE_SHOW;
	public String passwordModification;
	public String passwordReset;
	public String PAYHISTORY;
	public String payment;
	public String paymentwap;
	public String payResult;
	public String phoneShop;
	public String PHONESHOP;
	public String PHONESHOP_AREA_PATH;
	public String PHONESHOP_LOCKNUMBER_PATH;
	public String PHONESHOP_ORDER_PATH;
	public String PHONESHOP_PRICE_DETAIL_PATH;
	public String PHONESHOP_PRICE_PATH;
	public String PHONESHOP_RESSERVICE_PATH;
	public String PHONESHOP_TELCOM_PATH;
	public String PHONESUPERMAEKETEXPLAINURL;
	public String POINTURL;
	public String PUKSEARCH;
	public String PUSH_TAG;
	public String QQW_CUR_MONTH_DATA;
	public String QQW_HIS_MONTH_DATA;
	public String QQW_MEMBER_INFO;
	public String qryActMeans;
	public String QRYGIFTNUMBER;
	public String QRYGIFTRECORD;
	public String QRYQUALIFICATION;
	public String QUERY_QQW;
	public String QUERYDETAILLIST;
	public String QUERYDISTRICT;
	public String QUIT_QQW;
	public String REALOK;
	public String RECHARGE;
	public String RECHARGEADVIEW;
	public String REGISTER;
	public String RESETQUERYPWD;
	public String ROB_;
	public String SCREEN_URL;
	public String SERVICE_PWD_CONFIRM_ADD;
	public String SETQUERYPWD;
	public String SHARE_LOG;
	public String SHARE_STAT;
	public String shareList;
	public String SM_OLD;
	public String SMS_ADD_TO_QQW;
	public String SmShopSearch;
	public String SmsShop;
	public String soft;
	public String SURPLUSQRY;
	public String TARIFFCODE;
	public String topConvert;
	public String TRAFFIC;
	public String UPDATE_URL;
	public String UPLOAD_IMG;
	public String VALUEADDSERVICEURL;
	public String VCODE;
}
