package com.drateno.interfaces;

/**
 * An order list tab: the tab activity asks it to load, and its web service reports back.
 */
public interface InterfaceOrder {

    void runWSGetOrders();

    void responseWSGetOrders(boolean isSuccess, String message);
}
