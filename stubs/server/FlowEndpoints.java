/*
 * Part of the stand-in server: the endpoints of traffic query, calculator, flow packages, gifts and transfers, remainders.
 * Their data is the "flow" object of data-flow.json; SMS codes are those in "smsCodes" {phone: code}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

class FlowEndpoints {

	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		// Flow use of the month: the packages' totals and use, and the use outside them (MB).
		s.add("FLOWDETAIL", r -> {
			JsonObject a = acc(s, r.param("tel"));
			if (a == null)
				return fail("用户不存在");
			double total = 0, used = 0;
			StringBuilder rows = new StringBuilder();
			for (JsonElement e : a.getAsJsonArray("packages")) {
				JsonObject p = e.getAsJsonObject();
				total += num(p, "total");
				used += num(p, "used");
				rows.append(Xml.tag("flow", "name", str(p, "name"), "totalGprsFav", fmt(num(p, "total")),
						"chFavGprs", fmt(num(p, "used"))));
			}
			return ok("ok", Xml.tag("allflow", "totalGprsFav", fmt(total), "chFavGprs", fmt(used), "surplus",
					fmt(total - used), "exceptGprs", fmt(num(a, "outerUsed"))) + rows);
		});
		// Last month's flow bill (da = yyyyMM): use inside and outside the packages, and its fee.
		s.add("GPRS_SELECTS", r -> {
			JsonObject a = acc(s, r.param("tel"));
			if (a == null)
				return fail("用户不存在");
			JsonObject m = a.getAsJsonObject("lastMonth");
			String da = r.param("da");
			double in = num(m, "inner"), out = num(m, "outer");
			return ok("ok", Xml.tag("bill", "name", (da.length() == 6 ? da.substring(0, 4) + "年" + da.substring(4) + "月" : "上月") + "流量账单",
					"value", "共使用" + fmt(in + out) + "MB")
					+ Xml.tag("cost", "name", "套餐内流量", "value", fmt(in) + "MB")
					+ Xml.tag("cost", "name", "套餐外流量", "value", fmt(out) + "MB")
					+ Xml.tag("cost", "name", "套餐外流量费", "value", fmt(out * num(m, "rate")) + "元"));
		});
		// The calculator's apps, one list per monthly flow.
		s.add("TRAFFIC", r -> {
			StringBuilder sb = new StringBuilder();
			for (var e : flow(s).getAsJsonObject("calculatorApps").entrySet()) {
				sb.append(Xml.open("applist", "flow", e.getKey()));
				for (JsonElement x : e.getValue().getAsJsonArray()) {
					JsonObject app = x.getAsJsonObject();
					String url = s.base() + "/api/APP_PACKAGE?package=" + str(app, "package");
					sb.append(Xml.tag("app", "name", str(app, "name"), "intro", str(app, "intro"), "icon", "",
							"download", url, "package", str(app, "package"), "allUrl", url));
				}
				sb.append("</applist>");
			}
			return ok("ok", sb.toString());
		});
		// An app's installation package (a stand-in file naming the app).
		s.add("APP_PACKAGE", r -> {
			JsonObject apps = flow(s).getAsJsonObject("apps");
			if (!apps.has(r.param("package")))
				return fail("没有该安装包");
			return "stand-in package of " + apps.get(r.param("package")).getAsString() + " (" + r.param("package") + ")\n";
		});
		// Held flow packages (handle) and the catalog's packages not held (brand/service).
		s.add("FLOWCHANGEQUERY_URL", r -> {
			String tel = r.param("tel");
			JsonObject a = acc(s, tel);
			if (a == null)
				return fail("用户不存在");
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : a.getAsJsonArray("packages")) {
				JsonObject p = e.getAsJsonObject();
				if (!p.has("id"))
					continue;
				boolean off = "X".equals(str(p, "state"));
				sb.append(Xml.tag("handle", "meal_id", str(p, "id"), "meal_name", str(p, "name"), "meal_effect",
						str(p, "accept"), "abate_time", off ? monthEnd() : "长期有效", "accpet", str(p, "accept"),
						"meal_type", "流量包", "comment", str(service(s, str(p, "id")), "content"), "unurl",
						off ? null : url(s, "FLOWCHANGE_CANCEL", tel, str(p, "id")), "state", str(p, "state")));
			}
			for (JsonElement e : flow(s).getAsJsonArray("catalog")) {
				JsonObject b = e.getAsJsonObject();
				sb.append(Xml.tag("brand", "name", str(b, "brand")));
				for (JsonElement x : b.getAsJsonArray("services")) {
					JsonObject v = x.getAsJsonObject();
					if (held(a, str(v, "id")) == null)
						sb.append(Xml.tag("service", "id", str(v, "id"), "name", str(v, "name"), "deturl",
								url(s, "FLOWCHANGE_DETAIL", tel, str(v, "id"))));
				}
			}
			return ok("ok", sb.toString());
		});
		s.add("FLOWCHANGE_DETAIL", r -> {
			JsonObject v = service(s, r.param("id"));
			if (v == null)
				return fail("没有该套餐");
			return ok("ok", Xml.tag("service", "ordurl", url(s, "FLOWCHANGE_ORDER", r.param("tel"), r.param("id")),
					"smstype", str(v, "smstype")) + "<content>" + Xml.escape(str(v, "content")) + "</content>");
		});
		s.add("FLOWCHANGE_ORDER", r -> {
			String tel = r.param("tel");
			JsonObject a = acc(s, tel), v = service(s, r.param("id"));
			if (a == null || v == null)
				return fail("没有该套餐");
			if (held(a, r.param("id")) != null)
				return fail("您已订购" + str(v, "name"));
			if (!code(s, tel, r.param("smscode")))
				return fail("短信验证码错误");
			JsonObject p = new JsonObject();
			p.addProperty("id", str(v, "id"));
			p.addProperty("name", str(v, "name"));
			p.addProperty("total", num(v, "total"));
			p.addProperty("used", 0);
			p.addProperty("state", "A");
			p.addProperty("accept", now("yyyy-MM-dd"));
			a.getAsJsonArray("packages").add(p);
			return ok("订购成功，" + str(v, "name") + "已生效", "");
		});
		s.add("FLOWCHANGE_CANCEL", r -> {
			String tel = r.param("tel");
			JsonObject a = acc(s, tel);
			JsonObject p = a == null ? null : held(a, r.param("id"));
			if (p == null || "X".equals(str(p, "state")))
				return fail("您没有订购该套餐");
			if (!code(s, tel, r.param("smscode")))
				return fail("短信验证码错误");
			p.addProperty("state", "X");
			return ok("退订成功，" + str(p, "name") + "下月生效", "");
		});
		// Gift tariffs, the SMS code of a gift or ask, the gift/ask itself and its records.
		s.add("TARIFFCODE", r -> {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : flow(s).getAsJsonArray("giftTariffs")) {
				JsonObject t = e.getAsJsonObject();
				sb.append(Xml.tag("charges", "Code", str(t, "code"), "Name", str(t, "name"), "Price", str(t, "price"),
						"Detail", str(t, "detail")));
			}
			return ok("ok", sb.toString());
		});
		s.add("VCODE", r -> {
			String tel = r.param("tel");
			if (s.account(tel) == null)
				return fail("用户不存在");
			if (!s.data().has("smsCodes"))
				s.data().add("smsCodes", new JsonObject());
			// The code is only kept in smsCodes for code() to check and use up; no SMS goes out,
			// though the reply says one was sent.
			s.data().getAsJsonObject("smsCodes").addProperty(tel, String.format("%06d", RANDOM.nextInt(1000000)));
			return ok("验证码已发送到" + tel + "，请注意查收", "");
		});
		s.add("ASK_GANT", r -> {
			String tel = r.param("tel"), tel2 = r.param("tel2");
			boolean give = "Z".equals(r.param("category"));
			JsonObject t = find(flow(s).getAsJsonArray("giftTariffs"), "code", r.param("charges"));
			if (!tel2.matches("1\\d{10}") || tel2.equals(tel))
				return fail("请填写正确的手机号码");
			if (t == null || !r.param("months").matches("[1-9]\\d?"))
				return fail("请选择流量套餐和月数");
			if (!code(s, tel, r.param("captcha")))
				return fail("验证码错误");
			int months = Integer.parseInt(r.param("months"));
			Calendar end = Calendar.getInstance();
			end.add(Calendar.MONTH, months);
			JsonObject rec = new JsonObject();
			rec.addProperty("PayedMobile", give ? tel : tel2);
			rec.addProperty("OrderMobile", give ? tel2 : tel);
			rec.addProperty("offerno", str(t, "code"));
			rec.addProperty("monthfee", str(t, "price"));
			rec.addProperty("monthnum", String.valueOf(months));
			rec.addProperty("totalFee", String.valueOf(Integer.parseInt(str(t, "price")) * months));
			rec.addProperty("OpNote", give ? "赠予" : "求赠");
			rec.addProperty("optime", now("yyyyMMddHHmmss"));
			rec.addProperty("EndTime", new SimpleDateFormat("yyyyMMddHHmmss").format(end.getTime()));
			rec.addProperty("chnname", "掌上营业厅");
			flow(s).getAsJsonArray("giftRecords").add(rec);
			// An ask is stored at once as a finished record; nothing here waits for the other
			// number to confirm, though the reply says it does.
			return ok(give ? "赠予成功，" + tel2 + "将每月获得" + str(t, "name") : "求赠已发送给" + tel2 + "，等待对方确认", "");
		});
		s.add("HISTORY", r -> {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : flow(s).getAsJsonArray("giftRecords")) {
				JsonObject c = e.getAsJsonObject();
				if (r.param("tel").equals(str(c, "PayedMobile")) || r.param("tel").equals(str(c, "OrderMobile"))) {
					Object[] at = new Object[c.size() * 2];
					int i = 0;
					for (var f : c.entrySet()) {
						at[i++] = f.getKey();
						at[i++] = f.getValue().getAsString();
					}
					sb.append(Xml.tag("record", at));
				}
			}
			return ok("ok", sb.toString());
		});
		// Flow grab: a share of the month's pool, once a month per number.
		s.add("ROB_", r -> {
			String tel = r.param("tel");
			JsonObject a = acc(s, tel), rob = flow(s).getAsJsonObject("rob");
			if (a == null)
				return fail("用户不存在");
			int pool = rob.get("pool").getAsInt(), share = rob.get("share").getAsInt();
			if (now("yyyyMM").equals(str(rob.getAsJsonObject("grabbed"), tel)))
				return fail("您本月已抢过流量，下月再来吧");
			if (pool < share)
				return fail("本月流量已被抢光");
			rob.addProperty("pool", pool - share);
			rob.getAsJsonObject("grabbed").addProperty(tel, now("yyyyMM"));
			a.getAsJsonArray("packages").add(pack("抢到的流量", share, null));
			return ok("恭喜您抢到" + share + "M流量，已放入您的账户", "");
		});
		// Flow transfer: what may be given, the tiers, past recipients, the transfer and its change.
		s.add("QRYQUALIFICATION", r -> {
			JsonObject a = acc(s, r.param("tel"));
			if (a == null)
				return fail("用户不存在");
			JsonObject t = a.getAsJsonObject("transfer");
			return ok("ok", Xml.tag("flow", "surplus_flow", t.get("surplus").getAsInt(), "flag", t.get("flag").getAsInt(),
					"flagmsg", str(t, "flagmsg")));
		});
		s.add("FLAGCODELIST", r -> {
			StringBuilder sb = new StringBuilder(Xml.open("flagcodeList"));
			for (JsonElement e : flow(s).getAsJsonArray("transferTiers")) {
				JsonObject t = e.getAsJsonObject();
				sb.append(Xml.tag("flagcode", "name", str(t, "name"), "fcode", str(t, "fcode"), "flow_value",
						t.get("flow").getAsInt()));
			}
			return ok("ok", sb.append("</flagcodeList>").toString());
		});
		s.add("QRYGIFTNUMBER", r -> {
			StringBuilder sb = new StringBuilder();
			java.util.Set<String> seen = new java.util.HashSet<String>();
			for (JsonElement e : flow(s).getAsJsonArray("transferRecords")) {
				JsonObject c = e.getAsJsonObject();
				if (r.param("tel").equals(str(c, "gift_no")) && !c.has("changed_to") && seen.add(str(c, "was_gift_no")))
					sb.append(Xml.tag("phone", "was_gift_no", str(c, "was_gift_no"), "oper_time", str(c, "oper_time")));
			}
			return ok("ok", sb.toString());
		});
		s.add("DONATION", r -> transfer(s, r.param("tel"), null, r.param("wastel"), r.param("fcode")));
		s.add("CHANGE", r -> transfer(s, r.param("tel"), r.param("change_tel"), r.param("wastel"), r.param("fcode")));
		s.add("QRYGIFTRECORD", r -> {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : flow(s).getAsJsonArray("transferRecords")) {
				JsonObject c = e.getAsJsonObject();
				String day = str(c, "oper_time").replaceAll("\\D", "").substring(0, 8);
				if (r.param("tel").equals(str(c, "gift_no")) && day.compareTo(r.param("begindate")) >= 0
						&& day.compareTo(r.param("enddate")) <= 0)
					sb.append(Xml.tag("phone", "gift_no", str(c, "gift_no"), "gift_tariff", str(c, "gift_tariff"),
							"oper_time", str(c, "oper_time"), "was_gift_no", str(c, "was_gift_no")));
			}
			return ok("ok", sb.toString());
		});
		s.add("FLOW_INTRO", r -> {
			StringBuilder sb = new StringBuilder("<html><body><h3>流量转赠业务介绍</h3><p>4G用户可将当月剩余流量转赠给其他移动号码，可选档位：");
			for (JsonElement e : flow(s).getAsJsonArray("transferTiers"))
				sb.append(str(e.getAsJsonObject(), "name")).append(' ');
			return sb.append("</p><p>变更被赠号码收取功能费").append(flow(s).get("transferFee").getAsInt())
					.append("元/笔。</p></body></html>").toString();
		});
		// Remainder of each kind: 1 voice, 2 flow (the flow packages), 3 SMS, 4/5 WLAN flow/time, 6 MMS.
		s.add("SURPLUSQRY", r -> {
			JsonObject a = acc(s, r.param("tel"));
			if (a == null)
				return fail("用户不存在");
			JsonObject f = new JsonObject();
			f.addProperty("title", "流量");
			f.addProperty("type", 2);
			JsonArray items = new JsonArray();
			for (JsonElement e : a.getAsJsonArray("packages")) {
				JsonObject p = e.getAsJsonObject(), i = new JsonObject();
				i.addProperty("name", str(p, "name"));
				i.addProperty("use", num(p, "used"));
				i.addProperty("total", num(p, "total"));
				items.add(i);
			}
			f.add("items", items);
			StringBuilder sb = new StringBuilder("<surplus>");
			for (JsonElement e : a.getAsJsonArray("remainder")) {
				sb.append(kind(e.getAsJsonObject()));
				if (e.getAsJsonObject().get("type").getAsInt() == 1)
					sb.append(kind(f));
			}
			return Xml.doc(sb.append("</surplus>").toString());
		});
	}

	private static String kind(JsonObject k) {
		double total = 0, use = 0;
		StringBuilder sons = new StringBuilder();
		for (JsonElement e : k.getAsJsonArray("items")) {
			JsonObject i = e.getAsJsonObject();
			total += num(i, "total");
			use += num(i, "use");
			sons.append(Xml.tag("sonItem", "name", str(i, "name"), "sonUse", fmt(num(i, "use")), "sonTotal", fmt(num(i, "total"))));
		}
		return Xml.open("items", "title", str(k, "title"), "total", fmt(total), "use", fmt(use), "type",
				k.get("type").getAsInt()) + sons + "</items>";
	}

	/** A transfer of a tier to wastel; with old set, the change of recipient old to wastel (for a fee). */
	private static String transfer(StubServer s, String tel, String old, String wastel, String fcode) {
		JsonObject a = acc(s, tel);
		if (a == null)
			return fail("用户不存在");
		JsonObject t = a.getAsJsonObject("transfer");
		JsonObject tier = find(flow(s).getAsJsonArray("transferTiers"), "fcode", fcode);
		if (t.get("flag").getAsInt() != 1)
			return fail(str(t, "flagmsg"));
		if (!wastel.matches("1\\d{10}") || wastel.equals(tel) || wastel.equals(old))
			return fail("请输入正确的被赠号码");
		if (tier == null)
			return fail("请选择转赠数量");
		int surplus = t.get("surplus").getAsInt();
		JsonObject rec = null;
		if (old != null) {
			for (JsonElement e : flow(s).getAsJsonArray("transferRecords")) {
				JsonObject c = e.getAsJsonObject();
				if (tel.equals(str(c, "gift_no")) && old.equals(str(c, "was_gift_no")) && !c.has("changed_to"))
					rec = c;
			}
			if (rec == null)
				return fail("原被赠号码没有转赠记录");
			surplus += rec.get("flow").getAsInt();
		}
		int flow = tier.get("flow").getAsInt();
		if (flow > surplus)
			return fail("可转赠流量不足");
		if (rec != null) {
			rec.addProperty("changed_to", wastel);
			JsonObject o = acc(s, old);
			for (int i = 0; o != null && i < o.getAsJsonArray("packages").size(); i++) {
				JsonObject p = o.getAsJsonArray("packages").get(i).getAsJsonObject();
				if (tel.equals(str(p, "from")) && num(p, "total") == rec.get("flow").getAsInt()) {
					o.getAsJsonArray("packages").remove(i);
					break;
				}
			}
			JsonObject user = s.account(tel);
			double fee = flow(s).get("transferFee").getAsDouble();
			user.addProperty("balance", Math.round((user.get("balance").getAsDouble() - fee) * 100) / 100.0);
		}
		t.addProperty("surplus", surplus - flow);
		JsonObject to = acc(s, wastel);
		if (to != null)
			to.getAsJsonArray("packages").add(pack("转赠流量(来自" + tel + ")", flow, tel));
		JsonObject c = new JsonObject();
		c.addProperty("gift_no", tel);
		c.addProperty("was_gift_no", wastel);
		c.addProperty("gift_tariff", str(tier, "name"));
		c.addProperty("flow", flow);
		c.addProperty("oper_time", now("yyyy-MM-dd HH:mm:ss"));
		flow(s).getAsJsonArray("transferRecords").add(c);
		return ok(old == null ? "转赠成功，" + wastel + "获得" + str(tier, "name") + "流量"
				: "变更成功，" + wastel + "获得" + str(tier, "name") + "流量，已收取功能费", "");
	}

	private static JsonObject flow(StubServer s) {
		return s.data().getAsJsonObject("flow");
	}

	/** The flow data of this number; an account without any gets an empty one. Null for no account. */
	private static JsonObject acc(StubServer s, String tel) {
		JsonObject all = flow(s).getAsJsonObject("accounts");
		if (!all.has(tel) && s.account(tel) != null)
			all.add(tel, JsonParser.parseString("{\"packages\":[],\"outerUsed\":0,\"lastMonth\":{\"inner\":0,\"outer\":0,\"rate\":0.29},"
					+ "\"transfer\":{\"surplus\":0,\"flag\":0,\"flagmsg\":\"您的套餐暂不支持流量转赠\"},\"remainder\":[]}"));
		return all.has(tel) ? all.getAsJsonObject(tel) : null;
	}

	private static JsonObject pack(String name, int total, String from) {
		JsonObject p = new JsonObject();
		p.addProperty("name", name);
		p.addProperty("total", total);
		p.addProperty("used", 0);
		if (from != null)
			p.addProperty("from", from);
		return p;
	}

	private static JsonObject service(StubServer s, String id) {
		for (JsonElement e : flow(s).getAsJsonArray("catalog")) {
			JsonObject v = find(e.getAsJsonObject().getAsJsonArray("services"), "id", id);
			if (v != null)
				return v;
		}
		return null;
	}

	private static JsonObject held(JsonObject a, String id) {
		return find(a.getAsJsonArray("packages"), "id", id);
	}

	private static JsonObject find(JsonArray arr, String key, String value) {
		for (JsonElement e : arr)
			if (value.equals(str(e.getAsJsonObject(), key)))
				return e.getAsJsonObject();
		return null;
	}

	/** True, and the code used up, when it is the code last sent to this number. */
	private static boolean code(StubServer s, String tel, String code) {
		JsonObject codes = s.data().getAsJsonObject("smsCodes");
		if (codes == null || code.isEmpty() || !code.equals(str(codes, tel)))
			return false;
		codes.remove(tel);
		return true;
	}

	private static String url(StubServer s, String name, String tel, String id) {
		return s.base() + "/api/" + name + "?tel=" + tel + "&id=" + id;
	}

	private static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static double num(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsDouble() : 0;
	}

	private static String fmt(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new java.util.Date());
	}

	private static String monthEnd() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String ok(String msg, String body) {
		return Xml.doc(Xml.tag("result", "code", "0", "msg", msg) + body);
	}

	private static String fail(String msg) {
		return Xml.result("-1", msg);
	}
}
