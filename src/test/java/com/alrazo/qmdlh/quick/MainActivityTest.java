/*
 * Exercises MainActivity as the bridge between the game and the channel SDK. Each test builds the
 * activity, with or without storage permission, then either calls its methods directly or fires
 * the notifiers held by the QuickSDK singleton. It checks what reaches the game through the newest
 * log entry under the tag Unity, and what reaches the SDK through the Payment, User and Sdk tags.
 * Two helpers cover the harder paths: fromGameThread runs calls off the UI thread and then drains
 * the main looper, and assertExits turns a process exit into an exception so the test JVM
 * survives.
 */
package com.alrazo.qmdlh.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alrazo.jwz.quick.and.R;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The game's calls into MainActivity and the channel SDK's answers through its notifiers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The grant has to happen before setup, because the assertions expect onCreate to choose
     * between initing at once and asking for permission.
     */
    private static MainActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Messages come back in the order they were logged, which the tests use to index entries such
     * as logs("Payment").get(1).
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Null, not an empty string, stands for nothing having reached the game yet, and the
     * permission tests compare against it.
     */
    private static String lastToGame() {
        List<String> game = logs("Unity");
        return game.isEmpty() ? null : game.get(game.size() - 1);
    }

    /** Runs the calls on a thread of the game's own, then lets the UI thread run what they posted. */
    private static void fromGameThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        game.start();
        // join guarantees that every call has finished, and has queued whatever it posted, before
        // the looper is drained.
        game.join();
        // Work posted to the main looper waits in its queue until it is idled here, so without
        // this the checks would find no new Payment or User entries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertExits(Runnable call) {
        SecurityManager previous = System.getSecurityManager();
        // The manager allows every permission check so that nothing else in the call is blocked,
        // and it vetoes only process exit, by throwing, which unwinds the call instead of ending
        // the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // If the call returns normally, fail throws an AssertionError; that is not a
            // SecurityException, so it propagates and the test fails.
            call.run();
            fail("the process did not end");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so that later tests and the runner itself run under the previous
            // manager.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void initWithStoragePermissionRegistersNotifiersAndReportsSuccess() {
        MainActivity activity = start(true);
        // The test expects MainActivity to switch the QuickSDK singleton to landscape during
        // setup.
        assertTrue(QuickSDK.getInstance().isLandScape());
        // Success reaches the game as code 0 followed by two empty fields, each joined with |T_T|.
        assertEquals("SDKMgr InitCallBack 0|T_T||T_T|", lastToGame());
        // Sdk.onCreate logs the activity object itself, so this proves the activity handed its own
        // onCreate to the SDK.
        assertTrue(logs("Sdk").contains("onCreate " + activity));

        // Firing the registered init notifier directly shows the failure format: code 1, then the
        // SDK's code and message.
        QuickSDK.getInstance().getInitNotifier().onFailed("7", "bad key");
        assertEquals("SDKMgr InitCallBack 1|T_T|7|T_T|bad key", lastToGame());
    }

    @Test
    public void initWithoutPermissionAsksAndWaitsUnlessChannelSkipsIt() {
        MainActivity activity = start(false);
        // Without the grant, the activity must request storage and, as the next assertion shows,
        // send nothing to the game until it gets an answer.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, lastToGame());
        assertTrue(logs("Sdk").contains("onCreate " + activity));

        // Extend reads the channel type from this property, and with 259 the test expects no
        // request and an immediate init. Clearing it in finally keeps the value from reaching
        // other tests.
        System.setProperty("quicksdk.channelType", "259");
        try {
            activity = start(false);
        } finally {
            System.clearProperty("quicksdk.channelType");
        }
        // Null means this second activity made no permission request at all.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertEquals("SDKMgr InitCallBack 0|T_T||T_T|", lastToGame());
    }

    @Test
    public void permissionAnswerInitsWhenGrantedOrEmptyAndEndsWhenDenied() {
        final MainActivity activity = start(false);
        // Request code 1 is used in every call here, and a granted answer is expected to init,
        // adding the first Unity message.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, logs("Unity").size());
        // Empty arrays, which Android delivers when the request is interrupted, are expected to
        // init too, giving a second message.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, logs("Unity").size());
        assertEquals("SDKMgr InitCallBack 0|T_T||T_T|", lastToGame());

        // A denial is expected to end the process, which assertExits catches.
        assertExits(new Runnable() {
            @Override
            public void run() {
                activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
            }
        });
    }

    @Test
    public void loginSendsTheUserToTheGameAndKeepsItsUid() {
        MainActivity activity = start(true);
        activity.Login();
        // The prefix is cut off and the rest is split on the literal |T_T|; the limit of -1 keeps
        // trailing empty fields, so every position can be indexed.
        String[] fields = lastToGame().substring("SDKMgr LoginCallBack ".length()).split("\\|T_T\\|", -1);
        assertEquals("0", fields[0]);
        // Fields 1 and 2 carry the random UID and token that User.login makes, so only their
        // presence is checked; field 1 is also what getUserId_2 must return.
        assertFalse(fields[1].isEmpty());
        assertFalse(fields[2].isEmpty());
        // Field 3 is a fixed value the activity is expected to send, and field 4 is 0.
        assertEquals("77289385975931740604587118150737", fields[3]);
        assertEquals("0", fields[4]);
        assertEquals(fields[1], activity.getUserId_2());
    }

    @Test
    public void loginCancelFailureAndNullUser() {
        start(true);
        // Cancel reaches the game as code 2 with the fixed cancel text and an empty final field.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("SDKMgr LoginCallBack 2|T_T|取消登陆|T_T|", lastToGame());
        QuickSDK.getInstance().getLoginNotifier().onFailed("5", "no network");
        assertEquals("SDKMgr LoginCallBack 1|T_T|5|T_T|no network", lastToGame());
        // A null user is expected to send nothing, so the newest message is still the earlier
        // failure.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        assertEquals("SDKMgr LoginCallBack 1|T_T|5|T_T|no network", lastToGame());
    }

    @Test
    public void logoutAndAccountSwitchReachTheGameAsLogout() {
        MainActivity activity = start(true);
        activity.Logout();
        // Logout sends an empty argument (note the trailing space), while an account switch is
        // reported as a logout with true.
        assertEquals("SDKMgr LogoutCallback ", lastToGame());
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo());
        assertEquals("SDKMgr LogoutCallback true", lastToGame());
    }

    @Test
    public void payHandsOrderAndRoleToTheSdkAndReportsItsAnswer() throws InterruptedException {
        MainActivity activity = start(true);
        // The arguments follow the activity's own order. The expected log shows where each one
        // lands: 6.0 becomes amount, 60 becomes count, and the 12th to 14th arguments (100, 10, 3)
        // become balance, level and VIP.
        activity.Pay("g1", "Gems", "60 gems", "cp42", "extra", "6.0", "60", "s1", "Server 1", "r1",
                "Hero", "100", "10", "3", "Guild", "1700000000");
        // OrderInfo and GameRoleInfo print their keys in insertion order, so this string also pins
        // the order in which the activity calls their setters.
        assertEquals("pay {cpOrderID=cp42, goodsName=Gems, goodsDesc=60 gems, count=60, amount=6.0, goodsID=g1, "
                + "extrasParams=extra} {serverID=s1, serverName=Server 1, gameRoleName=Hero, gameRoleID=r1, "
                + "gameUserLevel=10, vipLevel=3, gameBalance=100, partyName=Guild, roleCreateTime=1700000000}",
                logs("Payment").get(0));
        // Payment.pay answers every order through onFailed, which the game receives as code 1.
        assertEquals("SDKMgr PayCallback 1", lastToGame());

        // Success maps to 0 and cancel maps to 2.
        QuickSDK.getInstance().getPayNotifier().onSuccess("cp42", "o1", "extra");
        assertEquals("SDKMgr PayCallback 0", lastToGame());
        QuickSDK.getInstance().getPayNotifier().onCancel("cp42");
        assertEquals("SDKMgr PayCallback 2", lastToGame());

        // Both orders must reach Payment, complete and in call order, once the looper idles after
        // the game thread ends.
        fromGameThread(new Runnable() {
            @Override
            public void run() {
                activity.Pay("g1", "Gems", "60 gems", "cp1", "", "6.0", "60", "s1", "Server 1", "r1",
                        "Hero", "100", "10", "3", "Guild", "1700000000");
                activity.Pay("g2", "Gold", "1 gold", "cp2", "", "1.0", "1", "s1", "Server 1", "r1",
                        "Hero", "100", "10", "3", "Guild", "1700000000");
                activity.SubmitExtendData("s2", "Server 2", "r2", "Mage", "0", "0", "1", "p2", "Clan", "1800000000",
                        "m", "1", "1", "Mage", "pr2", "Member", "[]", "False");
            }
        });
        // The first argument is the logged text, which is printed if the check fails.
        assertTrue(logs("Payment").get(1), logs("Payment").get(1).startsWith("pay {cpOrderID=cp1, goodsName=Gems"));
        assertTrue(logs("Payment").get(1), logs("Payment").get(1).contains("serverName=Server 1, gameRoleName=Hero"));
        assertTrue(logs("Payment").get(2), logs("Payment").get(2).startsWith("pay {cpOrderID=cp2, goodsName=Gold"));
    }

    @Test
    public void roleReportHandsExtendedFieldsAndNewRoleOnlyForTrue() throws InterruptedException {
        MainActivity activity = start(true);
        // The final argument is a string: the expected logs show that True gives isCreate=true and
        // False gives isCreate=false.
        activity.SubmitExtendData("s1", "Server 1", "r1", "Hero", "100", "3", "10", "p1", "Guild", "1700000000",
                "f", "999", "2", "Mage", "pr1", "Elder", "[]", "True");
        activity.SubmitExtendData("s1", "Server 1", "r1", "Hero", "100", "3", "10", "p1", "Guild", "1700000000",
                "f", "999", "2", "Mage", "pr1", "Elder", "[]", "False");
        // The argument order differs from Pay. For example, the 5th argument, 100, is gameBalance,
        // the 7th, 10, is gameUserLevel, and professionId and profession come from the 13th and
        // 14th arguments.
        String role = "{serverID=s1, serverName=Server 1, gameRoleName=Hero, gameRoleID=r1, gameUserLevel=10, "
                + "vipLevel=3, gameBalance=100, partyName=Guild, roleCreateTime=1700000000, partyId=p1, "
                + "gameRoleGender=f, gameRolePower=999, partyRoleId=pr1, partyRoleName=Elder, professionId=2, "
                + "profession=Mage, friendlist=[]}";
        assertEquals("setGameRoleInfo " + role + " isCreate=true", logs("User").get(0));
        assertEquals("setGameRoleInfo " + role + " isCreate=false", logs("User").get(1));

        // The first report sent from the game thread must arrive as User entry 2, complete and
        // with isCreate=true.
        fromGameThread(new Runnable() {
            @Override
            public void run() {
                activity.SubmitExtendData("s2", "Server 2", "r2", "Mage", "0", "0", "1", "p2", "Clan", "1800000000",
                        "m", "1", "1", "Mage", "pr2", "Member", "[]", "True");
                activity.Pay("g1", "Gems", "60 gems", "cp1", "", "6.0", "60", "s1", "Server 1", "r1",
                        "Hero", "100", "10", "3", "Guild", "1700000000");
                activity.SubmitExtendData("s1", "Server 1", "r1", "Hero", "100", "3", "10", "p1", "Guild", "1700000000",
                        "f", "999", "2", "Mage", "pr1", "Elder", "[]", "False");
            }
        });
        assertTrue(logs("User").get(2), logs("User").get(2).startsWith("setGameRoleInfo {serverID=s2, serverName=Server 2, gameRoleName=Mage"));
        assertTrue(logs("User").get(2), logs("User").get(2).endsWith("partyRoleName=Member, professionId=1, profession=Mage, friendlist=[]} isCreate=true"));
    }

    @Test
    public void exitAsksTheChannelThenEndsTheProcess() {
        final MainActivity activity = start(true);
        // The activity is expected to report no quit UI of its own.
        assertFalse(activity.HasQuitUI());
        // Both spellings are expected to end the process, and the test does not tell their paths
        // apart.
        assertExits(new Runnable() {
            @Override
            public void run() {
                activity.ExitGame();
            }
        });
        assertExits(new Runnable() {
            @Override
            public void run() {
                activity.exitGame();
            }
        });
    }

    @Test
    public void channelFactsNotchAndResourceLookup() {
        MainActivity activity = start(true);
        assertEquals(0, activity.GetSubChannel());
        assertEquals(19, activity.GetChannel());
        assertEquals("QUICK", activity.getChannelName());
        assertEquals("1.0", activity.getChannelVersion());
        assertEquals("1.0", activity.getSDKVersion());
        assertEquals("1.0", activity.getConfigValue("any"));
        assertEquals(0, activity.callFunc(1));
        assertFalse(activity.isFuncSupport(1));
        assertEquals(0, activity.GetNotchHeight());
        // Names resolve against the generated R class of com.alrazo.jwz.quick.and, and an unknown
        // name is expected to give 0.
        assertEquals(R.id.qk_img_loading, activity.getResId("qk_img_loading", "id"));
        assertEquals(R.layout.activity_main, activity.getResId("activity_main", "layout"));
        assertEquals(0, activity.getResId("missing", "id"));
    }

    @Test
    public void lifecycleIsHandedToTheSdk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent intent = new Intent("next");
        // newIntent followed by a full pause-to-resume round drives onNewIntent, onRestart and a
        // second onStart and onResume into the SDK.
        controller.newIntent(intent).pause().stop().restart().start().resume();
        // This calls the activity's onActivityResult directly; the null data is printed as null in
        // the Sdk log.
        shadowOf(activity).callOnActivityResult(2, 3, null);
        controller.pause().stop().destroy();
        List<String> sdk = logs("Sdk");
        // Each entry is matched using the activity's toString, because Sdk appends the activity
        // object itself.
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, sdk.contains(call + " " + activity));
        }
        assertTrue(sdk.contains("onNewIntent " + intent));
        // The whole log is used as the failure message, so a missing call shows what did arrive.
        assertTrue(sdk.toString(), sdk.contains("onActivityResult 2 3 null"));
    }
}
