/*
 * Part of the stand-in server: the endpoints of phone supermarket, SMS commands, app centre, offers, subjects, searches, QR.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers the shop endpoints, which filter, sort and page the JSON arrays of s.data() (two
 * phones, three SMS commands or ten subjects to a page) and answer with XML documents headed by
 * the fixed OK result, or with HTML for the web pages. A next-page link is built only when items
 * remain after the current page. Orders, review hits and app downloads change the shared data in
 * place. clientServer reads the posted XML with regular expressions and chooses its reply by the
 * action element.
 */
class ShopEndpoints {

	static final String OK = Xml.tag("result", "code", "0", "msg", "ok");
	static final int SMS_PAGE = 3, PHONE_PAGE = 2, SUBJECT_PAGE = 10;

	static String str(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	static JsonObject byId(JsonArray a, String id) {
		for (JsonElement e : a) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static int page(StubServer.Request r, String key) {
		try {
			return Math.max(1, Integer.parseInt(r.param(key)));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** True when the filter value is empty or matches; a price value is "low-high". */
	static boolean fits(JsonObject p, String field, String want) {
		if (want.isEmpty() || want.equals("null")) {
			return true;
		}
		if (field.equals("price")) {
			String[] lh = want.split("-");
			double v = p.get("price").getAsDouble();
			return v >= Double.parseDouble(lh[0]) && v <= Double.parseDouble(lh[1]);
		}
		if (field.equals("count")) {
			int n = 0;
			for (JsonElement e : p.getAsJsonArray("stock")) {
				n += e.getAsJsonObject().get("count").getAsInt();
			}
			return want.equals("1") == (n > 0);
		}
		return str(p, field).equals(want);
	}

	static String status(JsonObject stock) {
		return stock.get("count").getAsInt() > 0 ? "有货" : "无货";
	}

	static String appTag(StubServer s, JsonObject a) {
		String id = str(a, "id");
		return Xml.tag("app", "id", id, "typeId", str(a, "category"), "name", str(a, "name"), "click", str(a, "click"),
				"download", s.base() + "/api/shopApk?id=" + id, "downnumber", str(a, "downnumber"), "grade", str(a, "grade"),
				"intro", str(a, "intro"), "package", str(a, "package"), "size", str(a, "size"),
				"targetUrl", s.base() + "/api/shopAppDetail?id=" + id, "allUrl", s.base() + "/api/shopAppDetail?id=" + id,
				"businesstype", "", "bid", id, "serchparam", "");
	}

	/** The subjects of a kind (wtype) for a city, newest first, as one page of list/information. */
	static String subjects(StubServer s, String wtype, String city, int page, String next) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : s.data().getAsJsonArray("shopSubjects")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "wtype").equals(wtype) && (city.isEmpty() || str(o, "cityCode").equals(city))) {
				l.add(o);
			}
		}
		l.sort(Comparator.comparing((JsonObject o) -> str(o, "ctime")).reversed());
		int from = (page - 1) * SUBJECT_PAGE, to = Math.min(l.size(), from + SUBJECT_PAGE);
		StringBuilder sb = new StringBuilder(Xml.open("list", "nextURL", to < l.size() ? next + (page + 1) : ""));
		for (JsonObject o : l.subList(Math.min(from, l.size()), to)) {
			String id = str(o, "id");
			String wap = s.base() + "/api/shopPage?id=" + id;
			sb.append(Xml.tag("information", "id", id, "title", str(o, "title"), "author", str(o, "author"),
					"resources", str(o, "resources"), "clickCount", str(o, "clickCount"), "order_num", str(o, "order_num"),
					"mark", str(o, "mark"), "content", str(o, "content"), "ctime", str(o, "ctime"), "cityCode", str(o, "cityCode"),
					"wtype", str(o, "wtype"), "iswap", "1", "wapurl", wap, "allURL", s.base() + "/api/shopOfferDetail?id=" + id,
					"share_info", str(o, "share_info"), "share_title", str(o, "share_title")));
		}
		return sb.append("</list>").toString();
	}

