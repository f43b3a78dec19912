/*
 * Part of the stand-in server: the endpoints of login, account, settings, messages and push.
 * Their data is in data-login.json (login history, real-name states, FAQ and feedback, the newest
 * version, notices, push devices/messages/counts) and the accounts of data.json; SMS codes are
 * those in "smsCodes" {phone: code}: the server keeps the code it issued and sends no SMS.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LoginEndpoints {

	private static final Random RANDOM = new Random();
	private static final int PAGE = 10;

	static void register(final StubServer s) {
		// flag 0: the service password; flag 1: the SMS code last issued (GETSMSCODE type 2).
		s.add("LOGINURL", r -> {
			String tel = r.param("tel");
			JsonObject a = s.account(tel);
			if (a == null)
				return fail("该号码不是本网用户");
			boolean ok = "1".equals(r.param("flag")) ? code(s, tel, r.param("psw"))
					: r.param("psw").equals(str(a, "password"));
			if (!ok)
				return fail("1".equals(r.param("flag")) ? "随机密码错误或已失效" : "服务密码错误");
			return loggedIn(s, a);
		});
		// Login by the phone alone, AES-encoded with the app's key.
		s.add("loginNoPsw", r -> {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] k = new byte[16];
			byte[] kb = "YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8);
			System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
			JsonObject a = s.account(new String(c.doFinal(Base64.getDecoder().decode(r.param("tel"))),
					StandardCharsets.UTF_8));
			return a == null ? fail("该号码不是本网用户") : loggedIn(s, a);
		});
		s.add("GETSMSCODE", r -> issue(s, r.param("tel")));
		s.add("getSignCode", r -> issue(s, r.param("tel")));
		s.add("checkSignCode", r -> code(s, r.param("tel"), r.param("smscode"))
				? Xml.doc(Xml.tag("result", "code", "0", "msg", "验证成功", "phone", r.param("tel")))
				: fail("验证码错误"));
		s.add("passwordReset", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null || !r.param("cid").equalsIgnoreCase(str(a, "idNumber")))
				return fail("手机号码与身份证号码不符");
			if (!code(s, r.param("tel"), r.param("smscode")))
				return fail("验证码错误");
			String psw = String.format("%06d", RANDOM.nextInt(1000000));
			a.addProperty("password", psw);
			return ok("服务密码已重置为" + psw + "，请妥善保管", "");
		});
		s.add("passwordModification", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null || !r.param("psw").equals(str(a, "password")))
				return fail("原服务密码错误");
			if (!r.param("cid").equalsIgnoreCase(str(a, "idNumber")))
				return fail("身份证号码不正确");
			if (!r.param("newpsd").matches("\\d{6}"))
				return fail("新密码须为6位数字");
			a.addProperty("password", r.param("newpsd"));
			return ok("服务密码修改成功", "");
		});
		s.add("REALOK", r -> {
			JsonObject a = s.account(r.param("tel"));
			if (a == null)
				return fail("该号码不是本网用户");
			String code = real(s, r.param("tel"));
			return Xml.doc(Xml.tag("result", "code", "0", "msg", "ok", "phone", r.param("tel"))
					+ Xml.tag("realqry", "vTrueCode", code, "vTrueName", "1".equals(code) || "2".equals(code)
							? str(a, "name") : "")
					+ service(s));
		});
		// The real-name app's upload: marks the number registered.
		s.add("CHECKRES", r -> {
			if (s.account(r.param("tel")) == null)
				return fail("该号码不是本网用户");
			s.data().getAsJsonObject("loginRealName").addProperty(r.param("tel"), "1");
			return ok("实名登记成功", "");
		});
		s.add("LOGINDETAIL", r -> {
			JsonArray list = history(s, r.param("tel"));
			StringBuilder sb = new StringBuilder(Xml.tag("login", "tel", r.param("tel"), "nums", list.size()));
			for (int i = list.size() - 1; i >= 0; i--) {
				JsonObject o = list.get(i).getAsJsonObject();
				sb.append(Xml.tag("detail", "index", list.size() - i, "date", str(o, "date"), "time", str(o, "time")));
			}
			return ok("ok", sb.toString());
		});
		s.add("feedbackCode", r -> ok("ok", service(s)));
		s.add("onlineService", r -> "<html><body><p>在线客服：" + Xml.escape(r.param("telephone"))
				+ "，您好，请问有什么可以帮您？</p></body></html>");
		s.add("getFQ", r -> ok("ok", feedbackList(s.data().getAsJsonArray("loginFaq"))));
		s.add("getFeedback", r -> {
			JsonObject all = s.data().getAsJsonObject("loginFeedbacks");
			return ok("ok", all.has(r.param("tel")) ? feedbackList(all.getAsJsonArray(r.param("tel"))) : "");
		});
		// The feedback form: the contact phone and the text (at least 10 characters).
		s.add("FEEDBACK_URL", r -> {
			if (r.param("content").trim().length() < 10)
				return fail("反馈内容不能少于10个字");
			JsonObject all = s.data().getAsJsonObject("loginFeedbacks");
			if (!all.has(r.param("userName")))
				all.add(r.param("userName"), new JsonArray());
			JsonObject f = new JsonObject();
			f.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
			f.addProperty("f_cont", r.param("content"));
			f.addProperty("r_cont", "");
			all.getAsJsonArray(r.param("userName")).add(f);
			return ok("感谢您的反馈", "");
		});
		s.add("UPDATE_URL", r -> {
			JsonObject u = s.data().getAsJsonObject("loginUpdate");
			String url = str(u, "targetUrl");
			return ok("ok", Xml.tag("version", "versionCode", str(u, "versionCode"), "bundleVersion",
					str(u, "bundleVersion"), "targetUrl", url.startsWith("/") ? s.base() + url : url, "enforce",
					str(u, "enforce")) + "<content>" + Xml.escape(str(u, "content")) + "</content>");
		});
		// The newest version's package (UpDateActivity downloads it): a stand-in body naming the version.
		s.add("downapk/mobilelife.apk", r -> "mobilelife " + str(s.data().getAsJsonObject("loginUpdate"), "bundleVersion"));
		// The real-name app's package (CheckResActivtiy offers it when the app is absent): a stand-in body.
		s.add("downapk/whty_smrz.apk", r -> "whty_smrz");
		// Notices, PAGE a page; moreUrl is the next page's address, "" after the last.
		s.add("MESSAGE_URL", r -> {
			JsonArray all = s.data().getAsJsonArray("loginNotices");
			int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
			int news = 0;
			for (JsonElement e : all)
				if (e.getAsJsonObject().has("isNew") && e.getAsJsonObject().get("isNew").getAsBoolean())
					news++;
			StringBuilder sb = new StringBuilder(Xml.open("message_list", "moreUrl", all.size() > page * PAGE
					? s.base() + "/api/MESSAGE_URL?page=" + (page + 1) : "", "noticeNewCount", news));
			for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
				JsonObject o = all.get(i).getAsJsonObject();
				sb.append(Xml.open("message", "id", str(o, "id"), "name", str(o, "name"), "bundleVersion", "1",
						"type", str(o, "type"), "date", str(o, "date"), "linkUrl", detailUrl(s, o),
						"targetUrl", detailUrl(s, o), "vid", str(o, "vid"), "vtitle", str(o, "name"), "vurl", "",
						"shareUrl", str(o, "shareUrl"), "vaddv", str(o, "vaddv"), "vimgurl", str(o, "vimgurl"),
						"vpraise", str(o, "vpraise"), "iswap", str(o, "iswap"), "wapurl", str(o, "wapurl")));
				sb.append("<keys>");
				for (JsonElement k : o.getAsJsonArray("keys")) {
					JsonObject kb = k.getAsJsonObject();
					sb.append(Xml.tag("key", "id", str(kb, "id"), "name", str(kb, "name"), "type", str(kb, "type"),
							"url", str(kb, "url"), "phone", str(kb, "phone"), "iswap", str(kb, "iswap"), "wapurl",
							str(kb, "wapurl")));
				}
				sb.append("</keys><content>").append(Xml.escape(str(o, "content"))).append("</content><info>")
						.append(Xml.escape(str(o, "info"))).append("</info></message>");
			}
			return ok("ok", sb.append("</message_list>").toString());
		});
		// One notice (its targetUrl): its text and counts.
		s.add("MESSAGE_DETAIL", r -> {
			JsonObject o = notice(s, r.param("id"));
			return o == null ? fail("消息不存在") : ok("ok", Xml.tag("message", "id", str(o, "id"), "name",
					str(o, "name"), "date", str(o, "date"), "info", str(o, "info"), "vpraise", str(o, "vpraise"),
					"sharenums", str(o, "sharenums")));
		});
		// The id comes as nid, pid or type (the list screen's form).
		s.add("MESSAGE_PRAISE", r -> {
			String id = !r.param("nid").isEmpty() ? r.param("nid")
					: !r.param("pid").isEmpty() ? r.param("pid") : r.param("type");
			return bump(notice(s, id), "vpraise") ? ok("ok", "") : fail("消息不存在");
		});
		s.add("SHARE_STAT", r -> share(s, r));
		s.add("SHARE_LOG", r -> share(s, r));

		// The push server (apimgt service api): devices bound to numbers, messages waiting for a
		// number or a device, read flags; and the push counts (pushmgt api).
		s.add("bindAndoridMobile", r -> {
			JsonObject b = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("body");
			push(s).getAsJsonObject("devices").add(str(b, "deviceid"), b);
			return ret(0, "绑定成功");
		});
		s.add("unBindMobile", r -> {
			JsonObject b = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("body");
			push(s).getAsJsonObject("devices").remove(str(b, "deviceid"));
			return ret(0, "解绑成功");
		});
		s.add("acceptResultNotification", r -> {
			JsonObject b = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("body");
			push(s).getAsJsonArray("read").add(str(b, "msgId"));
			return ret(0, "ok");
		});
		s.add("android/pullByLoginName", r -> pull(s, r.param("loginName"), r.param("deviceId")));
		s.add("android/pullByDeviceId", r -> pull(s, null, r.param("deviceId")));
		s.add("updateReadFlag", r -> {
			push(s).getAsJsonArray("read").add(r.param("msgId"));
			return "{\"resultCode\":\"0\"}";
		});
		s.add("pushDetail.do", r -> {
			JsonObject c = counts(s, r.param("pid"));
			return "{\"message\":{\"retweet\":\"" + str(c, "retweet") + "\",\"zan\":\"" + str(c, "zan") + "\"}}";
		});
		// type 1 a praise, 2 a forward.
		s.add("pushCount.do", r -> {
			bump(counts(s, r.param("pid")), "1".equals(r.param("type")) ? "zan" : "retweet");
			return "{\"resultCode\":\"0\"}";
		});
	}

	/** The login reply of the account; the login is added to its history. */
	private static String loggedIn(StubServer s, JsonObject a) {
		String tel = str(a, "phone");
		JsonObject h = new JsonObject();
		h.addProperty("date", now("yyyy-MM-dd"));
		h.addProperty("time", now("HH:mm:ss"));
		history(s, tel).add(h);
		String code = real(s, tel);
		return Xml.doc(Xml.tag("result", "code", "0", "msg", "登录成功", "phone", tel)
				+ Xml.tag("info", "cust_name", str(a, "name"), "net_age", "5", "sm_name", "全球通", "oInnetYear", "5",
						"oNetAddDay", "20", "cust_level", "1", "actwhite", "0", "ispwd", "0", "vTrueCode", code,
						"vTrueName", "1".equals(code) || "2".equals(code) ? str(a, "name") : "", "is4g", "true")
				+ Xml.tag("wxPoints", "icon", "", "level", "1", "url", "")
				+ Xml.tag("prompt", "text", "欢迎您，" + str(a, "name")));
	}

	private static String issue(StubServer s, String tel) {
		if (s.account(tel) == null)
			return fail("该号码不是本网用户");
		if (!s.data().has("smsCodes"))
			s.data().add("smsCodes", new JsonObject());
		s.data().getAsJsonObject("smsCodes").addProperty(tel, String.format("%06d", RANDOM.nextInt(1000000)));
		return ok("验证码已发送到" + tel + "，请注意查收", "");
	}

	/** True, and the code used up, when it is the code last issued to this number. */
	private static boolean code(StubServer s, String tel, String code) {
		JsonObject codes = s.data().getAsJsonObject("smsCodes");
		if (codes == null || code.isEmpty() || !code.equals(str(codes, tel)))
			return false;
		codes.remove(tel);
		return true;
	}

	/** The real-name state: 1/2 registered, 100 not (and a service password asked). */
	private static String real(StubServer s, String tel) {
		JsonObject r = s.data().getAsJsonObject("loginRealName");
		return r.has(tel) ? r.get(tel).getAsString() : "100";
	}

	private static JsonArray history(StubServer s, String tel) {
		JsonObject all = s.data().getAsJsonObject("loginHistory");
		if (!all.has(tel))
			all.add(tel, new JsonArray());
		return all.getAsJsonArray(tel);
	}

	/** The service hours and the online service page. */
	private static String service(StubServer s) {
		JsonObject f = s.data().getAsJsonObject("loginFeedbackService");
		return Xml.tag("data", "currentTime", now("yyyy-MM-dd HH:mm:ss"), "startHour", str(f, "startHour"),
				"endHour", str(f, "endHour"), "feedurl", s.base() + "/api/onlineService");
	}

	private static String feedbackList(JsonArray list) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			sb.append(Xml.tag("feedback", "time", str(o, "time"), "r_cont", str(o, "r_cont"), "f_cont", str(o, "f_cont")));
		}
		return sb.toString();
	}

	private static JsonObject notice(StubServer s, String id) {
		for (JsonElement e : s.data().getAsJsonArray("loginNotices"))
			if (id.equals(str(e.getAsJsonObject(), "id")))
				return e.getAsJsonObject();
		return null;
	}

	private static String detailUrl(StubServer s, JsonObject o) {
		return s.base() + "/api/MESSAGE_DETAIL?id=" + str(o, "id");
	}

	/** Logs the share (stype 1 a subject, 2 a content; info its id) and counts it on a notice. */
	private static String share(StubServer s, StubServer.Request r) {
		if (!s.data().has("loginShareLog"))
			s.data().add("loginShareLog", new JsonArray());
		JsonObject o = new JsonObject();
		o.addProperty("stype", r.param("stype"));
		o.addProperty("info", r.param("info"));
		o.addProperty("tel", r.param("tel"));
		o.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
		s.data().getAsJsonArray("loginShareLog").add(o);
		bump(notice(s, r.param("info")), "sharenums");
		return ok("ok", "");
	}

	private static boolean bump(JsonObject o, String key) {
		if (o == null)
			return false;
		o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + 1);
		return true;
	}

	private static JsonObject push(StubServer s) {
		return s.data().getAsJsonObject("loginPush");
	}

	private static JsonObject counts(StubServer s, String pid) {
		JsonObject all = push(s).getAsJsonObject("counts");
		if (!all.has(pid)) {
			JsonObject c = new JsonObject();
			c.addProperty("zan", 0);
			c.addProperty("retweet", 0);
			all.add(pid, c);
		}
		return all.getAsJsonObject(pid);
	}

	/** The messages for the number (when given) or the device that this device has not had yet. */
	private static String pull(StubServer s, String tel, String device) {
		JsonArray out = new JsonArray();
		for (JsonElement e : push(s).getAsJsonArray("pending")) {
			JsonObject m = e.getAsJsonObject();
			String to = str(m, "to");
			boolean mine = "*".equals(to) || to.equals(device) || tel != null && to.equals(tel);
			if (mine && !m.getAsJsonArray("delivered").contains(new com.google.gson.JsonPrimitive(device))) {
				m.getAsJsonArray("delivered").add(device);
				JsonObject o = new JsonObject();
				o.addProperty("msgId", str(m, "msgId"));
				o.addProperty("content", m.getAsJsonObject("content").toString());
				out.add(o);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("message", out);
		return reply.toString();
	}

	private static String ret(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("retCode", code);
		o.addProperty("message", message);
		return o.toString();
	}

	private static String ok(String msg, String body) {
		return Xml.doc(Xml.tag("result", "code", "0", "msg", msg) + body);
	}

	private static String fail(String msg) {
		return Xml.result("-1", msg);
	}

	private static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}
}
