/*
 * One tariff offer: an id, a name and comments, all held as plain strings.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

/** A tariff offer of a number type (bankcharges element): offerID, offerName, offerComments. */
public class BankchargesBean extends BaseBean {
	/**
	 * The capital ID in offerID is part of the getter and setter names, so code that maps by name
	 * must match it exactly.
	 */
	private String offerID;
	private String offerName;
	private String offerComments;

	public String getOfferID() {
		return offerID;
	}

	public void setOfferID(String offerID) {
		this.offerID = offerID;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public String getOfferComments() {
		return offerComments;
	}

	public void setOfferComments(String offerComments) {
		this.offerComments = offerComments;
	}
}
