/*
 * Gson maps the shared code and msg fields onto this type, and each reply class extends it with
 * its own date field; getMarker always returns 0.
 */
package com.example.dell.nongdidi.base.net;

/**
 * 服务器返回的公共部分：code 为 1 表示成功，msg 为提示信息
 */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMarker() {
        return 0;
    }
}
