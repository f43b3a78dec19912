/*
 * Part of the stand-in server: writes the XML replies that the app's parsers read.
 */
package server;

public class Xml {

	/** An empty element with the given name/value attribute pairs; null values are left out. */
	public static String tag(String name, Object... attrs) {
		return open(name, attrs).replaceFirst(">$", "/>");
	}

	public static String open(String name, Object... attrs) {
		StringBuilder sb = new StringBuilder("<").append(name);
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			if (attrs[i + 1] != null) {
				sb.append(' ').append(attrs[i]).append("=\"")
						.append(escape(String.valueOf(attrs[i + 1]))).append('"');
			}
		}
		return sb.append('>').toString();
	}

	/** A whole reply holding only a result. */
	public static String result(String code, String msg) {
		return doc(tag("result", "code", code, "msg", msg));
	}

	/** Wraps the elements in a document. */
	public static String doc(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>" + body + "</data>";
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
