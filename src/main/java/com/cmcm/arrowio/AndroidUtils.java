/*
 * Small static helpers: the shared log tag that LogUtil reads, and a one-shot reader of invite
 * codes from the clipboard.
 */
package com.cmcm.arrowio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AndroidUtils {
    private static final String TAG = "arrowio";

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the invite code of an arrow://.../share/CODE text on the clipboard, and clears the
     * clipboard so the invite is opened once. Any other content gives "".
     */
    public static String getInviteParamFromClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        String text = String.valueOf(clip.getItemAt(0).coerceToText(context));
        int index = text.indexOf("share/");
        if (!text.startsWith("arrow://") || index < 0) {
            return "";
        }
        // The clipboard is cleared only after a match, so any other content stays; a text ending
        // in "share/" is still cleared and gives "".
        cm.clearPrimaryClip();
        return text.substring(index + 6);
    }
}
