/* Stand-in for the Umeng share SDK (not served): the share session handed to listeners; holds nothing. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
