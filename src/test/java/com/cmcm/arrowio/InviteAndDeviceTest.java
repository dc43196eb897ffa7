/*
 * Checks how the launched game activity passes notification ids, share links and clipboard invites
 * to the game, how it asks for permissions, how it keeps a number index, and how the SIM operator
 * is read. Each test starts from the activity that Start.launch opened and drives it with new
 * intents and pause/resume calls. It then reads back UnityPlayer.messages, the calls the game
 * received in order. The clipboard is shared state, so each test checks whether a copied invite
 * link was used up or left in place.
 */
package com.cmcm.arrowio;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.cmcm.arrowio.utils.SimCardUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteAndDeviceTest {
    private ActivityController<AppActivity> mApp;
    private ClipboardManager mClipboard;

    @Before
    public void setUp() {
        mApp = Start.launch();
        // The system clipboard as the launched activity sees it; copy writes to it, and the tests
        // check whether handling an invite clears it.
        mClipboard = (ClipboardManager) mApp.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The launch itself sends messages to the game, and clearing them after it leaves only
        // what each test causes.
        UnityPlayer.messages.clear();
    }

    /**
     * Replaces whatever clip is there with one plain-text clip, so hasPrimaryClip stays true until
     * something clears it.
     */
    private void copy(String text) {
        mClipboard.setPrimaryClip(ClipData.newPlainText("invite", text));
    }

    @Test
    public void notificationSendsItsIdToTheGame() {
        // A fresh activity started with notify_action 100 sends its id 7, and the running one gets
        // 8 through a new intent. The last intent has an id but no notify_action, so 9 never
        // appears in the list.
        Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("notify_action", 100).putExtra("id", 7)).setup();
        mApp.newIntent(new Intent().putExtra("notify_action", 100).putExtra("id", 8));
        mApp.newIntent(new Intent().putExtra("id", 9));

        assertEquals("[DeviceHelper.onNotify(7), DeviceHelper.onNotify(8)]", UnityPlayer.messages.toString());
    }

    @Test
    public void shareLinkOpensItsInviteAndConsumesTheClipboard() {
        // A clipboard invite is present as well, yet only the link's code reaches the game and the
        // clipboard is emptied.
        copy("arrow://host/share/FROMCLIP");
        mApp.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("arrow://host/share/ABC123")));

        assertEquals("[DeviceHelper.openInvite(ABC123)]", UnityPlayer.messages.toString());
        assertFalse(mClipboard.hasPrimaryClip());
    }

    @Test
    public void shareLinkWithoutCodeOrOfAnotherSchemeOpensNothing() {
        // A share path with nothing after share/, and an https link with the same path, both send
        // nothing. The clipboard copied between them is still there afterwards, so neither intent
        // consumed it.
        mApp.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("arrow://host/share/")));
        copy("arrow://host/share/FROMCLIP");
        mApp.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://host/share/ABC123")));

        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(mClipboard.hasPrimaryClip());
    }

    @Test
    public void clipboardInviteOpensOnceOnResumeAfterTheFirstRun() {
        copy("arrow://host/share/FROMCLIP");
        // Two resumes with the same link on the clipboard open it only once.
        mApp.pause().resume().pause().resume();
        assertEquals("[DeviceHelper.openInvite(FROMCLIP)]", UnityPlayer.messages.toString());

        // Plain text opens nothing. The link is then copied again with first_run set to true in
        // the config preferences, and the resume still sends nothing and leaves the clipboard
        // alone.
        copy("just some text");
        mApp.pause().resume();
        copy("arrow://host/share/FROMCLIP");
        mApp.get().getSharedPreferences("config", 0).edit().putBoolean("first_run", true).commit();
        mApp.pause().resume();
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(mClipboard.hasPrimaryClip());
    }

    @Test
    public void checkPermissionAsksForTheMissingOnesAndTheResultStartsNothingTwice() {
        Application app = RuntimeEnvironment.getApplication();
        // Only these two are granted, so the request under code 1024 should list exactly the other
        // two, in this order.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE");
        mApp.get().CheckPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(mApp.get()).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"},
                request.requestedPermissions);

        // With all four granted, a second activity opened by a share link requests nothing.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        AppActivity again = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("arrow://host/share/ABC123"))).setup().get();
        again.CheckPermission();
        assertNull(shadowOf(again).getLastRequestedPermission());

        // The result is delivered by hand with two grants (0 is
        // PackageManager.PERMISSION_GRANTED). The asserts still expect three entries in mAdsList
        // and a single openInvite in all, although both this activity's setup and the result ran.
        again.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{0, 0});
        assertEquals(3, ReflectionHelpers.<List<?>>getField(again, "mAdsList").size());
        assertEquals("[DeviceHelper.openInvite(ABC123)]", UnityPlayer.messages.toString());
    }

    @Test
    public void numIndexIsKept() {
        // Without a stored value the index reads 0; after SetNumIndex stores 5, it reads back 5
        // through the same activity.
        assertEquals(0, mApp.get().GetNumIndex(mApp.get()));
        mApp.get().SetNumIndex(mApp.get(), 5);
        assertEquals(5, mApp.get().GetNumIndex(mApp.get()));
    }

    @Test
    public void simOperatorFollowsTheImsiPrefix() {
        // The permission is granted first, and each subscriber id is then set on the
        // TelephonyManager reached through GameApp.mContext.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager telephony = (TelephonyManager) GameApp.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The ids differ only in their first five digits. 46000, 46001 and 46011 give the three
        // named operators, 31026 gives unknow, and a null id gives null.
        String[][] cases = {{"460001234567890", "chinamobile"}, {"460011234567890", "unicom"},
                {"460111234567890", "telecom"}, {"310261234567890", "unknow"}, {null, null}};
        for (String[] c : cases) {
            shadowOf(telephony).setSubscriberId(c[0]);
            assertEquals(c[1], SimCardUtil.getSimOperator());
        }
        assertFalse(SimCardUtil.isFlavorTelecom());
    }
}
