/*
 * Holds one ticket record as a plain data object with 30 fields. Each field is bound by
 * @SerializedName to a JSON key of the same name and has a getter and a setter, and one
 * constructor sets all 30 fields. TicketsAdapter reads a Passenger for each row and calls
 * toUpperCase on companyName, start, end and name, so those four must be non-null for any
 * Passenger it shows. ResultTickets carries a list of these together with msg and error.
 */
package com.example.safirionlineapp.objects;

import com.google.gson.annotations.SerializedName;

public class Passenger {
    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public void setBusReg(String busReg) {
        this.busReg = busReg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Commission is kept apart from price, and the fare shown for a ticket is their sum: price
     * 25000 with commision 500 displays as Tsh 25500.
     */
    public void setCommision(int commision) {
        this.commision = commision;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDebe(String debe) {
        this.debe = debe;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Boxed Boolean rather than boolean, so it can hold null when no value was set or received.
     */
    public void setError(Boolean error) {
        this.error = error;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public void setIssuedOn(String issuedOn) {
        this.issuedOn = issuedOn;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartPriority(int startPriority) {
        this.startPriority = startPriority;
    }

    public void setStopPriority(int stopPriority) {
        this.stopPriority = stopPriority;
    }

    public void setSubRoutePosition(int subRoutePosition) {
        this.subRoutePosition = subRoutePosition;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAgent() {
        return agent;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getBusReg() {
        return busReg;
    }

    public String getCode() {
        return code;
    }

    public int getCommision() {
        return commision;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDate() {
        return date;
    }

    public String getDebe() {
        return debe;
    }

    public String getDeparture() {
        return departure;
    }

    public String getEnd() {
        return end;
    }

    /**
     * Returns the stored value as it is; using it directly in a condition such as if
     * (p.getError()) throws NullPointerException when it is null.
     */
    public Boolean getError() {
        return error;
    }

    public int getHours() {
        return hours;
    }

    public String getId() {
        return id;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Base amount only; add getCommision to get the figure TicketsAdapter displays.
     */
    public int getPrice() {
        return price;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStand() {
        return stand;
    }

    public String getStandard() {
        return standard;
    }

    public String getStart() {
        return start;
    }

    public int getStartPriority() {
        return startPriority;
    }

    public int getStopPriority() {
        return stopPriority;
    }

    public int getSubRoutePosition() {
        return subRoutePosition;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The annotation string, not the field name, decides the JSON key, so a field can be renamed
     * without breaking the mapping as long as its annotation string stays unchanged.
     */
    @SerializedName("agent")
   String agent;
    @SerializedName("agentPhone")
   String agentPhone;
    @SerializedName("busNumber")
     String busNumber;
    @SerializedName("busReg")
   String busReg;
    @SerializedName("code")
   String code;
    @SerializedName("commision")
   int commision;
    @SerializedName("companyName")
   String companyName;
    @SerializedName("date")
   String date;
    @SerializedName("debe")
   String debe;
    @SerializedName("departure")
   String departure;
    @SerializedName("end")
   String end;
    /**
     * If Gson builds a Passenger, a missing error key leaves this field null, while a missing int
     * key such as price or hours leaves 0.
     */
    @SerializedName("error")
   Boolean error;
    @SerializedName("hours")
  int hours;
    @SerializedName("id")
    String id;
    @SerializedName("indexPosition")
  int indexPosition;
    @SerializedName("issuedOn")
   String issuedOn;
    @SerializedName("minutes")
   int minutes;
    @SerializedName("msg")
   String msg;
    @SerializedName("name")
   String name;
    @SerializedName("number")
  int number;
    @SerializedName("phone")
  String phone;
    @SerializedName("price")
  int price;
    @SerializedName("routeName")
  String routeName;
    @SerializedName("stand")
   String stand;
    @SerializedName("standard")
  String standard;
    @SerializedName("start")
   String start;
    @SerializedName("startPriority")
   int startPriority;
    @SerializedName("stopPriority")
   int stopPriority;
    @SerializedName("subRoutePosition")
  int subRoutePosition;
    @SerializedName("tag")
   String tag;


   /**
    * Takes all 30 values in the same order as the field declarations. Several neighbouring
    * parameters share a type, so two swapped arguments still compile and silently land in the
    * wrong fields.
    */
   public  Passenger(String agent, String agentPhone, String busNumber, String busReg, String code,
              int commision, String companyName, String date, String debe, String departure, String end, Boolean error,
              int hours, String id, int indexPosition, String issuedOn, int minutes, String msg, String name, int number,
              String phone, int price, String routeName, String stand, String standard, String start, int startPriority,
              int stopPriority, int subRoutePosition, String tag){
       this.agent = agent;
       this.agentPhone = agentPhone;
       this.busNumber = busNumber;
       this.busReg = busReg;
       this.code = code;
       this.commision = commision;
       this.companyName = companyName;
       this.date = date;
       this.debe = debe;
       this.departure = departure;
       this.end = end;
       this.error = error;
       this.hours = hours;
       this.id = id;
       this.indexPosition = indexPosition;
       this.issuedOn = issuedOn;
       this.minutes = minutes;
       this.msg = msg;
       this.name = name;
       this.number = number;
       this.phone = phone;
       this.price = price;
       this.routeName = routeName;
       this.stand = stand;
       this.standard = standard;
       this.start = start;
       this.startPriority = startPriority;
       this.stopPriority = stopPriority;
       this.subRoutePosition = subRoutePosition;
       this.tag = tag;
   }

}
