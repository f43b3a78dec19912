/*
 * Serializable holder for a response's result code and the string read under the tag key that
 * CommonDetailManager chooses.
 */
package com.mirono.newmobilestore.base;

import java.io.Serializable;

public class Commonbean implements Serializable
{
	private static final long serialVersionUID = -8219151348210914107L;
	private String result_code;
	private String szoneStrategy;


	public String getResult_code()
	{
		return result_code;
	}

	public void setResult_code(String result_code)
	{
		this.result_code = result_code;
	}

	public String getSzoneStrategy() {
		return szoneStrategy;
	}

	public void setSzoneStrategy(String szoneStrategy) {
		this.szoneStrategy = szoneStrategy;
	}
}
