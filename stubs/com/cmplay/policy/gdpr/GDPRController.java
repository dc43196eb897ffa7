package com.cmplay.policy.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's consent SDK: the first call asks in a dialog and keeps the answer; later
 * calls are answered at once with the kept answer.
 */
public class GDPRController {
    public interface IAgreeListener {
        void onGDPRAgreed(boolean agree);
    }

    public static void showGDPRDialog(Activity activity, final IAgreeListener listener) {
        final SharedPreferences preferences = activity.getSharedPreferences("gdpr", 0);
        if (preferences.contains("agree")) {
            listener.onGDPRAgreed(preferences.getBoolean("agree", false));
            return;
        }
        DialogInterface.OnClickListener onAnswer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean agree = which == DialogInterface.BUTTON_POSITIVE;
                preferences.edit().putBoolean("agree", agree).commit();
                listener.onGDPRAgreed(agree);
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("We use your data to run the game, its ads and payments.")
                .setPositiveButton("Agree", onAnswer)
                .setNegativeButton("Disagree", onAnswer)
                .setCancelable(false)
                .show();
    }
}
