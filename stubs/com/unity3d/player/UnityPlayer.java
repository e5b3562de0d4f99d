// Stand-in for Unity's UnityPlayer (the game engine, not rebuilt here): logs what the game is sent,
// tag "Unity", as "object.method: message".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
