/*
 * Models the detail response for one order: OrderDetailEntry wraps a single DataEntity, which
 * holds the order's header fields and a list of OrderGoodsListEntity rows, one per booked court
 * item. Every value, including amount, dates, times and counts, is stored as the string the server
 * sent, so formatting is preserved and any arithmetic or date handling needs parsing by the
 * caller. Unlike the login and config beans, neither nested class implements Serializable, so
 * instances cannot go through Java serialization as they are.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.util.List;

/**
 * Adds only the data payload to the shared BaseResponse fields; data is private and reached
 * through getData, which returns null until setData runs.
 */
public class OrderDetailEntry extends BaseResponse {

    /**
     * order_amount : 260.00
     * order_goods_list : [{"court_start_time":"09:00","court_name":"羽毛球科目一","goods_number":"10","court_end_time":"18:00","goods_name":"场地规划一：3小时一次不允许使用"},{"court_start_time":"09:00","court_name":"羽毛球科目一","goods_number":"10","court_end_time":"18:00","goods_name":"场地规划一：3小时可以使用二次"}]
     * book_date : 2016-04-08
     * category_name : 羽毛球
     * card_no : XX12345678****
     * add_time : 2016-04-02
     * card_holder :
     * check_time : 2016-04-08
     * account_status :
     * mobile_tail : 1234
     * order_no : 10000000001
     * pay_status :
     * order_type :
     */

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Pure holder with a setter and getter per field and no validation, so empty strings, as
     * card_holder and pay_status show in the sample, pass through unchanged.
     */
    public static class DataEntity {
        /**
         * Text such as "260.00" keeps its two decimals; parsing to a number is left to the reader,
         * where "260.00" becomes 260.0.
         */
        private String order_amount;
        private String book_date;
        private String category_name;
        /**
         * Stored exactly as sent; the sample shows the number already partly masked by the server,
         * and nothing here masks or unmasks it.
         */
        private String card_no;
        private String add_time;
        private String card_holder;
        private String check_time;
        private String account_status;
        /**
         * A string so leading zeros survive: "0123" stays four characters, where parsing it as an
         * int would give 123.
         */
        private String mobile_tail;
        private String order_no;
        private String pay_status;
        private String order_type;
        /**
         * Not in the sample payload above; it has accessors like the rest and is null until set.
         */
        private String order_status;
        /**
         * Declared as the List interface; getOrder_goods_list hands back this same list, so
         * changes by callers affect the bean.
         */
        private List<OrderGoodsListEntity> order_goods_list;

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
            this.order_goods_list = order_goods_list;
        }

        public void setBook_date(String book_date) {
            this.book_date = book_date;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCard_holder(String card_holder) {
            this.card_holder = card_holder;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }

        public void setMobile_tail(String mobile_tail) {
            this.mobile_tail = mobile_tail;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public List<OrderGoodsListEntity> getOrder_goods_list() {
            return order_goods_list;
        }

        public String getBook_date() {
            return book_date;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCard_holder() {
            return card_holder;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getAccount_status() {
            return account_status;
        }

        public String getMobile_tail() {
            return mobile_tail;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        /**
         * One booked line: court name, start and end times as text such as "09:00", the goods
         * name, and goods_number as a string count.
         */
        public static class OrderGoodsListEntity {
            /**
             * court_start_time : 09:00
             * court_name : 羽毛球科目一
             * goods_number : 10
             * court_end_time : 18:00
             * goods_name : 场地规划一：3小时一次不允许使用
             */

            private String court_start_time;
            private String court_name;
            /**
             * A count kept as text, e.g. "10"; Integer.parseInt is needed before summing, and it
             * throws on empty or non-numeric values.
             */
            private String goods_number;
            private String court_end_time;
            private String goods_name;

            public void setCourt_start_time(String court_start_time) {
                this.court_start_time = court_start_time;
            }

            public void setCourt_name(String court_name) {
                this.court_name = court_name;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public void setCourt_end_time(String court_end_time) {
                this.court_end_time = court_end_time;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getCourt_start_time() {
                return court_start_time;
            }

            public String getCourt_name() {
                return court_name;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getCourt_end_time() {
                return court_end_time;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }
    }
}
