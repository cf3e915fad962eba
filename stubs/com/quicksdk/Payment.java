// Stand-in for the channel SDK's billing: every order is logged under the tag "Payment" and
// answered unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d("Payment", "pay " + order + " " + role);
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "-1", "no billing in this stand-in");
    }
}
