package com.cmplay.internalpush;

import com.cmplay.base.util.CMLog;
import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the maker's promotion SDK: passes notification ids and invite codes to the game.
 */
public class CMPPromotionUtils {
    public static void sendUnityFormNotify(int id) {
        UnityPlayer.UnitySendMessage("DeviceHelper", "onNotify", String.valueOf(id));
    }

    public static void openInvite(String code) {
        UnityPlayer.UnitySendMessage("DeviceHelper", "openInvite", code);
    }

    public static void InitTapDBLogic() {
        CMLog.d("CMPPromotionUtils", "InitTapDBLogic");
    }
}
