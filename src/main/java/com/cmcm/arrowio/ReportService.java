/*
 * Its only work is in onCreate, which initialises KInfocReportManager with the service as its
 * context; onBind returns null, so clients can start this service but cannot bind to it.
 */
package com.cmcm.arrowio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmplay.kinfoc.report.KInfocReportManager;

/**
 * Starts the report SDK, so KInfocReportManager.getInstance() answers from then on.
 */
public class ReportService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        KInfocReportManager.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
