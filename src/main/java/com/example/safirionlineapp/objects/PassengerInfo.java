package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One booked seat with its passenger, sent to the server inside the booking request.
 */
public class PassengerInfo {
    @SerializedName("number")
    int number;
    @SerializedName("name")
    String name;
    @SerializedName("phone")
    String phone;
    @SerializedName("index")
    int index;

    public PassengerInfo() {
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
