package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, register, password resend and booking. Each call fills only the fields it
 * needs; absent keys stay null (amount stays 0).
 */
public class User {
    @SerializedName("error")
    Boolean error;
    @SerializedName("msg")
    String msg;
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("amount")
    int amount;
    @SerializedName("reference")
    String reference;
    @SerializedName("paymentNumber")
    String paymentNumber;

    public Boolean getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }
}
