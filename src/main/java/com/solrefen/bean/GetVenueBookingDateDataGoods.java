/*
 * Row model for the session grid: a court's id, its name and its per-hour slots, reusing
 * BookingGoodsEntry's ItemBean type for each slot.
 */
package com.solrefen.bean;

import java.util.List;

/**
 * SessionView 的一行：一个场地和它每个时段的场次（与 hour_list 一一对应）
 */
public class GetVenueBookingDateDataGoods {
    private String course_id;
    private String course_name;
    private List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> itemBean;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> getItemBean() {
        return itemBean;
    }

    public void setItemBean(List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> itemBean) {
        this.itemBean = itemBean;
    }
}
