/*
 * Shows the passengers entered on the previous screen and the total fare, then submits the
 * booking. onCreate reads the names, mobiles, seats and indexes extras. It parses the "trips" JSON
 * list from preferences with Gson and picks the trip stored at "tripPos". buy checks the payment
 * number, builds one PassengerInfo per seat and posts a JSON booking through bookApp. On success
 * it opens PaymentActivity with the amount, reference and payment number from the reply. The nunua
 * button is disabled while a request is pending and enabled again on each failure path.
 */
package com.example.safirionlineapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.safirionlineapp.objects.PassengerInfo;
import com.example.safirionlineapp.objects.Trip;
import com.example.safirionlineapp.objects.User;
import com.example.safirionlineapp.utils.ApiClient;
import com.example.safirionlineapp.utils.ApiInterface;
import com.example.safirionlineapp.utils.ConnectivityReceiver;
import com.example.safirionlineapp.utils.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerInfoActivity extends AppCompatActivity {
    private ListView list;
    private int numSeats;
    private String[] names;
    private String[] mobiles;
    private int[] seats;
    int[] indexes;
    TextView totaltext;
    Button nunua;
    int subTripPos = 0;
    int totalCash = 0;
    int tripPos = 0;
    Trip trip;
    String tripsJson;
    List<Trip> trips;
    ProgressDialog progressDialog;
    TextView paymentMobile;
    /**
     * Measures the rows the same way as in PassengerDetailsActivity, but counts count + 2 dividers
     * and multiplies the sum by four. Example: 2 rows of 100 px with a 3 px divider give (200 +
     * 3*4) * 4 = 848 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 2)))*4;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_passenger_info);
        list = findViewById(R.id.passengerinfo);
        totaltext = findViewById(R.id.total);
        Intent intent = getIntent();
        names = intent.getStringArrayExtra("names");
        mobiles = intent.getStringArrayExtra("mobiles");
        seats = intent.getIntArrayExtra("seats");
        indexes= intent.getIntArrayExtra("indexes");
        nunua = findViewById(R.id.nunua);

        // The trips list must already be stored in preferences, and tripPos must be a valid index
        // into it, or trips.get fails.
        tripPos = MyApplication.readFromPreferences(this, "tripPos", 0);
        tripsJson = MyApplication.readFromPreferences(this, "trips", "");
        trips = new Gson().fromJson(tripsJson, new TypeToken<List<Trip>>() {
        }.getType());
        trip = trips.get(tripPos);
        // Example: price 20000, commission 1000 and 3 seats give 21000 * 3 = 63000, shown as "Tsh
        // 63000". buy sends the amount using the same formula.
        totalCash = (trip.getPrice() + trip.getCommision()) * seats.length;
        totaltext.setText("Tsh " + totalCash);

        list.setAdapter(new PassengerAdapter(this, seats, names, mobiles));
        // Each seat adds 200 px to the list's minimum height.
        list.setMinimumHeight(seats.length * 200);

        paymentMobile=findViewById(R.id.paymentMobile);

    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, so SeatsActivity
     * becomes the only screen.
     */
    public void back(View v) {
        Intent intent = new Intent(this, SeatsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, SeatsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Spinner shown while a booking request is in flight. Both callbacks of the request dismiss
     * it.
     */
    public void startProgress(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tafadhali subiri....");
        progressDialog.setTitle("Subiri");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * The payment number must be a 0 followed by nine digits. Unlike the passenger mobiles, it is
     * sent exactly as typed, without the +255 rewrite.
     */
    public void buy(View v) {
        String payno=paymentMobile.getText().toString();
        if(!payno.equals("") && payno.matches("^(0){1}[0-9]{9}$")){
            // Disabled before the request so repeated taps don't submit the same booking again, and
            // enabled again when the booking fails.
            nunua.setClickable(false);
            nunua.setEnabled(false);
            ArrayList<PassengerInfo> passengerInfo = new ArrayList<>();
            String type = MyApplication.readFromPreferences(this, "type", "COMMISION BASED");
            for (int i = 0; i < seats.length; i++) {
                PassengerInfo pass = new PassengerInfo();
                pass.setNumber(seats[i]);
                pass.setName(names[i]);
                pass.setPhone(mobiles[i]);
                pass.setIndex(indexes[i]);
                // Inserting at index 0 reverses the order: seats [4, 5, 6] yield a list that
                // starts with seat 6. Each PassengerInfo still carries its own seat number, name,
                // phone and index, all taken from the same i.
                passengerInfo.add(0, pass);
            }
            String name=MyApplication.readFromPreferences(this, "name","");
            String userId=MyApplication.readFromPreferences(this, "id","");
            // When offline, no request is made and the button is enabled again at once.
            if(ConnectivityReceiver.isConnected()) {
                startProgress();
                L.T(this, "Tafadhali subiri...");
                JSONObject jsonObject = new JSONObject();


                // If put throws, the exception is only printed, and the request still goes out
                // with whatever keys were added before the failure.
                try {
                    jsonObject.put("subTripId", trip.getId());
                    jsonObject.put("companyName", trip.getCompanyName());
                    jsonObject.put("companyId", trip.getCompanyId());
                    jsonObject.put("start", trip.getStart());
                    jsonObject.put("end", trip.getStop());
                    jsonObject.put("tripId", trip.getTripId());
                    jsonObject.put("userId", userId);
                    // passengerInfo.size() equals seats.length, so this equals the totalCash shown
                    // on screen.
                    jsonObject.put("amount", (trip.getPrice() + trip.getCommision()) * passengerInfo.size());
                    jsonObject.put("index", trip.getPosition());
                    jsonObject.put("paymentMobile", payno);
                    // Seats are sent as a JSON-encoded string inside the object, not as a nested
                    // array.
                    jsonObject.put("seats", new Gson().toJson(passengerInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                Call<User> call = apiService.bookApp(jsonObject);
                // On Android, Retrofit delivers these callbacks on the main thread, so they can
                // update the dialog and the button directly.
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User user = response.body();
                        // An error status has no body.
                        if (user == null || user.getError()) {
                            L.T(MyApplication.getAppContext(), user == null ? "Tatizo la Intaneti" : user.getMsg());
                            progressDialog.dismiss();
                            nunua.setClickable(true);
                            nunua.setEnabled(true);
                        } else {
                            // On success the button stays disabled. PaymentActivity receives the
                            // amount from the server reply, not totalCash.
                            L.T(MyApplication.getAppContext(), "" + user.getAmount());
                            progressDialog.dismiss();
                            Intent intent = new Intent(PassengerInfoActivity.this, PaymentActivity.class);
                            // These extra keys must match what PaymentActivity reads.
                            intent.putExtra("amount", user.getAmount());
                            intent.putExtra("reference", user.getReference());
                            intent.putExtra("paymentNumber", user.getPaymentNumber());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                        progressDialog.dismiss();
                        nunua.setClickable(true);
                        nunua.setEnabled(true);
                    }
                });
            }
            else{
                L.T(this, "Tatizo la intaneti");
                nunua.setClickable(true);
                nunua.setEnabled(true);
            }
        }
        else{
            L.T(this, "Tafadhali hakikisha namba ya malipo");
        }
    }


    /**
     * Read-only rows that bind the seat, name and phone at the same position. names and mobiles
     * must be at least as long as seats.
     */
    private class PassengerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;
        int[] seats;
        String[] names;
        String[] mobiles;
        String[] nl;


        public PassengerAdapter(Context context, int[] seats, String[] names, String[] mobiles) {

            this.context = context;
            this.seats = seats;
            this.names = names;
            this.mobiles = mobiles;
            inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return seats.length;
        }

        @Override
        public Object getItem(int position) {
            return seats[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null)
                view = inflater.inflate(R.layout.passengerinfo, null);
            TextView number = view.findViewById(R.id.seatnumber);
            TextView name = view.findViewById(R.id.name);
            TextView phone = view.findViewById(R.id.phone);
            number.setText("" + seats[position]);
            name.setText(names[position]);
            phone.setText(mobiles[position]);
            


            return view;
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    
}
