/*
 * Shows one purchased ticket. The Passenger passed as JSON in the "ticket" extra is parsed, and
 * its fields are written into the layout's text views. Its id is encoded as a QR code image.
 * TicketsActivity sends that extra when a list row is tapped, and back returns to that list.
 */
package com.example.safirionlineapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.safirionlineapp.objects.Passenger;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.taldevex.lib.qrmodule.encoding.QrGenerator;

public class TicketViewActivity extends AppCompatActivity {
    TextView company;
    Passenger ticket;
    Bitmap bitmap;
    TextView from;
    TextView to;
    TextView date;
    TextView time;
    TextView busNumber;
    TextView contacts;
    TextView code;
    TextView phone;
    TextView standard;
    TextView fare;
    ImageView img;
    TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As on the other screens, the font interceptor is set before the layout is inflated, and
        // the window is marked secure so the ticket and its code stay out of screenshots.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_ticketview2);

        company = findViewById(R.id.company);
        from = findViewById(R.id.from);
        to = findViewById(R.id.to);
        name = findViewById(R.id.name);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        contacts = findViewById(R.id.contacts);
        standard = findViewById(R.id.standard);
        busNumber = findViewById(R.id.busNumber);
        code = findViewById(R.id.serialNumber);
        phone = findViewById(R.id.phone);
        img = findViewById(R.id.image);
        fare = findViewById(R.id.fare);

        Intent intent = getIntent();
        // The extra holds a Gson-serialized Passenger; a missing extra makes fromJson return null,
        // and the setText calls below then throw NullPointerException.
        String ticketStr = intent.getStringExtra("ticket");
        ticket = new Gson().fromJson(ticketStr, Passenger.class);

        company.setText(ticket.getCompanyName());
        // toUpperCase is called on the name, date, standard, start and end, so each of these must
        // be present in the JSON or the call throws.
        name.setText(ticket.getName().toUpperCase());
        phone.setText(ticket.getPhone());
        date.setText("Tarehe ya safari : " + ticket.getDate().toUpperCase());
        standard.setText(ticket.getStandard().toUpperCase());
        time.setText(ticket.getDeparture());
        contacts.setText("Kwa mawasiliano zaidi,Piga " + ticket.getAgentPhone());
        busNumber.setText(ticket.getTag());
        from.setText(ticket.getStart().toUpperCase());
        to.setText(ticket.getEnd().toUpperCase());
        code.setText(ticket.getCode());
        // The shown fare is commission plus price for this single ticket, with "Tsh " in front.
        fare.setText("Tsh " + (ticket.getCommision() + ticket.getPrice()));

        try {
            // Encodes the ticket id into a 300-pixel QR image with a 2-pixel margin. It uses
            // error-correction level H, the highest, so the code still reads with part of it
            // covered.
            bitmap = new QrGenerator
                    .Builder()
                    .content(ticket.getId()) // content string
                    .qrSize(300) // size in pixel
                    .margin(2) // margin of qr code in pixels
                    .color(Color.BLACK) // qr code color
                    .bgColor(Color.WHITE) // background color
                    .ecc(ErrorCorrectionLevel.H) // error correction level
                    .overlaySize(100) // overlay size in pixels
                    .overlayAlpha(255) // transparency of overlay
                    .overlayXfermode(PorterDuff.Mode.SRC_ATOP)
                    .encode(); // start generate

        } catch (WriterException e) {
            // On an encoding error only the stack trace is printed; bitmap stays null and the
            // image view below shows nothing.
            e.printStackTrace();
        }

        img.setImageBitmap(bitmap);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reopens TicketsActivity with CLEAR_TOP and NEW_TASK, closing screens stacked above
        // an existing instance of it.
        Intent intent = new Intent(TicketViewActivity.this, TicketsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
