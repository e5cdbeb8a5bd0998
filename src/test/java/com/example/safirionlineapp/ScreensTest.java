/*
 * Robolectric tests drive the screens directly. Each activity is built with setup(), fields are
 * typed into and buttons clicked through TestSupport helpers, and then toasts, started intents and
 * preferences are read back. Screens that read a saved trip get one from saveTrip first. Network
 * paths are run three ways: with no listener, with a local server that answers only with error
 * statuses, and with the active network removed. This way the branches that end a request without
 * data run and their spinners and toasts can be checked.
 */
package com.example.safirionlineapp;

import static com.example.safirionlineapp.TestSupport.await;
import static com.example.safirionlineapp.TestSupport.click;
import static com.example.safirionlineapp.TestSupport.saveTrip;
import static com.example.safirionlineapp.TestSupport.tap;
import static com.example.safirionlineapp.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.objects.Passenger;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that need no server: start, trip list, seats, passenger details, payment, ticket
 * view, and failed or offline requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Reads the text of a TextView by id, for screens whose fields are checked directly.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensTheLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent of the installed package must name LoginActivity, and the built screen
        // must contain the phone and password fields.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.phone));
        assertNotNull(login.findViewById(R.id.password));
    }

    @Test
    public void tripListShowsTheSearchAndOpensTheTappedTrip() {
        saveTrip(1);
        // tripPos is preset to 5 so that the later check proves the tap wrote 0, rather than an
        // old value being left in place.
        MyApplication.saveToPreferences(MyApplication.getAppContext(), "tripPos", 5);
        TripsActivity trips = Robolectric.buildActivity(TripsActivity.class).setup().get();
        // Idling the main looper lets the RecyclerView lay out its rows before its children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) trips.findViewById(R.id.trips)).getChildAt(0);
        assertEquals("Nyota Express", ((TextView) row.findViewById(R.id.company)).getText().toString());
        assertEquals("06:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("T 123 ABC", ((TextView) row.findViewById(R.id.busNumber)).getText().toString());
        // The trip row writes the fare with a capital TSH, unlike the Tsh used on the payment and
        // ticket screens.
        assertEquals("TSH 41000", ((TextView) row.findViewById(R.id.fare)).getText().toString());

        row.findViewById(R.id.tripCard).performClick();
        // Tapping the first row stores its position, 0, under tripPos and starts the seat screen.
        assertEquals(0, MyApplication.readFromPreferences(trips, "tripPos", -1));
        assertEquals(SeatsActivity.class.getName(),
                shadowOf(trips).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the drawable resource that a seat's background bitmap was created from, which tells
     * the free, sold and chosen states apart.
     */
    private static int drawableOf(View seat) {
        return shadowOf(((BitmapDrawable) seat.getBackground())).getCreatedFromResId();
    }

    @Test
    public void seatGridTogglesOneFreeSeatAndRefusesSoldOnes() {
        saveTrip(1);
        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = seats.findViewById(R.id.seats);
        View one = grid.getChildAt(0).findViewById(R.id.seat);
        // In the trip stored by saveTrip(1), the first seat starts orange (free) and the second
        // red (sold).
        assertEquals(R.drawable.circle_orange, drawableOf(one));
        assertEquals(R.drawable.circle_red, drawableOf(grid.getChildAt(1).findViewById(R.id.seat)));

        // Pressing Next with nothing chosen is refused with a toast and opens nothing.
        click(seats, R.string.next);
        assertEquals("Tafadhali chagua siti", ShadowToast.getTextOfLatestToast());

        // A tap on a free seat turns it green and a tap on a sold seat is refused. A third tap
        // while one seat is held gets the limit toast, and tapping the held seat again frees it
        // back to orange.
        tap(grid, grid.getChildAt(0));
        assertEquals(R.drawable.circle_green, drawableOf(one));
        tap(grid, grid.getChildAt(1));
        assertEquals("Siti imeshauzwa", ShadowToast.getTextOfLatestToast());
        tap(grid, grid.getChildAt(2));
        assertEquals("Mwisho  kuchagua siti moja", ShadowToast.getTextOfLatestToast());
        tap(grid, grid.getChildAt(0));
        assertEquals(R.drawable.circle_orange, drawableOf(one));

        // With seat 4 (place 3) chosen, Next passes its number, its list index and the fare of
        // 41000 as extras.
        tap(grid, grid.getChildAt(3));
        click(seats, R.string.next);
        Intent next = shadowOf(seats).getNextStartedActivity();
        assertEquals(PassengerDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(4), next.getIntegerArrayListExtra("choosenSeats"));
        assertEquals(Arrays.asList(3), next.getIntegerArrayListExtra("indexes"));
        assertEquals(41000, next.getIntExtra("fare", 0));

        // Seats numbered from 11: a free seat is looked up by its number, not by its place + 1.
        saveTrip(11);
        SeatsActivity numbered = Robolectric.buildActivity(SeatsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView numberedGrid = numbered.findViewById(R.id.seats);
        // Place 2 here holds seat number 13, and it must turn green, which proves the lookup goes
        // by the seat's number.
        tap(numberedGrid, numberedGrid.getChildAt(2));
        assertEquals(R.drawable.circle_green, drawableOf(numberedGrid.getChildAt(2).findViewById(R.id.seat)));
    }

    @Test
    public void passengerDetailsNeedANameAndAPhoneSentAsPlus255() {
        // The chosen seat number and its index are given to the details screen directly through
        // the intent, as SeatsActivity sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerDetailsActivity.class)
                .putIntegerArrayListExtra("choosenSeats", new ArrayList<>(Arrays.asList(4)))
                .putIntegerArrayListExtra("indexes", new ArrayList<>(Arrays.asList(3)));
        PassengerDetailsActivity details = Robolectric.buildActivity(PassengerDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ListView) details.findViewById(R.id.passengerdetails)).getChildAt(0);
        assertEquals("4", ((TextView) row.findViewById(R.id.seatnumber)).getText().toString());

        // An empty name is checked before the phone.
        click(details, R.string.next);
        assertEquals("Tafadhali jaza jina la abiria", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.name)).setText("Asha Juma");
        ((TextView) row.findViewById(R.id.mobile)).setText("712345678");
        // A nine-digit number without the leading 0 is refused and nothing is started.
        click(details, R.string.next);
        assertEquals("Tafadhali jaza namba ya simu ya abiria.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        ((TextView) row.findViewById(R.id.mobile)).setText("0712345678");
        click(details, R.string.next);
        // A valid ten-digit number reaches the next screen in +255 form, and the seats and indexes
        // arrive as int arrays.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(PassengerInfoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"Asha Juma"}, next.getStringArrayExtra("names"));
        assertArrayEquals(new String[]{"+255712345678"}, next.getStringArrayExtra("mobiles"));
        assertArrayEquals(new int[]{4}, next.getIntArrayExtra("seats"));
        assertArrayEquals(new int[]{3}, next.getIntArrayExtra("indexes"));

        // More seats than the screen shows: each row's passenger is sent under its own seat.
        ArrayList<Integer> six = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6));
        PassengerDetailsActivity many = Robolectric.buildActivity(PassengerDetailsActivity.class, new Intent(intent)
                .putIntegerArrayListExtra("choosenSeats", six).putIntegerArrayListExtra("indexes", six)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = many.findViewById(R.id.passengerdetails);
        // Fills in only the rows the ListView has created as child views, each with a name and
        // phone ending in its row number.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.name)).setText("Abiria " + (i + 1));
            ((TextView) rows.getChildAt(i).findViewById(R.id.mobile)).setText("071234567" + (i + 1));
        }
        click(many, R.string.next);
        assertArrayEquals(new String[]{"Abiria 1", "Abiria 2", "Abiria 3", "Abiria 4", "Abiria 5", "Abiria 6"},
                shadowOf(many).getNextStartedActivity().getStringArrayExtra("names"));
    }

    @Test
    public void paymentShowsTheBookingAndOnlyTheChosenOptionsPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("amount", 41000).putExtra("reference", "R000001").putExtra("paymentNumber", "0754000001");
        // The amount, reference and payment number come only from the intent, and the amount gets
        // a Tsh prefix.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        assertEquals("Tsh 41000", text(payment, R.id.amount));
        assertEquals("R000001", text(payment, R.id.reference));
        assertEquals("0754000001", text(payment, R.id.paymentNumber));

        int[] panels = {R.id.tpesa, R.id.tigopesa, R.id.halopesa, R.id.mpesa, R.id.airtelmoney};
        int[] buttons = {R.string.tpesa, R.string.tigopesa, R.string.halopesa, R.string.mpesa, R.string.airtelmoney};
        // Clicks each payment option in turn and checks all five panels after each click: only the
        // chosen one is VISIBLE and the rest are GONE, which makes 25 visibility checks in all.
        for (int chosen = 0; chosen < panels.length; chosen++) {
            click(payment, buttons[chosen]);
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == chosen ? View.VISIBLE : View.GONE,
                        payment.findViewById(panels[panel]).getVisibility());
            }
        }
    }

    @Test
    public void ticketViewShowsTheTicketAndAQrCodeOfItsId() {
        // The ticket is handed over as the Gson JSON of a Passenger.
        Passenger ticket = new Passenger(null, "0713000001", null, null, "R000001", 1000, "Nyota Express",
                "2026-12-20", null, "06:00", "Arusha", false, 0, "R000001-4", 0, null, 0, null, "Asha Juma", 4,
                "+255712345678", 40000, null, null, "Luxury", "Dar es Salaam", 0, 0, 0, "T 123 ABC");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketViewActivity.class)
                .putExtra("ticket", new Gson().toJson(ticket));
        TicketViewActivity view = Robolectric.buildActivity(TicketViewActivity.class, intent).setup().get();
        // The name and both places are shown in upper case.
        assertEquals("ASHA JUMA", text(view, R.id.name));
        assertEquals("DAR ES SALAAM", text(view, R.id.from));
        assertEquals("ARUSHA", text(view, R.id.to));
        assertEquals("Tsh 41000", text(view, R.id.fare));
        // The contact line appends the phone given as the second constructor argument.
        assertEquals("Kwa mawasiliano zaidi,Piga 0713000001", text(view, R.id.contacts));

        // The QR bitmap must be 300 pixels wide, white at pixel (1,1) in its margin, and have at
        // least one black pixel on the middle row, y=150.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(300, qr.getWidth());
        assertEquals(Color.WHITE, qr.getPixel(1, 1));
        boolean dark = false;
        for (int x = 0; x < 300 && !dark; x++) {
            dark = qr.getPixel(x, 150) == Color.BLACK;
        }
        assertEquals(true, dark);
    }

    /** Each request sent, then the spinner closed, the screen still there, and a retry possible. */
    private static void requestsEndCleanly() {
        // Each screen is driven to send one request: password resend, login, search, booking, and
        // the ticket list, which sends its request on setup.
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.phone, "0712345678");
        click(password, R.string.send);
        // Waits until the spinner opened by this request has closed before moving on.
        awaitSpinnerClosed();
        assertEquals("Tatizo la Intaneti", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "0712345678");
        type(login, R.id.password, "siri123");
        click(login, R.string.login);
        awaitSpinnerClosed();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.start, "Dar es Salaam");
        type(main, R.id.destination, "Arusha");
        type(main, R.id.date, "2026-12-20");
        click(main, R.string.search);
        awaitSpinnerClosed();

        Intent booking = new Intent(RuntimeEnvironment.getApplication(), PassengerInfoActivity.class)
                .putExtra("names", new String[]{"Asha Juma"}).putExtra("mobiles", new String[]{"+255712345678"})
                .putExtra("seats", new int[]{4}).putExtra("indexes", new int[]{3});
        PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class, booking).setup().get();
        type(info, R.id.paymentMobile, "0712345678");
        click(info, R.string.buy);
        awaitSpinnerClosed();
        // The buy button is enabled again after the failure, so the user can retry.
        assertTrue(info.findViewById(R.id.nunua).isEnabled());

        Robolectric.buildActivity(TicketsActivity.class).setup();
        awaitSpinnerClosed();
        // The ticket list's failure toast uses a lowercase intaneti, unlike the password screen's
        // toast.
        assertEquals("Tatizo la intaneti", ShadowToast.getTextOfLatestToast());
    }

    private static void awaitSpinnerClosed() {
        // Takes the most recent dialog, which is the spinner opened by the preceding click or
        // setup, and waits until it is no longer showing.
        Dialog spinner = ShadowDialog.getLatestDialog();
        await(() -> !spinner.isShowing());
    }

    @Test
    public void failedRequestsCloseTheSpinnerAndSaySo() throws Exception {
        // The booking screen reads the saved trips, so a trip is stored first.
        saveTrip(1);
        // Nothing listens at base_url: every call fails.
        requestsEndCleanly();

        // A server that answers every call with an error status, and so with no body.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        // Binds the port parsed from base_url on loopback so the app's requests reach this server.
        // Status 500 with length -1 sends the headers and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // The same run again, but now a reply arrives whose response.body() is null, so it is
            // the null-body branches that must close the spinner.
            requestsEndCleanly();
        } finally {
            // Stopped in finally so the port is freed even if an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void offlineScreensSendNothingAndSaySo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes ConnectivityReceiver report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.phone, "0712345678");
        click(password, R.string.send);
        assertEquals("Tatizo la intaneti", ShadowToast.getTextOfLatestToast());
        // The typed phone stays in the field because nothing was sent.
        assertEquals("0712345678", text(password, R.id.phone));
    }
}