	static String keys(StubServer s, JsonObject o) {
		StringBuilder sb = new StringBuilder("<keys>");
		for (JsonElement e : o.getAsJsonArray("keys")) {
			JsonObject k = e.getAsJsonObject();
			sb.append(Xml.tag("key", "id", str(k, "id"), "name", str(k, "name"), "type", str(k, "type"),
					"url", s.base() + "/api/" + str(k, "url"), "phone", str(k, "phone"), "iswap", str(k, "iswap"),
					"wapurl", str(k, "wapurl")));
		}
		return sb.append("</keys>").toString();
	}

	static String content(String text) {
		return "<content>" + Xml.escape(text) + "</content>";
	}

	static String tagText(String body, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(body);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
	}

	static void register(final StubServer s) {
		// the phones that fit the filters, sorted by sales, price or date, one page at a time.
		s.add("PHONESHOP", r -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonElement e : s.data().getAsJsonArray("shopPhones")) {
				JsonObject p = e.getAsJsonObject();
				if (fits(p, "brand", r.param("brand")) && fits(p, "net", r.param("net")) && fits(p, "opsystem", r.param("opsystem"))
						&& fits(p, "size", r.param("size")) && fits(p, "cpu", r.param("cpu")) && fits(p, "trait", r.param("trait"))
						&& fits(p, "price", r.param("price")) && fits(p, "count", r.param("count"))) {
					l.add(p);
				}
			}
			String by = r.param("orderBy").replace("tel_", "");
			if (by.equals("price") || by.equals("isbuy") || by.equals("time")) {
				Comparator<JsonObject> c = by.equals("time") ? Comparator.comparing((JsonObject p) -> str(p, "time"))
						: Comparator.comparingDouble((JsonObject p) -> p.get(by).getAsDouble());
				l.sort(r.param("order").equals("desc") ? c.reversed() : c);
			}
			int page = page(r, "pageNo"), from = (page - 1) * PHONE_PAGE, to = Math.min(l.size(), from + PHONE_PAGE);
			String next = "";
			if (to < l.size()) {
				StringBuilder q = new StringBuilder(s.base() + "/api/PHONESHOP?");
				r.params.forEach((k, v) -> {
					if (!k.equals("pageNo")) {
						q.append(k).append('=').append(java.net.URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
					}
				});
				next = q.append("pageNo=").append(page + 1).toString();
			}
			StringBuilder sb = new StringBuilder(OK + Xml.open("goods_list", "nextPage", next));
			for (JsonObject p : l.subList(Math.min(from, l.size()), to)) {
				sb.append(Xml.tag("goods", "id", str(p, "id"), "name", str(p, "name"), "adminname", str(p, "adminname"),
						"click", str(p, "click"), "grade", str(p, "grade"), "price", str(p, "price"),
						"targetUrl", s.base() + "/api/shopPhone?id=" + str(p, "id")));
			}
			return Xml.doc(sb.append("</goods_list>").toString());
		});
		// The phone supermarket's web page (tab 1 of the tab bar): each phone with its price and stock, linking its page.
		s.add("phoneShop", r -> {
			StringBuilder sb = new StringBuilder("<html><body><h3>手机超市</h3><ul>");
			for (JsonElement e : s.data().getAsJsonArray("shopPhones")) {
				JsonObject p = e.getAsJsonObject();
				sb.append("<li><a href=\"").append(s.base()).append("/api/shopPage?phone=").append(str(p, "id")).append("\">")
						.append(Xml.escape(str(p, "name"))).append("</a> ￥").append(str(p, "price")).append(' ')
						.append(fits(p, "count", "1") ? "有货" : "无货").append("</li>");
			}
			return sb.append("</ul></body></html>").toString();
		});
		// the filters and their values.
		s.add("SCREEN_URL", r -> {
			StringBuilder sb = new StringBuilder(OK);
			for (JsonElement e : s.data().getAsJsonArray("shopFilters")) {
				JsonObject f = e.getAsJsonObject();
				sb.append(Xml.open("filter", "id", str(f, "id"), "name", str(f, "name"), "key", str(f, "key")));
				for (JsonElement v : f.getAsJsonArray("values")) {
					sb.append(Xml.tag("infolist", "value", str(v.getAsJsonObject(), "value"), "key", str(v.getAsJsonObject(), "key")));
				}
				sb.append("</filter>");
			}
			return Xml.doc(sb.toString());
		});
		// a phone with its colours, photos, stock per site, recommendations and reviews link.
		s.add("shopPhone", r -> {
			JsonArray all = s.data().getAsJsonArray("shopPhones");
			JsonObject p = byId(all, r.param("id"));
			if (p == null) {
				return Xml.result("-1", "没有该商品");
			}
			StringBuilder sb = new StringBuilder(OK + Xml.tag("goods", "id", str(p, "id"), "name", str(p, "name"),
					"price", str(p, "price"), "tel_short", str(p, "short")) + "<color_list>");
			for (JsonElement e : p.getAsJsonArray("colors")) {
				JsonObject c = e.getAsJsonObject();
				sb.append(Xml.tag("color", "allUrl", s.base() + "/api/shopPhone?id=" + str(c, "phone"),
						"selected", str(c, "phone").equals(str(p, "id")) ? "1" : "0", "value", str(c, "value")));
			}
			sb.append("</color_list><photo_list>");
			for (JsonElement e : p.getAsJsonArray("photos")) {
				sb.append(Xml.tag("photo", "src", e.getAsString()));
			}
			sb.append("</photo_list>").append(Xml.open("stock_list", "adminid", str(p, "adminid"), "adminname", str(p, "adminname")));
			for (JsonElement e : p.getAsJsonArray("stock")) {
				JsonObject st = e.getAsJsonObject();
				sb.append(Xml.tag("stock", "site", str(st, "site"), "status", status(st), "id", str(st, "id"), "address", str(st, "address")));
			}
			sb.append("</stock_list><commend_list>");
			for (JsonElement e : p.getAsJsonArray("commend")) {
				JsonObject c = byId(all, e.getAsString());
				sb.append(Xml.tag("commend", "id", str(c, "id"), "name", str(c, "name"),
						"targetUrl", s.base() + "/api/shopPhone?id=" + str(c, "id")));
			}
			sb.append("</commend_list>").append(Xml.tag("evaluate_url", "url", s.base() + "/api/shopReviews?id=" + str(p, "id"),
					"count", String.valueOf(p.getAsJsonArray("reviews").size())));
			return Xml.doc(sb.toString());
		});
		// the phone's specification.
		s.add("PHONESUPERMAEKETEXPLAINURL", r -> {
			JsonObject p = byId(s.data().getAsJsonArray("shopPhones"), r.param("id"));
			if (p == null) {
				return Xml.result("-1", "没有该商品");
			}
			String c = "";
			for (JsonElement e : p.getAsJsonArray("colors")) {
				c += (c.isEmpty() ? "" : "、") + str(e.getAsJsonObject(), "value");
			}
			return Xml.doc(OK + Xml.open("goods", "tel_id", str(p, "id"), "tel_net", str(p, "net"), "tel_brand", str(p, "brand"),
					"tel_model", str(p, "model"), "tel_color", c, "tel_cpu", str(p, "cpu") + "核", "tel_size", str(p, "size") + "英寸",
					"tel_opsystem", str(p, "opsystem"), "tel_time", str(p, "time"), "tel_style", "直板", "tel_control", str(p, "control"),
					"tel_rp", str(p, "tel_rp"), "tel_px", str(p, "tel_px"), "tel_wifi", str(p, "wifi"), "tel_prepose", str(p, "prepose"),
					"tel_gps", str(p, "gps"), "tel_trait", str(p, "trait"), "tel_price", str(p, "price"), "tel_display", str(p, "display"),
					"tel_cheap", "0", "tel_brandId", str(p, "brand"), "tel_modelId", str(p, "model"), "tel_count", str(p, "isbuy"),
					"tel_click", str(p, "click"), "tel_fraction", str(p, "grade"), "tel_isbuy", str(p, "isbuy"),
					"wap", s.base() + "/api/shopPage?phone=" + str(p, "id"))
					+ "<tel_baglist>" + Xml.escape(str(p, "baglist")) + "</tel_baglist><tel_introduce>" + Xml.escape(str(p, "introduce"))
					+ "</tel_introduce><tel_service>" + Xml.escape(str(p, "service")) + "</tel_service><tel_mark>" + Xml.escape(str(p, "mark"))
					+ "</tel_mark><tel_short>" + Xml.escape(str(p, "short")) + "</tel_short></goods>");
		});
		// the reviews of a phone; one review (rid).
		s.add("shopReviews", r -> {
			JsonObject p = byId(s.data().getAsJsonArray("shopPhones"), r.param("id"));
			if (p == null) {
				return Xml.result("-1", "没有该商品");
			}
			StringBuilder sb = new StringBuilder(OK);
			for (JsonElement e : p.getAsJsonArray("reviews")) {
				JsonObject v = e.getAsJsonObject();
				if (r.param("rid").isEmpty() || r.param("rid").equals(str(v, "id"))) {
					sb.append(Xml.open("info", "id", str(v, "id"), "name", str(v, "name"), "date", str(v, "date"), "source", str(v, "source"),
							"click", str(v, "click"), "targetUrl", s.base() + "/api/shopReviews?id=" + str(p, "id") + "&rid=" + str(v, "id")))
							.append(content(str(v, "content"))).append("</info>");
				}
			}
			return Xml.doc(sb.toString());
		});
		// The review hit counter: the app sends the count it showed; the server counts one more.
		s.add("addCountNumber", r -> {
			for (JsonElement e : s.data().getAsJsonArray("shopPhones")) {
				for (JsonElement v : e.getAsJsonObject().getAsJsonArray("reviews")) {
					if (str(v.getAsJsonObject(), "id").equals(r.param("id"))) {
						v.getAsJsonObject().addProperty("click", v.getAsJsonObject().get("click").getAsInt() + 1);
						return Xml.result("0", "ok");
					}
				}
			}
			return Xml.result("-1", "没有该评测");
		});
		// the city of a phone number, by its first seven digits.
		s.add("ATTRIBUTIONURL", r -> {
			String tel = r.param("tel");
			JsonObject t = s.data().getAsJsonObject("shopAttribution");
			if (tel.length() < 7 || !t.has(tel.substring(0, 7))) {
				return Xml.result("-1", "未查到号码归属地");
			}
			JsonObject c = t.getAsJsonObject(tel.substring(0, 7));
			return Xml.doc(OK + Xml.tag("info", "cityname", str(c, "cityname"), "citycode", str(c, "citycode"), "areacode", str(c, "areacode")));
		});
		// an order of count phones (tid) from a stock (comid): kept, and the stock lowered.
		s.add("orderSubmission", r -> {
			JsonObject p = byId(s.data().getAsJsonArray("shopPhones"), r.param("tid"));
			JsonObject st = p == null ? null : byId(p.getAsJsonArray("stock"), r.param("comid"));
			int n;
			try {
				n = Integer.parseInt(r.param("count"));
			} catch (NumberFormatException e) {
				n = 0;
			}
			if (st == null || n < 1) {
				return Xml.result("-1", "订单信息有误");
			}
			if (!r.param("idcard").matches("\\d{17}[\\dXx]") || !r.param("tel").matches("1\\d{10}")) {
				return Xml.result("-1", "身份证号码或手机号码有误");
			}
			if (st.get("count").getAsInt() < n) {
				return Xml.result("-1", "库存不足");
			}
			st.addProperty("count", st.get("count").getAsInt() - n);
			JsonObject o = new JsonObject();
			for (String k : new String[] { "tel", "tid", "count", "name", "idcard", "type", "comid", "addr" }) {
				o.addProperty(k, r.param(k));
			}
			JsonArray orders = s.data().getAsJsonArray("shopOrders");
			o.addProperty("id", String.valueOf(orders.size() + 1));
			orders.add(o);
			return Xml.result("0", "订单提交成功，订单号" + orders.size());
		});
		// the SMS commands, a page at a time; SmShopSearch keeps those whose words hold param.
		StubServer.Endpoint sms = r -> {
			// The app percent-encodes the keyword (toUtf8String) before the query encodes it again.
			String q = java.net.URLDecoder.decode(r.param("param"), StandardCharsets.UTF_8);
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonElement e : s.data().getAsJsonArray("shopSms")) {
				JsonObject c = e.getAsJsonObject();
				if ((str(c, "name") + str(c, "chinaComm") + str(c, "description") + str(c, "englishComm")).contains(q)) {
					l.add(c);
				}
			}
			int page = page(r, "page"), from = (page - 1) * SMS_PAGE, to = Math.min(l.size(), from + SMS_PAGE);
			String next = to < l.size() ? s.base() + "/api/" + r.name + "?page=" + (page + 1)
					+ (q.isEmpty() ? "" : "&param=" + java.net.URLEncoder.encode(q, StandardCharsets.UTF_8)) : "";
			StringBuilder sb = new StringBuilder(OK + Xml.open("ServiceList", "nextPageURL", next));
			for (JsonObject c : l.subList(Math.min(from, l.size()), to)) {
				sb.append(Xml.tag("detailslist", "id", str(c, "id"), "name", str(c, "name"), "brands", str(c, "brands"),
						"chinaComm", str(c, "chinaComm"), "description", str(c, "description"),
						"digitalComm", str(c, "digitalComm"), "englishComm", str(c, "englishComm")));
			}
			return Xml.doc(sb.append("</ServiceList>").toString());
		};
		s.add("SmsShop", sms);
		s.add("SmShopSearch", sms);
		// the SMS command types as a tree (SMSTypeRes) and as a list (list/information).
		s.add("MESSAGEURL", r -> {
			StringBuilder tree = new StringBuilder("<SMSTypeRes>");
			StringBuilder list = new StringBuilder(Xml.open("list", "nextURL", ""));
			for (JsonElement e : s.data().getAsJsonArray("shopSmsTypes")) {
				JsonObject t = e.getAsJsonObject();
				tree.append(Xml.open("type", "name", str(t, "name"), "id", str(t, "id")));
				for (JsonElement c : t.getAsJsonArray("sub")) {
					tree.append(Xml.tag("type2", "name", str(c.getAsJsonObject(), "name"), "id", str(c.getAsJsonObject(), "id")));
				}
				tree.append("</type>");
				list.append(Xml.tag("information", "id", str(t, "id"), "title", str(t, "name"), "mark", str(t, "name"), "iswap", "0", "wapurl", ""));
			}
			return Xml.doc(OK + tree + "</SMSTypeRes>" + list + "</list>");
		});
		// subjects (wtype 2) and offers (wtype 0, with the banners) of a city.
		s.add("NEW_SUBJECT_URL", r -> {
			String w = r.param("wtype").isEmpty() ? "2" : r.param("wtype");
			String next = s.base() + "/api/NEW_SUBJECT_URL?wtype=" + w + "&cityCode=" + r.param("cityCode") + "&page=";
			String ann = "";
			if (w.equals("0")) {
				StringBuilder sb = new StringBuilder("<announcements>");
				for (JsonElement e : s.data().getAsJsonArray("shopAnnouncements")) {
					JsonObject a = e.getAsJsonObject();
					sb.append(Xml.tag("announcement", "id", str(a, "id"), "allurl", s.base() + "/api/shopOfferDetail?id=" + str(a, "id"),
							"short", str(a, "short"), "iswap", "0", "wapurl", "", "share_info", str(a, "short"), "share_title", "移动达人"));
				}
				ann = sb.append("</announcements>").toString();
			}
			return Xml.doc(OK + ann + subjects(s, w, r.param("cityCode"), page(r, "page"), next));
		});
		// an offer's detail.
		s.add("shopOfferDetail", r -> {
			JsonObject o = byId(s.data().getAsJsonArray("shopSubjects"), r.param("id"));
			if (o == null) {
				return Xml.result("-1", "没有该内容");
			}
			return Xml.doc(OK + Xml.tag("information", "author", str(o, "author"), "cityCode", str(o, "cityCode"), "intervalTime", "",
					"releasedate", str(o, "ctime"), "source", str(o, "resources"), "title", str(o, "title"), "mark", str(o, "mark"))
					+ keys(s, o) + content(str(o, "content")));
		});
		// a subject's detail with its links and recommended apps.
		s.add("shopSubjectDetail", r -> {
			JsonObject o = byId(s.data().getAsJsonArray("shopSubjects"), r.param("id"));
			if (o == null) {
				return Xml.result("-1", "没有该内容");
			}
			StringBuilder sb = new StringBuilder(OK + Xml.tag("subject", "ctime", str(o, "ctime"), "title", str(o, "title"))
					+ keys(s, o) + content(str(o, "content")) + "<softRecommen>");
			for (JsonElement e : o.getAsJsonArray("soft")) {
				JsonObject a = byId(s.data().getAsJsonArray("shopApps"), e.getAsString());
				sb.append(Xml.tag("soft", "apkurl", s.base() + "/api/shopApk?id=" + str(a, "id"), "name", str(a, "name"),
						"sdesc", str(a, "intro"), "size", str(a, "size"), "allUrl", s.base() + "/api/shopAppDetail?id=" + str(a, "id"),
						"pack", str(a, "package"), "downnumber", str(a, "downnumber")));
			}
			return Xml.doc(sb.append("</softRecommen>").toString());
		});
		// The web page of a subject or offer (id) or of a phone (phone).
		s.add("shopPage", r -> {
			JsonObject o = r.param("phone").isEmpty() ? byId(s.data().getAsJsonArray("shopSubjects"), r.param("id"))
					: byId(s.data().getAsJsonArray("shopPhones"), r.param("phone"));
			if (o == null) {
				return "<html><body>没有该内容</body></html>";
			}
			String t = o.has("title") ? str(o, "title") : str(o, "name");
			String c = o.has("content") ? str(o, "content") : str(o, "introduce");
			return "<html><body><h3>" + Xml.escape(t) + "</h3><p>" + Xml.escape(c) + "</p></body></html>";
		});
		// apps by category; NEW_NECESSARY gives the must-have groups with channel links.
		s.add("soft", r -> {
			StringBuilder sb = new StringBuilder(OK);
			for (JsonElement e : s.data().getAsJsonArray("shopAppCategories")) {
				JsonObject c = e.getAsJsonObject();
				if (!c.get("necessary").getAsBoolean()) {
					sb.append(Xml.open("category", "id", str(c, "id"), "name", str(c, "name"), "type", str(c, "type")));
					for (JsonElement a : s.data().getAsJsonArray("shopApps")) {
						if (str(a.getAsJsonObject(), "category").equals(str(c, "id"))) {
							sb.append(appTag(s, a.getAsJsonObject()));
						}
					}
					sb.append("</category>");
				}
			}
			return Xml.doc(sb.toString());
		});
		s.add("NEW_NECESSARY", r -> {
			StringBuilder sb = new StringBuilder(OK);
			for (JsonElement e : s.data().getAsJsonArray("shopAppCategories")) {
				JsonObject c = e.getAsJsonObject();
				sb.append(Xml.tag("categoryy", "name", str(c, "name"), "moveUrl", s.base() + "/api/shopAppList?category=" + str(c, "id")));
			}
			for (JsonElement e : s.data().getAsJsonArray("shopAppCategories")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("necessary").getAsBoolean()) {
					sb.append(Xml.open("category", "id", str(c, "id"), "name", str(c, "name"), "type", str(c, "type"),
							"moveUrl", s.base() + "/api/shopAppList?category=" + str(c, "id")));
					for (JsonElement a : s.data().getAsJsonArray("shopApps")) {
						if (str(a.getAsJsonObject(), "category").equals(str(c, "id"))) {
							sb.append(appTag(s, a.getAsJsonObject()));
						}
					}
					sb.append("</category>");
				}
			}
			return Xml.doc(sb.toString());
		});
		// ListActivity: the apps of a category.
		s.add("shopAppList", r -> {
			StringBuilder sb = new StringBuilder(OK);
			for (JsonElement a : s.data().getAsJsonArray("shopApps")) {
				if (str(a.getAsJsonObject(), "category").equals(r.param("category"))) {
					sb.append(appTag(s, a.getAsJsonObject()));
				}
			}
			return Xml.doc(sb.toString());
		});
		// an app's detail, its photos, intro and recommended apps.
		s.add("shopAppDetail", r -> {
			JsonArray apps = s.data().getAsJsonArray("shopApps");
			JsonObject a = byId(apps, r.param("id"));
			if (a == null) {
				return Xml.result("-1", "没有该应用");
			}
			StringBuilder sb = new StringBuilder(OK + Xml.tag("app", "id", str(a, "id"), "name", str(a, "name"), "grade", str(a, "grade"),
					"download", s.base() + "/api/shopApk?id=" + str(a, "id"), "version", str(a, "version"), "size", str(a, "size"),
					"ctime", str(a, "ctime"), "package", str(a, "package")));
			for (JsonElement e : a.getAsJsonArray("photos")) {
				sb.append(Xml.tag("photo", "src", e.getAsString()));
			}
			sb.append("<intro>").append(Xml.escape(str(a, "intro"))).append("</intro><commend_list>");
			for (JsonElement e : a.getAsJsonArray("commend")) {
				JsonObject c = byId(apps, e.getAsString());
				sb.append(Xml.tag("app", "id", str(c, "id"), "name", str(c, "name"), "targetUrl", s.base() + "/api/shopAppDetail?id=" + str(c, "id")));
			}
			return Xml.doc(sb.append("</commend_list>").toString());
		});
		// the install file of an app (a small stand-in file); each fetch counts a download.
		s.add("shopApk", r -> {
			JsonObject a = byId(s.data().getAsJsonArray("shopApps"), r.param("id"));
			if (a == null) {
				return Xml.result("-1", "没有该应用");
			}
			a.addProperty("downnumber", a.get("downnumber").getAsInt() + 1);
			return "stand-in package " + str(a, "package") + " " + str(a, "version");
		});
		// the QR code server (the SDK's XML posts): a carrier code's page, the key, and the scan log.
		s.add("clientServer", r -> {
			String body = new String(r.body, StandardCharsets.UTF_8), action = tagText(body, "action");
			String st = "<status><code>%s</code><text>%s</text></status>";
			if (action.equals("internet")) {
				JsonObject codes = s.data().getAsJsonObject("shopQrCodes");
				String code = tagText(body, "barcode");
				if (!codes.has(code)) {
					return "<cmcc><body>" + String.format(st, "1", "unknown code") + "</body></cmcc>";
				}
				// The code goes back beside its page: org.json's XML reader takes an element that holds
				// only <content> for a plain string.
				return "<cmcc><body>" + String.format(st, "0", "ok") + "<internet><barcode>" + Xml.escape(code)
						+ "</barcode><content>"
						+ Base64.getEncoder().encodeToString(codes.get(code).getAsString().getBytes(StandardCharsets.UTF_8))
						+ "</content></internet></body></cmcc>";
			}
			if (action.equals("key")) {
				return "<cmcc><body>" + String.format(st, "0", "ok") + "<encrypt><key>"
						+ Xml.escape(str(s.data(), "shopQrKey")) + "</key></encrypt></body></cmcc>";
			}
			if (action.equals("barcodelog")) {
				Matcher m = Pattern.compile("<log>(.*?)</log>", Pattern.DOTALL).matcher(body);
				while (m.find()) {
					JsonObject l = new JsonObject();
					for (String k : new String[] { "mobile", "barcode", "time" }) {
						l.addProperty(k, tagText(m.group(1), k));
					}
					s.data().getAsJsonArray("shopQrLogs").add(l);
				}
			}
			return "<cmcc><body>" + String.format(st, "0", "ok") + "</body></cmcc>";
		});
	}
}
