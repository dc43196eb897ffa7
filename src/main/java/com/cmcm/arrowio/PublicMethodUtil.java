/*
 * A process-wide singleton that holds the IPublicMethod set at startup; until setiPublicMethod
 * runs, getiPublicMethod returns null.
 */
package com.cmcm.arrowio;

/**
 * Holds the app's IPublicMethod and the listener that takes over the exit once the game is told.
 */
public class PublicMethodUtil {
    private static final PublicMethodUtil sInst = new PublicMethodUtil();
    private IPublicMethod iPublicMethod;
    public YDListener mYDListener;

    public interface YDListener {
        void onYDExit();
    }

    public static PublicMethodUtil getInst() {
        return sInst;
    }

    public IPublicMethod getiPublicMethod() {
        return iPublicMethod;
    }

    public void setiPublicMethod(IPublicMethod publicMethod) {
        iPublicMethod = publicMethod;
    }

    public void onGameExit() {
        // Sends onGameExit to the DeviceHelper object with an empty message; nothing here closes
        // the app itself.
        NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "onGameExit", "");
    }
}
