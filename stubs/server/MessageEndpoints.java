/*
 * Part of the stand-in server: the pop-up messages' view reports. A pop-up message's saveurl
 * (data-home.json "homePushes") points here; each tap counts one view ("views") on the message.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageEndpoints {

	static void register(final StubServer s) {
		s.add("pushSave", r -> {
			for (JsonElement e : s.data().getAsJsonArray("homePushes")) {
				JsonObject o = e.getAsJsonObject();
				if (r.param("id").equals(o.get("id").getAsString())) {
					o.addProperty("views", (o.has("views") ? o.get("views").getAsInt() : 0) + 1);
					return Xml.result("0", "ok");
				}
			}
			return Xml.result("-1", "消息不存在");
		});
	}
}
