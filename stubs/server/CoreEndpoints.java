/*
 * Part of the stand-in server: the endpoints of the app's core (start, rating, sharing).
 */
package server;

import com.google.gson.JsonObject;

class CoreEndpoints {

	static void register(final StubServer s) {
		// IMSI to phone number: runcode "A" with the number when the SIM is known.
		s.add("imsiQry", r -> {
			for (var e : s.accounts()) {
				JsonObject a = e.getAsJsonObject();
				if (a.has("imsi") && a.get("imsi").getAsString().equalsIgnoreCase(r.param("imsi"))) {
					return Xml.doc(Xml.tag("result", "code", "0", "msg", "ok")
							+ Xml.tag("imsi", "runcode", "A", "phone_no", a.get("phone").getAsString()));
				}
			}
			return Xml.doc(Xml.tag("result", "code", "-1", "msg", "unknown SIM")
					+ Xml.tag("imsi", "runcode", "B", "phone_no", ""));
		});
			// The splash picture of the city (the "default" entry when the city has none).
		s.add("BEGIN_PCI_DOWN", r -> {
			JsonObject all = s.data().getAsJsonObject("coreSplash");
			JsonObject p = all.has(r.param("citycode")) ? all.getAsJsonObject(r.param("citycode"))
					: all.getAsJsonObject("default");
			StringBuilder sb = new StringBuilder("<starting");
			for (var e : p.entrySet()) {
				sb.append(' ').append(e.getKey()).append("=\"").append(Xml.escape(e.getValue().getAsString())).append('"');
			}
			return Xml.doc(Xml.tag("result", "code", "0", "msg", "ok") + sb.append("/>"));
		});
		// A rating (fraction 0-5) of a page or item (sid) of a kind (starType), kept per kind and item.
		s.add("GRADEURL", r -> {
			int f = Integer.parseInt(r.param("fraction"));
			if (f < 0 || f > 5 || r.param("sid").isEmpty()) {
				return Xml.result("-1", "评分无效");
			}
			JsonObject g = s.data().getAsJsonObject("coreGrades");
			String key = r.param("starType") + ":" + r.param("sid");
			if (!g.has(key)) {
				g.add(key, new com.google.gson.JsonArray());
			}
			g.getAsJsonArray(key).add(f);
			return Xml.result("0", "评分成功");
		});
		// Counts the shares of a logged-in phone number.
		s.add("MESSAGE_SHARE_ADD", r -> {
			if (s.account(r.param("tel")) == null) {
				return Xml.result("-1", "用户不存在");
			}
			JsonObject c = s.data().getAsJsonObject("coreShares");
			int n = c.has(r.param("tel")) ? c.get(r.param("tel")).getAsInt() : 0;
			c.addProperty(r.param("tel"), n + 1);
			return Xml.result("0", "ok");
		});
	}
}
