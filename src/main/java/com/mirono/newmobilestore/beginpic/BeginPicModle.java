/*
 * Ties the startup picture parts together: readWebPic starts the network fetch through
 * BeginPicInfo, and getStartBitmap reads the stored picture through PicFileSave.
 */
package com.mirono.newmobilestore.beginpic;

import android.graphics.Bitmap;

public class BeginPicModle {
    private BeginPicInfo info;
    private PicFileSave picFileSave;

    /**
     * Construction creates a PicFileSave, whose own constructor creates the storage directory if
     * it is absent.
     */
    public BeginPicModle() {
        setInfo(new BeginPicInfo());
        setPicFileSave(new PicFileSave());
    }

    /**
     * 网络读数据
     */
    public void readWebPic() {
        getInfo().getBeginPicInfo(getPicFileSave());
    }

    /**
     * 获取显示的bitmap
     * 
     * @return 返回读取得bitmap
     */
    public Bitmap getStartBitmap() {
        return getPicFileSave().reTheBitmap();
    }

    /**
     * 获取处理网络消息的类
     */
    public BeginPicInfo getInfo() {
        // Recreates the helper on demand if it was set to null, so this getter never returns null;
        // getPicFileSave below does the same.
        if (null == info) {
            setInfo(new BeginPicInfo());
        }
        return info;
    }

    /**
     * 跟新消息类
     * 
     * @param info
     */
    public void setInfo(BeginPicInfo info) {
        this.info = info;
    }

    /**
     * 获取保存图片的类
     */
    public PicFileSave getPicFileSave() {
        if (null == picFileSave) {
            setPicFileSave(new PicFileSave());
        }
        return picFileSave;
    }

    /**
     * 跟换保存图片的类
     * 
     * @param picFileSave
     */
    public void setPicFileSave(PicFileSave picFileSave) {
        this.picFileSave = picFileSave;
    }
}
