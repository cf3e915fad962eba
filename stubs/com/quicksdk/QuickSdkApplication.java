// Stand-in for the channel SDK's Application, which the app's GameApplication extends.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
