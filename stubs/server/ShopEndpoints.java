/*
 * Part of the stand-in server: the endpoints of phone supermarket, SMS commands, app centre, offers, subjects, searches, QR.
 */
package server;

class ShopEndpoints {

	static void register(final StubServer s) {
	}
}
