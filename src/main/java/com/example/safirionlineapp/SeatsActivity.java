/*
 * Shows the seats of one trip in a four-column grid, lets the user pick a single free seat, then
 * opens the passenger form with that pick. onCreate rebuilds the trip list from the "trips" JSON
 * in preferences and takes the entry at the stored "tripPos"; both are written by TripsActivity
 * before this screen opens. A tap on a grid cell is caught by the item touch listener and checked
 * against the chosen, filled and booked lists. It is then recorded through calculate, which keeps
 * chosenSeats and indexes in step. mbele reads those two lists to build the next screen's extras.
 */
package com.example.safirionlineapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.adapter.SeatSelectionAdapter;
import com.example.safirionlineapp.objects.Seat;
import com.example.safirionlineapp.objects.Trip;
import com.example.safirionlineapp.utils.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SeatsActivity extends AppCompatActivity {
    List<Trip> trips;
    RecyclerView recyclerView;
    SeatSelectionAdapter adapter;
    GridLayoutManager manager;
    Trip trip;
    TextView company;
    List<Seat> seats;
    int tripPos;
    String tripsJson;
    /**
     * Seat numbers, as shown on the cell labels, that the user has picked; the tap handler only
     * adds while this list is empty, so taps alone keep it to one entry.
     */
    public ArrayList<Integer> chosenSeats;
    /**
     * Numbers of seats whose getVacant is false, collected once in onCreate from the trip's seat
     * list.
     */
    public ArrayList<Integer> filledSeats;
    public ArrayList<Integer> bookedSeats;
    /**
     * getIndex values of the chosen seats, changed in the same calculate steps as chosenSeats so
     * both lists describe the same picks.
     */
    ArrayList<Integer> indexes;
    private int seatsSelected = 0;
    private int totalPriceSeats = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Calligraphy interceptor is registered before setContentView so the default font
        // reaches the views this layout inflates; attachBaseContext supplies the wrapped context
        // it works through.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_seats);
        tripsJson = MyApplication.readFromPreferences(SeatsActivity.this, "trips", "trips");
        tripPos = MyApplication.readFromPreferences(SeatsActivity.this, "tripPos", 0);
        trips = new Gson().fromJson(tripsJson, new TypeToken<List<Trip>>() {
        }.getType());
        // tripPos must index into the same stored list the trips screen showed; a position past
        // its end throws IndexOutOfBoundsException.
        trip = trips.get(tripPos);

        company = findViewById(R.id.company);
        company.setText(trip.getCompanyName());

        indexes = new ArrayList<>();

        recyclerView = findViewById(R.id.seats);


        chosenSeats = new ArrayList<>();
        filledSeats = new ArrayList<>();
        bookedSeats = new ArrayList<>();
        seats = trip.getSeats();

        adapter = new SeatSelectionAdapter(SeatsActivity.this);

        manager = new GridLayoutManager(SeatsActivity.this, 4, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setResults(seats);

        // A seat can land in both filledSeats and bookedSeats; the tap handler refuses either case
        // with the same message.
        for (int i = 0; i < seats.size(); i++) {
            if (!seats.get(i).getVacant()) {
                filledSeats.add(seats.get(i).getNumber());
            }
        }
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getBooked()) {
                bookedSeats.add(seats.get(i).getNumber());
            }
        }

        // The detector returns true only when a touch ends as a tap (onSingleTapUp), so drags and
        // flings fall through and the list keeps scrolling.
        final GestureDetector gestureDetector = new GestureDetector(SeatsActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                // Only a touch that lands on a seat cell and completes a tap is handled and
                // consumed here; anything else returns false and the RecyclerView treats it
                // normally.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
                    TextView text = child.findViewById(R.id.seat);
                    // The seat number is read back from the cell's label text, so that label must
                    // be a plain integer or parseInt throws NumberFormatException.
                    int number = Integer.parseInt(text.getText().toString());
                    // Order matters: deselecting a chosen seat is checked first, then sold seats,
                    // and only then a new pick, which is allowed only while nothing is chosen.
                    // Example: with chosenSeats [5], tapping 5 turns it orange and empties the
                    // list, tapping 7 is refused, and tapping 7 after clearing 5 turns it green.
                    if (chosenSeats.contains(number)) {
                        // setBackground exists from API 16; older devices use
                        // setBackgroundDrawable instead.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            text.setBackground(ContextCompat.getDrawable(MyApplication
                                    .getAppContext(), R.drawable.circle_orange));
                        } else {
                            text.setBackgroundDrawable(ContextCompat.getDrawable(MyApplication
                                    .getAppContext(), R.drawable.circle_orange));
                        }
                        calculate(number, false);
                    } else if (filledSeats.contains(number)) {
                        L.T(MyApplication.getAppContext(), "Siti imeshauzwa");
                    } else if (bookedSeats.contains(number)) {
                        L.T(MyApplication.getAppContext(), "Siti imeshauzwa");
                    } else if (chosenSeats.size() < 1) {
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            text.setBackground(ContextCompat.getDrawable(MyApplication
                                    .getAppContext(), R.drawable.circle_green));
                        } else {
                            text.setBackgroundDrawable(ContextCompat.getDrawable(MyApplication
                                    .getAppContext(), R.drawable.circle_green));
                        }
                        calculate(number, true);
                    } else {
                        L.T(MyApplication.getAppContext(), "Mwisho  kuchagua siti moja");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        };

        recyclerView.addOnItemTouchListener(mScrollTouchListener);
    }

    /**
     * Records one seat number: select adds it to chosenSeats and adds the index of every seat
     * carrying that number to indexes; deselect removes one occurrence of each. A null select
     * throws NullPointerException when unboxed.
     */
    public void calculate(int seat
    ,Boolean select){
        if(select) {
            seatsSelected++;
            chosenSeats.add(seat);
            for (int i=0;i<seats.size();i++){
                if (seats.get(i).getNumber()==seat){
                    indexes.add(seats.get(i).getIndex());
                }
            }
        } else {
            seatsSelected--;
            // Integer.valueOf forces remove(Object), which removes the value; remove(int) would
            // treat the seat number as a list position.
            chosenSeats.remove(Integer.valueOf(seat));
            for (int i=0;i<seats.size();i++){
                if (seats.get(i).getNumber()==seat){
                    // Same reason: this removes the index value itself, not the element at that
                    // position.
                    indexes.remove(Integer.valueOf(seats.get(i).getIndex()));
                }
            }
        }
    }

    /**
     * Moves on only when a seat is chosen. The fare is price plus commission, times the seat
     * count; for example a price of 30000 and commission of 1000 with one seat gives 31000.
     */
    public void mbele(View view) {

        if (chosenSeats.isEmpty()) {
            L.T(SeatsActivity.this,"Tafadhali chagua siti");
        } else {
            Intent intent = new Intent(SeatsActivity.this, PassengerDetailsActivity.class);
            // These extra keys, including the spelling "choosenSeats", are the names the receiving
            // screen has to read.
            intent.putIntegerArrayListExtra("choosenSeats", chosenSeats);
            intent.putIntegerArrayListExtra("indexes",indexes);
            intent.putExtra("fare", (trip.getPrice()+trip.getCommision()) * chosenSeats.size());
            startActivity(intent);
        }

    }

    public void back(View view) {
        // CLEAR_TOP with NEW_TASK returns to TripsActivity, finishing any activities stacked above
        // an existing instance of it in the task.
        Intent intent = new Intent(SeatsActivity.this, TripsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this screen; the intent then opens
        // TripsActivity the same way back does.
        Intent intent = new Intent(SeatsActivity.this, TripsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
