// Stand-in for the channel SDK's entry point: init and exit answer the app's notifiers at once,
// and the lifecycle calls are logged under the tag "Sdk".
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Init here only checks that both product strings are non-empty, with none of the channel work the
 * real SDK does, so any non-empty pair succeeds.
 */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("-1", "productCode and productKey are needed");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d("Sdk", "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.d("Sdk", "onStart " + activity);
    }

    public void onRestart(Activity activity) {
        Log.d("Sdk", "onRestart " + activity);
    }

    public void onPause(Activity activity) {
        Log.d("Sdk", "onPause " + activity);
    }

    public void onResume(Activity activity) {
        Log.d("Sdk", "onResume " + activity);
    }

    public void onStop(Activity activity) {
        Log.d("Sdk", "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.d("Sdk", "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.d("Sdk", "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("Sdk", "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
