/*
 * Bridges the Unity game to the QuickSDK channel layer: the activity extends the Unity player, and
 * the game calls its public methods to log in, log out, pay, report role data, query the channel
 * and notch height, and exit. Nearly every SDK call is posted through runOnUiThread, so callers on
 * any thread reach the SDK on the UI thread. Startup registers the notifiers and then initialises
 * the SDK, either at once or after the storage permission answer. SDK results come back through
 * the notifiers, which pass status codes to SDKUtils; login success also stores the user id that
 * getUserId_2 returns.
 */
package com.alrazo.qmdlh.quick;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Passed to QuickSDK.setIsLandScape in onCreate and never reassigned, so the SDK is always
     * told the game runs in landscape.
     */
    boolean isLandscape = true;
    private static final String TAG = "mjzl";
    /**
     * Hold the latest onActivityResult arguments and the latest onNewIntent intent, which the
     * posted runnables read back from these fields when forwarding to the SDK.
     */
    int requestCode, resultCode;
    Intent data, intent;

    private int channelID;

    /*商品信息*/
    String goodsName, goodsDesc, amount, count, extrasParams, goodsId, cpOrderID;

    /*角色信息*/
    String gameRoleName, gameRoleBalance, vipLevel, gameRoleLevel;

    /*服务器信息*/
    String gameRoleID, serverName, partyName, serverID, roleCreateTime;

    /*数据上传*/
    String serverId, roleId, roleName, roleBalance, roleLevel, partyId;
    String gameRoleGender, gameRolePower, professionId, profession, partyRoleId, partyRoleName;
    String friendlist, isCreate;

    // 内容接口Url
    Object callbackUrl;

    /**
     * Product code and key are sent with each Sdk init call, whichever startup path runs;
     * productCode is also passed on with a successful login.
     */
    private String productCode = "77289385975931740604587118150737";
    private String productKey = "56540499";

    private String guid;
    private Context mContext;
    private HashSet<String> gameObjects = new HashSet<>();

    /**
     * Starts empty and is set only by the login success notifier, so getUserId_2 returns an empty
     * string until a login succeeds; logout and account switching do not clear it.
     */
    private String uid = "";

    //获取游戏用户id
    public String getUserId_2() {
        return uid;
    }

    //获取当前游戏所属渠道
    public int GetSubChannel() {
        // Reads the channel type number from the SDK; onCreate compares the same value against two
        // channels, and login success reports it as text.
        return Extend.getInstance().getChannelType();
    }

    //请求初始化
    public void requestInit() {
    }

    public void ExitGame() {
        // The exit request is posted to the UI thread; the ExitNotifier registered in
        // initQkNotifiers ends the process when the SDK reports exit success.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 判断渠道是否有退出界面
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(MainActivity.this);
                } else {
                    Sdk.getInstance().exit(MainActivity.this);
                }
            }
        });
    }

    public void Login() {
        // Logs the device id under the quicksdk tag before posting the login; the outcome comes
        // back through the LoginNotifier, not as a return value.
        Log.d("quicksdk", "" + Extend.getInstance().getDeviceID(this));
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(MainActivity.this);
            }
        });
    }

    public void Logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logout outcome reaches the LogoutNotifier, which reports only success to
                // SDKUtils.
                User.getInstance().logout(MainActivity.this);
            }
        });
    }

    public void Pay(String goodsId, String goodsName, String goodsDesc, String cpOrderID, String extrasParams,
                    String amount, String count, String serverID, String serverName, String gameRoleID,
                    String gameRoleName, String gameRoleBalance, String gameRoleLevel, String vipLevel,
                    String partyName, String roleCreateTime) {
        // The arguments are stored in fields, but the runnable below reads the captured
        // parameters, so the stored fields do not affect the order that is sent.
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.cpOrderID = cpOrderID;
        this.extrasParams = extrasParams;
        this.amount = amount;
        this.count = count;
        this.serverName = serverName;
        this.serverID = serverID;
        this.gameRoleName = gameRoleName;
        this.gameRoleID = gameRoleID;
        this.gameRoleBalance = gameRoleBalance;
        this.vipLevel = vipLevel;
        this.gameRoleLevel = gameRoleLevel;
        this.partyName = partyName;
        this.roleCreateTime = roleCreateTime;

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRoleInfo role = new GameRoleInfo();

                role.setServerID(serverID);
                role.setServerName(serverName);
                role.setGameRoleName(gameRoleName);
                role.setGameRoleID(gameRoleID);
                role.setGameUserLevel(gameRoleLevel);
                role.setVipLevel(vipLevel);
                role.setGameBalance(gameRoleBalance);
                role.setPartyName(partyName);
                role.setRoleCreateTime(roleCreateTime); //创建角色的时间

                OrderInfo order = new OrderInfo();
                order.setCpOrderID(cpOrderID);
                order.setGoodsName(goodsName);
                order.setGoodsDesc(goodsDesc);
                // count and amount arrive as text: "1" becomes 1 and "6.00" becomes 6.0, while a
                // blank, null or non-numeric value throws inside the runnable, so pay is not
                // called for that order.
                order.setCount(Integer.parseInt(count));
                order.setAmount(Double.parseDouble(amount));
                order.setGoodsID(goodsId);
                order.setExtrasParams(extrasParams);

                // The result comes back through the PayNotifier, which maps success, failure and
                // cancel to codes "0", "1" and "2".
                Payment.getInstance().pay(MainActivity.this, order, role);
            }
        });
    }

    public void SubmitExtendData(String serverId, String serverName, String roleId,
                                 String roleName, String roleBalance, String vipLevel,
                                 String roleLevel, String partyId, String partyName,
                                 String roleCreateTime, String gameRoleGender,
                                 String gameRolePower, String professionId,
                                 String profession, String partyRoleId,
                                 String partyRoleName, String friendlist,
                                 String isCreate) {

        // As in Pay, the fields keep the last submitted values while the runnable uses the
        // parameters; vipLevel, serverName, partyName and roleCreateTime share fields with Pay, so
        // each call overwrites the other's values.
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleBalance = roleBalance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.roleCreateTime = roleCreateTime;
        this.gameRoleGender = gameRoleGender;
        this.gameRolePower = gameRolePower;
        this.partyId = partyId;
        this.professionId = professionId;
        this.profession = profession;
        this.partyRoleId = partyRoleId;
        this.partyRoleName = partyRoleName;
        this.friendlist = friendlist;
        this.isCreate = isCreate;

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                // The base fields mirror those sent with Pay; the extra fields that follow are set
                // only on this path.
                gameRoleInfo.setServerID(serverId);
                gameRoleInfo.setServerName(serverName); // 服务器名称
                gameRoleInfo.setGameRoleName(roleName);   // 角色名称
                gameRoleInfo.setGameRoleID(roleId);      // 角色id
                gameRoleInfo.setGameUserLevel(roleLevel);      // 游戏角色等级
                gameRoleInfo.setVipLevel(vipLevel); // vip等级
                gameRoleInfo.setGameBalance(roleBalance);  // 角色所拥有的游戏币
                gameRoleInfo.setPartyName(partyName); // 工会，帮派，部落
                gameRoleInfo.setRoleCreateTime(roleCreateTime); //创建角色的时间

                //附加字段
                gameRoleInfo.setPartyId(partyId);
                gameRoleInfo.setGameRoleGender(gameRoleGender); //角色性别
                gameRoleInfo.setGameRolePower(gameRolePower); //角色战力
                gameRoleInfo.setPartyRoleId(partyRoleId); //角色在帮派中的id
                gameRoleInfo.setPartyRoleName(partyRoleName); //角色在帮派中的名称
                gameRoleInfo.setProfessionId(professionId); //角色职业id
                gameRoleInfo.setProfession(profession); //角色职业名称
                gameRoleInfo.setFriendlist(friendlist); //游戏好友关系列表


                Log.d("1 setGameRoleInfo", "roleName=" + roleName + ",isCreate=" + isCreate + ",gameRolePower=" + gameRolePower);

                // iscreate is true whenever isCreate contains the text True, for example "True" or
                // "isTrue"; lower-case "true" gives false, and a null isCreate throws
                // NullPointerException before the role info is sent.
                boolean iscreate = isCreate == "True" || isCreate.contains("True");
                Log.d("2 setGameRoleInfo", "roleName=" + roleName + ",iscreate=" + iscreate);

                // These two values, together with the string length, are used only by the log line
                // that follows and do not change the flag passed to the SDK.
                boolean isTrueLiteral = isCreate == "True";
                boolean containsTrue = isCreate.contains("True");

                Log.d("3 setGameRoleInfo", "roleName=" + roleName + ",1 bool=" + isTrueLiteral + ",2 bool=" + containsTrue + ",isCreate str len=" + isCreate.length());

                User.getInstance().setGameRoleInfo(MainActivity.this, gameRoleInfo, iscreate);
            }
        });
    }

    /**
     * Channel name, channel version and SDK version are fixed strings, and getConfigValue returns
     * "1.0" for any key, including null.
     */
    public String getChannelName() {
        return "QUICK";
    }

    public String getChannelVersion() {
        return "1.0";
    }

    public String getSDKVersion() {
        return "1.0";
    }

    public String getConfigValue(String configKey) {
        return "1.0";
    }

    //刘海高度
    public int GetNotchHeight() {
        // Stays 0 below Android 9, when the decor view has no root insets yet, or when the display
        // has no cutout.
        int height = 0;

        // 此功能需Android 9.0 支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        // 刘海的高度
                        for (Rect rect : rects) {
                            height = rect.height();
                        }
                    }
                }
            }
        }

        return height;
    }

    /**
     * callFunc and isFuncSupport ignore idx: every index reports unsupported, and every call
     * returns 0.
     */
    public int callFunc(int idx) {
        return 0;
    }

    public boolean isFuncSupport(int idx) {
        return false;
    }

    public int GetChannel() {
        return 19;//19为Quick
    }

    /**
     * Tells the game whether the channel shows its own exit dialog; this is read from QuickSDK on
     * the calling thread, not posted like the other SDK calls.
     */
    public boolean HasQuitUI() {

        // 判断渠道是否有退出界面
        return QuickSDK.getInstance().isShowExitDialog();
    }
    //退出游戏
    public void exitGame() {
        // Ends the process directly, with no SDK exit step, unlike ExitGame.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once.
        // Landscape mode is set first, and wherever init is called here the notifiers are
        // registered just before it, so init's result has a listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().setIsLandScape(isLandscape);

                int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

                // 这两个渠道不申请存储权限,直接初始化
                if (Extend.getInstance().getChannelType() == 259 || Extend.getInstance().getChannelType() == 27233) {
                    initQkNotifiers();
                    Sdk.getInstance().init(MainActivity.this, productCode, productKey);
                } else {
                    try {

                        // When the storage permission is missing, init is deferred to
                        // onRequestPermissionsResult; request code 1 is passed, but that handler
                        // does not check it.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                        } else {
                            initQkNotifiers();
                            Sdk.getInstance().init(MainActivity.this, productCode, productKey);
                        }
                    } catch (Exception e) {
                        // If the permission check throws, the request is made anyway, so init
                        // again waits for the permission answer.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    }
                }
                // Runs on every path, including when init is still waiting for the permission
                // answer.
                Sdk.getInstance().onCreate(MainActivity.this);
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is cancelled, still leads
        // to init.
        if (grantResults.length <= 0) {
            initQkNotifiers();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().init(MainActivity.this, productCode, productKey);
                }
            });
            return;
        }

        // Only the first result is read, matching the single permission requested in onCreate; a
        // denial ends the process instead of running without init.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initQkNotifiers();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().init(MainActivity.this, productCode, productKey);
                }
            });
        } else {
            System.exit(0);
            finish();
        }
    }

    private void initQkNotifiers() {
        // Registers one notifier per SDK event; when called on the UI thread, as from onCreate and
        // the permission callback, this block runs at once, before the init that follows.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().
                        setInitNotifier(new InitNotifier() {
                            @Override
                            public void onSuccess() {
                                // Init results go to SDKUtils.InitCallBack as "0" on success, or
                                // as "1" with the SDK's failure code and message.
                                SDKUtils.InitCallBack("0");
                            }

                            @Override
                            public void onFailed(String failedCode, String msg) {
                                SDKUtils.InitCallBack("1", failedCode, msg);
                            }
                        }).
                        setLoginNotifier(new LoginNotifier() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                if (userInfo != null) {
                                    // A null userInfo is ignored, so no login callback is made and
                                    // uid keeps its previous value; on success the callback gets
                                    // uid, status "0", token, productCode and the channel type as
                                    // text.
                                    uid = userInfo.getUID();
                                    SDKUtils.LoginCallBack(userInfo.getUID(), "0", userInfo.getToken(), productCode, String.valueOf(Extend.getInstance().getChannelType()));
                                }
                            }

                            @Override
                            public void onCancel() {
                                String failedCode = "2";
                                String msg = "取消登陆";
                                // Cancel and failure use a three-argument form: cancel sends "2"
                                // with a fixed message and an empty string, and failure sends "1"
                                // with the SDK's code and message.
                                SDKUtils.LoginCallBack(failedCode, msg, "");
                            }

                            @Override
                            public void onFailed(String failedCode, String msg) {
                                SDKUtils.LoginCallBack("1", failedCode, msg);
                            }
                        }).
                        setLogoutNotifier(new LogoutNotifier() {

                            @Override
                            public void onSuccess() {
                                // Only logout success is reported; the failure handler does
                                // nothing.
                                SDKUtils.LogoutCallBack();
                            }

                            @Override
                            public void onFailed(String failedCode, String msg) {
                            }
                        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onFailed(String failedCode, String msg) {
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            // A switch to a non-null account is reported through LogoutCallBack
                            // with "true"; switch failure and cancel are not reported, and uid is
                            // not updated to the new account here.
                            SDKUtils.LogoutCallBack("true");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).
                        setPayNotifier(new PayNotifier() {

                            @Override
                            public void onSuccess(String cpOrderid, String orderId, String extrasParams) {
                                SDKUtils.PayCallBack("0");
                            }

                            @Override
                            public void onFailed(String cpOrderid, String failedCode, String msg) {
                                SDKUtils.PayCallBack("1");
                            }

                            @Override
                            public void onCancel(String cpOrderid) {
                                SDKUtils.PayCallBack("2");
                            }
                        }).
                        setExitNotifier(new ExitNotifier() {
                            @Override
                            public void onSuccess() {
                                // Exit success from the SDK ends the process; exit failure is
                                // ignored, so the game keeps running.
                                System.exit(0);
                            }

                            @Override
                            public void onFailed(String failedCode, String msg) {
                            }
                        });
            }
        });
    }

    /**
     * 接收unity的生命周期
     **/
    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then forwards the same event to the SDK
        // through runOnUiThread; these callbacks already run on the UI thread, so the forward
        // happens at once, in step with the activity.
        super.onStart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onStart(MainActivity.this);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onRestart(MainActivity.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onPause(MainActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onResume(MainActivity.this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onStop(MainActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the SDK sees onDestroy, the same order as the other
        // lifecycle forwards.
        super.onDestroy();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onDestroy(MainActivity.this);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored and the runnable reads it back through the field; because this
        // callback runs on the UI thread, the runnable runs before the field can change.
        this.intent = intent;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onNewIntent(MainActivity.this.intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The arguments are copied into fields and read back by the runnable, which runs at once
        // on the UI thread, so the SDK sees this call's values.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Sdk.getInstance().onActivityResult(MainActivity.this, MainActivity.this.requestCode, MainActivity.this.resultCode, MainActivity.this.data);
            }
        });
    }

    public int getResId(String variableName, String resName) {
        // mContext is never assigned, so fall back to this activity
        Context context = mContext != null ? mContext : this;
        // getIdentifier looks up a resource by name and type in this app's package, for example
        // name "qk_game_loading" with type "drawable"; an unknown name yields 0.
        return context.getResources().getIdentifier(variableName, resName, context.getPackageName());

    }

}
