/*
 * Relays payment and login results to the game side as JSON through NativeUtil.sendUnityMessage,
 * and checks successful purchases with a server before reporting them. A success builds a
 * form-encoded request from the user, device, channel and order ids and sends it through
 * OrderVertify, whose reply arrives on a Handler. A failed check starts a timer that resends the
 * request every five seconds, up to ten times. ORDER_VERIFY_TIMER_COUNTS, shared by the reply
 * handler and the timer, tracks the attempts left. In one build flavor a progress dialog stays up
 * while retrying.
 */
package com.cmcm.arrowio.pay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.BuildConfig;
import com.cmcm.arrowio.NativeUtil;
import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IplPayCallback implements PayCallBack {
    private String mParams;
    private String mProductId;
    /**
     * Sentinel meaning no retry timer is running; verifyFail compares against it to decide whether
     * to start one.
     */
    int DEFAULT_VERIFY_TIMER_COUNTS = -1;

    /**
     * Retry attempts left: -1 when idle, 10 when the timer starts, one less per tick, and back to
     * -1 after cancelTimer.
     */
    int ORDER_VERIFY_TIMER_COUNTS = DEFAULT_VERIFY_TIMER_COUNTS;
    private Timer mOrderVerifyTimer;
    ProgressDialog mDialog;

    @Override
    public void onPayCallbackFailed(int status) {
        try {
            JSONObject _params = new JSONObject();
            _params.put("msg", "");
            _params.put("status", status);
            String _strParams = _params.toString();
            NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "payCallBack", _strParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LoginBackLogic(String param) {
        System.out.println("==================开始登录的回调 逻辑 ====" + param);
        NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "getSDKUserData", param);
    }

    @Override
    public void onPayCallbackSucced(String userId, String mProductId, String orderId, int payPlatform) {
        // Reset first so that a JSON error leaves an empty parameter string instead of the
        // previous order's.
        mParams = "";
        this.mProductId = mProductId;

        System.out.println("onPayCallbackSucced--");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("idType", "0");
            jsonObject.put("deviceId", PublicMethodUtil.getInst().getiPublicMethod().getUUID());
            jsonObject.put("payPlatform", payPlatform);
            jsonObject.put("channelId", PublicMethodUtil.getInst().getiPublicMethod().getChannelId());
            jsonObject.put("orderId", orderId);
            mParams = "content=" + jsonObject.toString() + "&key=" + 45 + "&protocolVer=12";
        } catch (JSONException e) {
        }

        doOrderVerify();
    }

    private void doOrderVerify() {

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
        // timer retries call it on the main looper.
        OrderVertify.getInstance().httpGetRequestRepairOrdid(mParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.d("verifyFail handleMessage : " + msg.what);
                // 13 is the reply code for a delivered response; any other code goes to verifyFail
                // unchanged.
                if (msg.what == 13) {
                    LogUtil.d("verifyFail handleMessage success ");
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // A body code of 0 confirms the order: the retries stop and the granted
                        // diamond count is reported with status 100.
                        if (jsonObject.optInt("code") == 0) {
                            
                            LogUtil.d("verifyFail cancelTimer 13");
                            cancelTimer();
                            int diamond = jsonObject.optInt("diamond");

                            Log.d(getClass().getName(), "code  == 0");
                            JSONObject _params = new JSONObject();
                            _params.put("count", diamond);
                            _params.put("status", 100);
                            _params.put("orderId", jsonObject.optString("orderId"));
                            _params.put("productId", mProductId);
                            NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "payCallBack", _params.toString());
                            Log.d(getClass().getName(), "payCallBack == " + _params.toString());
                            dismissDialog();
                        } else {
                            // Rewritten to 2 so that, once retries run out, verifyFail reports 203
                            // for a rejected order.
                            msg.what = 2;
                            verifyFail(msg);
                        }

                    } catch (JSONException e) {
                        Log.d(getClass().getName(), "JSONException");
                        // A body that is not valid JSON fails at once with 202 and starts no
                        // retry.
                        onPayCallbackFailed(202); // 支付失败
                    }

                } else {
                    verifyFail(msg);
                }
            }
        });
    }

    /**
     * The first failure, with the counter at the sentinel, starts retries and shows the dialog.
     * Failures while 1 to 10 attempts remain do nothing, since the next tick resends. At 0 the
     * last attempt has failed, so the timer stops and the code becomes a status: 2 gives 203, 3
     * and 21 give 202, and other codes end with no callback.
     */
    private void verifyFail(Message msg) {
        LogUtil.d("verifyFail startVerifyTimer");
        if (ORDER_VERIFY_TIMER_COUNTS == DEFAULT_VERIFY_TIMER_COUNTS) {
            LogUtil.d("verifyFail startVerifyTimer 1");
            startVerifyTimer();

            showDialog();
            return;
        }

        if (ORDER_VERIFY_TIMER_COUNTS == 0) {
            LogUtil.d("verifyFail timeer onVerifyFail");
            LogUtil.d("verifyFail cancelTimer 2");
            cancelTimer();
            dismissDialog();
            if (msg.what == 2) {
                onPayCallbackFailed(203);
            } else if (msg.what == 3) {
                onPayCallbackFailed(202);
            } else if (msg.what == 21) {
                onPayCallbackFailed(202); // 支付失败
            }
        }
    }

    // 启动定时发送支付结果验证
    private void startVerifyTimer() {
        final Handler handler = new Handler(Looper.getMainLooper());
        ORDER_VERIFY_TIMER_COUNTS = 10;
        // Daemon timer, so it does not keep the process alive.
        mOrderVerifyTimer = new Timer(true);
        // A delay of 0 fires the first retry at once; with a 5000 ms period the ten sends go out
        // at 0, 5, ..., 45 seconds.
        mOrderVerifyTimer.schedule(new MyTimerTask(handler), 0, 5000);
    }

    private class MyTimerTask extends TimerTask {
        Handler mHandler;

        MyTimerTask(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            LogUtil.d("verifyFail MyTimerTask counts:" + ORDER_VERIFY_TIMER_COUNTS);
            // The timer runs on its own thread; posting to the main looper keeps the counter
            // updates and doOrderVerify's Handler on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: starting at 10, the ticks count 10 to 9 down through 1 to 0 and
                    // send ten requests; a tick that finds 0 cancels this task.
                    if (ORDER_VERIFY_TIMER_COUNTS > 0) {
                        ORDER_VERIFY_TIMER_COUNTS--;
                        LogUtil.d("verifyFail timer sendVerify");
                        doOrderVerify();
                    } else {
                        // Resolves to TimerTask.cancel on the enclosing task, because Runnable has
                        // no cancel method.
                        cancel();
                    }
                }
            });
        }

    }

    // 取消定时发送支付结果验证
    private void cancelTimer() {
        LogUtil.d("verifyFail cancelTimer");
        // Back to the sentinel so a later failure begins a fresh round of retries.
        ORDER_VERIFY_TIMER_COUNTS = DEFAULT_VERIFY_TIMER_COUNTS;
        if (mOrderVerifyTimer != null) {
            LogUtil.d("verifyFail cancelTimer 1");
            mOrderVerifyTimer.cancel();
            mOrderVerifyTimer.purge();
            mOrderVerifyTimer = null;
        }
    }

    private void showDialog() {
        // Only in one build flavor and only while an activity reference is available; otherwise
        // mDialog stays null.
        if (BuildConfig.FLAVOR.toLowerCase().equals("huawei") && AppActivity.getActivityRef() != null) {
            mDialog = new ProgressDialog(AppActivity.getActivityRef());
            mDialog.setTitle("支付");
            mDialog.setMessage("支付完成，请稍后......");
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    private void dismissDialog() {
        // Checks the same flavor and clears the field so the next showDialog creates a fresh
        // dialog.
        if (BuildConfig.FLAVOR.toLowerCase().equals("huawei") && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
