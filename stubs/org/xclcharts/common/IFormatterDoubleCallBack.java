/* Stand-in for XCL-Charts (not served): formats a data point's label. */
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
	String doubleFormatter(Double value);
}
