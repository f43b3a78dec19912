/* Stand-in for the Umeng share SDK (not served): the content of a WeChat moments share. */
package com.umeng.socialize.media;

public class CircleShareContent extends WeiXinShareContent {
}
