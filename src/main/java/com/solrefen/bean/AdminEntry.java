/*
 * Reply entity for the admin list: each entry holds an id and a display name, both kept as
 * strings.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.util.List;

/**
 * 管理员列表（get_admin_list）
 */
public class AdminEntry extends BaseResponse {

    /**
     * id : 7
     * admin_name : 王经理
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One admin; fields are filled from the JSON, and only getters are exposed.
     */
    public static class DataEntity {
        private String id;
        private String admin_name;

        public String getId() {
            return id;
        }

        public String getAdmin_name() {
            return admin_name;
        }
    }
}
