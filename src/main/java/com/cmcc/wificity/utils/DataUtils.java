package com.cmcc.wificity.utils;

/**
 * The wificity name of the app's DataUtils.
 */
public class DataUtils extends com.mirono.newmobilestore.util.DataUtils {
}
