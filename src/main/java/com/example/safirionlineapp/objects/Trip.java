/*
 * Describes one bookable trip: departure time, start and stop, standard, tag, company name, three
 * identifiers, price, commision and the list of seats. TripsAdapter shows time, standard, tag and
 * company for each row, with the sum of price and commision as the fare. The seats list has the
 * element type that SeatSelectionAdapter.setResults takes. Every field maps to the JSON key of the
 * same name.
 */
package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trip {

    /**
     * The "" defaults apply only when a constructor runs, and the constructor replaces them with
     * its arguments, so passing null stores null.
     */
    @SerializedName("time")
    String time = "";

    @SerializedName("start")
    String start = "";
    @SerializedName("stop")
    String stop = "";
    @SerializedName("standard")
    String standard = "";
    @SerializedName("tag")
    String tag = "";
    @SerializedName("companyName")
    String companyName = "";
    @SerializedName("tripId")
    String tripId = "";
    @SerializedName("companyId")
    String companyId = "";
    @SerializedName("id")
    String id = "";
    @SerializedName("position")
    int position;
    /**
     * TripsAdapter adds this to price in int arithmetic: price 30000 with commision 1000 shows as
     * TSH 31000.
     */
    @SerializedName("commision")
    int commision;
    @SerializedName("price")
    int price;
    @SerializedName("seats")
    List<Seat> seats;


    /**
     * The parameters start with position, commision, time, price and seats, then the Strings, an
     * order unlike the field declarations. Match arguments to parameters by name and type rather
     * than by field order.
     */
    public Trip(int position, int commision, String time, int price, List<Seat> seats, String start,
                String stop, String standard, String tag, String companyName, String tripId, String companyId, String id) {
      this.position = position;
      this.commision = commision;
      this.time = time;
      this.price = price;
      this.seats = seats;
      this.start = start;
      this.stop = stop;
      this.standard = standard;
      this.tag= tag;
      this.companyName = companyName;
      this.tripId = tripId;
      this.companyId = companyId;
      this.id = id;

    }

    public int getPosition() {
        return position;
    }

    public int getCommision() {
        return commision;
    }

    public String getTime() {
        return time;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through the returned reference
     * also changes this Trip's seats.
     */
    public List<Seat> getSeats() {
        return seats;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getStandard() {
        return standard;
    }

    public String getTag() {
        return tag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTripId() {
        return tripId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getId() {
        return id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCommision(int commision) {
        this.commision = commision;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Stores the given reference as it is; a later change made by the caller to that list also
     * shows through getSeats.
     */
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
