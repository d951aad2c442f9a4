package com.solrefen.utils;

/**
 * EventCenter 的事件码
 */
public class NotiCodeUtil {
    /**
     * 切换了商家或项目，订单和场次要重新加载
     */
    public static final int CHANGE_CATEGORIES = 1;
}
