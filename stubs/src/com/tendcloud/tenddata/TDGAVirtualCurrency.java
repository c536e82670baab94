// Stand-in for the analytics SDK: charge tracking, no-ops.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount,
                                       String paymentType) {
    }

    public static void onChargeSuccess(String orderId) {
    }
}
