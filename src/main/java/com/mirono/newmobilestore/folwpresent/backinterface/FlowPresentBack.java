/*
 * Callback for FlowPresentModel requests: a normal reply, a break, or an error message.
 */
package com.mirono.newmobilestore.folwpresent.backinterface;

/**
 * Result of a FlowPresentModel request: the parsed reply, a break, or the error text.
 */
public interface FlowPresentBack<T> {
	void nomalBack(T object);

	void otherBreak();

	void error(String errorInfo);
}
