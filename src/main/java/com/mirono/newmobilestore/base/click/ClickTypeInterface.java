/*
 * Declares the single doClick action that BaseClick runs when a view is clicked.
 */
package com.mirono.newmobilestore.base.click;

/**
 * 点击默认事件
 */
public interface ClickTypeInterface {
    public void doClick();
}
