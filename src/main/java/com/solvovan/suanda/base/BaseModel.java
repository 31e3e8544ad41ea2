/*
 * Wraps any reply body with its result code, two message fields and a typed payload. It has only
 * getters, so the fields can be filled only by reflection, such as a JSON parser, and otherwise
 * stay 0 or null.
 */
package com.solvovan.suanda.base;

/**
 * 接口返回的通用结构：code 为 0 表示成功，msg/message 为提示，data 为数据。
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    /**
     * Both msg and message are kept, and either may be null, so a reader should check whichever
     * one the reply fills.
     */
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
