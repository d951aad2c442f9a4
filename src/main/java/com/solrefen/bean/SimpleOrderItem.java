package com.solrefen.bean;

/**
 * 已选场次：text1 场地名，text2 开始时间，text3 结束时间
 */
public class SimpleOrderItem {
    private String id;
    private String text1;
    private String text2;
    private String text3;
    private String phone;
    private String goodsId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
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
