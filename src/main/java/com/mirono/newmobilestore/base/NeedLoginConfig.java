/*
 * Decides whether a screen needs login by checking its class name against a fixed list.
 */
package com.mirono.newmobilestore.base;

import java.util.Arrays;
import java.util.List;

/**
 * The screens that open only for a logged-in user: those PushJump sends to login first that work
 * on the login number.
 */
public class NeedLoginConfig {

	private static final List<String> NEED = Arrays.asList("FlowChangeActivity",
			"MyTreeTariffActivity", "FlowMainActivtiy", "TariffLeaveActivity", "QueryListActivity",
			"TrafficQueryActivity", "NewRechargeCenterActivty", "MyBillActivity",
			"ExChangeActivtiy", "SimCgMainActivtiy", "FamilyLoveActivity", "PayHistoryActivity",
			"BusinessHallSearchActivity", "RobFlowActivity");

	public static boolean checkNeedLogin(Class<?> cls) {
		// This compares simple names only, so any class with a listed name matches whatever its
		// package. A null class gives false.
		return cls != null && NEED.contains(cls.getSimpleName());
	}
}
