/*
 * Part of the stand-in server: the endpoints of the home screen (centre, adverts, grids, share list, push tags, cities).
 */
package server;

class HomeEndpoints {

	static void register(final StubServer s) {
	}
}
