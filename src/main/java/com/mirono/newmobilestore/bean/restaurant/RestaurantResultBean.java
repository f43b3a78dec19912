/*
 * Adds no fields of its own and keeps a fixed serial id for a common-number reply.
 */
package com.mirono.newmobilestore.bean.restaurant;

import com.mirono.newmobilestore.bean.ResultBean;

/**
 * The result part of a common-number reply.
 */
public class RestaurantResultBean extends ResultBean {

	private static final long serialVersionUID = 1L;
}
