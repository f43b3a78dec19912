/*
 * String codes and colour ids that GetItemTextUtil.setStar and createStar match with equals and
 * ==. Each code selects a colour and a star count.
 */
package com.mirono.newmobilestore.mymove;

/*
 * 根据状态取到是否有星级，星级颜色，星级数量
 */
public class StarState {
	public static final String STAR1 = "0"; // 没有星级 待定
	public static final String STAR2 = "1"; // 一颗明星
	public static final String STAR3 = "2";
	public static final String STAR4 = "3";
	public static final String STAR5 = "4";
	public static final String STAR6 = "5";
	/**
	 * "-0" is a different string from "0" under equals, so it needs its own constant to be
	 * matched.
	 */
	public static final String STAR7 = "-0"; // 没有星级 待定
	public static final String STAR8 = "-1";// 一颗明星
	public static final String STAR9 = "-2";
	public static final String STAR10 = "-3";
	public static final String STAR11 = "-4";
	public static final String STAR12 = "-5";

	/**
	 * createStar compares these ids to pick the star_y or star_g drawable.
	 */
	public static final int STARCOLOR_Y = 1;
	public static final int STARCOLOR_G = 2;
}
