/*
 * Holds the descriptive and commercial details of one phone model as string fields, each with a
 * plain getter and setter. Every field, including ones that read as numbers such as price, screen
 * size, heat, clicks and score, is a String, so callers must parse them and handle null or
 * non-numeric text. The class does no parsing, validation or defaulting, and getters return
 * exactly what was last set, or null if nothing was. Field order differs from accessor order, so
 * search by name rather than position.
 */
package com.mirono.newmobilestore.bean;

public class PsmeBean extends BaseBean {
	/**
	 * 品牌id
	 */
	private String tel_brandId;
	/**
	 * 品牌
	 */
	private String tel_brand;
	/**
	 * 型号id
	 */
	private String tel_modelId;
	/**
	 * 型号
	 */
	private String tel_model;
	/**
	 * 简介
	 */
	private String tel_short;
	/**
	 * 手机id
	 */
	private String tel_id;
	/**
	 * 币种
	 */
	private String tel_coin;
	/**
	 * 网络
	 */
	private String tel_net;

	/**
	 * 颜色
	 */
	private String tel_color;
	/**
	 * 解析度
	 */
	private String tel_rp;
	/**
	 * CPU
	 */
	private String tel_cpu;
	/**
	 * 机身尺寸
	 */
	private String tel_size;
	/**
	 * 操作系统
	 */
	private String tel_opsystem;
	/**
	 * 上市时间
	 */
	private String tel_time;
	/**
	 * 手机样式
	 */
	private String tel_style;
	/**
	 * 操控方式
	 */
	private String tel_control;
	/**
	 * 像素
	 */
	private String tel_px;
	/**
	 * 无线
	 */
	private String tel_wifi;
	/**
	 * 前置摄像头
	 */
	private String tel_prepose;
	/**
	 * 定位
	 */
	private String tel_gps;
	/**
	 * 手机特色
	 */
	private String tel_trait;
	/**
	 * 标价
	 */
	private String tel_price;

	/**
	 * 屏幕尺寸(寸)
	 */
	private String tel_display;
	/**
	 * 实惠机
	 */
	private String tel_cheap;
	/**
	 * 页面图片集合
	 */
	private String photo_list;
	/**
	 * 搭配产品集合
	 */
	private String tel_baglist;
	/**
	 * 手机介绍
	 */
	private String tel_introduce;
	/**
	 * 售后服务
	 */
	private String tel_service;
	/**
	 * 手机打折信息
	 */
	private String tel_mark;
	/**
	 * 手机热度
	 */
	private String tel_count;
	/**
	 * 手机点击率
	 */
	private String tel_click;
	/**
	 * 手机评分
	 */
	private String tel_fraction;
	
	/**
	 * Stored as a String; the class defines no allowed values for it.
	 */
	private String tel_isbuy;
	
	/**
	 * Another free-form string field with no default or check; null until setWap is called.
	 */
	private String wap;

	

