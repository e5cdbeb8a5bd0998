/*
 * Callback the implementer receives with the index of the clicked ticket entry.
 */
package com.example.safirionlineapp.utils;

public interface TicketClicked {
    void ticketClicked(int index);
}
