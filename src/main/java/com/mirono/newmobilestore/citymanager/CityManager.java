/*
 * Holds a fixed table of thirteen city code and name pairs, codes 10031 to 10043, in static state
 * and answers lookups in either direction. GetCityInstance rebuilds the table. getCityCode and
 * getCityName scan it in list order and build it first if it is still null. Both lookups pass
 * their answers through the shared static fields city and code, so a lookup that finds nothing
 * returns whatever the previous lookup left there.
 */
package com.mirono.newmobilestore.citymanager;

import java.util.ArrayList;
import java.util.List;

public class CityManager {

	/**
	 * Null until GetCityInstance first runs; each later run replaces it with a new list.
	 */
	private static List<CityInfoBean> cityInfoBeans;
	/**
	 * Scratch reference reused while filling the table; it ends pointing at the last entry added.
	 */
	private static CityInfoBean cityInfoBean;

	/**
	 * Also the value getCityName returns, so it carries over between calls.
	 */
	private static String city;// getCityName
	private static int code;// getCityCode

	/**
	 * Builds the shared static table as a side effect; an instance holds no state of its own.
	 */
	public CityManager() {
		GetCityInstance();

	}

	public static List<CityInfoBean> GetCityInstance() {

		// A new list on every call, so a list returned by an earlier call is not changed.
		cityInfoBeans = new ArrayList<CityInfoBean>();

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10031);
		cityInfoBean.setCityName("哈尔滨市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10032);
		cityInfoBean.setCityName("齐齐哈尔市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10033);
		cityInfoBean.setCityName("牡丹江市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10034);
		cityInfoBean.setCityName("佳木斯市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10035);
		cityInfoBean.setCityName("双鸭山市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10036);
		cityInfoBean.setCityName("七台河市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10037);
		cityInfoBean.setCityName("鸡西市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10038);
		cityInfoBean.setCityName("鹤岗市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10039);
		cityInfoBean.setCityName("伊春市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10040);
		cityInfoBean.setCityName("黑河市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10041);
		cityInfoBean.setCityName("绥化市");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10042);
		cityInfoBean.setCityName("大兴安岭地区");
		cityInfoBeans.add(cityInfoBean);

		cityInfoBean = new CityInfoBean();
		cityInfoBean.setCityCode(10043);
		cityInfoBean.setCityName("大庆市");
		cityInfoBeans.add(cityInfoBean);

		return cityInfoBeans;

	}

	/**
	 * @param cityName
	 * @return CityCode
	 * 
	 */

	public static int getCityCode(String cityName) {

		// Names match as substrings in either direction, so a name with or without a trailing
		// suffix finds the same entry, and the first match in list order wins. A null cityName
		// throws NullPointerException from String.contains.
		if (cityInfoBeans != null) {
			for (int i = 0; i < cityInfoBeans.size(); i++) {
				city = cityInfoBeans.get(i).getCityName();

				if (city.contains(cityName)
						|| cityName.contains(city)) {
					code = cityInfoBeans.get(i).getCityCode();
					break;
				}

			}
		} else {
			// The recursive call's return value is dropped; its answer reaches the return below
			// through the static code field it sets.
			GetCityInstance();
			getCityCode(cityName);
		}

		return code;
	}

	/**
	 * @param cityCode
	 * @return CityName
	 * 
	 */
	public static String getCityName(int cityCode) {
		if (cityInfoBeans != null) {
			for (int j = 0; j < cityInfoBeans.size(); j++) {
				// code is assigned for every entry scanned, so when nothing matches it ends at
				// 10043 from the last entry, while city keeps the previous lookup's value.
				code = cityInfoBeans.get(j).getCityCode();

				if (cityCode == code) {
					city = cityInfoBeans.get(j).getCityName();
					break;

				}
			}
		} else {
			// As in getCityCode, the answer comes back through the static city field, not through
			// the dropped return value.
			GetCityInstance();
			getCityName(cityCode);
		}

		return city;
	}

}
