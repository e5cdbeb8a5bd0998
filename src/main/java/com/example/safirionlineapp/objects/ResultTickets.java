/*
 * Pairs a list of Passenger tickets with a msg and an error flag, each bound to its JSON key
 * through @SerializedName; the getters return the stored references unchanged.
 */
package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultTickets {
    @SerializedName("msg")
    String msg;
    @SerializedName("error")
    Boolean error;
    @SerializedName("tickets")
    List<Passenger> tickets;

    public List<Passenger> getTickets() {
        return tickets;
    }

    public void setTickets(List<Passenger> t) {
        this.tickets = t;
    }
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean e) {
        error = e;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String s) {
        msg = s;
    }


    /**
     * The parameter order is tickets, msg, error, which differs from the order of the field
     * declarations.
     */
    public ResultTickets(List<Passenger> tickets, String msg, Boolean error) {
        this.msg=msg;
        this.error=error;
        this.tickets=tickets;
    }
}
