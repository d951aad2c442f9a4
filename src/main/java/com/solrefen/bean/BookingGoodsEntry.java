/*
 * Reply entity for one day's bookable sessions. Besides the raw JSON fields, it carries
 * client-side state: each court's parsed itemBean list, and each slot's select and value flags.
 * Order and lock entries carry a goods_id, the same key that identifies a session slot.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.util.List;

/**
 * 某天的场次（get_booking_goods）
 */
public class BookingGoodsEntry extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * date_list : 可选的日期（秒）
         * book_date : 当前预订日期（秒）
         * hour_list : ["9:00","10:00"]
         * goods_list : 每个场地一项，items 为 "goods_id,hour,phone,status"
         * order_list : 已预订场次对应的订单
         * lock_list : 已锁定场次的联系人
         */
        private List<Long> date_list;
        private long book_date;
        private List<String> hour_list;
        private List<GoodsListEntity> goods_list;
        private List<OrderListEntity> order_list;
        private List<LockListEntity> lock_list;

        /**
         * Getters return the stored lists themselves, so callers share them and can change them.
         */
        public List<Long> getDate_list() {
            return date_list;
        }

        public long getBook_date() {
            return book_date;
        }

        public List<String> getHour_list() {
            return hour_list;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public List<OrderListEntity> getOrder_list() {
            return order_list;
        }

        public List<LockListEntity> getLock_list() {
            return lock_list;
        }

        /**
         * One court: its id, its name, and its session strings as received.
         */
        public static class GoodsListEntity {
            private String course_id;
            private String course_name;
            /**
             * Kept as received; the parsed form goes into itemBean.
             */
            private List<String> items;
            /**
             * items 解析后的场次，由 SessionView 填入
             */
            private List<ItemBean> itemBean;

            public String getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public List<String> getItems() {
                return items;
            }

            /**
             * Returns null until setItemBean has been called.
             */
            public List<ItemBean> getItemBean() {
                return itemBean;
            }

            public void setItemBean(List<ItemBean> itemBean) {
                this.itemBean = itemBean;
            }

            /**
             * One session slot; setters exist so the parsed fields and the selection state can be
             * written on the client.
             */
            public static class ItemBean {
                private String goods_id;
                private String hour;
                private String phone;
                /**
                 * 0 空闲，1 锁定，2 已预订，3 付款中，4 会员
                 */
                private String status;
                /**
                 * 是否被选中
                 */
                private boolean select;
                /**
                 * 该时段是否有场次
                 */
                private boolean value;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getHour() {
                    return hour;
                }

                public void setHour(String hour) {
                    this.hour = hour;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean isValue() {
                    return value;
                }

                public void setValue(boolean value) {
                    this.value = value;
                }
            }
        }

        /**
         * Links a booked session's goods_id to its order id.
         */
        public static class OrderListEntity {
            private String goods_id;
            private String order_id;

            public String getGoods_id() {
                return goods_id;
            }

            public String getOrder_id() {
                return order_id;
            }
        }

        /**
         * Contact name and phone for a locked session, tied to it by goods_id.
         */
        public static class LockListEntity {
            private String goods_id;
            private String name;
            private String phone;

            public String getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
