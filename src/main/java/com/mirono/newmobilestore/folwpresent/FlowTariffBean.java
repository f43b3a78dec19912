/*
 * Holds one tariff's code, name, flow, detail and price as strings. The tariff request fills it
 * from the attributes of a charges tag. It is passed between activities as a Serializable extra,
 * and the fixed serialVersionUID keeps that serialized form stable.
 */
package com.mirono.newmobilestore.folwpresent;

import com.mirono.newmobilestore.bean.BaseBean;

public class FlowTariffBean extends BaseBean {
	private static final long serialVersionUID = 6175780101766480425L;
	private String tariffCode;
	private String tariffName;
	private String tariffFlow;
	private String tariffDetail;
	private String tariffPrice;

	public String getTariffDetail() {
		return tariffDetail;
	}

	public void setTariffDetail(String tariffDetail) {
		this.tariffDetail = tariffDetail;

	}

	public String getTariffFlow() {
		return tariffFlow;
	}

	public void setTariffFlow(String tariffFlow) {
		this.tariffFlow = tariffFlow;
	}

	public String getTariffName() {
		return tariffName;
	}

	public void setTariffName(String tariffName) {
		this.tariffName = tariffName;
	}

	public String getTariffCode() {
		return tariffCode;
	}

	public void setTariffCode(String tariffCode) {
		this.tariffCode = tariffCode;
	}

	public String getTariffPrice() {
		return tariffPrice;
	}

	public void setTariffPrice(String tariffPrice) {
		this.tariffPrice = tariffPrice;
	}

}
