// Stand-in for the payment aggregator SDK: the store's answer handed back to UnitedPay.
package com.torvomex.payment;

public interface ResultCallback {
    void complete(boolean success);
}
