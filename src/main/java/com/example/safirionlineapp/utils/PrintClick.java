/*
 * Callback the implementer receives with the index of the ticket to print.
 */
package com.example.safirionlineapp.utils;

public interface PrintClick {
    void printTicket(int index);
}
