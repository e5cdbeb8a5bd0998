/*
 * Callback the implementer receives with the index of the clicked trip entry.
 */
package com.example.safirionlineapp.utils;

public interface TripClick {
    void tripClicked(int index);
}
