package com.mirono.newmobilestore.home.center.newcenter;

// *************************************************
// 实现连播广告的接口
// *************************************************

public interface IColumnAdvert {
    // 得到类型
    public int getpType();
    
    // 得到图片URl
    public String getpImageUrl();
    
    // 得到绑定对象
    public Object getpObject();

    //得到名称
    public String getpTextName();
}
