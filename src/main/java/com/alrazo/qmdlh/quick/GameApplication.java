/*
 * Application class that runs QuickSdkApplication's own startup unchanged and adds nothing of its
 * own.
 */
package com.alrazo.qmdlh.quick;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
