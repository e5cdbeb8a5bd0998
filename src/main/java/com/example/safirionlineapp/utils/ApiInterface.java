/*
 * Declares Retrofit POST endpoints; each takes a JSONObject body and returns an unexecuted Call
 * that must be executed or enqueued to get the parsed reply.
 */
package com.example.safirionlineapp.utils;

import com.example.safirionlineapp.objects.ResultTickets;
import com.example.safirionlineapp.objects.Trips;
import com.example.safirionlineapp.objects.User;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * A leading slash resolves each path from the base URL's host root, dropping any path the base
     * URL carries.
     */
    @POST("/loginAppUser")
    Call<User> login(@Body JSONObject jsData);

    @POST("/registerUser")
    Call<User> register(@Body JSONObject jsData);

    @POST("/resendPassword")
    Call<User> resendPassword(@Body JSONObject jsObject);

    @POST("/getAppTrips")
    Call<Trips> getAppTrips(@Body JSONObject jsObject);

    @POST("/requestBookingApp")
    Call<User> bookApp(@Body JSONObject jsObject);

    @POST("/getTickets")
    Call<ResultTickets> getTickets(@Body JSONObject jsObject);

}
