/*
 * Stand-in for the afinal library's running download (not served as a jar): stop() ends it
 * before its next block.
 */
package net.tsz.afinal.http;

public class HttpHandler<T> {

	private volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}
}
