package com.ixnemex.shihua.mine.shopping;

/** Reply of an order: status 1 with the new order id. */
public class OrdersResultEntity {
    private int status;
    private String msg;
    private String newOID;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getNewOID() {
        return newOID;
    }
}
