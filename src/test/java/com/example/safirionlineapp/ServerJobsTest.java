/*
 * Robolectric tests run the server-backed flows end to end against ApiServer, which is started
 * once for the class on the port of base_url with the DEPARTURES data. Helpers build a screen,
 * fill it in and click, and the tests then wait for the started intent or the toast, because
 * replies arrive asynchronously. The server keeps state between calls, as the seat sold by one
 * booking shows. So each test registers its own phone number, and later steps build on earlier
 * ones: register, search, book, then list tickets.
 */
package com.example.safirionlineapp;

import static com.example.safirionlineapp.TestSupport.await;
import static com.example.safirionlineapp.TestSupport.awaitStarted;
import static com.example.safirionlineapp.TestSupport.awaitToast;
import static com.example.safirionlineapp.TestSupport.click;
import static com.example.safirionlineapp.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.objects.Passenger;
import com.example.safirionlineapp.objects.Trip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The jobs that talk to the server (register, log in, resend password, search, book, my tickets),
 * against the stand-in in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * The date that every search sends; saved dates and ticket dates are compared against it.
     */
    private static final String DATE = "2026-12-20";
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        // The port comes from base_url so that the app's Retrofit client, whose address is that
        // resource, reaches this server.
        server = ApiServer.start(port, ApiServer.DEPARTURES);
    }

    @AfterClass
    public static void stopServer() {
        // Frees the port after the last test.
        server.stop();
    }

    /** Registers through the login screen; returns the screen it opened. */
    private static Intent register(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, "Asha Juma");
        type(login, R.id.phone, phone);
        type(login, R.id.password, "siri123");
        click(login, R.string.register);
        // Blocks until the login screen has started the next activity, then returns that intent.
        return awaitStarted(login);
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.string.login);
        // Returns without waiting, so the caller chooses whether to wait for a toast or for a
        // started screen.
        return login;
    }

    private static MainActivity search(String start, String destination) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.start, start);
        type(main, R.id.destination, destination);
        type(main, R.id.date, DATE);
        click(main, R.string.search);
        // Returns right after the click. Invalid fields are answered synchronously, while a search
        // that was sent needs awaitStarted or awaitToast.
        return main;
    }

    @Test
    public void registerSavesTheUserAndOpensTheHomeScreen() {
        Intent next = register("0711000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Registration stores a non-empty id and the typed name.
        assertFalse(MyApplication.readFromPreferences(MyApplication.getAppContext(), "id", "").isEmpty());
        assertEquals("Asha Juma", MyApplication.readFromPreferences(MyApplication.getAppContext(), "name", ""));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.name, "Asha Juma");
        // Nine digits without the leading 0 fail the local check, so the toast is read at once
        // with no wait and nothing is started.
        type(again, R.id.phone, "711000001");
        type(again, R.id.password, "siri123");
        click(again, R.string.register);
        assertEquals("Tafadhali jaza namba yako ya simu", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginWithTheRightPasswordOnlyOpensTheHomeScreen() {
        register("0711000002");
        // Blanks the id left by registration so the wrong-password check below can see that no id
        // was written.
        MyApplication.saveToPreferences(MyApplication.getAppContext(), "id", "");

        LoginActivity wrong = login("0711000002", "kosa");
        awaitToast("Namba ya simu au neno la siri si sahihi");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // The server's error reply shows its msg and leaves the id blank.
        assertEquals("", MyApplication.readFromPreferences(wrong, "id", ""));

        LoginActivity right = login("0711000002", "siri123");
        assertEquals(MainActivity.class.getName(), awaitStarted(right).getComponent().getClassName());
        assertFalse(MyApplication.readFromPreferences(right, "id", "").isEmpty());
    }

    @Test
    public void resendPasswordOnlyForARegisteredNumber() {
        register("0711000003");
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        TextView phone = password.findViewById(R.id.phone);
        phone.setText("0711999999");
        click(password, R.string.send);
        awaitToast("Namba hii haijasajiliwa");
        // An unknown number keeps the typed text, while a registered one clears the field once the
        // server accepts it.
        assertEquals("0711999999", phone.getText().toString());

        phone.setText("0711000003");
        click(password, R.string.send);
        awaitToast("Utapokea ujumbe mfupi wa neno la siri");
        assertEquals("", phone.getText().toString());
    }

    /**
     * Parses the trips JSON saved by MainActivity back into a list; the TypeToken carries the
     * generic List<Trip> type that Gson needs.
     */
    private static List<Trip> savedTrips() {
        return new Gson().fromJson(MyApplication.readFromPreferences(MyApplication.getAppContext(), "trips", ""),
                new TypeToken<List<Trip>>() {
                }.getType());
    }

    @Test
    public void searchSavesTheTripsOfTheDateAndOpensTheList() {
        Intent next = awaitStarted(search("Dar es Salaam", "Arusha"));
        assertEquals(TripsActivity.class.getName(), next.getComponent().getClassName());
        List<Trip> trips = savedTrips();
        // This route returns two trips, and the first has 12 seats numbered from 1, so index 11
        // holds seat 12.
        assertEquals(2, trips.size());
        assertEquals("Upendo Coach", trips.get(1).getCompanyName());
        assertEquals(12, trips.get(0).getSeats().size());
        assertEquals(12, trips.get(0).getSeats().get(11).getNumber());
        assertEquals(DATE, MyApplication.readFromPreferences(MyApplication.getAppContext(), "date", ""));
        assertEquals("Arusha", MyApplication.readFromPreferences(MyApplication.getAppContext(), "destination", ""));
    }

    @Test
    public void searchWithAnEmptyFieldOrNoTripOnlySaysSo() {
        // An empty destination is refused before any request is made, so the toast is checked
        // without waiting.
        MainActivity empty = search("Dar es Salaam", "");
        assertEquals("Tafadhali jaza safari yako", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // This route has no trip on the date, so the empty-list toast appears and no screen opens.
        MainActivity none = search("Arusha", "Mwanza");
        awaitToast("Hakuna safari kwa tarehe hii");
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** The passenger screen for one seat of the first saved trip, paid from the given number. */
    private static PassengerInfoActivity buy(int seat, String paymentNumber) {
        // The index is seat - 1, which matches seats numbered from 1 as in the search test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerInfoActivity.class)
                .putExtra("names", new String[]{"Asha Juma"})
                .putExtra("mobiles", new String[]{"+255711000004"})
                .putExtra("seats", new int[]{seat})
                .putExtra("indexes", new int[]{seat - 1});
        PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class, intent).setup().get();
        type(info, R.id.paymentMobile, paymentNumber);
        click(info, R.string.buy);
        return info;
    }

    @Test
    public void bookingOpensPaymentAndSellsTheSeat() {
        register("0711000004");
        awaitStarted(search("Dar es Salaam", "Morogoro"));
        PassengerInfoActivity badNumber = buy(5, "12345");
        // The total is shown as soon as the screen opens, before the invalid payment number is
        // refused locally.
        assertEquals("Tsh 12500", ((TextView) badNumber.findViewById(R.id.total)).getText().toString());
        assertEquals("Tafadhali hakikisha namba ya malipo", ShadowToast.getTextOfLatestToast());

        // A valid number books seat 5 and opens payment with the amount, a reference and the
        // payment number returned by the server.
        Intent payment = awaitStarted(buy(5, "0711000004"));
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(12500, payment.getIntExtra("amount", 0));
        assertTrue(payment.getStringExtra("reference").length() > 0);
        assertEquals("0754000003", payment.getStringExtra("paymentNumber"));

        // Searching again refreshes the saved trips, in which seat 5 (index 4) is now booked and
        // no longer vacant.
        awaitStarted(search("Dar es Salaam", "Morogoro"));
        assertTrue(savedTrips().get(0).getSeats().get(4).getBooked());
        assertFalse(savedTrips().get(0).getSeats().get(4).getVacant());

        PassengerInfoActivity again = buy(5, "0711000004");
        // Buying the same seat again is refused by the server, and nothing opens.
        awaitToast("Siti imeshauzwa");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void myTicketsListsWhatTheUserBoughtAndOpensIt() {
        register("0711000005");
        Robolectric.buildActivity(TicketsActivity.class).setup();
        // A fresh user has no tickets, and the list reports this with a toast on setup.
        awaitToast("Huna tiketi ulizonunua");

        awaitStarted(search("Dar es Salaam", "Mwanza"));
        awaitStarted(buy(7, "0711000005"));
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        RecyclerView list = tickets.findViewById(R.id.tickets);
        // Waits for the single row bought above.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The route shows start, destination and departure time in upper case, joined by " - ".
        assertEquals("DAR ES SALAAM - MWANZA - 05:00", ((TextView) row.findViewById(R.id.route)).getText().toString());
        assertEquals("Tsh 61500", ((TextView) row.findViewById(R.id.fare)).getText().toString());
        assertEquals("ASHA JUMA", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.tripCard).performClick();
        Intent view = shadowOf(tickets).getNextStartedActivity();
        assertEquals(TicketViewActivity.class.getName(), view.getComponent().getClassName());
        // The tapped row passes its ticket as Gson JSON. Parsed back, it carries seat 7, the
        // passenger name and the search date.
        Passenger ticket = new Gson().fromJson(view.getStringExtra("ticket"), Passenger.class);
        assertEquals(7, ticket.getNumber());
        assertEquals("Asha Juma", ticket.getName());
        assertEquals(DATE, ticket.getDate());
    }
}
