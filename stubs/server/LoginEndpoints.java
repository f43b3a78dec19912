/*
 * Part of the stand-in server: the endpoints of login, account, settings, messages and push.
 */
package server;

class LoginEndpoints {

	static void register(final StubServer s) {
	}
}
