/*
 * Generic reply envelope holding a numeric status, a message text and an untyped data payload,
 * which callers cast back to a concrete type such as a Certificate or a list.
 */
package com.example.demomoocpppk_courses.payloads.responses;

public class Response {
    private Integer status;
    private String message;
    private Object data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
