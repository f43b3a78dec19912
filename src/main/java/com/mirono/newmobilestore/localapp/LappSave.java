/*
 * Persists the shortcut list, two BomBean snapshots, a Businesses object and a first-run flag as
 * entries in one private SharedPreferences file. Objects are turned into JSON with Gson on save
 * and parsed back on read. Every write goes through commit, which writes synchronously before
 * returning. Object readers return null when their key is absent, except getLocalAppList, which
 * starts from an empty list. LocalAppModel relies on getIsFirst and changeNofirst to seed its
 * default list only once.
 */
package com.mirono.newmobilestore.localapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.mirono.newmobilestore.home.bottomgv.BomBean;
import com.mirono.newmobilestore.home.bottomgv.Businesses;

import java.util.ArrayList;
import java.util.List;

/**
 * Every key lives in one SharedPreferences file, so cleanLocalApp wipes all stored entries,
 * not just its own.
 */
public class LappSave {
	 private static final String SP_NAME = "localAppConfig";
	 private static final String ITEM_ = "info";
	 private static final String NITEM_ = "ninfo";
	 private static final String OITEM_ = "oinfo";
	 private static final String FLOWCLASS_ = "flowclass";
	 private static final String IS_FIRST = "first";
	 
	 /**
	  * Clearing also drops the "first" flag, so getIsFirst reports true again and the next
	  * LocalAppModel re-seeds and saves its default list.
	  */
	 public static void cleanLocalApp(Context mContext) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.clear();
			edit.commit();
		}

		/**
		 * The whole LappSaveBean is stored as one JSON string, so each save replaces the previous
		 * list entirely.
		 */
		public static void saveLocalAppList(Context mContext, LappSaveBean t) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			Gson gson = new Gson();
			edit.putString(ITEM_, gson.toJson(t));
			edit.commit();
		}

		public static List<LappBean> getLocalAppList(Context mContext) {
			List<LappBean> temp = new ArrayList<LappBean>();
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			String str = sp.getString(ITEM_, null);
			if (str != null) {
				Gson gson = new Gson();
				// An empty list comes back only when nothing is stored; when a stored bean has no
				// list, getList's null is returned instead.
				LappSaveBean t2 = gson.fromJson(str, LappSaveBean.class);
				temp = t2.getList();
			}
			return temp;
		}
		
		/**
		 * Removes only the "ninfo" entry.
		 */
		public static void cleanBomBean(Context mContext) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.remove(NITEM_);
			edit.commit();
		}

		/**
		 * Takes the same BomBean type as saveOperateBean but writes under "ninfo", so the two
		 * snapshots are stored independently.
		 */
		public static void saveBomBean(Context mContext, BomBean t) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			Gson gson = new Gson();
			edit.putString(NITEM_, gson.toJson(t));
			edit.commit();
		}

		public static BomBean getBomBean(Context mContext) {
			BomBean t2 = null;
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			String str = sp.getString(NITEM_, null);
			if (str != null) {
				Gson gson = new Gson();
				t2 = gson.fromJson(str, BomBean.class);
			}
			return t2;
		}
		
		/**
		 * Removes only the "oinfo" entry.
		 */
		public static void cleanOperateBean(Context mContext) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.remove(OITEM_);
			edit.commit();
		}

		public static void saveOperateBean(Context mContext, BomBean t) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			Gson gson = new Gson();
			edit.putString(OITEM_, gson.toJson(t));
			edit.commit();
		}

		public static BomBean getOperateBean(Context mContext) {
			BomBean t2 = null;
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			String str = sp.getString(OITEM_, null);
			if (str != null) {
				Gson gson = new Gson();
				t2 = gson.fromJson(str, BomBean.class);
			}
			return t2;
		}
		
		/**
		 * Stored under "flowclass"; getFlowHomeClass returns null until this has been called at
		 * least once.
		 */
		public static void saveFlowHomeClass(Context mContext, Businesses t) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			Gson gson = new Gson();
			edit.putString(FLOWCLASS_, gson.toJson(t));
			edit.commit();
		}

		public static Businesses getFlowHomeClass(Context mContext) {
			Businesses t2 = null;
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			String str = sp.getString(FLOWCLASS_, null);
			if (str != null) {
				Gson gson = new Gson();
				t2 = gson.fromJson(str, Businesses.class);
			}
			return t2;
		}

		public static boolean getIsFirst(Context mContext) {

			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			// Defaults to true when the key is missing, as on a fresh install or after
			// cleanLocalApp.
			boolean temp = sp.getBoolean(IS_FIRST, true);
			return temp;
		}
		/**
		 * LocalAppModel.init calls this right after saving the seeded defaults, so later launches
		 * read the stored list instead.
		 */
		public static void changeNofirst(Context mContext) {
			SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			
			edit.putBoolean(IS_FIRST, false);
			edit.commit();
		}

}
