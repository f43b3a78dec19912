/*
 * Part of the stand-in server: the endpoints of recharge, bank-card top-up, payments, points exchange, SIM change, number shop.
 */
package server;

class PayEndpoints {

	static void register(final StubServer s) {
	}
}
