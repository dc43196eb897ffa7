package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's player: a plain view in one colour. Each message sent to the game
 * is logged and kept in {@link #messages} as "object.method(message)".
 */
public class UnityPlayer extends View {
    public static final List<String> messages = new CopyOnWriteArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF263238);
    }

    /**
     * Unity calls the GameObject's method; this stub only logs and records it.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        String message = obj + "." + method + "(" + msg + ")";
        Log.d("UnityPlayer", message);
        messages.add(message);
    }
}
