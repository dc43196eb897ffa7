/*
 * Checks the payment paths: a store payment checked against a local game server, retries of a
 * failed order check, carrier billing results, the exit dialog, and login data. Each test starts a
 * GameServer on a free port and stores its address in the arrowio.server system property, then
 * launches the game. It pays and waits for the DeviceHelper.payCallBack message, whose JSON status
 * gives the outcome. tearDown stops the server and resets the static state of VivoUnionSDK,
 * GameInterface and PublicMethodUtil, which a later test would otherwise inherit.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.Start;
import com.cmcm.arrowio.pay.YdPay.cmgamesdk.CmgameSDKUtil;
import com.cmcm.arrowio.utils.SharePreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import cn.cmgame.billing.api.GameInterface;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private HttpServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and pointAt reads the real port back from the
        // server's address.
        mServer = GameServer.start(0);
        pointAt(mServer, "");
        mActivity = Start.launch().get();
        // The launch's own messages are dropped, so the first message awaitPayResult sees comes
        // from the payment.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        // Restores the defaults: an unpaid store, GameInterface's starting result BILLING_FAILED,
        // and no exit listener.
        VivoUnionSDK.setPaid(false);
        GameInterface.setBillingResult(GameInterface.BILLING_FAILED);
        PublicMethodUtil.getInst().mYDListener = null;
    }

    @Test
    public void unpaidStorePaymentTellsTheGameItFailed() throws Exception {
        PayAgentHolder.createInstance().pay("user1", "diamond_60");

        assertEquals(200, awaitPayResult().getInt("status"));
    }

    @Test
    public void paidStorePaymentIsCheckedWithTheServer() throws Exception {
        // With the store set to paid, the result should carry status 100, the product id, and an
        // order id that is not empty.
        VivoUnionSDK.setPaid(true);
        PayAgentHolder.createInstance().pay("user1", "diamond_60");

        JSONObject result = awaitPayResult();
        assertEquals(100, result.getInt("status"));
        assertEquals("diamond_60", result.getString("productId"));
        assertFalse(result.getString("orderId").isEmpty());
    }

    @Test
    public void unknownProductFailsBeforeTheStore() throws Exception {
        VivoUnionSDK.setPaid(true);
        // Even with the store set to paid, an unknown product id ends with status 200.
        PayAgentHolder.createInstance().pay("user1", "no_such_product");

        assertEquals(200, awaitPayResult().getInt("status"));
    }

    @Test
    public void failedOrderCheckIsRetriedThenReported() throws Exception {
        IplPayCallback callback = new IplPayCallback();
        // The callback gets a null order id. The loop idles until ORDER_VERIFY_TIMER_COUNTS leaves
        // its default, which shows the callback has counted a check, while the game still has no
        // result.
        callback.onPayCallbackSucced("user1", "diamond_60", null, VivoPay.PLATFORM_ID_VIVO);
        while (callback.ORDER_VERIFY_TIMER_COUNTS == callback.DEFAULT_VERIFY_TIMER_COUNTS) {
            idleAWhile();
        }
        assertTrue(UnityPlayer.messages.isEmpty());
        // the last retry of the round
        callback.ORDER_VERIFY_TIMER_COUNTS = 1;
        // The check that runs after the counter is set to 1 fails as before and reports 203
        // instead of being retried again.
        assertEquals(203, awaitPayResult().getInt("status"));

        UnityPlayer.messages.clear();
        // The server does not serve this path, so the check with order1 fails and reports 202.
        pointAt(mServer, "/no/such/path");
        callback.ORDER_VERIFY_TIMER_COUNTS = 0;
        callback.onPayCallbackSucced("user1", "diamond_60", "order1", VivoPay.PLATFORM_ID_VIVO);
        assertEquals(202, awaitPayResult().getInt("status"));

        UnityPlayer.messages.clear();
        // With the server stopped the connection itself fails, and that also reports 202.
        mServer.stop(0);
        callback.ORDER_VERIFY_TIMER_COUNTS = 0;
        callback.onPayCallbackSucced("user1", "diamond_60", "order1", VivoPay.PLATFORM_ID_VIVO);
        assertEquals(202, awaitPayResult().getInt("status"));
    }

    @Test
    public void paidCarrierBillingGetsItsOrderIdAndDiamonds() throws Exception {
        PayAgent agent = carrierPay();
        // The carrier billing now answers paid. The result carries count 60, and its order id must
        // match the one saved under order_id.
        GameInterface.setBillingResult(GameInterface.BILLING_PAID);
        agent.pay("user1", "diamond_60", new IplPayCallback());

        JSONObject result = awaitPayResult();
        assertEquals(100, result.getInt("status"));
        assertEquals(60, result.getInt("count"));
        assertEquals(result.getString("orderId"), SharePreferences.getString("order_id"));
    }

    @Test
    public void carrierBillingFailuresAndCancelReachTheGame() throws Exception {
        PayAgent agent = carrierPay();
        // The default result 2 gives status 200, code 3 gives 204, and with billing paid an
        // unknown product gives 200. Three server replies for a known product (an empty body,
        // res_code 1 and res_code 0) also each give 200.
        agent.pay("user1", "diamond_60", new IplPayCallback());
        assertEquals(200, awaitPayResult().getInt("status"));

        UnityPlayer.messages.clear();
        GameInterface.setBillingResult(3);
        agent.pay("user1", "diamond_60", new IplPayCallback());
        assertEquals(204, awaitPayResult().getInt("status"));

        GameInterface.setBillingResult(GameInterface.BILLING_PAID);
        UnityPlayer.messages.clear();
        agent.pay("user1", "no_such_product", new IplPayCallback());
        assertEquals(200, awaitPayResult().getInt("status"));
        for (String reply : new String[]{"", "{\"res_code\":1}", "{\"res_code\":0}"}) {
            // Each reply gets its own server on a new port, and replying points the property at
            // it. The reply is used as the assert message, so a failure names the reply that
            // caused it.
            mServer.stop(0);
            mServer = replying(reply);
            UnityPlayer.messages.clear();
            agent.pay("user1", "diamond_60", new IplPayCallback());
            assertEquals(reply, 200, awaitPayResult().getInt("status"));
        }
    }

    @Test
    public void exitConfirmTellsTheGameThenTheListenerOrEndsTheProcess() {
        carrierPay();
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] exited = {false};
        PublicMethodUtil.getInst().mYDListener = new PublicMethodUtil.YDListener() {
            @Override
            public void onYDExit() {
                exited[0] = true;
            }
        };
        // Cancel tells the game nothing. Quit sends onGameExit and, while a listener is set, calls
        // it instead of ending the process. Once the listener is null, quit kills the process,
        // which ShadowProcess only records.
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UnityPlayer.messages.isEmpty());

        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[DeviceHelper.onGameExit()]", UnityPlayer.messages.toString());
        assertTrue(exited[0]);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        PublicMethodUtil.getInst().mYDListener = null;
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginDataAndMusicSetting() {
        // The login JSON is passed to the game unchanged, as the argument of getSDKUserData.
        new IplPayCallback().LoginBackLogic("{\"uid\":\"u1\"}");

        assertEquals("[DeviceHelper.getSDKUserData({\"uid\":\"u1\"})]", UnityPlayer.messages.toString());
        assertTrue(CmgameSDKUtil.isMusicEnable());
    }

    private PayAgent carrierPay() {
        // Initialises the carrier pay holder for the launched activity and runs the agent's
        // onCreate before handing it out; the carrier tests and the exit test all start here.
        SanWangPayAgentHolder.init(mActivity);
        PayAgent agent = SanWangPayAgentHolder.get();
        agent.onCreate(mActivity);
        return agent;
    }

    private void answerExit(int button) {
        // Opens the exit dialog through the holder, clicks the given button on the latest dialog,
        // and then idles so that work posted by the click runs before the test checks.
        SanWangPayAgentHolder.exitYd();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pointAt(HttpServer server, String path) {
        // The path lets a test point the property at a route the server does not serve, as the
        // order-check test does.
        System.setProperty("arrowio.server", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private HttpServer replying(final String body) throws IOException {
        // Binds to the loopback address on a free port and answers every path with status 200 and
        // the fixed body. The declared length is body.length(), which matches the UTF-8 byte count
        // for the ASCII bodies used here.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length());
                OutputStream out = exchange.getResponseBody();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
        });
        server.start();
        pointAt(server, "");
        return server;
    }

    private static void idleAWhile() throws InterruptedException {
        // Runs what is queued on the main looper, then sleeps so that work on other threads can
        // move forward before the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Waits up to 10 s for the game's payCallBack message, and returns what it carries.
     */
    private static JSONObject awaitPayResult() throws Exception {
        // 500 rounds of at least 20 ms each give the 10 s limit, and the loop stops at the first
        // message.
        for (int i = 0; i < 500 && UnityPlayer.messages.isEmpty(); i++) {
            idleAWhile();
        }
        // If nothing arrived, get(0) throws IndexOutOfBoundsException and the test fails.
        // Otherwise only the first message is read.
        String message = UnityPlayer.messages.get(0);
        assertTrue(message, message.startsWith("DeviceHelper.payCallBack("));
        // Takes the text between the first '(' and the final character:
        // DeviceHelper.payCallBack({"status":200}) gives {"status":200}.
        return new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
    }
}
