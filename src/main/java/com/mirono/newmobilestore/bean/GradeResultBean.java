/*
 * Holds one float grade result, zero until set, with no base class.
 */
package com.mirono.newmobilestore.bean;

public class GradeResultBean {
	private float graderesult;

	public float getGraderesult() {
		return graderesult;
	}

	public void setGraderesult(float graderesult) {
		this.graderesult = graderesult;
	}
	
}
