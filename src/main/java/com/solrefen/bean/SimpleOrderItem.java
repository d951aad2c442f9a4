/*
 * Plain value object for one chosen session, holding its id, court name, start and end times as
 * strings, a phone and the goods id. It defines no equality or validation, so two items with the
 * same goods id are still distinct in a list.
 */
package com.solrefen.bean;

/**
 * 已选场次：场地名、开始时间、结束时间
 */
public class SimpleOrderItem {
    private String id;
    private String courtName;
    private String startTime;
    private String endTime;
    private String phone;
    private String goodsId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
