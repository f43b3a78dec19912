/*
 * Part of the stand-in server: the endpoints of bills, packages, points, detail list, info searches, family network, services.
 */
package server;

class QueryEndpoints {

	static void register(final StubServer s) {
	}
}
