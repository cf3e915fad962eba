// Stand-in for the channel SDK's payment callback.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String orderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String code, String message);
}
