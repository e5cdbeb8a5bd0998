/*
 * Callback the implementer receives with the index of the clicked sub-trip entry.
 */
package com.example.safirionlineapp.utils;

public interface SubTripClicked {
    void subtripclicked(int index);
}
