package com.cmplay.kinfoc.report;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's report SDK: null until init, then it records the game's events in
 * {@link #events}.
 */
public class KInfocReportManager {
    private static KInfocReportManager sInstance;
    public final List<String> events = new CopyOnWriteArrayList<String>();

    public static KInfocReportManager getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new KInfocReportManager();
        }
    }

    public void onGameResume() {
        events.add("resume");
    }

    public void onGamePause() {
        events.add("pause");
    }

    public void onGameExit() {
        events.add("exit");
    }
}
