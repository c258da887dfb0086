/*
 * Common response wrapper; data keeps its declared type T, and msg or data is null when the server
 * leaves it out.
 */
package com.ixvevel.shoppingguide.network;

/**
 * 描    述：接口返回 {status, data}，出错时带 msg
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
