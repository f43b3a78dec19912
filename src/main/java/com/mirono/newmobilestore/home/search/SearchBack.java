package com.mirono.newmobilestore.home.search;

/**用于界面的返回值的回调接口
 * 
 *
 */
public interface SearchBack<T> {
	
	public void getInfoBack(T result);
	public void errorBack(String error);

}
