/*
 * Drives the app's launch under Robolectric for the other tests and, run as a test of its own,
 * prints what each step shows. launch builds the launcher, answers its consent dialog, and moves
 * the main looper past the launcher's delay. It then builds the activity the launcher started,
 * plus the report service that activity started, and returns that activity's controller. Callers
 * read UnityPlayer.messages afterwards, which launch empties before it starts.
 */
package com.cmcm.arrowio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the launcher on a first run, then on a later run, printing
 * what shows and what the game was sent. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Both calls run in one test, so the second finds what the first stored in preferences,
        // such as the consent answer, and takes the later-run path.
        say("first run");
        launch();
        say("later run");
        launch();
    }

    /**
     * Opens the launcher, agrees to a consent dialog if one shows, and opens what the launcher
     * starts 3000 ms later, as the system does, with the report service it starts. Returns null when
     * the launcher opens nothing.
     */
    public static ActivityController<AppActivity> launch() {
        UnityPlayer.messages.clear();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing gets answered. On a later run the consent answer is
        // already stored, so no new dialog opens, and the latest dialog is the old, dismissed one.
        if (consent != null && consent.isShowing()) {
            say("MainActivity shows the consent dialog: Agree");
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the click posted, so the launcher has reacted to the answer before its
            // content view is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup shown = launcher.findViewById(android.R.id.content);
        say("MainActivity shows " + (shown.getChildCount() == 0 ? "a blank screen" : "the splash layout"));
        // Moves the main looper's clock forward 3000 ms and runs everything the launcher posted to
        // fire within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Robolectric only records started activities and does not open them, so the next activity
        // is built here from the recorded intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            say("MainActivity opens nothing");
            return null;
        }
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, next).setup();
        // Started services are also only recorded. Building ReportService from its intent and
        // calling create runs its onCreate, but not onStartCommand.
        Intent service = shadowOf(app.get()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(ReportService.class, service).create();
        }
        shown = app.get().findViewById(android.R.id.content);
        // When the content view has no children, getChildAt(0) is null and the instanceof test
        // reports no game.
        say("MainActivity opens " + next.getComponent().getShortClassName() + ", which shows "
                + (shown.getChildAt(0) instanceof UnityPlayer ? "the game's view" : "no game"));
        say("the game was sent: " + UnityPlayer.messages);
        return app;
    }

    private static void say(String line) {
        System.out.println("\n>> " + line);
    }
}
