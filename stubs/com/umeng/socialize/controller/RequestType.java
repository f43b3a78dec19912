/* Stand-in for the Umeng share SDK (not served): the kind of share service. */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
