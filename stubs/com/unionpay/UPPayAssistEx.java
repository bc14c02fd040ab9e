// Stand-in for UnionPay's UPPayAssistEx (billing). Nothing is ever paid: startPay always answers that
// the payment plugin is not installed, and installing it does nothing.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    /** Return code of startPay: the UnionPay plugin is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
