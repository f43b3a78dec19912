/*
 * Parses an operation-slot response into a BomBean holding appcode, appversion and the businesses
 * list, then decides whether to store it through AppItemUtil. The constructor writes context, url
 * and istel into static fields that the static parse methods read, so an instance must be built
 * before paserNewsList runs, and all instances share those values. On replacement, each new item
 * takes the "add" flag of the stored item with the same business code. The result is null when the
 * text is not JSON, false when nothing is saved, and otherwise whatever saveOperateBean returns.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;

import com.mirono.newmobilestore.util.DataUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperateBeanManager extends AbstractWebLoadManager<Boolean> {
	
	static String url;
	private static boolean istel;
	
	static Context context;
	

	/**
	 * Each construction overwrites the shared static fields; the latest one wins for every later
	 * parse.
	 */
	public OperateBeanManager(Context context, String url,boolean istel) {
		super(context, url);
		this.context = context;
		this.url = url;
		this.istel = istel;
	}

	@Override
	protected Boolean paserJSON(String data) {
		return paserNewsList(data);
	}

	/**
	 * Suppose the stored bean has appcode "A" and version 3. A response of "A"/3 saves nothing and
	 * returns false. "A"/4 or "B"/any merges the add flags and saves.
	 */
	public static Boolean paserNewsList(String data) {
		Boolean list = null;
		JSONObject obj = DataUtils.stringToJsonObject(data);
		if (obj == null) {
			list = null;
		} else {
			list = false;
			BomBean bomBean = new BomBean();

			bomBean.setAppcode(obj.optString("appcode"));
			// istel comes from the static field set by the most recent constructor, not from the
			// response.
			bomBean.setIstel(istel);
			bomBean.setAppversion(obj.optInt("appversion"));
					
			JSONArray mjs = obj.optJSONArray("businesses");
			List<Businesses> businessesnet = paserNewItems(mjs);

			bomBean.setList(businessesnet);
			
			
			// The stored bean is read once here and compared with the new one; the nested branches
			// below need both non-null lists.
			BomBean bean = AppItemUtil.getInstance().getOperateBean(context);
			if(bomBean!=null&&bomBean.getList()!=null){//有新的
				if(bean!=null&&bean.getList()!=null){//有老的
					if(!bomBean.getAppcode().equalsIgnoreCase(bean.getAppcode())){//运营位id不相同，覆盖
						List<Businesses> newList = bomBean.getList();
						List<Businesses> localList = bean.getList();
						// keep the local "added" state of items with the same code
						for (Businesses newItem : newList) {
							for (Businesses localItem : localList) {
								if (!StringUtil.isNullOrWhitespaces(newItem.getBusinesscode())
										&& !StringUtil.isNullOrWhitespaces(localItem.getBusinesscode())
										&& newItem.getBusinesscode().equalsIgnoreCase(localItem.getBusinesscode())) {
									newItem.setAdd(localItem.isAdd());
								}
							}
						}
						list = AppItemUtil.getInstance().saveOperateBean(context, bomBean);
					}else if(bomBean.getAppversion()>bean.getAppversion()){//运营位id一致 版本号大于本地版本号，需要覆盖				
						List<Businesses> newList = bomBean.getList();
						List<Businesses> localList = bean.getList();
						for (Businesses newItem : newList) {
							for (Businesses localItem : localList) {
								if (!StringUtil.isNullOrWhitespaces(newItem.getBusinesscode())
										&& !StringUtil.isNullOrWhitespaces(localItem.getBusinesscode())
										&& newItem.getBusinesscode().equalsIgnoreCase(localItem.getBusinesscode())) {
									newItem.setAdd(localItem.isAdd());
								}
							}
						}
						list = AppItemUtil.getInstance().saveOperateBean(context, bomBean);
					}else if(bomBean.getAppversion()>bean.getAppversion()){
						list =  AppItemUtil.getInstance().saveOperateBean(context, bomBean);
					}
					
				}else{//无老的，直接更新
					list =  AppItemUtil.getInstance().saveOperateBean(context, bomBean);
				}
			}else{
				// A response without a usable businesses array clears the stored bean, and the
				// method returns false.
				AppItemUtil.getInstance().cleanOperateBean(context);
			}

		}
		return list;

	}

	/**
	 * Builds the items the same way as NoticeBeanManager.paserNewItems, with one extra rule about
	 * the stored bean.
	 */
	private static List<Businesses> paserNewItems(JSONArray mjs) {
		List<Businesses> list = null;
		if (mjs == null || "".equals(mjs.toString())
				|| "{}".equals(mjs.toString())  || mjs.toString().equalsIgnoreCase("null")) {
			list = null;
		} else {
			
			list = new ArrayList<Businesses>();
			for (int i = 0; i < mjs.length(); i++) {
				JSONObject businesses = mjs.optJSONObject(i);
				
				Businesses b = new Businesses();
				b.setBusinesscode(businesses.optString("businesscode"));
				b.setBusinessicon(businesses.optString("businessicon"));
				b.setBusinessid(businesses.optString("businessid"));
				b.setBusinessname(businesses.optString("businessname"));
				b.setClientdownurl(businesses.optString("clientdownurl"));
				b.setClientinvoke(businesses.optString("clientinvoke"));
				
				buildInvoke(b.getClientinvoke(),b);
				
				b.setFixed(businesses.optInt("fixed"));
				b.setIslogin(businesses.optBoolean("islogin"));
				b.setNewtag(businesses.optString("newtag"));
				b.setOther(businesses.optString("other"));
				b.setSearchurl(businesses.optString("searchurl"));
				b.setType(businesses.optInt("type"));
				b.setBusinessdisdescribe(businesses.optString("businessdisdescribe"));
				
				
				b.setMusthide(businesses.optBoolean("musthide"));
				
				
					
				b.setAdd(businesses.optBoolean("fristadd"));
				
				// Whenever a stored bean with a list exists, "fristadd" is overridden to false.
				// The initial add flag therefore only applies on the very first store; after that
				// it comes from the code merge in paserNewsList.
				BomBean beanl = AppItemUtil.getInstance().getOperateBean(context);
				if(beanl!=null&&beanl.getList()!=null){
					b.setAdd(false);
					
				}
				
				
				list.add(b);
				
			}
		}
		return list;
	}
	
	/**
	 * Uses the same three-part ";" split as NoticeBeanManager.buildInvoke; any other part count
	 * leaves the package, class and action unset.
	 */
	public static void buildInvoke(String invoke,Businesses business) {
		if (StringUtil.isNullOrWhitespaces(invoke)) {
			return;
		}
		
		
		String[] invokes = invoke.split(";");
		
		if (invokes.length != 3) {
			return;
		}
		
		business.setPackagename(invokes[0]);
		business.setClassname(invokes[1]);
		business.setActionname(invokes[2]);
		
		
	}
	
	
}
