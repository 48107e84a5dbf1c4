/*
 * Generic envelope Gson fills from every routed reply; callers check status before data.
 */
package com.braritor.shoppingguide.network;

/**
 * 接口返回：status 为 0 时成功
 */
public class ApiResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
