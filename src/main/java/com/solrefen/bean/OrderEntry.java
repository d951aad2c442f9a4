/*
 * Models an order-list response: OrderEntry wraps a List of DataEntity, one per order, each with
 * its own list of OrderGoodsListEntity rows. Unlike the detail bean, several fields are typed as
 * numbers here: order_type and order_status as int, order_amount as float, add_time and book_date
 * as long, and the court times as long. Primitive fields default to 0 when never set, so a zero
 * cannot be told apart from an absent value.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.util.List;

/**
 * getData returns the stored list itself, or null until setData runs.
 */
public class OrderEntry extends BaseResponse {

    /**
     * order_id : 1234594329
     * mobile_tail : 1234
     * order_type : 1
     * account_status : 1
     * category_name : 羽毛球
     * order_amount : 250.00
     * order_goods_list : [{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时一次不允许使用","goods_number":"10"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时可以使用二次","goods_number":"5"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时一次不允许使用","goods_number":"10"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时可以使用二次","goods_number":"5"}]
     * add_time : 1460304324
     * book_date : 1460304324
     * iscancel : 0
     */

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * order_id : 1234594329
         * mobile_tail : 1234
         * order_type : 1
         * account_status : 1
         * category_name : 羽毛球
         * order_amount : 250.00
         * order_goods_list : [{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时一次不允许使用","goods_number":"10"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时可以使用二次","goods_number":"5"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时一次不允许使用","goods_number":"10"},{"court_name":"羽毛球科目一","court_start_time":"09:00","court_end_time":"18:00","goods_name":"场地规划一：3小时可以使用二次","goods_number":"5"}]
         * add_time : 1460304324
         * book_date : 1460304324
         * iscancel : 0
         */

        private String order_id;
        /**
         * Kept as a string so leading zeros survive, where parsing "0123" as an int would give
         * 123.
         */
        private String mobile_tail;
        private int order_type;
        private String account_status;
        /**
         * A float, so "250.00" becomes 250.0 and prints as "250.0"; showing two decimals needs
         * explicit formatting, and float cannot hold most cent values exactly, e.g. 0.1f is
         * slightly above 0.1.
         */
        private float order_amount;
        private List<OrderGoodsListEntity> order_goods_list;
        /**
         * Whole-number longs; how they map to calendar dates is up to the reader, since nothing
         * here converts them.
         */
        private long add_time;
        private long book_date;
        /**
         * Separate from order_id and absent from the sample payload; it stays null until
         * setOrder_no is called.
         */
        private String order_no;
        /**
         * Not in the sample payload; as a primitive it reads 0 until set.
         */
        private int order_status;

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public float getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(float order_amount) {
            this.order_amount = order_amount;
        }

        public String getAccount_status() {
            return account_status;
        }

        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setMobile_tail(String mobile_tail) {
            this.mobile_tail = mobile_tail;
        }

        /**
         * The matching field is declared just below; field position in the class body does not
         * affect its use, so it can be moved freely.
         */
        public void setSettle_price_status(String settle_price_status) {
            this.settle_price_status = settle_price_status;
        }

        private String settle_price_status;


        public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
            this.order_goods_list = order_goods_list;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public long getBook_date() {
            return book_date;
        }

        public void setBook_date(long book_date) {
            this.book_date = book_date;
        }

        public String getMobile_tail() {
            return mobile_tail;
        }

        public String getSettle_price_status() {
            return settle_price_status;
        }

        public List<OrderGoodsListEntity> getOrder_goods_list() {
            return order_goods_list;
        }

        /**
         * One booked line of an order; court times are longs here, unlike the string times in
         * OrderDetailEntry, so any "HH:mm" text has to be produced by the caller.
         */
        public static class OrderGoodsListEntity {
            /**
             * court_name : 羽毛球科目一
             * court_start_time : 09:00
             * court_end_time : 18:00
             * goods_name : 场地规划一：3小时一次不允许使用
             * goods_number : 10
             */

            private String court_name;
            /**
             * Defaults to 0 when unset, like court_end_time, so a zero start time cannot be told
             * apart from a missing one.
             */
            private long court_start_time;
            private long court_end_time;
            private String goods_name;
            /**
             * Left as a string count, e.g. "5"; parse before adding, since Integer.parseInt throws
             * on empty or non-numeric text.
             */
            private String goods_number;


            public void setCourt_name(String court_name) {
                this.court_name = court_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getCourt_name() {
                return court_name;
            }

            public long getCourt_start_time() {
                return court_start_time;
            }

            public void setCourt_start_time(long court_start_time) {
                this.court_start_time = court_start_time;
            }

            public long getCourt_end_time() {
                return court_end_time;
            }

            public void setCourt_end_time(long court_end_time) {
                this.court_end_time = court_end_time;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_number() {
                return goods_number;
            }

        }
    }
}
