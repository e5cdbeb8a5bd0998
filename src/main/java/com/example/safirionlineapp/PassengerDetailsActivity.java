/*
 * Collects a name and mobile number for each chosen seat, then passes them on to
 * PassengerInfoActivity. onCreate copies the seat numbers and their indexes from the launching
 * intent into two parallel int arrays. It then shows one input row per seat through
 * PassengerAdapter and grows the list to fit all of its rows. mbele walks the list's child rows in
 * order and checks each name and number. Numbers are rewritten into the +255 form, and names,
 * mobiles, seat numbers and indexes go out in the same positional order.
 */
package com.example.safirionlineapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.safirionlineapp.utils.L;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PassengerDetailsActivity extends AppCompatActivity {
    private ArrayList<Integer> chosenSeats;
    private ArrayList<Integer> indexes;
    private ListView list;
    int[] seats;
    int[] seatIndexes;
    static String namee;
    static String phonee;
    /**
     * Sets a ListView's height so that every row fits. Each adapter row is measured at most as
     * wide as the list and with unlimited height, and one divider per row is added to the sum.
     * Example: 3 rows of 120 px with a 2 px divider give 3*120 + 3*2 = 366 px.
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
            // With PassengerAdapter, passing the previous row back as the convert view means one
            // row view is inflated and then rebound for each position.
            listItem = listAdapter.getView(i, listItem, listView);
            // The row is inflated with a null parent, so it has no layout params until they are
            // set here. Later passes reuse the same view and keep them.
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted once per row, not once per gap.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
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
        setContentView(R.layout.activity_passenger_details);
        Intent intent=getIntent();
        // The key spelling "choosenSeats" must match what the sender used. The size of this list
        // drives the arrays, and indexes must hold at least as many entries or the copy loop
        // fails.
        chosenSeats=intent.getIntegerArrayListExtra("choosenSeats");
        indexes=intent.getIntegerArrayListExtra("indexes");
        namee=intent.getStringExtra("name");
        phonee=intent.getStringExtra("phone");
        int t=chosenSeats.size();
        seats=new int[t];
        seatIndexes=new int[t];
        for (int i = 0; i < t; i++) {
            seats[i]=chosenSeats.get(i);
            seatIndexes[i]=indexes.get(i);
        }
        list=findViewById(R.id.passengerdetails);
        // The list takes focus only when no row's EditText wants it, so tapping a field focuses
        // the field.
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        list.setAdapter(new PassengerAdapter(this, seats));
        // Every row stays a child of the list, so mbele reads each seat's row.
        setListViewHeightBasedOnChildren(list);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Starts a new SeatsActivity on top of the stack without clearing flags, unlike the back
     * handler in PassengerInfoActivity.
     */
    public void back(View v){
        Intent intent = new Intent(this, SeatsActivity.class);
        startActivity(intent);

    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, and a fresh SeatsActivity is started
        // after it.
        super.onBackPressed();
        Intent intent = new Intent(this, SeatsActivity.class);
        startActivity(intent);
    }
    /**
     * Validates the rows in order and stops at the first bad one. PassengerInfoActivity starts
     * only when every visited row passes. Each row's values are stored at that row's child
     * position i, which lines them up with seats[i] and seatIndexes[i].
     */
    public void mbele(View v){
        String[] names = new String[chosenSeats.size()];
        String[] mobiles = new String[chosenSeats.size()];
        String[] kins = new String[chosenSeats.size()];
        String[] kinnum=new String[chosenSeats.size()];
        Boolean cont = true;
        for (int i=0;i<list.getChildCount();i++){
            View view = list.getChildAt(i);
            EditText mobile = view.findViewById(R.id.mobile);
            String name = ((EditText)view.findViewById(R.id.name)).getText().toString();
            String mobileText = mobile.getText().toString();

            // When a name is empty, the arrays filled so far are replaced with empty ones and the
            // loop stops.
            if(name.equals("")){
                cont=false;
                L.T(this, "Tafadhali jaza jina la abiria");
                names = new String[chosenSeats.size()];
                mobiles = new String[chosenSeats.size()];
                kins = new String[chosenSeats.size()];
                break;
            }
            else if(mobileText.equals("") || mobileText.matches("^(0){1}[0-9]{9}$")==false){
                cont=false;
                L.T(this, "Tafadhali jaza namba ya simu ya abiria.");
                break;
            }
            else {
                // The regex above guarantees the leading 0, so this branch is always taken.
                // "0712345678" becomes "+255712345678".
                if(mobileText.startsWith("0")){
                    mobileText="+255"+mobileText.substring(1);
                }
                names[i]=name;
                mobiles[i]=mobileText;
            }
        }

        if (cont==true) {
            Intent intent = new Intent(this, PassengerInfoActivity.class);
            intent.putExtra("names", names);
            intent.putExtra("mobiles", mobiles);
            intent.putExtra("indexes", seatIndexes);
            intent.putExtra("seats",seats);
            startActivity(intent);
        }
    }

    /**
     * One row per seat. Only the seat label is bound, and the input fields keep whatever the user
     * typed, since they are never set from stored values.
     */
    private class PassengerAdapter extends BaseAdapter{
        private LayoutInflater inflater=null;
        Context context;
        int[] seats;


        public PassengerAdapter(Context context, int[] seats) {

            this.context=context;
            this.seats=seats;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The number of rows equals the number of chosen seats.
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
            View view=convertView;
            if(convertView==null)
                view = inflater.inflate(R.layout.passengerdetails, null);
            TextView number = view.findViewById(R.id.seatnumber);
            // Concatenating with "" turns the int into text. setText(int) would instead look up a
            // string resource with that id.
            number.setText(""+seats[position]);


            return view;
        }

    }
}
