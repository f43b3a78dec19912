/*
 * Part of the stand-in server: the endpoints of the home screen (centre, adverts, grids, share list, push tags, cities).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HomeEndpoints {

	static final String[] LISTS = { "module_list_1", "module_list_2", "module_list_3", "master_list", "subject_list" };
	static final String[] ITEM_ATTRS = { "id", "Title", "intro", "sort", "bigimgurl", "iconimgurl", "datetime",
			"wapurl", "rel_type", "linkurl", "share_title", "share_icon", "share_info" };
	static final String[] PUSH_ATTRS = { "id", "tittle", "remarks", "sort", "imgurl", "add_time", "wapurl",
			"saveurl", "type_id", "share_title", "share_icon", "share_info" };

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String str(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : null;
	}

	/** The attribute pairs of the named fields of o. */
	static Object[] attrs(JsonObject o, String... keys) {
		Object[] a = new Object[keys.length * 2];
		for (int i = 0; i < keys.length; i++) {
			a[2 * i] = keys[i];
			a[2 * i + 1] = str(o, keys[i]);
		}
		return a;
	}

	/** True when the row has no "key" list or the list holds the value. */
	static boolean allowed(JsonObject o, String key, String value) {
		return !o.has(key) || o.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(value));
	}

	/** The centre items of one list for the city, by sort. */
	static List<JsonObject> centre(StubServer s, String list, String city) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : s.data().getAsJsonArray("homeCentre")) {
			JsonObject o = e.getAsJsonObject();
			if (list.equals(str(o, "list")) && allowed(o, "cities", city)) {
				out.add(o);
			}
		}
		out.sort(Comparator.comparingInt(o -> Integer.parseInt(str(o, "sort"))));
		return out;
	}

	static JsonObject usage(StubServer s, String tel) {
		JsonElement u = s.data().getAsJsonObject("homeUsage").get(tel);
		return u == null ? null : u.getAsJsonObject();
	}

	static String ok() {
		return Xml.tag("result", "code", "0", "msg", "ok");
	}

	static String noUser() {
		return Xml.result("1", "号码不存在");
	}

	static String fmt(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	/** A BMP header of a 4x4 24-bit picture; every byte is below 128, so it travels as text. */
	static final byte[] BMP = { 'B', 'M', 102, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 4, 0, 0, 0, 4, 0, 0, 0, 1,
			0, 24, 0, 0, 0, 0, 0, 48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	static void register(final StubServer s) {
		// The home's pictures: one solid colour each, taken from the picture's name.
		s.add("homeImage", r -> {
			int c = r.param("name").hashCode() * 0x9E3779B1;
			StringBuilder sb = new StringBuilder(new String(BMP, StandardCharsets.ISO_8859_1));
			for (int i = 0; i < 16; i++) {
				sb.append((char) (c & 127)).append((char) (c >> 8 & 127)).append((char) (c >> 16 & 127));
			}
			return sb.toString();
		});
		// Home centre: the five lists of the city's items.
		s.add("NEW_HOME_CENTER", r -> {
			StringBuilder sb = new StringBuilder(ok());
			for (String list : LISTS) {
				sb.append('<').append(list).append('>');
				String tag = list.startsWith("module") ? "module" : list.replace("_list", "");
				for (JsonObject o : centre(s, list, r.param("citycode"))) {
					// Module items carry their title as "tittle" too: the user panel reads that name.
					Object[] a = java.util.Arrays.copyOf(attrs(o, ITEM_ATTRS), ITEM_ATTRS.length * 2 + 2);
					if (tag.equals("module")) {
						a[a.length - 2] = "tittle";
						a[a.length - 1] = str(o, "Title");
					}
					sb.append(Xml.tag(tag, a));
				}
				sb.append("</").append(list).append('>');
			}
			return Xml.doc(sb.toString());
		});
		// The older centre: carousel adverts (list 1) and grid modules (list 3).
		s.add("HOME_CENTER", r -> {
			StringBuilder sb = new StringBuilder(ok());
			for (JsonObject o : centre(s, "module_list_1", r.param("citycode"))) {
				sb.append(Xml.tag("ad", "id", str(o, "id"), "tittle", str(o, "Title"), "sort", str(o, "sort"),
						"imgurl", str(o, "bigimgurl"), "datetime", str(o, "datetime"), "typeid", str(o, "rel_type"),
						"linkurl", str(o, "linkurl"), "wapurl", str(o, "wapurl"), "iswap", "1", "share_info",
						str(o, "share_info")));
			}
			for (JsonObject o : centre(s, "module_list_3", r.param("citycode"))) {
				sb.append(Xml.tag("module", "id", str(o, "id"), "tittle", str(o, "Title"), "sort", str(o, "sort"),
						"imgurl", str(o, "iconimgurl"), "datetime", str(o, "datetime"), "wapurl", str(o, "wapurl"),
						"listurl", str(o, "linkurl"), "rel_type", str(o, "rel_type"), "typeid", str(o, "rel_type"),
						"share_info", str(o, "share_info")));
			}
			return Xml.doc(sb.toString());
		});
		// Hotspots still running, at most three, with the server's time for the countdown.
		s.add("actionCode", r -> {
			String now = now();
			StringBuilder sb = new StringBuilder(ok());
			int n = 0;
			for (JsonElement e : s.data().getAsJsonArray("homeHotspots")) {
				JsonObject o = e.getAsJsonObject();
				if (n < 3 && str(o, "endTime").compareTo(now) > 0 && allowed(o, "cities", r.param("citycode"))) {
					sb.append(Xml.tag("ad", "id", str(o, "id"), "actionType", str(o, "actionType"), "displayType",
							str(o, "displayType"), "actionUrl", str(o, "actionUrl"), "currentTime", now, "endTime",
							str(o, "endTime"), "imageUrl", str(o, "imageUrl"), "needLogin", str(o, "needLogin"),
							"timeTitle", str(o, "timeTitle")));
					n++;
				}
			}
			return Xml.doc(sb.toString());
		});
		// The ticker: the user's own balance line first, then the notices.
		s.add("notice", r -> {
			JsonArray items = new JsonArray();
			JsonObject a = s.account(r.param("tel"));
			if (a != null) {
				JsonObject mine = new JsonObject();
				mine.addProperty("businesscode", "balance");
				mine.addProperty("islogin", true);
				mine.addProperty("type", -1);
				mine.addProperty("businessname", "尊敬的" + a.get("name").getAsString() + "，您的话费余额"
						+ fmt(a.get("balance").getAsDouble()) + "元，积分" + a.get("points").getAsInt() + "分");
				mine.addProperty("clientinvoke", "com.mirono.mobilestore;com.mirono.newmobilestore.mybill.MyBillActivity;#");
				items.add(mine);
			}
			items.addAll(s.data().getAsJsonArray("homeNotices"));
			JsonObject reply = new JsonObject();
			reply.add("businesses", items);
			return reply.toString();
		});
		s.add("getlm", r -> s.data().getAsJsonObject("homeServices").toString());
		s.add("columnConf", r -> s.data().getAsJsonObject("homeOperate").toString());
		s.add("flowmain", r -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("appcode", "home_flowmain");
			reply.addProperty("appversion", 1);
			reply.add("businesses", s.data().getAsJsonArray("homeFlowMain"));
			return reply.toString();
		});
		// Share texts with the pages (activity classes) each is for.
		s.add("shareList", r -> {
			StringBuilder sb = new StringBuilder(ok()).append("<shareList>");
			for (JsonElement e : s.data().getAsJsonArray("homeShares")) {
				JsonObject o = e.getAsJsonObject();
				sb.append(Xml.open("share", attrs(o, "id", "share_name", "share_content", "share_title", "share_link",
						"share_icon", "need_user_info"))).append("<pageList>");
				for (JsonElement p : o.getAsJsonArray("pages")) {
					sb.append(Xml.tag("page", "pageNum", p.getAsString()));
				}
				sb.append("</pageList></share>");
			}
			return Xml.doc(sb.append("</shareList>").toString());
		});
		// Every tag row; the app keeps those of its own IMEI.
		s.add("PUSH_TAG", r -> {
			StringBuilder sb = new StringBuilder(ok());
			for (JsonElement e : s.data().getAsJsonArray("homePushTags")) {
				sb.append(Xml.tag("imei", attrs(e.getAsJsonObject(), "addTime", "group_type", "id", "imei", "orders",
						"phone")));
			}
			return Xml.doc(sb.toString());
		});
		s.add("getAreasInfos", r -> {
			StringBuilder sb = new StringBuilder(ok());
			for (JsonElement e : s.data().getAsJsonArray("homeAreas")) {
				JsonObject c = e.getAsJsonObject();
				sb.append(Xml.open("city", "c_code", str(c, "c_code"), "c_name", str(c, "c_name")));
				for (JsonElement t : c.getAsJsonArray("towns")) {
					JsonObject o = t.getAsJsonObject();
					sb.append(Xml.tag("town", "d_code", str(o, "d_code"), "d_name", str(o, "d_name"), "is_default",
							str(o, "is_default"), "city_code", str(c, "c_code")));
				}
				sb.append("</city>");
			}
			return Xml.doc(sb.toString());
		});
		// Fee: the balance, and what this month has used so far.
		s.add("CHARGEURL", r -> {
			JsonObject a = s.account(r.param("tel")), u = a == null ? null : usage(s, r.param("tel"));
			if (u == null)
				return noUser();
			return Xml.doc(ok() + Xml.tag("fee", "prepay_fee", fmt(a.get("balance").getAsDouble()), "unbill_fee",
					fmt(u.get("unbill_fee").getAsDouble())));
		});
		// Flow in MB: the package's total, used and left.
		s.add("FLOWTURL", r -> {
			JsonObject u = s.account(r.param("tel")) == null ? null : usage(s, r.param("tel"));
			if (u == null)
				return noUser();
			double total = u.get("flowTotal").getAsDouble(), used = u.get("flowUsed").getAsDouble();
			return Xml.doc(ok() + Xml.tag("flow", "name", str(u, "flowName"), "chFavGprs", fmt(used), "surplus",
					fmt(total - used), "totalGprsFav", fmt(total)));
		});
		s.add("POINTURL", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null)
				return noUser();
			return Xml.doc(ok() + Xml.tag("info", "CurrentPoint", a.get("points").getAsString(), "BasePoint",
					a.get("points").getAsString()));
		});
		// 139 mail: unread count and the mailbox page of the number.
		s.add("MAIL_URL", r -> {
			JsonObject u = s.account(r.param("tel")) == null ? null : usage(s, r.param("tel"));
			if (u == null)
				return noUser();
			return Xml.doc(ok() + Xml.tag("mail", "num", u.get("mailUnread").getAsString(), "url",
					s.base() + "/mail/" + r.param("tel")));
		});
		// Pushes for the number (rows without "phones" go to everyone), newest first, one page.
		s.add("loginpush", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : s.data().getAsJsonArray("homePushes")) {
				if (allowed(e.getAsJsonObject(), "phones", r.param("tel")))
					mine.add(e.getAsJsonObject());
			}
			mine.sort(Comparator.comparing((JsonObject o) -> str(o, "add_time")).reversed());
			int size = Integer.parseInt(r.param("pagesize").isEmpty() ? "10" : r.param("pagesize"));
			int page = Integer.parseInt(r.param("page").isEmpty() ? "1" : r.param("page"));
			int pages = Math.max(1, (mine.size() + size - 1) / size);
			StringBuilder sb = new StringBuilder(ok()).append(
					Xml.open("loginPushs", "current_page", page, "page_count", pages));
			for (JsonObject o : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
				sb.append(Xml.tag("push", attrs(o, PUSH_ATTRS)));
			}
			return Xml.doc(sb.append("</loginPushs>").toString());
		});
		// Avatar upload (multipart img, tel): keeps the picture's size and time for the number.
		s.add("UPLOAD_IMG", r -> {
			String body = new String(r.body, StandardCharsets.ISO_8859_1);
			String tel = r.param("tel");
			int at = body.indexOf("name=\"tel\"");
			if (at >= 0) {
				int from = body.indexOf("\r\n\r\n", at) + 4;
				tel = body.substring(from, body.indexOf("\r\n", from)).trim();
			}
			JsonObject reply = new JsonObject();
			if (s.account(tel) == null) {
				reply.addProperty("code", 1);
				return reply.toString();
			}
			String path = s.base() + "/avatar/" + tel + ".jpg";
			usage(s, tel).addProperty("avatar", path);
			usage(s, tel).addProperty("avatarBytes", r.body.length);
			reply.addProperty("code", 0);
			reply.addProperty("img_path", path);
			return reply.toString();
		});
		// A grid item's count: the unread 139 mails of the number.
		s.add("GOQCOUNT", r -> {
			JsonObject u = s.account(r.param("tel")) == null ? null : usage(s, r.param("tel"));
			if (u == null)
				return noUser();
			return Xml.doc(ok() + Xml.tag("data", "infocount", u.get("mailUnread").getAsString(), "name", "139邮箱",
					"description", "未读邮件"));
		});
		// Which home sections have items of the last 30 days.
		s.add("HOME_NEW_MESSAGE", r -> {
			String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
					.format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
			String city = r.param("citycode");
			return Xml.doc(ok() + Xml.tag("msg_remind", "专题", fresh(s, "subject_list", city, since), "秘籍",
					fresh(s, "master_list", city, since), "精选推荐", fresh(s, "module_list_3", city, since)));
		});
	}

	static boolean fresh(StubServer s, String list, String city, String since) {
		for (JsonObject o : centre(s, list, city)) {
			if (str(o, "datetime").compareTo(since) >= 0)
				return true;
		}
		return false;
	}
}
