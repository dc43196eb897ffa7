/*
 * One shared instance forwards each call to UnityPlayer.UnitySendMessage, which names the
 * receiving game object, its method and a string argument.
 */
package com.cmcm.arrowio;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages from Java to the game's objects.
 */
public class NativeUtil {
    private static final NativeUtil sInstance = new NativeUtil();

    public static NativeUtil getInstance() {
        return sInstance;
    }

    public void sendUnityMessage(String obj, String method, String msg) {
        UnityPlayer.UnitySendMessage(obj, method, msg);
    }
}
