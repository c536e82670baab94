// Stand-in for the payment aggregator SDK: hands each purchase to the listener (which asks the
// store) and always ends it in complete or cancel. No service tag is enabled.
package com.torvomex.payment;

import android.content.Context;

public class UnitedPay {

    private static final int PLATFORM = 0;
    private static final int CHANNEL = 0;
    private static final UnitedPay instance = new UnitedPay();

    private UnitedListener listener;

    public static UnitedPay create(Context context, String config) {
        return instance;
    }

    /** Never null, even before create. */
    public static UnitedPay getInstance() {
        return instance;
    }

    public void setUnitedListener(UnitedListener listener) {
        this.listener = listener;
    }

    /** No remote switches: every tag reads as off. */
    public boolean serviceTagEnabled(String tag) {
        return false;
    }

    public void pay(final int item) {
        final UnitedListener l = listener;
        l.pay(PLATFORM, item, CHANNEL, new ResultCallback() {
            @Override
            public void complete(boolean success) {
                if (success) {
                    l.complete(item, true);
                } else {
                    l.cancel(item);
                }
            }
        });
    }
}