	public String getWap() {
		return wap;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

	/**
	 * Returns the raw flag text, which may be null.
	 */
	public String getTel_isbuy() {
		return tel_isbuy;
	}

	public void setTel_isbuy(String tel_isbuy) {
		this.tel_isbuy = tel_isbuy;
	}

	/**
	 * Although described as a collection, the photo list is one String; this class neither splits
	 * nor parses it.
	 */
	public String getPhoto_list() {
		return photo_list;
	}

	public void setPhoto_list(String photo_list) {
		this.photo_list = photo_list;
	}

	/**
	 * As with photo_list, the bundled-product list is held as a single string and is not split
	 * here.
	 */
	public String getTel_baglist() {
		return tel_baglist;
	}

	public void setTel_baglist(String tel_baglist) {
		this.tel_baglist = tel_baglist;
	}

	public String getTel_introduce() {
		return tel_introduce;
	}

	public void setTel_introduce(String tel_introduce) {
		this.tel_introduce = tel_introduce;
	}

	public String getTel_service() {
		return tel_service;
	}

	public void setTel_service(String tel_service) {
		this.tel_service = tel_service;
	}

	public String getTel_mark() {
		return tel_mark;
	}

	public void setTel_mark(String tel_mark) {
		this.tel_mark = tel_mark;
	}

	public String getTel_short() {
		return tel_short;
	}

	public void setTel_short(String tel_short) {
		this.tel_short = tel_short;
	}

	public String getTel_id() {
		return tel_id;
	}

	public void setTel_id(String tel_id) {
		this.tel_id = tel_id;
	}

	/**
	 * The currency is free text; no code list is enforced by this getter or its setter.
	 */
	public String getTel_coin() {
		return tel_coin;
	}

	public void setTel_coin(String tel_coin) {
		this.tel_coin = tel_coin;
	}

	public String getTel_net() {
		return tel_net;
	}

	public void setTel_net(String tel_net) {
		this.tel_net = tel_net;
	}

	public String getTel_brand() {
		return tel_brand;
	}

	public void setTel_brand(String tel_brand) {
		this.tel_brand = tel_brand;
	}

	public String getTel_model() {
		return tel_model;
	}

	public void setTel_model(String tel_model) {
		this.tel_model = tel_model;
	}

	public String getTel_color() {
		return tel_color;
	}

	public void setTel_color(String tel_color) {
		this.tel_color = tel_color;
	}

	public String getTel_cpu() {
		return tel_cpu;
	}

	public void setTel_cpu(String tel_cpu) {
		this.tel_cpu = tel_cpu;
	}

	public String getTel_size() {
		return tel_size;
	}

	public void setTel_size(String tel_size) {
		this.tel_size = tel_size;
	}

	public String getTel_opsystem() {
		return tel_opsystem;
	}

	public void setTel_opsystem(String tel_opsystem) {
		this.tel_opsystem = tel_opsystem;
	}

	/**
	 * The launch time is kept as text; no date parsing or format check happens here.
	 */
	public String getTel_time() {
		return tel_time;
	}

	public void setTel_time(String tel_time) {
		this.tel_time = tel_time;
	}

	public String getTel_style() {
		return tel_style;
	}

	public void setTel_style(String tel_style) {
		this.tel_style = tel_style;
	}

	public String getTel_control() {
		return tel_control;
	}

	public void setTel_control(String tel_control) {
		this.tel_control = tel_control;
	}

	public String getTel_rp() {
		return tel_rp;
	}

	public void setTel_rp(String tel_rp) {
		this.tel_rp = tel_rp;
	}

	/**
	 * Pixel count is free text; no unit or format is imposed.
	 */
	public String getTel_px() {
		return tel_px;
	}

	public void setTel_px(String tel_px) {
		this.tel_px = tel_px;
	}

	public String getTel_wifi() {
		return tel_wifi;
	}

	public void setTel_wifi(String tel_wifi) {
		this.tel_wifi = tel_wifi;
	}

	public String getTel_prepose() {
		return tel_prepose;
	}

	public void setTel_prepose(String tel_prepose) {
		this.tel_prepose = tel_prepose;
	}

	public String getTel_gps() {
		return tel_gps;
	}

	public void setTel_gps(String tel_gps) {
		this.tel_gps = tel_gps;
	}

	public String getTel_trait() {
		return tel_trait;
	}

	public void setTel_trait(String tel_trait) {
		this.tel_trait = tel_trait;
	}

	/**
	 * The price is text, so an amount like 1999 must be parsed by the caller and may also be null
	 * or empty.
	 */
	public String getTel_price() {
		return tel_price;
	}

	public void setTel_price(String tel_price) {
		this.tel_price = tel_price;
	}

	/**
	 * Screen size is text too; a value such as 5.5 needs parsing before any numeric use.
	 */
	public String getTel_display() {
		return tel_display;
	}

	public void setTel_display(String tel_display) {
		this.tel_display = tel_display;
	}

	public String getTel_cheap() {
		return tel_cheap;
	}

	public void setTel_cheap(String tel_cheap) {
		this.tel_cheap = tel_cheap;
	}

	/**
	 * The brand id and brand name are separate fields, and setting one does not update the other.
	 */
	public String getTel_brandId() {
		return tel_brandId;
	}

	public void setTel_brandId(String tel_brandId) {
		this.tel_brandId = tel_brandId;
	}

	/**
	 * Likewise, model id and model name are set independently.
	 */
	public String getTel_modelId() {
		return tel_modelId;
	}

	public void setTel_modelId(String tel_modelId) {
		this.tel_modelId = tel_modelId;
	}

	/**
	 * Heat, click rate and score are all strings; sorting them as text puts 10 before 9, so
	 * compare parsed numbers instead.
	 */
	public String getTel_count() {
		return tel_count;
	}

	public void setTel_count(String tel_count) {
		this.tel_count = tel_count;
	}

	public String getTel_click() {
		return tel_click;
	}

	public void setTel_click(String tel_click) {
		this.tel_click = tel_click;
	}

	public String getTel_fraction() {
		return tel_fraction;
	}

	public void setTel_fraction(String tel_fraction) {
		this.tel_fraction = tel_fraction;
	}
	
	
}
