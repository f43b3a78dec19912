/*
 * Loads the binaryByFounder native library when the class first initializes.
 */
package com.galvovex.BinaryLib;

public class BinaryByFounderInterface {
	static {
		System.loadLibrary("binaryByFounder");
	}
	public static native boolean BinaryByFounder(byte []data,int width,int height);
}
