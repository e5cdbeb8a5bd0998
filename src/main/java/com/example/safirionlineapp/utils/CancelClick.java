/*
 * Callback the implementer receives with the index of the ticket to cancel.
 */
package com.example.safirionlineapp.utils;

public interface CancelClick {
    void cancelTicket(int index);
}
