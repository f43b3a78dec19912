/* Stand-in for XCL-Charts (not served): the option names the app's chart sets. */
package org.xclcharts.renderer;

public class XEnum {
	public enum PanMode { HORIZONTAL }
	public enum DotStyle { RING }
	public enum LabelBoxStyle { TEXT }
	public enum Direction { HORIZONTAL }
}
