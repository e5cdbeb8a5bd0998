/*
 * Shows a message to the user as a long-duration toast in the given context.
 */
package com.example.safirionlineapp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short helpers for user messages.
 */
public class L {
    public static void T(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
