/*
 * Drives one carrier-billing purchase through the cmgame GameInterface SDK. onCreate keeps the
 * activity weakly and initializes the SDK, then pay records the user and product and starts
 * requestOrderId. On a new thread, requestOrderId signs the order fields and posts them to the
 * order server; when the reply has res_code 0 and a non-empty orderId, it posts doBilling to the
 * main thread. PayCallback turns the SDK result into MobPayAgentHolder success, fail or cancel
 * reports. The user, product and order id are shared static fields, so onCreate must run before
 * pay, and each pay overwrites the previous purchase's values.
 */
package com.cmcm.arrowio.pay.YdPay.cmgamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.cmcm.arrowio.IPublicMethod;
import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.pay.OrderVertify;
import com.cmcm.arrowio.pay.ProductInfo;
import com.cmcm.arrowio.pay.YdPay.pay.MobPayAgentHolder;
import com.cmcm.arrowio.sig.SnsSigCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CmgameSDKUtil {
    /**
     * Held weakly so this helper does not keep a destroyed activity alive; getActivity returns
     * null before onCreate or once the activity is collected.
     */
    private static WeakReference<Activity> sActRef;
    private static final String CMBILLING_KEY = "CMBILLING_KEY_PLACEHOLDER";
    /**
     * Set by pay and read later by the request thread and by PayCallback when it reports a
     * success.
     */
    private static String mUserId, mProductId;
    /**
     * Filled from the server's orderId only when res_code is 0; doBilling receives it and the
     * success report carries it.
     */
    private static String mCpOrderId;
    private final static String sURL = "/arrow/pay/mon/getOrderId";
    private final static String sURI = "/pay/mon/getOrderId";

    public static Activity getActivity() {
        return sActRef != null && sActRef.get() != null ? sActRef.get() : null;
    }

    public static void onCreate(Activity act) {
        sActRef = new WeakReference<Activity>(act);

        //初始化
        GameInterface.initializeApp(act);

        Log.d("cmbilling", "onCreate initializeApp");
    }

    public static void pay(String userId, String productId, final String billingIndex) {
        Log.d("cmbilling pay: ", " userid: " + userId + " productid:" + productId);

        // With no live activity, nothing is requested and the callback gets no result at all.
        if (getActivity() == null) return;

        // These must be stored before requestOrderId starts, because the request thread reads
        // mUserId for the socialId field.
        mUserId = userId;
        mProductId = productId;

        requestOrderId(productId, billingIndex);
    }

    public static boolean isMusicEnable() {
        return GameInterface.isMusicEnabled();
    }

    static class PayCallback implements GameInterface.IPayCallback {

        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            Log.d("cmbilling  onResult: ", resultCode + "..." + billingIndex + " : " + obj);

            switch (resultCode) {
                // Code 1 is success: the order id is saved first, then reported with the stored
                // user and product. Code 2 reports failure, and any other code is treated as a
                // cancel.
                case 1:
                    IPublicMethod publicImpl = PublicMethodUtil.getInst().getiPublicMethod();
                    publicImpl.saveOrderId(mCpOrderId);
                    MobPayAgentHolder.sendOrder(mUserId, mProductId, mCpOrderId);
                    break;
                case 2:
                    MobPayAgentHolder.payFail();
                    break;
                default:
                    MobPayAgentHolder.payCancel();
                    break;
            }
        }

    }

    private static void requestOrderId(final String productid, final String pBillingIndex) {
        // Bound to the main looper so doBilling runs on the UI thread even though the request
        // itself runs on a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    IPublicMethod accAdapt = PublicMethodUtil.getInst().getiPublicMethod();
                    ProductInfo product = MobPayAgentHolder.getProductInfo(productid);

                    // The signature is computed from this map, but the form list below is what
                    // gets posted, so a field changed in one place must be changed in the other.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("socialId", mUserId);
                    params.put("platformType", "0");
                    params.put("productCode", product.getProductId());
                    params.put("fee", "" + product.getPriceAmount());
                    params.put("deviceId", accAdapt.getUUID());
                    params.put("protocolVer", accAdapt.getProtocolVer());

                    // The signature is made over the full request path
                    String sig = SnsSigCheck.makeSig("POST", "/arrow/pay/mon/getOrderId", params, CMBILLING_KEY);

                    List<BasicNameValuePair> bp = new ArrayList<BasicNameValuePair>();

                    bp.add(new BasicNameValuePair("socialId", mUserId));
                    bp.add(new BasicNameValuePair("platformType", "0"));
                    bp.add(new BasicNameValuePair("productCode", product.getProductId()));
                    bp.add(new BasicNameValuePair("fee", "" + product.getPriceAmount()));
                    bp.add(new BasicNameValuePair("deviceId", accAdapt.getUUID()));
                    bp.add(new BasicNameValuePair("protocolVer", accAdapt.getProtocolVer()));
                    bp.add(new BasicNameValuePair("sign", sig));

                    HttpPost httpRequest = new HttpPost(OrderVertify.getServer() + sURL);
                    httpRequest.setEntity(new UrlEncodedFormEntity(bp, "UTF-8"));
                    HttpResponse response = new DefaultHttpClient().execute(httpRequest);
                    String result = EntityUtils.toString(response.getEntity());
                    Log.d("cmbilling--", "result---" + result);
                    // Billing starts only for status 200 with a non-empty JSON body, res_code 0
                    // and a non-empty orderId. For example, {"res_code":0,"orderId":""} reaches
                    // payFail. Any other status or res_code falls through to the payFail below. A
                    // parse error, a missing res_code or a null product throws into the catch,
                    // which also calls payFail.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        if (TextUtils.isEmpty(result)) {
                            MobPayAgentHolder.payFail();
                            return;
                        }
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("res_code");
                        if (code == 0) {
                            mCpOrderId = obj.optString("orderId");
                            if (TextUtils.isEmpty(mCpOrderId)) {
                                MobPayAgentHolder.payFail();
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("cmbilling  doBilling: ", "" + pBillingIndex);
                                    // pBillingIndex is the value MobPayAgentHolder derived with
                                    // getRawProductId, and a fresh PayCallback receives this
                                    // purchase's result.
                                    GameInterface.doBilling(sActRef.get(), true, true, pBillingIndex, mCpOrderId, new PayCallback());
                                }
                            });
                            // Returning here skips the fallback payFail after the status check.
                            return;
                        }
                    }
                    MobPayAgentHolder.payFail();
                } catch (Exception e) {
                    Log.e("cmbilling", "getorderid exception.", e);
                    MobPayAgentHolder.payFail();
                }
            }
        };
        t.start();
    }
}
