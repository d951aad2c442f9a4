/*
 * Models the login response: LoginEntry wraps a DataEntity with the user id, name, login_encode
 * value and a list of suppliers, each supplier carrying its own list of categories. All three
 * nested levels are static and Serializable, with concrete ArrayList fields, so the entire tree
 * stays serializable and can be passed along as one object. Getters hand back the stored lists
 * themselves, so changes a caller makes to them show up in the bean.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginEntry extends BaseResponse {

    /**
     * user_id : 291
     * user_name :
     * login_encode :
     * suppliers_msg : [{"suppliers_id":"1","name":"","categories":[{"category_id":"1","category_name":"羽毛球"},{"category_id":"2","category_name":"游泳"}]}]
     */

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable{
        /**
         * user_id : 291
         * user_name :
         * login_encode :
         * suppliers_msg : [{"suppliers_id":"1","name":"","categories":[{"category_id":"1","category_name":"羽毛球"},{"category_id":"2","category_name":"游泳"}]}]
         */

        private String user_id;
        private String user_name;
        /**
         * Held as an opaque string; nothing in this class reads or transforms it.
         */
        private String login_encode;
        /**
         * Typed as ArrayList rather than List so the declared field type is itself Serializable;
         * it stays null until setSuppliers_msg is called.
         */
        private ArrayList<SuppliersMsgEntity> suppliers_msg;
        /**
         * Fixed at 1L so serialized forms keep matching across builds as long as the fields stay
         * compatible; each nested level repeats the constant because each class is serialized
         * under its own identity.
         */
        private static final long serialVersionUID = 1L;


        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setLogin_encode(String login_encode) {
            this.login_encode = login_encode;
        }

        public void setSuppliers_msg(ArrayList<SuppliersMsgEntity> suppliers_msg) {
            this.suppliers_msg = suppliers_msg;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getLogin_encode() {
            return login_encode;
        }

        public ArrayList<SuppliersMsgEntity> getSuppliers_msg() {
            return suppliers_msg;
        }

        /**
         * Static accessor exposing the constant; it never varies per instance.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public static class SuppliersMsgEntity  implements Serializable{
            /**
             * suppliers_id : 1
             * name :
             * categories : [{"category_id":"1","category_name":"羽毛球"},{"category_id":"2","category_name":"游泳"}]
             */

            private String suppliers_id;
            private String name;
            private ArrayList<CategorysEntity> categories;
            /**
             * Not in the sample payload above; only setBusiness_id assigns it, so it is null until
             * that is called.
             */
            private String business_id;
            private static final long serialVersionUID = 1L;

            public String getBusiness_id() {
                return business_id;
            }

            public void setBusiness_id(String business_id) {
                this.business_id = business_id;
            }

            public void setSuppliers_id(String suppliers_id) {
                this.suppliers_id = suppliers_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSuppliers_id() {
                return suppliers_id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns the live list, not a copy, so callers that add or remove categories modify
             * this supplier.
             */
            public ArrayList<CategorysEntity> getCategories() {
                return categories;
            }

            public void setCategories(ArrayList<CategorysEntity> categories) {
                this.categories = categories;
            }

            public static long getSerialVersionUID() {
                return serialVersionUID;
            }

            /**
             * One sport category of a supplier, with id and name both kept as strings, e.g. id "1"
             * with name 羽毛球 in the sample.
             */
            public static class CategorysEntity  implements Serializable{
                /**
                 * category_id : 1
                 * category_name : 羽毛球
                 */

                private String category_id;
                private String category_name;
                private static final long serialVersionUID = 1L;

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public String getCategory_id() {
                    return category_id;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public static long getSerialVersionUID() {
                    return serialVersionUID;
                }
            }
        }
    }
}
