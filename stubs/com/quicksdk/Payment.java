// Stand-in for QuickSDK's Payment (a channel billing service, not rebuilt here): keeps the order and
// answers unpaid, unless a test's own call has set it to pay.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean paid;
    private OrderInfo orderInfo;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: whether the next orders are paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        Log.d(Sdk.TAG, "pay " + orderInfo.getCpOrderID() + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
        }
    }
}
