/*
 * Carries a restaurant information reply as two parts: a RestaurantResultBean, and a
 * RestaurantInfoListBean with the restaurant entries. Both fields start null and must be filled by
 * whoever builds the object before the getters are used.
 */
package com.mirono.newmobilestore.bean.restaurant;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * 获取饭店信息返回的数据bean
 */
public class RestaurantDataBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private RestaurantResultBean restaurantResultBean;

    private RestaurantInfoListBean restaurantInfoListBean;

    public RestaurantResultBean getRestaurantResultBean() {
        return restaurantResultBean;
    }

    public void setRestaurantResultBean(RestaurantResultBean restaurantResultBean) {
        this.restaurantResultBean = restaurantResultBean;
    }

    public RestaurantInfoListBean getRestaurantInfoListBean() {
        return restaurantInfoListBean;
    }

    public void setRestaurantInfoListBean(RestaurantInfoListBean restaurantInfoListBean) {
        this.restaurantInfoListBean = restaurantInfoListBean;
    }

}
