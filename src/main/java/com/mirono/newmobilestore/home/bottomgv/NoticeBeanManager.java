/*
 * Turns a JSON response whose "businesses" array lists services into a list of Businesses.
 * AbstractWebLoadManager passes the response text to paserJSON, which delegates to the static
 * paserNewsList, then paserNewItems, which calls buildInvoke for each entry. Nothing is saved
 * here; the list is only returned.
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

public class NoticeBeanManager extends AbstractWebLoadManager<List<Businesses>> {
	
	static String url;
	private static boolean istel;
	static Context context;

	public NoticeBeanManager(Context context, String url) {
		super(context, url);
		// The context goes into a static field, so the most recently constructed instance's
		// context is the one all instances see.
		this.context = context;
	}

	@Override
	protected List<Businesses> paserJSON(String data) {
		return paserNewsList(data);
	}

	/**
	 * Returns null when the text is not a JSON object or has no usable "businesses" array.
	 */
	public static List<Businesses> paserNewsList(String data) {
		List<Businesses> list = null;
		JSONObject obj = DataUtils.stringToJsonObject(data);
		if (obj == null) {
			list = null;
		} else {

			JSONArray mjs = obj.optJSONArray("businesses");	
			
			list = paserNewItems(mjs);			
		}
		
		return list;
	}

	/**
	 * Null comes back for a missing array or one that prints as "", "{}" or "null"; "[]" gives an
	 * empty list. Missing keys become "", 0 or false through the opt getters, and the "fristadd"
	 * key feeds setAdd.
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
				
				// buildInvoke reads clientinvoke, so it must run after setClientinvoke.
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

				list.add(b);
				
			}
		}
		return list;
	}
	
	/**
	 * The invoke must split on ";" into exactly three parts: package, class and action.
	 * "p.q;.Main;#" sets all three fields. "p.q;.Main;" splits into two parts, because split drops
	 * trailing empties, so it changes nothing.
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
