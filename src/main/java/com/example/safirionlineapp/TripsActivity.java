/*
 * Lists the trips stored in preferences and hands the chosen one to the seat screen. onCreate
 * reads the date, the destination and the trips JSON, and gives the parsed list to the adapter.
 * tripClicked stores the tapped position as "tripPos". SeatsActivity reads that value together
 * with the same "trips" entry to find the trip, so both must refer to the same stored list.
 */
package com.example.safirionlineapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.adapter.TripsAdapter;
import com.example.safirionlineapp.objects.Trip;
import com.example.safirionlineapp.utils.TripClick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class TripsActivity extends AppCompatActivity implements TripClick {
    RecyclerView recyclerView;
    TripsAdapter adapter;
    LinearLayoutManager manager;
    List<Trip> trips;
    String dateText;
    String destinationText;
    TextView date;
    TextView destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_trips);

        date = findViewById(R.id.date);
        destination = findViewById(R.id.destination);

        // Both default to an empty string, so the header texts stay blank when nothing was saved.
        dateText = MyApplication.readFromPreferences(TripsActivity.this,"date","");
        destinationText = MyApplication.readFromPreferences(TripsActivity.this,"destination","");
        String tripsJson = MyApplication.readFromPreferences(TripsActivity.this,"trips","trips");

        manager = new LinearLayoutManager(TripsActivity.this,
                LinearLayoutManager.VERTICAL, false);
        adapter = new TripsAdapter(this);
        recyclerView = findViewById(R.id.trips);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // The anonymous TypeToken keeps the generic element type, so Gson builds Trip objects
        // rather than plain maps for each array entry.
        trips = new Gson().fromJson(tripsJson, new TypeToken<List<Trip>>() {
        }.getType());
        adapter.setResults(trips);
        date.setText(dateText);
        destination.setText(destinationText);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void tripClicked(int position) {
        // Saved before the seat screen starts, because SeatsActivity reads it in its own onCreate.
        MyApplication.saveToPreferences(TripsActivity.this,"tripPos", position);
        startActivity(new Intent(TripsActivity.this, SeatsActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens MainActivity with CLEAR_TOP and NEW_TASK, closing screens stacked above an
        // existing MainActivity in the task.
        Intent intent = new Intent(TripsActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
