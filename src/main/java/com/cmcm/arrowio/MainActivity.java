/*
 * Hands control to AppActivity through a Handler post on the main looper. It reads the shared
 * "config" first_run flag, and no call in this class clears it; AppActivity's GDPR callback is
 * where it gets cleared. The two activities each show their own GDPR dialog call.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.cmplay.policy.gdpr.GDPRController;

/**
 * Splash activity. After the GDPR callback it shows the layout and opens AppActivity 3000 ms later.
 */
public class MainActivity extends Activity {

    public Activity m_activity;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_activity=this;
        System.out.println("MainActivity==================Oncreate==============11111111");

        GDPRController.showGDPRDialog(this, new GDPRController.IAgreeListener() {
            @Override
            public void onGDPRAgreed(boolean agree) {
                // The agree value is only logged, and only on a first run. The layout and the
                // timer start regardless of the answer.
                if( isAppFirstRun(m_activity) ){
                    System.out.print("gdprshowGDPRDialog 用户是否同意GDPR1111111:" + agree);
                }
                setContentView(R.layout.activity_mainsplash);
                CheckPermission();
            }
        });
        System.out.print("MainActivity================================22222222");
    }

    /**
     * Despite its name, no permission is requested here; it only schedules the switch to
     * AppActivity.
     */
    public  void CheckPermission()
    {
        //延时指定秒数后打开 AppActivity 并关闭此Activity

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent=new Intent();
                intent.setClass(MainActivity.this, AppActivity.class);
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from AppActivity does
                // not return to it.
                finish();
            }
        }, 3000);
    }
    /**
     * Reads the same "config"/"first_run" key as AppActivity.
     */
    public static boolean isAppFirstRun(Activity objActivity){
        // 获取 SharedPreferences 对象
        SharedPreferences preferences  = objActivity.getSharedPreferences("config", 0);
        // 第二个参数为如果没有存储则返回默认值
        return preferences.getBoolean("first_run", true);
    }

    /**
     * commit writes synchronously to the same file and key that AppActivity and MainNewActivity
     * read.
     */
    public void setIsAppFirstRunFalse(Activity objActivity) {
        SharedPreferences preferences = objActivity.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("first_run", false);
        editor.commit();

    }
}
