package com.mirono.newmobilestore.mymobile;

import java.util.Comparator;

/**
 * Sorts by call count, highest first. Equal counts compare as 0, so a stable sort keeps their
 * order.
 */
public class ScoreComparator implements Comparator<MyphoneChildInfo> {

	/*
	 * int compare(Object o1, Object o2) 返回一个基本类型的整型，
	 * 返回负数表示：o1 小于o2， 返回0 表示：o1和o2相等， 返回正数表示：o1大于o2。
	 */
	public int compare(MyphoneChildInfo o1, MyphoneChildInfo o2) {

		// 按照通话次数进行降序排列
		if (o1.getCount() > o2.getCount()) {
			return -1;
		}
		if (o1.getCount() < o2.getCount()) {
			return 1;
		}
		return 0;
	}
}
