/*
 * Checks both directions of SDKUtils: the callbacks it sends to the game, read back from the Unity
 * log, and the parsing of JSON passed to it. Every callback goes to the SDKMgr object with its
 * fields joined by |T_T|, and the expected list pins each overload's field order.
 */
package com.alrazo.qmdlh.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What SDKUtils sends to the game and reads from the game's JSON. */
@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    @Test
    public void everyCallbackReachesSdkMgrWithItsFieldsInItsOwnOrder() {
        SDKUtils.InitCallBack("0");
        SDKUtils.InitCallBack("1", "t", "u");
        // The two-, four- and five-argument forms send their second argument first, so (a, b)
        // gives b|T_T|a, while the three-argument form keeps the order a, b, c.
        SDKUtils.LoginCallBack("a", "b");
        SDKUtils.LoginCallBack("a", "b", "c");
        SDKUtils.LoginCallBack("a", "b", "c", "d");
        SDKUtils.LoginCallBack("a", "b", "c", "d", "e");
        SDKUtils.LogoutCallBack();
        SDKUtils.LogoutCallBack("true");
        // The int argument is sent as decimal text, here 7.
        SDKUtils.RefreshLoginCallBack("u", "n", "t", "0", "p", 7);
        SDKUtils.PayCallBack("2");
        SDKUtils.PayCallBackWX("k", "st", "s", "p", "t", "u", "q", 3);
        List<String> game = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            game.add(item.msg);
        }
        assertEquals(Arrays.asList(
                "SDKMgr InitCallBack 0|T_T||T_T|",
                "SDKMgr InitCallBack 1|T_T|t|T_T|u",
                "SDKMgr LoginCallBack b|T_T|a",
                "SDKMgr LoginCallBack a|T_T|b|T_T|c",
                "SDKMgr LoginCallBack b|T_T|a|T_T|c|T_T|d",
                "SDKMgr LoginCallBack b|T_T|a|T_T|c|T_T|d|T_T|e",
                "SDKMgr LogoutCallback ",
                "SDKMgr LogoutCallback true",
                "SDKMgr RefreshLoginCallBack u|T_T|n|T_T|t|T_T|0|T_T|p|T_T|7",
                "SDKMgr PayCallback 2",
                "SDKMgr PayCallbackWX k|T_T|st|T_T|s|T_T|p|T_T|t|T_T|u|T_T|q|T_T|3"), game);
    }

    @Test
    public void requestUserDataReadsUidOrErrorCode() {
        // With ret 1 the uid is read, and ErrorCode holds the ret value itself, "1".
        SDKUtils.RequestUserData ok = SDKUtils.GetRequestUserData("{\"ret\":1,\"uid\":\"u9\"}");
        assertEquals("u9", ok.Uid);
        assertEquals("1", ok.ErrorCode);

        // With ret 0, Uid stays null and ErrorCode is read from the errorcode key.
        SDKUtils.RequestUserData refused = SDKUtils.GetRequestUserData("{\"ret\":0,\"errorcode\":\"403\"}");
        assertNull(refused.Uid);
        assertEquals("403", refused.ErrorCode);

        // Text that fails to parse gives ErrorCode 10000 and no Uid.
        SDKUtils.RequestUserData broken = SDKUtils.GetRequestUserData("not json");
        assertNull(broken.Uid);
        assertEquals("10000", broken.ErrorCode);
    }

    @Test
    public void payDataChangesOnlyTheKeysPresent() {
        // SetPayData writes static fields of SDKUtils, and keys missing from the JSON keep their
        // earlier value, xxx here for productBody and sign.
        SDKUtils.SetPayData("{\"productSubject\":\"Gems\",\"createTime\":42,\"payType\":2}");
        assertEquals("Gems", SDKUtils.productSubject);
        assertEquals(42, SDKUtils.createTime);
        assertEquals(2, SDKUtils.payType);
        assertEquals("xxx", SDKUtils.productBody);
        assertEquals("xxx", SDKUtils.sign);
    }
}
