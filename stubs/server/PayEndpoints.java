/*
 * Part of the stand-in server: the endpoints of recharge, bank-card top-up, payments, points exchange, SIM change, number shop.
 * Their data is in data-pay.json ("pay", "payUmp", "payExchange", "paySim", "payNumberShop"); SMS codes are those in "smsCodes" {phone: code}.
 * A payment stays unpaid: an order only counts as paid when a test sets its "paid", and the bank-card
 * service only takes a payment while a test has set "payUmp"."bankAccepts".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PayEndpoints {

	static void register(final StubServer s) {
		// The channel rate (percent of the price paid) and what a price costs at it.
		s.add("getRate", r -> {
			JsonObject rate = part(s, "pay").getAsJsonObject("rate");
			double price = r.param("price").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(r.param("price")) : 0;
			return ok("ok", Xml.tag("rate", "name", str(rate, "name"), "price", str(rate, "price"), "value",
					fmt(price * rate.get("price").getAsDouble() / 100)));
		});
		s.add("RECHARGEADVIEW", r -> {
			JsonObject ad = part(s, "pay").getAsJsonObject("ad");
			return ok("ok", Xml.tag("act", "title", str(ad, "title"), "share_info", str(ad, "share_info"), "share_icon",
					str(ad, "share_icon"), "type_id", str(ad, "type_id"), "url", str(ad, "url"), "picurl", str(ad, "picurl")));
		});
		// Top-up of a number by the login user: an order, paid on its pay page.
		s.add("RECHARGE", r -> {
			JsonObject o = order(s, r.param("rechargetel"), r.param("price"));
			return o == null ? fail("请填写正确的号码和1-500元的金额")
					: ok("ok", Xml.tag("info", "payurl", payPage(s, o)));
		});
		s.add("payment", r -> {
			JsonObject o = order(s, r.param("tel"), r.param("price"));
			return o == null ? fail("请填写正确的号码和1-500元的金额")
					: ok("ok", Xml.tag("order", "id", str(o, "id")) + "<content>" + Xml.escape(orderText(o)) + "</content>");
		});
		s.add("paymentwap", r -> {
			JsonObject o = order(s, r.param("tel"), r.param("price"));
			if (o == null)
				return fail("请填写正确的号码和1-500元的金额");
			o.addProperty("back_url", r.param("back_url"));
			return ok("ok", Xml.tag("order", "id", str(o, "id")) + "<content>" + Xml.escape(payPage(s, o)) + "</content>");
		});
		// What the client says of a payment is kept with the order; it does not make it paid.
		s.add("payResult", r -> {
			JsonObject o = find(part(s, "pay").getAsJsonArray("orders"), "id", r.param("order_id"));
			if (o == null)
				return fail("订单不存在");
			o.addProperty("clientStatus", r.param("ret_code") + " " + r.param("error_message"));
			return ok("已记录", "");
		});
		s.add("payPage", r -> {
			JsonObject o = find(part(s, "pay").getAsJsonArray("orders"), "id", r.param("order"));
			if (o == null)
				return html("充值", "订单不存在");
			String back = str(o, "back_url");
			return html("充值", orderText(o) + "<p>" + (paid(o) ? "已支付" : "未支付") + "</p>"
					+ (back.isEmpty() ? "" : "<p><a href=\"" + Xml.escape(back + "?order=" + str(o, "id")) + "\">返回</a></p>"));
		});
		s.add("pay/payWapResult2Client.action", r -> {
			JsonObject o = find(part(s, "pay").getAsJsonArray("orders"), "id", r.param("order"));
			return html("支付结果", o == null ? "订单不存在" : orderText(o) + "<p>" + (paid(o) ? "支付成功" : "未支付") + "</p>");
		});
		// The recharge web page (recharge.example): the signed request of NewRechargeCenterActivty.
		s.add("app_heilongjiang/u101/touch/initClient.do", r -> {
			String q = "phone_no=" + r.param("phone_no") + "&work_no=" + r.param("work_no") + "&login_passwd="
					+ r.param("login_passwd") + "&org_code=" + r.param("org_code") + "&channel_id=" + r.param("channel_id")
					+ "&region_code=" + r.param("region_code");
			if (!md5(q + "&key=YOUR_SIGN_KEY").equals(r.param("signValue")))
				return html("充值", "签名错误");
			JsonObject a = s.account(r.param("phone_no"));
			return html("充值", a == null ? "号码不存在" : "充值号码：" + r.param("phone_no") + "<br/>当前余额："
					+ fmt(a.get("balance").getAsDouble()) + "元<br/>支付折扣：" + str(part(s, "pay").getAsJsonObject("rate"), "price") + "%");
		});
		// A recharge card (psw AES-encrypted with the app's key): a valid unused one adds its value.
		s.add("CARDCHARGEURL", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null)
				return fail("该号码不是本网用户");
			String psw = decrypt(r.param("psw"), java.util.Arrays.copyOf("YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8), 16));
			JsonObject card = find(part(s, "pay").getAsJsonArray("rechargeCards"), "password", psw == null ? "" : psw);
			if (card == null)
				return fail("充值卡密码错误");
			if (card.get("used").getAsBoolean())
				return fail("该充值卡已被使用");
			card.addProperty("used", true);
			double v = card.get("value").getAsDouble();
			a.addProperty("balance", a.get("balance").getAsDouble() + v);
			return ok("充值成功，已为" + r.param("tel") + "充值" + fmt(v) + "元，当前余额" + fmt(a.get("balance").getAsDouble()) + "元", "");
		});

		// Bank-card top-up (mcharge): JSON requests, JSON replies.
		s.add("umpInit", r -> {
			JsonObject u = part(s, "payUmp"), q = json(r);
			String t = str(q, "terminalId");
			if (t.isEmpty()) {
				u.addProperty("terminals", u.get("terminals").getAsInt() + 1);
				t = "T" + u.get("terminals").getAsInt();
			}
			JsonObject o = ret("0000", "ok");
			o.addProperty("terminalId", t);
			return o.toString();
		});
		s.add("umpPhoneInfo", r -> {
			JsonObject u = part(s, "payUmp");
			String rule = str(u.getAsJsonObject("feeRules"), str(json(r), "chargePhone"));
			if (rule.isEmpty())
				return ret("0001", "不支持该号码充值").toString();
			JsonObject o = ret("0000", "ok");
			o.addProperty("feeRule", rule);
			o.addProperty("timeNotice", str(u, "timeNotice"));
			o.addProperty("provCode", str(u, "provCode"));
			return o.toString();
		});
		// The SMS code goes to the paying phone; the trade remembers what it is for.
		s.add("umpSmsCode", r -> {
			JsonObject q = json(r), trades = part(s, "payUmp").getAsJsonObject("trades");
			if (str(q, "payPhone").length() != 11 || str(q, "amount").isEmpty())
				return ret("0002", "请填写正确的预留手机号").toString();
			String no = "U" + System.currentTimeMillis() + trades.size();
			q.addProperty("code", sendCode(s, str(q, "payPhone")));
			trades.add(no, q);
			JsonObject o = ret("0000", "ok");
			o.addProperty("tradeNo", no);
			return o.toString();
		});
		s.add("umpPay", r -> {
			JsonObject q = json(r), u = part(s, "payUmp");
			JsonObject t = u.getAsJsonObject("trades").getAsJsonObject(str(q, "tradeNo"));
			if (t == null || !str(t, "amount").equals(str(q, "amount")) || !str(t, "chargePhone").equals(str(q, "chargePhone")))
				return ret("0101", "交易不存在，请重新获取验证码").toString();
			if (!str(t, "code").equals(str(q, "password")))
				return ret("0102", "验证码错误").toString();
			if (!u.get("bankAccepts").getAsBoolean())
				return ret("0100", "银行未完成扣款，交易未支付").toString();
			JsonObject a = s.account(str(q, "chargePhone"));
			if (a != null)
				a.addProperty("balance", a.get("balance").getAsDouble() + Integer.parseInt(str(q, "amount")) / 100.0);
			t.addProperty("paid", true);
			// The card number travels in "idNo", AES-encrypted with the MD5 of the service's key.
			t.addProperty("card", decrypt(str(q, "idNo"), MessageDigest.getInstance("MD5").digest(str(u, "encryptKey").getBytes(StandardCharsets.UTF_8))));
			return ret("0000", "支付成功").toString();
		});
		// The card of the phone's last paid trade: its last four digits, and its bank by its first six.
		s.add("umpHistory", r -> {
			JsonObject o = ret("0000", "ok"), u = part(s, "payUmp");
			String card = "";
			for (java.util.Map.Entry<String, JsonElement> e : u.getAsJsonObject("trades").entrySet()) {
				JsonObject t = e.getValue().getAsJsonObject();
				if (t.has("paid") && str(t, "chargePhone").equals(str(json(r), "chargePhone")))
					card = str(t, "card");
			}
			o.addProperty("cardIdLast", card.length() < 4 ? "" : card.substring(card.length() - 4));
			o.addProperty("bankName", card.length() < 6 ? "" : str(u.getAsJsonObject("banks"), card.substring(0, 6)));
			return o.toString();
		});

		// Points exchange.
		s.add("qryActMeans", r -> {
			JsonObject x = part(s, "payExchange");
			StringBuilder b = new StringBuilder("<ad_acts>");
			for (JsonElement e : x.getAsJsonArray("acts")) {
				JsonObject a = e.getAsJsonObject();
				b.append(Xml.tag("act", "picurl", str(a, "picurl"), "share_icon", str(a, "share_icon"), "title", str(a, "title"),
						"type_id", str(a, "type_id"), "share_info", str(a, "share_info"), "url", str(a, "url")));
			}
			b.append("</ad_acts><means>");
			for (JsonElement e : x.getAsJsonArray("gifts"))
				b.append(mean(e.getAsJsonObject()));
			return ok("ok", b + "</means>");
		});
		// The gifts by how many have been exchanged, most first.
		s.add("topConvert", r -> {
			List<JsonObject> gifts = new ArrayList<JsonObject>();
			for (JsonElement e : part(s, "payExchange").getAsJsonArray("gifts")) {
				JsonObject g = e.getAsJsonObject().deepCopy();
				int n = 0;
				for (JsonElement x : part(s, "payExchange").getAsJsonArray("exchanges"))
					if (str(x.getAsJsonObject(), "gift_no").equals(str(g, "gift_no")))
						n += x.getAsJsonObject().get("res_num").getAsInt();
				g.addProperty("nums", n);
				gifts.add(g);
			}
			gifts.sort((a, b) -> b.get("nums").getAsInt() - a.get("nums").getAsInt());
			StringBuilder b = new StringBuilder("<means>");
			for (JsonObject g : gifts)
				b.append(mean(g));
			return ok("ok", b + "</means>");
		});
		s.add("myConvert", r -> {
			StringBuilder b = new StringBuilder("<means>");
			for (JsonElement e : part(s, "payExchange").getAsJsonArray("exchanges")) {
				JsonObject x = e.getAsJsonObject();
				JsonObject g = find(part(s, "payExchange").getAsJsonArray("gifts"), "gift_no", str(x, "gift_no"));
				if (g != null && str(x, "tel").equals(r.param("tel"))) {
					g = g.deepCopy();
					g.addProperty("res_num", str(x, "res_num"));
					g.addProperty("time", str(x, "time"));
					b.append(mean(g));
				}
			}
			return ok("ok", b + "</means>");
		});
		// An exchange: the SMS code, then the points for res_num gifts.
		s.add("orderAct", r -> {
			JsonObject a = s.account(r.param("tel"));
			JsonObject g = find(part(s, "payExchange").getAsJsonArray("gifts"), "gift_no", r.param("gift_no"));
			if (a == null || g == null)
				return fail("礼品不存在");
			if (!code(s, r.param("tel"), r.param("smscode")))
				return fail("验证码错误");
			int n = r.param("res_num").matches("[1-9]\\d{0,3}") ? Integer.parseInt(r.param("res_num")) : 0;
			int cost = n * Integer.parseInt(str(g, "score"));
			if (n == 0 || cost > a.get("points").getAsInt())
				return fail("积分不足，兑换失败");
			a.addProperty("points", a.get("points").getAsInt() - cost);
			JsonObject x = new JsonObject();
			x.addProperty("tel", r.param("tel"));
			x.addProperty("gift_no", r.param("gift_no"));
			x.addProperty("res_num", n);
			x.addProperty("time", now());
			part(s, "payExchange").getAsJsonArray("exchanges").add(x);
			return ok("兑换成功，消耗" + cost + "积分", "");
		});

		// 4G SIM change.
		s.add("busi/exchange4g/", r -> html("业务介绍", Xml.escape(str(part(s, "pay"), "intro4g"))));
		s.add("cardType", r -> {
			StringBuilder b = new StringBuilder();
			for (JsonElement e : part(s, "paySim").getAsJsonArray("types"))
				b.append(Xml.tag("type", "type", str(e.getAsJsonObject(), "type"), "content", str(e.getAsJsonObject(), "content")));
			return ok("ok", b.toString());
		});
		s.add("QUERYDISTRICT", r -> {
			JsonArray d = part(s, "paySim").getAsJsonObject("districts").getAsJsonArray(r.param("citycode"));
			StringBuilder b = new StringBuilder();
			for (JsonElement e : d == null ? new JsonArray() : d)
				b.append(Xml.tag("district", "name", e.getAsString()));
			return ok("ok", b.toString());
		});
		// The mail companies that deliver to the city.
		s.add("LOGISTICS", r -> {
			StringBuilder b = new StringBuilder();
			for (JsonElement e : part(s, "paySim").getAsJsonArray("logistics")) {
				JsonObject l = e.getAsJsonObject();
				if (!l.getAsJsonArray("cities").contains(new com.google.gson.JsonPrimitive(r.param("citycode"))))
					continue;
				b.append(Xml.open("logistics", "id", str(l, "id"), "name", str(l, "name"), "totalname", str(l, "totalname"),
						"exclude_title", str(l, "exclude_title"), "exclude_content", str(l, "exclude_content")));
				for (JsonElement t : l.getAsJsonArray("times"))
					b.append(Xml.tag("time", "time", t.getAsString()));
				b.append("</logistics>");
			}
			return ok("ok", b.toString());
		});
		s.add("REGISTER", r -> {
			JsonObject sim = part(s, "paySim");
			JsonObject l = find(sim.getAsJsonArray("logistics"), "id", r.param("logisticsid"));
			if (s.account(r.param("tel")) == null || l == null)
				return fail("预约信息不完整");
			if (!code(s, r.param("tel"), r.param("smscode")))
				return fail("验证码错误");
			JsonObject b = new JsonObject();
			for (String k : new String[] { "receiver", "linkphone", "simtype", "address", "citycode", "district", "logisticsid" })
				b.addProperty(k, r.param(k));
			b.addProperty("lname", str(l, "name"));
			b.addProperty("mailno", l.get("id").getAsString() + System.currentTimeMillis() % 100000000);
			b.addProperty("time", now());
			b.addProperty("activated", false);
			sim.getAsJsonObject("bookings").add(r.param("tel"), b);
			return ok("预约成功", "");
		});
		s.add("getLogisticsUrl", r -> {
			JsonObject b = part(s, "paySim").getAsJsonObject("bookings").getAsJsonObject(r.param("tel"));
			if (b == null)
				return fail("您还没有预约4G换卡");
			return ok("ok", Xml.tag("receive", "r_name", str(b, "receiver"), "r_mobile", str(b, "linkphone"))
					+ "<address>" + Xml.escape(str(b, "district") + str(b, "address")) + "</address>"
					+ Xml.open("logistic", "mailno", str(b, "mailno"), "lname", str(b, "lname"))
					+ Xml.tag("route", "time", str(b, "time"), "detail", "订单已提交，等待" + str(b, "lname") + "揽收")
					+ (b.get("activated").getAsBoolean() ? Xml.tag("route", "time", str(b, "activatedTime"), "detail", "新卡已激活") : "")
					+ "</logistic>");
		});
		s.add("ACTIVATE", r -> {
			JsonObject b = part(s, "paySim").getAsJsonObject("bookings").getAsJsonObject(r.param("tel"));
			if (b == null)
				return fail("没有该号码的4G换卡预约");
			if (!code(s, r.param("tel"), r.param("smscode")))
				return fail("验证码错误");
			b.addProperty("activated", true);
			b.addProperty("activatedTime", now());
			return ok("4G卡已激活", "");
		});

		// Number shop.
		s.add("PHONESHOP_AREA_PATH", r -> {
			JsonArray d = shop(s).getAsJsonObject("areas").getAsJsonArray(r.param("igid"));
			StringBuilder b = new StringBuilder();
			for (JsonElement e : d == null ? new JsonArray() : d)
				b.append(Xml.tag("area", "id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
			return ok("ok", b.toString());
		});
		// The free numbers of the area whose digits fit the manner: optype 6 anywhere, 5 at the end,
		// 4 in the middle four, 2 at the start, 7 the lucky pattern anywhere; ten a page.
		s.add("PHONESHOP_RESSERVICE_PATH", r -> {
			String d = r.param("tel"), t = r.param("optype");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : shop(s).getAsJsonArray("numbers")) {
				JsonObject n = e.getAsJsonObject();
				String no = str(n, "no");
				boolean fit = t.equals("5") ? no.endsWith(d) : t.equals("4") ? no.substring(3, 7).contains(d)
						: t.equals("2") ? no.startsWith(d) : no.contains(d);
				if (fit && str(n, "area").equals(r.param("obid")) && str(n, "lockedBy").isEmpty())
					found.add(n);
			}
			int pages = (found.size() + 9) / 10, page = r.param("pageNo").matches("\\d+") ? Integer.parseInt(r.param("pageNo")) : 1;
			StringBuilder b = new StringBuilder(Xml.tag("infos", "RETURN_CODE", "0", "RETURN_MSG", found.isEmpty() ? "没有符合条件的号码" : "ok",
					"DETAIL_MSG", "", "PAGE_COUNT", pages, "PAGE_NUM", page));
			for (int i = (page - 1) * 10; i >= 0 && i < Math.min(found.size(), page * 10); i++)
				b.append(Xml.tag("num", "PHONE_NO", str(found.get(i), "no"), "LEAST_MONEY", str(found.get(i), "prepay")));
			return ok("ok", b.toString());
		});
		// Holds a number for the ID number that buys it.
		s.add("PHONESHOP_LOCKNUMBER_PATH", r -> {
			JsonObject n = find(shop(s).getAsJsonArray("numbers"), "no", r.param("pn"));
			if (n == null || !str(n, "area").equals(r.param("obid")))
				return fail("号码不存在");
			if (!r.param("cid").matches("\\d{17}[\\dXx]"))
				return fail("请输入正确的身份证号码");
			if (!str(n, "lockedBy").isEmpty() && !str(n, "lockedBy").equals(r.param("cid")))
				return fail("该号码已被选占，请选择其他号码");
			n.addProperty("lockedBy", r.param("cid"));
			return ok("号码已为您预占", "");
		});
		s.add("PHONESHOP_TELCOM_PATH", r -> {
			JsonArray d = shop(s).getAsJsonObject("halls").getAsJsonArray(r.param("obid"));
			StringBuilder b = new StringBuilder();
			for (JsonElement e : d == null ? new JsonArray() : d)
				b.append(Xml.tag("businesshall", "oobjectId", str(e.getAsJsonObject(), "id"), "oobjectName",
						str(e.getAsJsonObject(), "name"), "omanageArea", str(e.getAsJsonObject(), "area")));
			return ok("ok", b.toString());
		});
		s.add("PHONESHOP_PRICE_PATH", r -> {
			JsonArray d = shop(s).getAsJsonObject("types").getAsJsonArray(r.param("ibid"));
			StringBuilder b = new StringBuilder();
			for (JsonElement e : d == null ? new JsonArray() : d)
				b.append(Xml.tag("type", "typecode", str(e.getAsJsonObject(), "typecode"), "typename",
						str(e.getAsJsonObject(), "typename"), "serviceNumber", str(e.getAsJsonObject(), "serviceNumber")));
			return ok("ok", b.toString());
		});
		s.add("PHONESHOP_PRICE_DETAIL_PATH", r -> {
			JsonArray d = shop(s).getAsJsonObject("offers").getAsJsonArray(r.param("serviceNumber"));
			StringBuilder b = new StringBuilder(Xml.tag("infos", "reCode", "0", "retMsg", "ok"));
			for (JsonElement e : d == null ? new JsonArray() : d)
				b.append(Xml.tag("bankcharges", "offerID", str(e.getAsJsonObject(), "offerID"), "offerName",
						str(e.getAsJsonObject(), "offerName"), "offerComments", str(e.getAsJsonObject(), "offerComments")));
			return ok("ok", b.toString());
		});
		// The order of a held number: it is sold to the ID number that held it.
		s.add("PHONESHOP_ORDER_PATH", r -> {
			JsonObject n = find(shop(s).getAsJsonArray("numbers"), "no", r.param("pn"));
			if (n == null || !str(n, "lockedBy").equals(r.param("cid")))
				return fail("号码未预占或已被他人选占");
			if (r.param("cn").isEmpty() || r.param("mp").isEmpty())
				return fail("请填写完整的客户信息");
			JsonObject o = new JsonObject();
			for (String k : new String[] { "pn", "obid", "cid", "cn", "mcid", "mtel", "madd", "oid", "prepay", "idadd", "cp", "cadd", "cper", "cpn", "conadd", "cmadd", "iog" })
				o.addProperty(k, r.param(k));
			o.addProperty("id", "N" + (shop(s).getAsJsonArray("orders").size() + 1));
			o.addProperty("time", now());
			shop(s).getAsJsonArray("orders").add(o);
			n.addProperty("lockedBy", "sold:" + str(o, "id"));
			return ok("订单提交成功，订单号" + str(o, "id") + "，请携带身份证到营业厅办理", "");
		});
	}

	private static JsonObject part(StubServer s, String name) {
		return s.data().getAsJsonObject(name);
	}

	private static JsonObject shop(StubServer s) {
		return part(s, "payNumberShop");
	}

	/** A new unpaid order of price yuan for the number, or null for a bad number or price. */
	private static JsonObject order(StubServer s, String tel, String price) {
		if (!tel.matches("1\\d{10}") || !price.matches("[1-9]\\d{0,2}") || Integer.parseInt(price) > 500)
			return null;
		JsonObject o = new JsonObject();
		JsonArray orders = part(s, "pay").getAsJsonArray("orders");
		o.addProperty("id", "P" + (orders.size() + 1));
		o.addProperty("tel", tel);
		o.addProperty("price", price);
		o.addProperty("pay", fmt(Integer.parseInt(price) * part(s, "pay").getAsJsonObject("rate").get("price").getAsDouble() / 100));
		o.addProperty("time", now());
		o.addProperty("paid", false);
		orders.add(o);
		return o;
	}

	private static String orderText(JsonObject o) {
		return "订单号：" + str(o, "id") + "，充值号码：" + str(o, "tel") + "，充值金额：" + str(o, "price") + "元，应付：" + str(o, "pay") + "元";
	}

	private static boolean paid(JsonObject o) {
		return o.has("paid") && o.get("paid").getAsBoolean();
	}

	private static String payPage(StubServer s, JsonObject o) {
		return s.base() + "/api/payPage?order=" + str(o, "id");
	}

	private static String mean(JsonObject g) {
		return Xml.open("mean", "id", str(g, "id"), "gift_no", str(g, "gift_no"), "gift_name", str(g, "gift_name"), "ico",
				str(g, "ico"), "pic", str(g, "pic"), "score", str(g, "score"), "short_desc", str(g, "short_desc"), "type",
				str(g, "type"), "orderurl", "", "nums", g.has("nums") ? str(g, "nums") : null, "res_num",
				g.has("res_num") ? str(g, "res_num") : null, "time", g.has("time") ? str(g, "time") : null)
				+ Xml.escape(str(g, "content")) + "</mean>";
	}

	/** Sends (keeps) a new code for the phone, as the other SMS codes are kept. */
	private static String sendCode(StubServer s, String phone) {
		if (!s.data().has("smsCodes"))
			s.data().add("smsCodes", new JsonObject());
		String c = String.format("%06d", new java.util.Random().nextInt(1000000));
		s.data().getAsJsonObject("smsCodes").addProperty(phone, c);
		return c;
	}

	/** True, and the code used up, when it is the code last sent to this number. */
	private static boolean code(StubServer s, String tel, String code) {
		JsonObject codes = s.data().getAsJsonObject("smsCodes");
		if (codes == null || code.isEmpty() || !code.equals(str(codes, tel)))
			return false;
		codes.remove(tel);
		return true;
	}

	private static JsonObject json(StubServer.Request r) {
		try {
			return JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static JsonObject ret(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("retCode", code);
		o.addProperty("retMsg", msg);
		return o;
	}

	private static String decrypt(String text, byte[] k) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
			return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String md5(String text) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			b.append(String.format("%02x", x & 0xff));
		return b.toString();
	}

	private static JsonObject find(JsonArray arr, String key, String value) {
		for (JsonElement e : arr)
			if (value.equals(str(e.getAsJsonObject(), key)))
				return e.getAsJsonObject();
		return null;
	}

	private static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static String fmt(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}

	private static String ok(String msg, String body) {
		return Xml.doc(Xml.tag("result", "code", "0", "msg", msg) + body);
	}

	private static String fail(String msg) {
		return Xml.result("1", msg);
	}
}
