/*
 * Wraps a list of RestaurantInfoBean entries. The list starts empty, so getRestaurantInfoBean
 * returns a usable list until setRestaurantInfoBean replaces it.
 */
package com.mirono.newmobilestore.bean.restaurant;

import java.util.ArrayList;

/**
 * 饭店信息列表bean
 */
public class RestaurantInfoListBean {
    private ArrayList<RestaurantInfoBean> restaurantInfoBean = new ArrayList<RestaurantInfoBean>();

    public ArrayList<RestaurantInfoBean> getRestaurantInfoBean() {
        return restaurantInfoBean;
    }

    public void setRestaurantInfoBean(ArrayList<RestaurantInfoBean> restaurantInfoBean) {
        this.restaurantInfoBean = restaurantInfoBean;
    }

}
