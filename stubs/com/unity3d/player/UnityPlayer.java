// Stand-in for the Unity engine's player, which is not rebuilt here: UnitySendMessage logs what
// the game would receive, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("Unity", gameObject + " " + methodName + " " + message);
    }
}
