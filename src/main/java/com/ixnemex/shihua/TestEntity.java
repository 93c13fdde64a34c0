package com.ixnemex.shihua;

/**
 * Reply of APIFuncation.test (user/login), which nothing calls.
 */
public class TestEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
