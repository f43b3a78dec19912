/*
 * Stores and returns the bean that a parse fills, and gives create a do-nothing default, so
 * subclasses only write the tag callbacks.
 */
package com.mirono.newmobilestore.base.async;

/**
 * Holds the bean that a reply is parsed into; subclasses read the tags.
 */
public abstract class BaseXmlDoing<T> implements XmldoingInterface<T> {

	private T bean;

	@Override
	public void setBean(T bean) {
		this.bean = bean;
	}

	@Override
	public T returnBean() {
		return bean;
	}

	@Override
	public void create() {
	}
}
