/*
 * Models a server response whose payload carries an update profile: ConfigEntry holds a
 * DataEntity, which holds one UpdateProfileEntity with the message, versions, force flag and
 * download address as plain strings. Readers go data, then update_profile, then the field, and
 * each hop may be null because nothing here initializes them.
 */
package com.solrefen.bean;

import com.ixravel.net.BaseResponse;

import java.io.Serializable;

/**
 * Adds only the data payload to the fields inherited from BaseResponse; data is public and also
 * has accessors, so both paths touch the same reference.
 */
public class ConfigEntry extends BaseResponse {

    /**
     * update_profile : {"message":"有最新安装包","last_version":"2.6","app_version":"3.0","is_forced":"1","download_address":"..."}
     */

    public DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a ConfigEntry instance; Serializable like its
     * own nested class, so the whole update profile can be written out together.
     */
    public static class DataEntity implements Serializable {
        /**
         * message:                有最新安装包
         * last_version:           更新版本
         * app_version:            服务器版本
         * is_forced:              1为强制更新、0为正常更新
         * download_address:       下载地址
         */
        private UpdateProfileEntity update_profile;

        public void setUpdate_profile(UpdateProfileEntity update_profile) {
            this.update_profile = update_profile;
        }

        public UpdateProfileEntity getUpdate_profile() {
            return update_profile;
        }

        public static class UpdateProfileEntity implements Serializable {
            private String message;
            private String last_version;
            /**
             * Kept as a string, so ordering versions needs parsing: compared as text, "10.0" sorts
             * before "9.0".
             */
            private String app_version;
            private String is_forced;
            private String download_address;

            public void setMessage(String message) {
                this.message = message;
            }

            public void setLast_version(String last_version) {
                this.last_version = last_version;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setIs_forced(String is_forced) {
                this.is_forced = is_forced;
            }

            public void setDownload_address(String download_address) {
                this.download_address = download_address;
            }

            public String getMessage() {
                return message;
            }

            public String getLast_version() {
                return last_version;
            }

            public String getApp_version() {
                return app_version;
            }

            public String getIs_forced() {
                return is_forced;
            }

            public String getDownload_address() {
                return download_address;
            }
        }
    }
}
