// Stand-in for the channel SDK's account service: login signs in a stand-in user at once, and
// role reports are logged under the tag "User".
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo user = new UserInfo();
        user.setUID(UUID.randomUUID().toString());
        user.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.d("User", "setGameRoleInfo " + role + " isCreate=" + isCreate);
    }
}
