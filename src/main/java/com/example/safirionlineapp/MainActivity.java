/*
 * Runs the trip search from the home screen. search checks connectivity and the three fields, then
 * posts them as JSON through the shared Retrofit client. On a non-empty result it stores the
 * trips, date and destination in preferences before opening the trip list. The progressDialog
 * field links startProgress to the callbacks that close it, and tickets just opens the ticket list
 * screen.
 */
package com.example.safirionlineapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.example.safirionlineapp.objects.Trips;
import com.example.safirionlineapp.utils.ApiClient;
import com.example.safirionlineapp.utils.ApiInterface;
import com.example.safirionlineapp.utils.ConnectivityReceiver;
import com.example.safirionlineapp.utils.L;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: searches trips by start, destination and date, and opens the user's tickets.
 */
public class MainActivity extends AppCompatActivity {
    EditText start;
    EditText destination;
    EditText date;
    /**
     * Replaced by each startProgress call and closed by the search callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor must be set before setContentView so the inflated views receive the
        // default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The secure flag keeps this window's content out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);
        start = findViewById(R.id.start);
        destination = findViewById(R.id.destination);
        date = findViewById(R.id.date);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes inflation through ViewPump so the interceptor set in onCreate applies to this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void startProgress(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tafadhali subiri....");
        progressDialog.setTitle("Subiri");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Opens the ticket list; no request is made here.
     */
    public void tickets(View view) {
        startActivity(new Intent(MainActivity.this, TicketsActivity.class));
    }

    /**
     * Fetches the trips of the date between the two places. The list is saved as JSON under
     * "trips", which TripsActivity, SeatsActivity and PassengerInfoActivity read back.
     */
    public void search(View view) {
        // When offline, nothing is read or sent and a toast with a lowercase intaneti is shown.
        if (ConnectivityReceiver.isConnected()) {
            // Declared final because dateText and destinationText are read inside the callback
            // after the response arrives.
            final String startText = start.getText().toString().trim();
            final String destinationText = destination.getText().toString().trim();
            final String dateText = date.getText().toString().trim();
            // Each field is trimmed first, so whitespace-only input counts as empty; the date is
            // sent as typed, with no format check.
            if (startText.equals("") || destinationText.equals("") || dateText.equals("")) {
                L.T(this, "Tafadhali jaza safari yako");
            } else {
                // The spinner opens only after validation passes, so a rejected form never leaves
                // one showing.
                startProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("start", startText);
                    jsonObject.put("destination", destinationText);
                    jsonObject.put("date", dateText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                // The request runs off the main thread, and ApiClient posts its callbacks back to
                // the main thread, where the views are touched.
                Call<Trips> call = apiService.getAppTrips(jsonObject);
                call.enqueue(new Callback<Trips>() {
                    @Override
                    public void onResponse(Call<Trips> call, Response<Trips> response) {
                        Trips result = response.body();
                        // Dismissed before branching, so all four outcomes below close the
                        // spinner.
                        progressDialog.dismiss();
                        // An error status has no body.
                        if (result == null) {
                            L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                        } else if (result.getError()) {
                            // When the server sets error, its own msg is shown.
                            L.T(MyApplication.getAppContext(), result.getMsg());
                        } else if (result.getTrips().isEmpty()) {
                            L.T(MyApplication.getAppContext(), "Hakuna safari kwa tarehe hii");
                        } else {
                            // The trips are serialized with Gson so that later screens can parse
                            // the same list back from the string. The date and destination of this
                            // search are saved next to it, overwriting those of the previous
                            // search.
                            MyApplication.saveToPreferences(MainActivity.this, "trips",
                                    new Gson().toJson(result.getTrips()));
                            MyApplication.saveToPreferences(MainActivity.this, "date", dateText);
                            MyApplication.saveToPreferences(MainActivity.this, "destination", destinationText);
                            startActivity(new Intent(MainActivity.this, TripsActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(Call<Trips> call, Throwable t) {
                        // A transport failure, such as no server at the base URL, ends the same
                        // way as a null body.
                        progressDialog.dismiss();
                        L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                    }
                });
            }
        } else {
            L.T(this, "Tatizo la intaneti");
        }
    }
}
