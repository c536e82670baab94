// Stand-in for the payment aggregator SDK: the game's side of a purchase.
package com.torvomex.payment;

public interface UnitedListener {
    void pay(int platform, int item, int channel, ResultCallback callback);

    void complete(int item, boolean success);

    void cancel(int item);
}
