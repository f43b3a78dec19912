/*
 * Part of the stand-in server: the endpoints of traffic query, calculator, flow packages, gifts and transfers, remainders.
 */
package server;

class FlowEndpoints {

	static void register(final StubServer s) {
	}
}
