/*
 * Bridges the Android SDK layer to Unity. Each callback method joins its arguments with the
 * "|T_T|" separator into one string and sends it through UnitySendMessage to the SDKMgr object,
 * naming the handler by its constant. GetRequestUserData turns a JSON login result into a
 * RequestUserData. SetPayData copies JSON pay fields into the shared static fields, which keep
 * their last values across calls.
 */
package com.alrazo.qmdlh.quick;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
    /**
     * Pay fields start as placeholders and change only when SetPayData finds their key in its
     * JSON.
     */
    public static String productSubject = "xxx";
    public static String productBody = "xxx";
    public static String productUnit = "xxx";
    public static long createTime = 1385452122;
    public static String sign = "xxx";
    public static String signType = "xxx";
    public static int payType;

    /**
     * Default ErrorCode for GetRequestUserData, kept when the JSON can't be parsed or lacks the
     * expected keys.
     */
    public static String errorCodeString = "10000";
    private static String SDKMgr = "SDKMgr";
    private static String InitCallBackStr = "InitCallBack";
    private static String LoginCallBackStr = "LoginCallBack";
    private static String RefreshLoginCallBackstr = "RefreshLoginCallBack";
    private static String LogoutCallbackstr = "LogoutCallback";
    private static String PayCallbackStr = "PayCallback";

    /**
     * Separator the Unity side splits on, so argument order in each message fixes the field index
     * of each value.
     */
    private static String splitStr = "|T_T|";

    public interface GetUserListener {
        void Finish(RequestUserData userData);
    }

    public static void InitCallBack(String errorcode) {
        // Two trailing separators keep the message at three fields, e.g. "0|T_T||T_T|", the same
        // shape as the token and uid overload with both values empty.
        UnityPlayer.UnitySendMessage(SDKMgr, InitCallBackStr, errorcode
                + splitStr + splitStr);
    }

    public static void InitCallBack(String errorCode, String token, String uid) {
        UnityPlayer.UnitySendMessage(SDKMgr, InitCallBackStr, errorCode
                + splitStr + token + splitStr + uid);
    }

    public static void LoginCallBack(String errorCode, String token, String uid,
                                     String errorcode) {
        // This overload puts token first and errorCode second, while the three-argument overload
        // below starts with errorCode, so the receiver's field positions depend on which overload
        // sent the message.
        UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, token + splitStr
                + errorCode + splitStr + uid + splitStr + errorcode);
    }

    public static void LoginCallBack(String errorCode, String token, String uid,
                                     String errorcode, String platformName) {
        UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, token + splitStr
                + errorCode + splitStr + uid + splitStr + errorcode + splitStr
                + platformName);
    }

    public static void LoginCallBack(String errorCode, String token) {
        UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, token + splitStr
                + errorCode);
    }

    public static void LoginCallBack(String errorCode, String token,
                                     String errorcode) {
        UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, errorCode
                + splitStr + token + splitStr + errorcode);
    }

    public static void LogoutCallBack() {
        UnityPlayer.UnitySendMessage(SDKMgr, LogoutCallbackstr, "");
    }

    public static void LogoutCallBack(String str) {
        UnityPlayer.UnitySendMessage(SDKMgr, LogoutCallbackstr, str);
    }

    public static void RefreshLoginCallBack(String userId, String userName,
                                            String TokenId, String errorCode, String platformName, int platformType) {
        // platformType is appended as decimal text, e.g. 3 becomes "3" in the sixth field.
        UnityPlayer.UnitySendMessage(SDKMgr, RefreshLoginCallBackstr, userId
                + splitStr + userName + splitStr + TokenId + splitStr + errorCode
                + splitStr + platformName + splitStr + platformType);
    }

    public static void PayCallBack(String errorcode) {
        UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr, errorcode);
    }

    public static void PayCallBackWX(String key, String key_signType, String key_sign, String platform,
                                     String key_token, String key_uid, String key_quick_sdk_params, int errorcode) {
        // Goes to a separate handler named PayCallbackStr plus "WX", carrying eight fields with
        // the int errorcode last.
        UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr + "WX", key
                + splitStr + key_signType + splitStr + key_sign + splitStr + platform
                + splitStr + key_token+splitStr + key_uid+splitStr + key_quick_sdk_params+
                splitStr + errorcode);
    }

    /**
     * Filled by GetRequestUserData, which sets only Uid and ErrorCode, so TokenId stays null
     * there.
     */
    public static class RequestUserData {
        public String Uid;
        public String TokenId;
        public String ErrorCode;
    }

    public static RequestUserData GetRequestUserData(String userParams) {
        RequestUserData requestUserData = new RequestUserData();
        // Preset so that a parse failure still returns a code rather than null.
        requestUserData.ErrorCode = errorCodeString;
        try {
            JSONObject jsonResult = new JSONObject(userParams);
            if (jsonResult.has("ret")) {
                // Success needs ret equal to 1 and a uid. For example, {"ret":1,"uid":"42"} gives
                // Uid "42" and ErrorCode "1", while {"ret":0,"errorcode":"5"} gives ErrorCode "5".
                if (jsonResult.getInt("ret") == 1 && jsonResult.has("uid")) {
                    requestUserData.Uid = jsonResult.getString("uid");
                    requestUserData.ErrorCode = "1";
                } else
                    requestUserData.ErrorCode = jsonResult.getString("errorcode");
            } else
                requestUserData.ErrorCode = jsonResult.getString("errorcode");
        } catch (JSONException e) {
            // A missing errorcode makes getString throw before assigning, so ErrorCode keeps the
            // default.
            e.printStackTrace();
        }

        return requestUserData;
    }

    public static void SetPayData(String payParams) {
        try {
            JSONObject jsonResult = new JSONObject(payParams);
            // Keys are optional, and an absent key leaves the value from an earlier call in place.
            if (jsonResult.has("productSubject"))
                productSubject = jsonResult.getString("productSubject");
            if (jsonResult.has("productBody"))
                productBody = jsonResult.getString("productBody");
            if (jsonResult.has("productUnit"))
                productUnit = jsonResult.getString("productUnit");
            if (jsonResult.has("createTime"))
                createTime = jsonResult.getLong("createTime");
            if (jsonResult.has("sign"))
                sign = jsonResult.getString("sign");
            if (jsonResult.has("signType"))
                signType = jsonResult.getString("signType");
            if (jsonResult.has("payType")) {
                // payType stays 0 until some call supplies it.
                payType = jsonResult.getInt("payType");
            }
            Log.d("LYX", "productSubject=" + productSubject + "/productBody=" + productBody + "/productUnit=" + productUnit + "/createTime=" + createTime + "/sign=" + sign + "/signType=" + signType + "/payType=" + payType);
        } catch (JSONException e) {
            // A failure partway through leaves the fields read before the bad key updated and the
            // later ones unchanged.
            e.printStackTrace();
        }
    }

    public static enum PlatformType {
        Facebook,
        Googleplay,
        PC,
        AND_360,
        AND_UC,
        AND_Oppo,
        AND_vivo,
        AND_BaiDu,
        AND_HuaWei,
        AND_MI,
        AND_YingYongBao,
        AND_JINLI,
        AND_YIJIE,
        AND_Lenovo,
        AND_Coolpad,
        AND_Meizu,
        AND_LengJing,
        AND_WXEntry,
        AND_AppGame
    }
}
