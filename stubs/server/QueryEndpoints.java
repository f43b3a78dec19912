/*
 * Part of the stand-in server: the endpoints of bills, packages, points, detail list, info searches, family network, services.
 * Their data is under "queries" in data-queries.json (bills by month, the package catalogue and
 * what each number holds, points, query passwords, payments, halls, number ranges, PUK codes,
 * family networks, opened services, common numbers) and the accounts of data.json. SMS codes are
 * those that GETSMSCODE keeps in "smsCodes" {phone: code}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers named endpoints on the StubServer that read and change the JSON under "queries", the
 * accounts and "smsCodes", and answer with XML built through Xml (ok puts a code 0 result before
 * the body, fail gives a -1 result) or with small HTML pages. Ordering, cancelling, family-network
 * changes and query-password updates alter the shared JSON objects in place, so later requests see
 * them. An SMS code works once, because code removes it when it matches. Lookups go through find
 * over JSON arrays and str, which turns a missing or null field into an empty string.
 */
class QueryEndpoints {

	private static final String TYPES = "ABCD";

	static void register(final StubServer s) {
		// ---- bills: the month asked for (yyyyMM), else the newest
		s.add("MY_BILL", r -> {
			JsonObject b = bill(s, r.param("tel"), r.param("month"));
			if (b == null)
				return fail("暂无账单信息");
			StringBuilder sb = new StringBuilder(Xml.tag("bill", "cust_name", str(s.account(r.param("tel")), "name"),
					"phone_no", r.param("tel")));
			for (JsonElement g : b.getAsJsonArray("groups")) {
				JsonObject o = g.getAsJsonObject();
				sb.append(Xml.open("items", "title", str(o, "title"), "value", money(sum(o.getAsJsonArray("items")))));
				for (JsonElement i : o.getAsJsonArray("items"))
					sb.append(Xml.tag("item", "title", str(i.getAsJsonObject(), "title"), "value",
							str(i.getAsJsonObject(), "value"), "id", str(i.getAsJsonObject(), "id")));
				sb.append("</items>");
			}
			for (JsonElement c : b.getAsJsonArray("consume")) {
				JsonObject o = c.getAsJsonObject();
				sb.append(Xml.tag("consume", "id", str(o, "id"), "date", str(o, "date"), "value", str(o, "value"),
						"details", str(o, "details")));
			}
			return ok("ok", sb.toString());
		});
		// The bill as a tree: info > fee (a group, with the gift and own payment) > onefee (a line).
		s.add("myBillDetial", r -> {
			JsonObject b = bill(s, r.param("tel"), r.param("month"));
			if (b == null)
				return Xml.doc("");
			double total = 0;
			StringBuilder sb = new StringBuilder();
			for (JsonElement g : b.getAsJsonArray("groups")) {
				JsonObject o = g.getAsJsonObject();
				double v = sum(o.getAsJsonArray("items"));
				total += v;
				sb.append(Xml.open("fee", "name", str(o, "title"), "allfee", money(v)));
				for (JsonElement i : o.getAsJsonArray("items"))
					sb.append(Xml.tag("onefee", "name", str(i.getAsJsonObject(), "title"), "allfee",
							str(i.getAsJsonObject(), "value")));
				sb.append("</fee>");
			}
			double gift = Double.parseDouble(str(b, "gift"));
			String m = str(b, "month");
			return Xml.doc(Xml.open("info", "name", m.substring(0, 4) + "年" + m.substring(4) + "月账单", "value",
					r.param("tel")) + sb + Xml.tag("fee", "name", "合计", "allfee", money(total), "mobilefee", money(gift),
					"userfee", money(total - gift)) + "</info>");
		});
		// ---- packages: what the number holds, and the catalogue of its brand as a tree
		s.add("newmainpages", r -> tariff(s, r.param("tel")));
		s.add("SM_OLD", r -> tariff(s, r.param("tel")));
		s.add("TARIFF_DETAIL", r -> {
			JsonObject c = find(q(s).getAsJsonObject("tariff").getAsJsonArray("catalog"), "id", r.param("id"));
			if (c == null)
				return fail("没有该业务");
			String op = held(s, r.param("tel"), r.param("id")) == null ? "order" : "cancel";
			return ok("ok", Xml.tag("service", "ordurl", s.base() + "/api/TARIFF_ORDER?tel=" + r.param("tel") + "&id="
					+ r.param("id") + "&op=" + op, "smstype", str(c, "smstype"), "attrType", "")
					+ "<content>" + Xml.escape(str(c, "content")) + "</content>");
		});
		// Ordering adds the service at once; cancelling marks it X (ends next month).
		s.add("TARIFF_ORDER", r -> {
			String tel = r.param("tel");
			JsonObject c = find(q(s).getAsJsonObject("tariff").getAsJsonArray("catalog"), "id", r.param("id"));
			if (c == null || s.account(tel) == null)
				return fail("没有该业务");
			if (!code(s, tel, r.param("smscode")))
				return fail("短信验证码错误");
			JsonObject h = held(s, tel, r.param("id"));
			if ("cancel".equals(r.param("op"))) {
				if (h == null || "X".equals(str(h, "state")))
					return fail("您未订购该业务或已退订");
				h.addProperty("state", "X");
				return ok("退订成功，次月生效", "");
			}
			if (h != null)
				return fail("您已订购该业务");
			JsonObject n = new JsonObject();
			n.addProperty("id", r.param("id"));
			n.addProperty("state", "");
			heldList(s, tel).add(n);
			return ok(str(c, "name") + "订购成功", "");
		});
		// ---- points
		s.add("IntegrateInfo", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null || !r.param("psw").equals(str(a, "password")))
				return fail("服务密码错误");
			int pts = a.get("points").getAsInt(), rank = 1;
			for (JsonElement e : s.accounts())
				if (e.getAsJsonObject().get("points").getAsInt() > pts)
					rank++;
			JsonObject p = q(s).getAsJsonObject("points").getAsJsonObject(r.param("tel"));
			StringBuilder sb = new StringBuilder(Xml.tag("account", "current_point", pts, "sm_code",
					brand(s, r.param("tel")), "total_used", p == null ? "0" : str(p, "total_used"), "ranking", rank)
					+ "<psm/>");
			for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("history")) {
				JsonObject h = e.getAsJsonObject();
				sb.append(Xml.tag("info", "date", str(h, "date"), "value", str(h, "value"), "vcp", str(h, "vcp"), "vmp",
						str(h, "vmp"), "vop", str(h, "vop"), "vwp", str(h, "vwp")));
			}
			return ok("ok", sb.toString());
		});
		// ---- call-detail list: an SMS code (or the service password), then the query password
		s.add("CHECKCODEORPSD", r -> {
			String tel = r.param("tel");
			JsonObject a = s.account(tel);
			boolean okay = a != null && (!r.param("code").isEmpty() ? code(s, tel, r.param("code"))
					: r.param("psw").equals(str(a, "password")));
			if (!okay)
				return fail("验证码错误");
			return ok("验证成功", Xml.tag("info", "ispwd", queryPwd(s, tel).isEmpty() ? "0" : "1"));
		});
		s.add("QUERYDETAILLIST", r -> {
			String tel = r.param("tel");
			JsonObject a = s.account(tel);
			if (a == null || !r.param("psw").equals(str(a, "password")))
				return fail("服务密码错误");
			String pwd = queryPwd(s, tel);
			if (!pwd.isEmpty() && !pwd.equals(r.param("twopsw")))
				return Xml.result("152601", "详单查询密码错误，请重新输入");
			StringBuilder sb = new StringBuilder();
			JsonArray types = q(s).getAsJsonArray("callDetailTypes");
			for (JsonElement m : q(s).getAsJsonArray("callDetailMonths")) {
				sb.append(Xml.open("typelist", "month", m.getAsString()));
				for (int i = 0; i < types.size(); i++)
					sb.append(Xml.tag("type", "id", i + 1, "name", types.get(i).getAsString(), "url", s.base()
							+ "/api/DETAILPAGE?tel=" + tel + "&month=" + m.getAsString() + "&type=" + (i + 1)));
				sb.append("</typelist>");
			}
			return ok("ok", sb.toString());
		});
		// One month's details of one kind, as a page: the bill lines of that kind.
		s.add("DETAILPAGE", r -> {
			String[] groups = { "", "语音通信费", "短彩信费", "上网费" };
			int t = Integer.parseInt(r.param("type"));
			JsonObject b = bill(s, r.param("tel"), r.param("month"));
			StringBuilder sb = new StringBuilder();
			if (b != null && r.param("month").equals(str(b, "month")))
				for (JsonElement g : b.getAsJsonArray("groups"))
					if (groups[t].equals(str(g.getAsJsonObject(), "title")))
						for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items"))
							sb.append("<tr><td>" + Xml.escape(str(i.getAsJsonObject(), "title")) + "</td><td>"
									+ str(i.getAsJsonObject(), "value") + "元</td></tr>");
			String title = q(s).getAsJsonArray("callDetailTypes").get(t - 1).getAsString();
			return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h3>" + r.param("month") + " " + title
					+ "</h3>" + (sb.length() == 0 ? "<p>本月无此类详单</p>" : "<table>" + sb + "</table>") + "</body></html>";
		});
		s.add("SETQUERYPWD", r -> {
			if (s.account(r.param("tel")) == null || r.param("twopsw").isEmpty())
				return fail("设置失败");
			if (!queryPwd(s, r.param("tel")).isEmpty())
				return fail("已设置详单查询密码，请修改密码");
			q(s).getAsJsonObject("queryPwd").addProperty(r.param("tel"), r.param("twopsw"));
			return ok("详单查询密码设置成功", "");
		});
		s.add("RESETQUERYPWD", r -> {
			if (s.account(r.param("tel")) == null || r.param("twopsw").isEmpty())
				return fail("修改失败");
			if (!queryPwd(s, r.param("tel")).equals(r.param("oldpsw")))
				return fail("原详单查询密码错误");
			q(s).getAsJsonObject("queryPwd").addProperty(r.param("tel"), r.param("twopsw"));
			return ok("详单查询密码修改成功", "");
		});
		// ---- payments between two dates (yyyyMMdd, both included), newest first
		s.add("PAYHISTORY", r -> {
			JsonArray p = q(s).getAsJsonObject("payments").getAsJsonArray(r.param("tel"));
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (int i = 0; p != null && i < p.size(); i++)
				l.add(p.get(i).getAsJsonObject());
			l.sort(java.util.Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
			StringBuilder sb = new StringBuilder();
			for (JsonObject o : l) {
				String d = str(o, "date"), day = d.substring(0, 10).replace("-", "");
				if (day.compareTo(r.param("stm")) < 0 || day.compareTo(r.param("etm")) > 0)
					continue;
				sb.append(Xml.open("fee", "data", d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8, 10)
						+ "日 " + d.substring(11, 16)));
				sb.append(Xml.tag("item", "id", "1", "name", "缴费金额", "value", str(o, "amount") + "元"));
				sb.append(Xml.tag("item", "id", "2", "name", "缴费方式", "value", str(o, "way")));
				sb.append(Xml.tag("item", "id", "3", "name", "缴费时间", "value", d));
				sb.append("</fee>");
			}
			return ok("ok", sb.toString());
		});
		// ---- info searches
		s.add("BUSINESSHALLRESULTURL", r -> {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : q(s).getAsJsonArray("halls")) {
				JsonObject h = e.getAsJsonObject();
				if (str(h, "ccode").equals(r.param("cityCode")) && str(h, "dcode").equals(r.param("districtCode")))
					sb.append(Xml.tag("hall_information", "hall_name", str(h, "name"), "hall_address", str(h, "address"),
							"hall_tel", str(h, "tel"), "ccode", str(h, "ccode"), "dcode", str(h, "dcode"), "longitude",
							str(h, "lon"), "latitude", str(h, "lat")));
			}
			return ok("ok", Xml.open("halls", "nextPageURL", "", "isHasNext", "0", "islocate", sb.length() > 0 ? "1" : null)
					+ sb + "</halls>");
		});
		s.add("CALLBELONG", r -> {
			String tel = r.param("tel");
			for (JsonElement e : q(s).getAsJsonArray("numberRanges")) {
				JsonObject n = e.getAsJsonObject();
				if (tel.startsWith(str(n, "prefix")))
					return ok("ok", Xml.tag("info", "sOutProvCode", str(n, "provCode"), "sOutProvName", str(n, "provName"),
							"sOutLongCode", str(n, "longCode"), "sOutCityName", str(n, "cityName"), "sOutHomeArea",
							str(n, "provName") + " " + str(n, "cityName")));
			}
			return fail("未查询到" + tel + "的归属地信息");
		});
		s.add("PUKSEARCH", r -> {
			JsonObject p = q(s).getAsJsonObject("puk").getAsJsonObject(r.param("tel"));
			if (p == null)
				return fail("未查询到该号码的PUK码");
			return ok("ok", Xml.tag("info", "SIM_No", str(p, "sim"), "PUK", str(p, "puk"), "PUK2", str(p, "puk2"),
					"LoginAccept", str(p, "accept"), "oPinNo1", str(p, "pin1"), "oPinNo2", str(p, "pin2")));
		});
		// ---- family networks (types A-D); a member who quits drops out of the member list
		s.add("QUERY_QQW", r -> {
			String tel = r.param("tel");
			if (!password(s, tel, r.param("psw")))
				return fail("服务密码错误");
			StringBuilder flags = new StringBuilder(), nets = new StringBuilder();
			String[] keys = { "qqw", "qqwa", "qqwb", "qqwc" };
			List<Object> attrs = new ArrayList<Object>();
			for (int i = 0; i < 4; i++) {
				JsonObject n = net(s, tel, TYPES.substring(i, i + 1));
				attrs.add(keys[i]);
				attrs.add(n != null ? "true" : "false");
				if (n != null)
					nets.append(Xml.tag("qqw", "type", str(n, "type"), "creator", tel.equals(str(n, "creator")) ? "true"
							: "false", "starttime", str(n, "starttime"), "count", members(n).size(), "ephone",
							str(n, "creator"), "dissolution", n.get("dissolution").getAsBoolean() ? "true" : "false"));
			}
			flags.append(Xml.tag("iscreate", attrs.toArray()));
			return ok("ok", flags.toString() + nets);
		});
		s.add("CREATE_QQW", r -> {
			String tel = r.param("tel"), type = r.param("type");
			if (!password(s, tel, r.param("psw")))
				return fail("服务密码错误");
			if (type.length() != 1 || !TYPES.contains(type))
				return fail("亲情网类型错误");
			if (!code(s, tel, r.param("smscode")))
				return fail("短信验证码错误");
			if (net(s, tel, type) != null)
				return fail("您已加入该类型的亲情网");
			JsonObject n = new JsonObject();
			n.addProperty("type", type);
			n.addProperty("creator", tel);
			n.addProperty("starttime", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date()));
			n.addProperty("dissolution", false);
			n.add("members", new JsonArray());
			n.add("usage", new JsonObject());
			n.getAsJsonArray("members").add(member(s, tel));
			q(s).getAsJsonArray("familyNets").add(n);
			return ok(name(s, type) + "组建成功", "");
		});
		s.add("QQW_MEMBER_INFO", r -> {
			String tel = r.param("tel");
			JsonObject n = net(s, tel, r.param("type"));
			if (!password(s, tel, r.param("psw")) || n == null)
				return fail("您未加入该亲情网");
			JsonObject t = q(s).getAsJsonObject("familyTypes").getAsJsonObject(str(n, "type"));
			List<JsonObject> ms = members(n);
			StringBuilder sb = new StringBuilder(Xml.tag("qqwinfo", "type", str(n, "type"), "time", str(n, "starttime"),
					"count", ms.size(), "money", str(t, "money"), "duration", str(t, "duration")));
			for (JsonObject m : ms)
				sb.append(Xml.tag("memberinfo", "city", str(m, "city"), "state", str(m, "state"), "creator",
						str(m, "phone").equals(str(n, "creator")) ? "true" : "false", "phone", str(m, "phone")));
			return ok("ok", sb.toString());
		});
		s.add("QQW_CUR_MONTH_DATA", r -> {
			JsonObject n = netByNumber(s, r.param("tel"), r.param("type"));
			if (n == null)
				return fail("您未加入该亲情网");
			String month = new SimpleDateFormat("yyyyMM").format(new Date());
			return ok("ok", monthData(s, n, r.param("tel"), month, 0, 0));
		});
		s.add("QQW_HIS_MONTH_DATA", r -> {
			JsonObject n = netByNumber(s, r.param("tel"), r.param("type"));
			if (n == null)
				return fail("您未加入该亲情网");
			Map<String, Integer> usage = new TreeMap<String, Integer>();
			for (Map.Entry<String, JsonElement> e : n.getAsJsonObject("usage").entrySet())
				usage.put(e.getKey(), e.getValue().getAsInt());
			StringBuilder sb = new StringBuilder();
			int minutes = 0;
			for (Map.Entry<String, Integer> e : usage.entrySet()) {
				minutes += e.getValue();
				sb.append(monthData(s, n, r.param("tel"), e.getKey(), minutes, 1));
			}
			return ok("ok", sb.toString());
		});
		// Adding by the member's service password, or by SMS (the member confirms by reply).
		s.add("SERVICE_PWD_CONFIRM_ADD", r -> {
			if (!password(s, r.param("tel2"), r.param("psw2")))
				return fail("成员号码或服务密码错误");
			return add(s, r.param("tel"), r.param("psw"), r.param("type"), r.param("tel2"));
		});
		s.add("SMS_ADD_TO_QQW", r -> {
			if (!r.param("tel2").matches("1\\d{10}"))
				return fail("请输入正确的手机号码");
			return add(s, r.param("tel"), r.param("psw"), r.param("type"), r.param("tel2"));
		});
		s.add("DISSOLVE_QQW", r -> {
			String tel = r.param("tel");
			JsonObject n = net(s, tel, r.param("type"));
			if (!password(s, tel, r.param("psw")) || n == null || !tel.equals(str(n, "creator")))
				return fail("只有组网人可以解散亲情网");
			n.addProperty("dissolution", true);
			return ok(name(s, str(n, "type")) + "解散申请已受理，下月起生效", "");
		});
		// The creator deletes a member (it leaves at the month's end); a member quits by itself.
		s.add("QUIT_QQW", r -> {
			JsonObject n = net(s, r.param("tel"), r.param("type"));
			if (n == null || !r.param("tel").equals(str(n, "creator")))
				return fail("没有该亲情网");
			JsonObject m = find(n.getAsJsonArray("members"), "phone", r.param("tel2"));
			if (m == null || m.has("quit") || r.param("tel2").equals(str(n, "creator")))
				return fail("该号码不是亲情网成员");
			if ("true".equals(r.param("isdelete"))) {
				if (!password(s, r.param("tel"), r.param("psw")))
					return fail("服务密码错误");
				m.addProperty("state", "1");
				return ok("删除成功，下月起生效", "");
			}
			if (!password(s, r.param("tel2"), r.param("psw2")))
				return fail("服务密码错误");
			m.addProperty("quit", true);
			return ok("退出申请已受理，下月起生效", "");
		});
		// The family network's introduction page: each type's free minutes and monthly fee.
		s.add("QQW_INTRO", r -> {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, JsonElement> e : q(s).getAsJsonObject("familyTypes").entrySet()) {
				JsonObject t = e.getValue().getAsJsonObject();
				sb.append("<li>" + str(t, "name") + "：成员间通话每月免费" + str(t, "duration") + "分钟，功能费" + str(t, "money")
						+ "元/月</li>");
			}
			return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h3>亲情网业务介绍</h3><ul>" + sb
					+ "</ul><p>亲情网满5人后可依次组建亲情网A、B、C。</p></body></html>";
		});
		// ---- opened services
		s.add("LOCATIONSERVICEURL", r -> {
			JsonArray l = q(s).getAsJsonObject("locationServices").getAsJsonArray(r.param("tel"));
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : l == null ? new JsonArray() : l)
				sb.append(Xml.tag("info", "function_name", str(e.getAsJsonObject(), "name"), "function_fee",
						str(e.getAsJsonObject(), "fee"), "op_time", str(e.getAsJsonObject(), "time")));
			return ok("ok", "<infos>" + sb + "</infos>");
		});
		s.add("VALUEADDSERVICEURL", r -> {
			JsonArray l = q(s).getAsJsonObject("valueAdded").getAsJsonArray(r.param("tel"));
			if (l == null)
				l = new JsonArray();
			StringBuilder sb = new StringBuilder(Xml.open("infos", "num", l.size(), "phone", r.param("tel")));
			for (JsonElement e : l) {
				JsonObject v = e.getAsJsonObject();
				sb.append(Xml.tag("info", "opername", str(v, "name"), "billingtype", str(v, "billing"), "begintime",
						str(v, "begin"), "cancel_url", s.base() + "/api/VALUEADDCANCEL?tel=" + r.param("tel") + "&id="
								+ str(v, "id")));
			}
			return ok("ok", sb + "</infos>");
		});
		s.add("VALUEADDCANCEL", r -> {
			JsonArray l = q(s).getAsJsonObject("valueAdded").getAsJsonArray(r.param("tel"));
			JsonObject v = find(l, "id", r.param("id"));
			if (v == null)
				return fail("您没有开通该业务");
			l.remove(v);
			return ok(str(v, "name") + "退订成功", "");
		});
		// ---- common numbers: the categories (no type), the cities of a province, a category's numbers
		s.add("GCCS", r -> {
			JsonArray c = q(s).getAsJsonObject("commonCities").getAsJsonArray(r.param("fkey"));
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : c == null ? new JsonArray() : c)
				sb.append(Xml.tag("city", "citycode", str(e.getAsJsonObject(), "code"), "cityname",
						str(e.getAsJsonObject(), "name")));
			return ok("ok", sb.toString());
		});
		s.add("COMMON_NUMBER_DETAIL", r -> {
			StringBuilder sb = new StringBuilder();
			if (r.param("type").isEmpty()) {
				for (JsonElement e : q(s).getAsJsonArray("commonCategories"))
					sb.append(Xml.tag("item", "id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name"),
							"url", s.base() + "/api/COMMON_NUMBER_DETAIL?type=" + str(e.getAsJsonObject(), "id")));
				return ok("ok", sb.toString());
			}
			for (JsonElement e : q(s).getAsJsonArray("commonNumbers")) {
				JsonObject n = e.getAsJsonObject();
				if (str(n, "cat").equals(r.param("type")) && str(n, "prov").equals(r.param("lpi"))
						&& (r.param("lci").isEmpty() || str(n, "city").equals(r.param("lci")))
						&& (str(n, "name") + str(n, "content")).contains(r.param("key")))
					sb.append(Xml.tag("info", "id", str(n, "id"), "name", str(n, "name"), "content", str(n, "content"),
							"phone", str(n, "phone")));
			}
			return ok("ok", sb.toString());
		});
	}

	// ---- helpers

	private static JsonObject q(StubServer s) {
		return s.data().getAsJsonObject("queries");
	}

	private static JsonObject bill(StubServer s, String tel, String month) {
		JsonArray bs = q(s).getAsJsonObject("bills").getAsJsonArray(tel);
		if (bs == null || bs.size() == 0)
			return null;
		JsonObject b = find(bs, "month", month);
		return b != null ? b : bs.get(bs.size() - 1).getAsJsonObject();
	}

	private static String brand(StubServer s, String tel) {
		return str(q(s).getAsJsonObject("tariff").getAsJsonObject("brands"), tel);
	}

	private static JsonArray heldList(StubServer s, String tel) {
		JsonObject h = q(s).getAsJsonObject("tariff").getAsJsonObject("held");
		if (!h.has(tel))
			h.add(tel, new JsonArray());
		return h.getAsJsonArray(tel);
	}

	private static JsonObject held(StubServer s, String tel, String id) {
		return find(heldList(s, tel), "id", id);
	}

	/** The packages reply (DOM and pull parsers read the same document). */
	private static String tariff(StubServer s, String tel) {
		JsonObject a = s.account(tel);
		if (a == null)
			return fail("该号码不是本网用户");
		JsonArray cat = q(s).getAsJsonObject("tariff").getAsJsonArray("catalog");
		StringBuilder sb = new StringBuilder(Xml.tag("account", "cust_name", str(a, "name"), "sm_code", brand(s, tel),
				"money", str(a, "balance"), "status", "账户状态：正常")).append("<used__service_list>");
		for (JsonElement e : heldList(s, tel)) {
			JsonObject h = e.getAsJsonObject(), c = find(cat, "id", str(h, "id"));
			sb.append(Xml.open("used_service", "id", str(c, "id"), "name", str(c, "name"), "deturl", detail(s, tel, c),
					"type", c.has("main") ? "01" : "40", "state", str(h, "state")));
			sb.append("<content>" + Xml.escape(str(c, "content")) + "</content></used_service>");
		}
		sb.append("</used__service_list><service_list>").append(Xml.open("brand", "name", brand(s, tel)));
		Map<String, StringBuilder> groups = new TreeMap<String, StringBuilder>();
		for (JsonElement e : cat) {
			JsonObject c = e.getAsJsonObject();
			if (!brand(s, tel).equals(str(c, "brand")) || c.has("main") || held(s, tel, str(c, "id")) != null)
				continue;
			if (!groups.containsKey(str(c, "group")))
				groups.put(str(c, "group"), new StringBuilder());
			groups.get(str(c, "group")).append(Xml.tag("service", "id", str(c, "id"), "name", str(c, "name"), "deturl",
					detail(s, tel, c), "type", "1"));
		}
		for (Map.Entry<String, StringBuilder> g : groups.entrySet())
			sb.append(Xml.open("services", "name", g.getKey())).append(g.getValue()).append("</services>");
		return Xml.doc(Xml.tag("result", "code", "0", "msg", "ok") + sb + "</brand></service_list>");
	}

	private static String detail(StubServer s, String tel, JsonObject c) {
		return s.base() + "/api/TARIFF_DETAIL?tel=" + tel + "&id=" + str(c, "id");
	}

	private static String queryPwd(StubServer s, String tel) {
		return str(q(s).getAsJsonObject("queryPwd"), tel);
	}

	private static boolean password(StubServer s, String tel, String psw) {
		JsonObject a = s.account(tel);
		return a != null && psw.equals(str(a, "password"));
	}

	/** The network of this type that the number created or is in (a quitting member till the month's end). */
	private static JsonObject net(StubServer s, String tel, String type) {
		for (JsonElement e : q(s).getAsJsonArray("familyNets")) {
			JsonObject n = e.getAsJsonObject();
			if (str(n, "type").equals(type) && (tel.equals(str(n, "creator"))
					|| find(n.getAsJsonArray("members"), "phone", tel) != null))
				return n;
		}
		return null;
	}

	/** The type as its number 1-4 (A-D). */
	private static JsonObject netByNumber(StubServer s, String tel, String type) {
		int t = type.matches("[1-4]") ? Integer.parseInt(type) : 0;
		return t == 0 ? null : net(s, tel, TYPES.substring(t - 1, t));
	}

	private static List<JsonObject> members(JsonObject n) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : n.getAsJsonArray("members"))
			if (!e.getAsJsonObject().has("quit"))
				l.add(e.getAsJsonObject());
		return l;
	}

	private static JsonObject member(StubServer s, String tel) {
		JsonObject m = new JsonObject();
		m.addProperty("phone", tel);
		m.addProperty("city", "黑龙江");
		for (JsonElement e : q(s).getAsJsonArray("numberRanges"))
			if (tel.startsWith(str(e.getAsJsonObject(), "prefix")))
				m.addProperty("city", str(e.getAsJsonObject(), "cityName"));
		m.addProperty("state", "0");
		return m;
	}

	private static String name(StubServer s, String type) {
		return str(q(s).getAsJsonObject("familyTypes").getAsJsonObject(type), "name");
	}

	private static String add(StubServer s, String tel, String psw, String type, String tel2) {
		JsonObject n = net(s, tel, type);
		if (!password(s, tel, psw) || n == null || !tel.equals(str(n, "creator")))
			return fail("只有组网人可以添加成员");
		if (n.get("dissolution").getAsBoolean())
			return fail("该亲情网已申请解散");
		if (net(s, tel2, type) != null)
			return fail(tel2 + "已加入" + name(s, type));
		n.getAsJsonArray("members").add(member(s, tel2));
		return ok("已添加" + tel2 + "为" + name(s, type) + "成员", "");
	}

	/** A month's use of the network's free minutes; cumulative > 0 adds the history fields. */
	private static String monthData(StubServer s, JsonObject n, String tel, String month, int cumulative, int his) {
		JsonObject t = q(s).getAsJsonObject("familyTypes").getAsJsonObject(str(n, "type"));
		JsonObject u = n.getAsJsonObject("usage");
		int min = u.has(month) ? u.get(month).getAsInt() : 0;
		int duration = Integer.parseInt(str(t, "duration"));
		String save = money(min * 0.15);
		return Xml.tag("memberinfo", "month", month, "packagename", str(t, "name"), "useminute", min, "savecalls", save,
				"beatrate", Math.min(99, min * 100 / duration) + "%", "mark", "", "cumulativeminutes",
				his == 1 ? cumulative : null, "cumulativebill", his == 1 ? money(cumulative * 0.15) : null, "identity",
				his == 1 ? (tel.equals(str(n, "creator")) ? "0" : "1") : null);
	}

	/** True, and the code used up, when it is the code last issued to this number. */
	private static boolean code(StubServer s, String tel, String code) {
		JsonObject codes = s.data().getAsJsonObject("smsCodes");
		if (codes == null || code.isEmpty() || !code.equals(str(codes, tel)))
			return false;
		codes.remove(tel);
		return true;
	}

	private static double sum(JsonArray items) {
		double t = 0;
		for (JsonElement e : items)
			t += Double.parseDouble(str(e.getAsJsonObject(), "value"));
		return t;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static JsonObject find(JsonArray a, String k, String v) {
		for (JsonElement e : a == null ? new JsonArray() : a)
			if (v.equals(str(e.getAsJsonObject(), k)))
				return e.getAsJsonObject();
		return null;
	}

	private static String ok(String msg, String body) {
		return Xml.doc(Xml.tag("result", "code", "0", "msg", msg) + body);
	}

	private static String fail(String msg) {
		return Xml.result("-1", msg);
	}

	static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}
}
