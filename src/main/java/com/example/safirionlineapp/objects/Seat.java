/*
 * Describes one seat: its number, its index, name, phone and agent, and three Boolean flags.
 * SeatSelectionAdapter uses the vacant and booked flags to pick the seat's background, red when
 * the seat is not vacant or is booked and orange otherwise.
 */
package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

public class Seat {

    /**
     * The false and "" initializers apply only when a constructor runs, and the constructor
     * overwrites them with its arguments. If Gson builds a Seat without calling a constructor, a
     * missing key leaves these fields null.
     */
    @SerializedName("booked")
    Boolean booked = false;

    @SerializedName("name")
    String name = "";
    @SerializedName("phone")
    String phone = "";
    @SerializedName("number")
    int number;
    /**
     * vacant and chosen have no default, so each stays null unless it is set; SeatSelectionAdapter
     * unboxes vacant for every seat it shows.
     */
    @SerializedName("vacant")
    Boolean vacant;
    @SerializedName("chosen")
    Boolean chosen;
    @SerializedName("index")
    int index;
    @SerializedName("agent")
    String agent;

    public Seat(String name, String phone, Boolean booked, int number,Boolean vacant,Boolean chosen, int index, String agent) {
       this.number = number;
       this.name = name;
       this.phone = phone;
       this.booked = booked;
       this.vacant = vacant;
       this.chosen = chosen;
       this.index = index;
       this.agent = agent;

    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getBooked() {
        return booked;
    }

    public void setBooked(Boolean booked) {
        this.booked = booked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public Boolean getChosen() {
        return chosen;
    }

    public void setChosen(Boolean s) {
        this.chosen = s;
    }


    public Boolean getVacant() {
        return vacant;
    }

    public void setVacant(Boolean vacant) {
        this.vacant = vacant;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
