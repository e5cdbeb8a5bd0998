/*
 * Lists the signed-in user's purchased tickets and opens one on tap. onCreate sets up the list and
 * calls getTickets. That method posts the "id" stored in preferences to the API and shows a
 * spinner dialog while waiting. It then fills the adapter from the response. The fetched list is
 * kept in tickets so ticketClicked can serialize the tapped row's Passenger into the "ticket"
 * extra that TicketViewActivity parses.
 */
package com.example.safirionlineapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.adapter.TicketsAdapter;
import com.example.safirionlineapp.objects.Passenger;
import com.example.safirionlineapp.objects.ResultTickets;
import com.example.safirionlineapp.utils.ApiClient;
import com.example.safirionlineapp.utils.ApiInterface;
import com.example.safirionlineapp.utils.ConnectivityReceiver;
import com.example.safirionlineapp.utils.L;
import com.example.safirionlineapp.utils.TicketClicked;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsActivity extends AppCompatActivity implements TicketClicked {
    RecyclerView recyclerView;
    TicketsAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Set only by the network response; ticketClicked indexes into it, so it must be the same list
     * that was handed to the adapter.
     */
    List<Passenger> tickets;
    ProgressDialog progressDialog;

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
        setContentView(R.layout.activity_tickets);

        recyclerView = findViewById(R.id.tickets);
        manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        adapter = new TicketsAdapter(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        getTickets();
    }

    /**
     * Each call creates a new dialog, so progressDialog refers only to the most recent one.
     */
    public void startProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tafadhali subiri....");
        progressDialog.setTitle("Subiri");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(TicketsActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void ticketClicked(int position) {
        Intent intent = new Intent(TicketsActivity.this, TicketViewActivity.class);
        intent.putExtra("ticket", new Gson().toJson(tickets.get(position)));
        startActivity(intent);
    }

    public void getTickets() {
        // An empty string is sent as the id when no user id has been stored.
        final String userId = MyApplication.readFromPreferences(TicketsActivity.this,
                "id", "");
        // When offline no dialog is shown and no request is made; only the error message is
        // reported.
        if (ConnectivityReceiver.isConnected()) {
            // Shown before the request is queued; both callbacks dismiss it, so each outcome of
            // the call closes it.
            startProgress();

            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<ResultTickets> call = apiService.getTickets(jsonParams);
            // enqueue runs the request off the main thread, and on Android Retrofit delivers
            // onResponse or onFailure on the main thread, where the dialog and adapter may be
            // touched.
            call.enqueue(new Callback<ResultTickets>() {
                @Override
                public void onResponse(Call<ResultTickets> call, Response<ResultTickets> response) {
                    // An error status has no body, and a body may hold no list.
                    tickets = response.body() == null ? null : response.body().getTickets();

                    progressDialog.dismiss();

                    // A null list covers both an error status and a body without tickets, and
                    // reports the network message. An empty list gets its own message and leaves
                    // the adapter unchanged.
                    if (tickets == null) {
                        L.T(MyApplication.getAppContext(), "Tatizo la intaneti");
                    } else if (tickets.isEmpty()) {
                        L.T(MyApplication.getAppContext(), "Huna tiketi ulizonunua");
                    } else {
                        adapter.setResults(tickets);
                    }
                }

                @Override
                public void onFailure(Call<ResultTickets> call, Throwable t) {
                    // onFailure covers transport errors such as timeouts or no connection and
                    // reports the same message as a missing body.
                    progressDialog.dismiss();
                    L.T(MyApplication.getAppContext(), "Tatizo la intaneti");
                }
            });
        } else {
            L.T(TicketsActivity.this, "Tatizo la intaneti");
        }
    }
}
