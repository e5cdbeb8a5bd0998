package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the trip search response: msg and error arrive alongside the list.
 */
public class Trips {
    @SerializedName("msg")
    String msg;
    @SerializedName("error")
    Boolean error;
    @SerializedName("trips")
    List<Trip> trips;

    public String getMsg() {
        return msg;
    }

    public Boolean getError() {
        return error;
    }

    public List<Trip> getTrips() {
        return trips;
    }
}
