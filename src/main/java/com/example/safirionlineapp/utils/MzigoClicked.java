/*
 * Callback the implementer receives with the index of the clicked mzigo entry.
 */
package com.example.safirionlineapp.utils;

public interface MzigoClicked {
    void mzigoClicked(int index);
}
