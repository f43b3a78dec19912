package com.mirono.newmobilestore.home.quickview;

import android.view.View;

/**
 * 底部指示器需要实现的接口，与ScrollLayout配合使用
 * 
 */
public interface FlowIndicator {

    /**
     * 底部指示器关联的ScrollLayout
     * 
     * @param workspace
     */
    public void setWorkspace(ScrollLayout workspace);

    /**
     * 每当屏幕改变时处理指示器
     * 
     * @param v
     *            相关视图
     * @param whichScreen
     *            当前屏幕索引
     */
    public void onScreenChanged(View v, int whichScreen);

    /**
     * ScrollLayout滚动时回调
     * 
     * @param l
     *            滑动滚动条目前x坐标
     * @param t
     *            滑动滚动条目前y坐标
     * @param oldl
     *            滑动滚动条旧的x坐标
     * @param oldt
     *            滑动滚动条旧的y坐标
     */
    public void onWorkspaceScrollChanged(int l, int t, int oldl, int oldt);
}
