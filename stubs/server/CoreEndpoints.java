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
			return Xml.doc(Xml.tag("result", "code", "0", "msg", "unknown SIM")
					+ Xml.tag("imsi", "runcode", "B", "phone_no", ""));
		});
	}
}
