/*
 * Result of pay: the order id and pay code on success, or a message on failure.
 */
package com.vellalia.callback;

public interface LcaoPayCallback {
    void paySuccess(String orderId, String payCode);

    void payFaild(String msg);
}
