package com.mirono.newmobilestore.base.async.pass;

/**
 * 常量定义
 */
public class Constants {

    /**
     * 默认字符集。
     */
    public static final String UTF8 = "UTF-8";
}
