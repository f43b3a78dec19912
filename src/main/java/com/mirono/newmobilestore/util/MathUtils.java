/*
 * Divides with BigDecimal and returns the rounded result as a double.
 */
package com.mirono.newmobilestore.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class MathUtils {

	/**
	 * a / b rounded half up to scale decimals.
	 */
	public static double div(long a, double b, int scale) {
		// b goes through Double.toString, so 0.1 counts as exactly 0.1. For example, div(1, 8, 2)
		// computes 0.125 and rounds it to 0.13, while a b of 0 throws ArithmeticException.
		return new BigDecimal(a).divide(new BigDecimal(Double.toString(b)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
