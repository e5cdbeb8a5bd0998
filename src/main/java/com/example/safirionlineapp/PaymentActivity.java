/*
 * Shows how to pay for a booking: the amount, reference and payment number passed in by
 * PassengerInfoActivity. It also holds five LinearLayout panels, of which exactly one is visible
 * at a time. The screen starts with the tigopesa panel shown. Each click handler of the same name
 * shows its own panel and hides the other four. Back clears the task and opens MainActivity.
 */
package com.example.safirionlineapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PaymentActivity extends AppCompatActivity {
    LinearLayout tpesa;
    LinearLayout mpesa;
    LinearLayout tigopesa;
    LinearLayout halopesa;
    LinearLayout airtelmoney;
    TextView price;
    TextView pnumber;
    TextView ref;
    int amount;
    String reference;
    String paymentNumber;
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
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_payments);
        tpesa = findViewById(R.id.tpesa);
        tigopesa = findViewById(R.id.tigopesa);
        mpesa = findViewById(R.id.mpesa);
        halopesa = findViewById(R.id.halopesa);
        airtelmoney = findViewById(R.id.airtelmoney);
        price = findViewById(R.id.amount);
        pnumber = findViewById(R.id.paymentNumber);
        ref = findViewById(R.id.reference);
        Intent intent=getIntent();
        // A missing amount defaults to 0 and shows as "Tsh 0". A missing reference or payment
        // number is read as null.
        amount=intent.getIntExtra("amount", 0);
        reference=intent.getStringExtra("reference");
        paymentNumber=intent.getStringExtra("paymentNumber");
        ref.setText(reference);
        pnumber.setText(paymentNumber);
        price.setText("Tsh "+amount);
        // This is the same initial state that tigopesa(View) sets.
        tigopesa.setVisibility(View.VISIBLE);
        tpesa.setVisibility(View.GONE);
        halopesa.setVisibility(View.GONE);
        mpesa.setVisibility(View.GONE);
        airtelmoney.setVisibility(View.GONE);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        // After this screen finishes, the task is cleared so that MainActivity is the only
        // activity left.
        super.onBackPressed();
        Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The public method taking a single View is the signature an XML android:onClick handler
     * requires. Each panel handler sets all five visibilities, so the result does not depend on
     * which panel was shown before.
     */
    public void tpesa(View view){
        tigopesa.setVisibility(View.GONE);
        tpesa.setVisibility(View.VISIBLE);
        halopesa.setVisibility(View.GONE);
        mpesa.setVisibility(View.GONE);
        airtelmoney.setVisibility(View.GONE);
    }
    public void tigopesa(View view){
        tigopesa.setVisibility(View.VISIBLE);
        tpesa.setVisibility(View.GONE);
        halopesa.setVisibility(View.GONE);
        mpesa.setVisibility(View.GONE);
        airtelmoney.setVisibility(View.GONE);
    }
    public void halopesa(View view){
        tigopesa.setVisibility(View.GONE);
        tpesa.setVisibility(View.GONE);
        halopesa.setVisibility(View.VISIBLE);
        mpesa.setVisibility(View.GONE);
        airtelmoney.setVisibility(View.GONE);
    }
    public void mpesa(View view){
        tigopesa.setVisibility(View.GONE);
        tpesa.setVisibility(View.GONE);
        halopesa.setVisibility(View.GONE);
        mpesa.setVisibility(View.VISIBLE);
        airtelmoney.setVisibility(View.GONE);
    }
    public void airtelmoney(View view){
        tigopesa.setVisibility(View.GONE);
        tpesa.setVisibility(View.GONE);
        halopesa.setVisibility(View.GONE);
        mpesa.setVisibility(View.GONE);
        airtelmoney.setVisibility(View.VISIBLE);
    }
}
