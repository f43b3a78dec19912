/*
 * Keeps a static tariff list that callers fill in place, and looks up a tariff name by its code.
 * getFlowTariff replaces the list with a new empty one and returns it for filling.
 * getFlowTariffName scans the current list.
 */
package com.mirono.newmobilestore.folwpresent;

import java.util.ArrayList;
import java.util.List;

public class FlowTariff {
	private static List<FlowTariffBean> flowTariffBeans;
	private static String flowTariffName;
	private static FlowTariffBean flowTariffBean;
	/**
	 * Each call discards the previous list, so entries added earlier are lost.
	 */
	public static List<FlowTariffBean> getFlowTariff(){
		flowTariffBeans=new ArrayList<FlowTariffBean>();
		return flowTariffBeans;
	}
	
	public static String getFlowTariffName(String tariffCode){
		if(flowTariffBeans!=null){
			for(int i=0;i<flowTariffBeans.size();i++){
				// Matches by reference or by equals, so a null code matches a tariff whose code is
				// also null. The first match wins.
				if(tariffCode==flowTariffBeans.get(i).getTariffCode()||(tariffCode!=null&&tariffCode.equals(flowTariffBeans.get(i).getTariffCode()))){
					return flowTariffBeans.get(i).getTariffName();
				}
			}
		}else{
			// With no list yet, this creates an empty one and scans it in the recursive call,
			// which finds nothing. The method then returns null.
			getFlowTariff();
			getFlowTariffName(tariffCode);
		}
		return null;
		
	}
}
