package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the carrier's billing SDK. A billing answers at once with the result that
 * {@link #setBillingResult} set, unpaid (2) unless a test sets it; exit asks in a dialog.
 */
public class GameInterface {
    public static final int BILLING_PAID = 1;
    public static final int BILLING_FAILED = 2;
    private static int sBillingResult = BILLING_FAILED;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void setBillingResult(int resultCode) {
        sBillingResult = resultCode;
    }

    public static void initializeApp(Activity activity) {
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
                                 String cpOrderId, IPayCallback callback) {
        callback.onResult(sBillingResult, billingIndex, cpOrderId);
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        DialogInterface.OnClickListener onAnswer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onConfirmExit();
                } else {
                    callback.onCancelExit();
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", onAnswer)
                .setNegativeButton("Cancel", onAnswer)
                .show();
    }
}
