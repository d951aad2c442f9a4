/*
 * Plain holder filled from the reply JSON by RequestUtil.processResponse; RequestHelper passes its
 * status as the callback code and toasts its msg on errors.
 */
package com.ixravel.net;

/**
 * 接口返回的公共部分：status 为 "0000" 时成功，msg 为提示信息；各接口的实体类继承它并加上 data。
 */
public class BaseResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
