/*
 * Holds the phone market filter choices as strings, plus a list of FilterBean entries. Every
 * string getter passes its field through get, so an unset value reads as an empty string rather
 * than null.
 */
package com.mirono.newmobilestore.bean.phonemarket;

import com.mirono.newmobilestore.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机市场筛选bean
 */
public class ScreenBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String count;
    private String price;
    private String brand;
    private String net;
    private String opsystem;
    private String size;
    private String cpu;
    private String trait;

    /**
     * Unlike the string fields, this list has no default and getFilterBeans returns null until
     * setFilterBeans is called.
     */
    private List<FilterBean> filterBeans;

    public List<FilterBean> getFilterBeans() {
        return filterBeans;
    }

    public void setFilterBeans(List<FilterBean> filterBeans) {
        this.filterBeans = filterBeans;
    }

    public String getCount() {
        return get(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return get(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrand() {
        return get(brand);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNet() {
        return get(net);
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getOpsystem() {
        return get(opsystem);
    }

    public void setOpsystem(String opsystem) {
        this.opsystem = opsystem;
    }

    public String getSize() {
        return get(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCpu() {
        return get(cpu);
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getTrait() {
        return get(trait);
    }

    public void setTrait(String trait) {
        this.trait = trait;
    }

    /**
     * Maps null to "" and returns any other value unchanged, whitespace included. For example, a
     * brand that was never set gives "", while a brand set to " " stays " ".
     */
    private String get(String source) {
        return source == null ? "" : source;
    }

}
