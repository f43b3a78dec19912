/*
 * Loads a name-to-URL list and writes it into Config's public String fields by reflection.
 * getUrlList either reuses the list text kept in SharedPreferences or fetches it over HTTP. Only
 * text that parses into at least one entry is applied and kept. Every path ends by telling the
 * optional UrlLoader, on the main thread. clearLocalUrl drops the kept text, so the next
 * getUrlList call has to fetch.
 */
package com.mirono.newmobilestore.linkurl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.config.Config;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the name-to-URL list from the server named by the setting R.string.url_list_server
 * (reply: &lt;urls&gt;&lt;url name="LOGINURL" value="http://..."/&gt;...&lt;/urls&gt;), keeps it on the
 * device and fills Config's fields by name.
 */
public class UrlModel {

	/**
	 * PREFS names the SharedPreferences file and KEY_XML the key that holds the last reply text
	 * that parsed.
	 */
	private static final String PREFS = "url_list";
	private static final String KEY_XML = "xml";

	private static UrlModel instance;

	/**
	 * This is a lazily created single instance. synchronized keeps two threads from each creating
	 * one.
	 */
	public static synchronized UrlModel getInstance() {
		if (instance == null) {
			instance = new UrlModel();
		}
		return instance;
	}

	public interface UrlLoader {
		public void loadingGone();
	}

	/**
	 * Fills Config from the kept list when there is one and useCache is true, else fetches the
	 * list first; loader hears of the end on the main thread, whether the fetch worked or not.
	 */
	public void getUrlList(final Context context, final UrlLoader loader,
			boolean useCache) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		String kept = prefs.getString(KEY_XML, null);
		// The kept text is used only when useCache is true, text is present, and fillConfig finds
		// at least one url. Otherwise the method falls through to a network fetch.
		if (useCache && kept != null && fillConfig(kept)) {
			done(loader);
			return;
		}
		FinalHttp http = new FinalHttp();
		// The timeout is 30,000 ms, that is 30 seconds.
		http.configTimeout(30 * 1000);
		http.get(context.getString(R.string.url_list_server),
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String xml) {
						// Only a reply that filled Config is stored, so an empty or malformed
						// reply never replaces good kept text. On failure Config keeps whatever it
						// held before.
						if (fillConfig(xml)) {
							prefs.edit().putString(KEY_XML, xml).commit();
						}
						done(loader);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						done(loader);
					}
				});
	}

	public void clearLocalUrl(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.remove(KEY_XML).commit();
	}

	private void done(final UrlLoader loader) {
		if (loader != null) {
			// The post goes through the main looper, so loadingGone runs on the UI thread
			// whichever thread reached done. A null loader is skipped.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					loader.loadingGone();
				}
			});
		}
	}

	/** Returns false when the text holds no list. */
	private boolean fillConfig(String xml) {
		Map<String, String> urls = new HashMap<String, String>();
		try {
			XmlPullParser pull = Xml.newPullParser();
			pull.setInput(new StringReader(xml));
			// Only start tags named url are read. Later entries with the same name overwrite
			// earlier ones, and a missing attribute puts a null key or value into the map.
			for (int e = pull.getEventType(); e != XmlPullParser.END_DOCUMENT; e = pull.next()) {
				if (e == XmlPullParser.START_TAG && "url".equals(pull.getName())) {
					urls.put(pull.getAttributeValue(null, "name"),
							pull.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			// Any parse error returns before Config is touched, so a broken reply cannot leave
			// Config half filled.
			return false;
		}
		if (urls.isEmpty()) {
			return false;
		}
		Config config = Config.getConfig();
		// getFields lists public fields, including inherited ones. Each non-static String field is
		// assigned, and names absent from the reply get Config.NO_URL. So a reply naming only
		// LOGINURL would set a field of that name and reset every other one to NO_URL.
		for (Field field : Config.class.getFields()) {
			if (field.getType() == String.class
					&& !Modifier.isStatic(field.getModifiers())) {
				String url = urls.get(field.getName());
				try {
					field.set(config, url == null ? Config.NO_URL : url);
				} catch (IllegalAccessException e) {
					// A final public String field would make set throw IllegalAccessException,
					// which then surfaces as a RuntimeException.
					throw new RuntimeException(e);
				}
			}
		}
		return true;
	}
}
