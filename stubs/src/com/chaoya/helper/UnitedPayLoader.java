// Stand-in for the payment aggregator's loader: nothing to load.
package com.chaoya.helper;

import android.content.Context;

public class UnitedPayLoader {
    public static void loadSdk(Context context) {
    }
}
