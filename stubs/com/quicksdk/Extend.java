// Stand-in for the channel SDK's device and channel facts. The channel type comes from the
// system property quicksdk.channelType (0 when unset).
package com.quicksdk;

import android.content.Context;
import android.provider.Settings;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
