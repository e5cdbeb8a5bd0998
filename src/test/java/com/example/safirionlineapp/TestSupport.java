package com.example.safirionlineapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.safirionlineapp.objects.Seat;
import com.example.safirionlineapp.objects.Trip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** What the tests do as a user: type, click, tap, wait for the server's answer. */
final class TestSupport {
    private TestSupport() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view that shows the given string, as a user taps a button or link. */
    static void click(Activity activity, int textId) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(textId));
        if (view == null) {
            fail("no view shows " + activity.getString(textId));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap in the middle of a child of the given list. */
    static void tap(ViewGroup list, View child) {
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the server's answers arrive, until done or ten seconds pass. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Saves one searched trip of four seats from the given number, the second sold, as MainActivity saves a search. */
    static Trip saveTrip(int firstNumber) {
        List<Seat> seats = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            seats.add(new Seat("", "", i == 1, firstNumber + i, i != 1, false, i, ""));
        }
        Trip trip = new Trip(0, 1000, "06:00", 40000, seats, "Dar es Salaam", "Arusha", "Luxury",
                "T 123 ABC", "Nyota Express", "0", "1", "0@2026-12-20");
        MyApplication.saveToPreferences(MyApplication.getAppContext(), "trips", new Gson().toJson(Arrays.asList(trip)));
        MyApplication.saveToPreferences(MyApplication.getAppContext(), "tripPos", 0);
        return trip;
    }
}
