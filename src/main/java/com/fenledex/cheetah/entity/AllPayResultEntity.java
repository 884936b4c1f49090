/*
 * Holds a payment result that Gson fills from the JSON keys state, orderNum, paymentSchema and
 * errorDetail; the fields are private and reached only through plain getters and setters, so a key
 * missing from the JSON leaves its getter returning null.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class AllPayResultEntity {
    /**
     * Each key matches its field name, so the annotations only pin the wire name if a field is
     * later renamed in Java.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("orderNum")
    private String orderNum;
    @SerializedName("paymentSchema")
    private String paymentSchema;
    @SerializedName("errorDetail")
    private String errorDetail;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPaymentSchema() {
        return paymentSchema;
    }

    public void setPaymentSchema(String paymentSchema) {
        this.paymentSchema = paymentSchema;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
