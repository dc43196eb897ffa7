/*
 * Shows the splash layout, initialises the three ad singletons at once in ApplyPermissions, and
 * finishes itself 2000 ms later. A second path runs through onRequestPermissionsResult, but only
 * on API 23 and above. For code 103 it re-requests the first permission that still warrants a
 * rationale, or otherwise clears first_run, initialises the ads and finishes. For code 102 it
 * initialises and finishes if the first permission was granted, or asks again through
 * verifyDeviceIdPermissions. Within this class verifyDeviceIdPermissions is called only from that
 * 102 branch, so no code here makes a first request.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.cmcm.arrowio.ad.VivoAd;
import com.cmcm.arrowio.ad.VivoBanner;
import com.cmcm.arrowio.ad.VivoVideoAdActivity;

public class MainNewActivity extends Activity {

    public Activity m_activity;

    private static final int REQUEST_READ_PHONE_STATE = 102;
    private static final int REQUEST_XIAOMI_STATE = 103;
    /**
     * verifyDeviceIdPermissions checks only index 0 of this array but requests all of its entries.
     */
    private static final String[] PERMISSIONS_READ_PHONE_STATE = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
            };
    private static final String[] PERMISSIONS_XIAOMI_STATE = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"
            };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cmcm.arrowio_cn.vivo.R.layout.activity_mainsplash);
        m_activity=this;
        ApplyPermissions();

        Log.i("MainNewActivity", "onCreate(Activity activity)");
    }

    public  void ApplyPermissions()
    {
        // The ads are initialised right away, without waiting for any permission result.
        VivoAd.getInstance().InitVivoAd();
        VivoVideoAdActivity.getInstance().InitVivoAd();
        VivoBanner.getInstance().initBanner();
        //延时指定秒数后关闭此Activity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);

    }

    /**
     * Returns true when PERMISSIONS[0] is granted, and false after issuing a request for the whole
     * array. For example, with READ_PHONE_STATE granted it returns true without checking
     * WRITE_EXTERNAL_STORAGE. An exception, such as an empty array, is caught and leaves the
     * result true.
     */
    public boolean verifyDeviceIdPermissions(Activity activity, String[] PERMISSIONS, int REQUEST) {
        boolean flag = true;
        try {
            // 检测是否有所需权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    PERMISSIONS[0]);
            System.out.println("SDK_INT----"+permission+ PERMISSIONS[0]+ Build.VERSION.SDK_INT);
            if (permission !=
                    PackageManager.PERMISSION_GRANTED
                    )
            {
                //没有权限，去申请权限，系统会弹出权限许可对话框
                Toast.makeText(this, "为保证功能使用，请授权允许弓箭手大作战拨打电话和管理通话", Toast.LENGTH_SHORT)
                        .show();
                ActivityCompat.requestPermissions(activity, PERMISSIONS,
                        REQUEST);
            }

            if( permission !=
                    PackageManager.PERMISSION_GRANTED

                    ){
                flag=false;
                return  flag;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("SDK_INT---" + requestCode);
        // Below API 23 the result is ignored entirely.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case REQUEST_XIAOMI_STATE: {
                    boolean flag = false;
                    // flag keeps the last value checked. The loop stops at the first permission
                    // that should show a rationale and re-requests only that one with code 103,
                    // which brings this callback back. For example, if only index 2 returns true,
                    // only ACCESS_FINE_LOCATION is requested again.
                    for (int i = 0; i < PERMISSIONS_XIAOMI_STATE.length; i++) {
                        flag = ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_XIAOMI_STATE[i]);
                        System.out.println("SDK_INT--------ffa" + flag + PERMISSIONS_XIAOMI_STATE[i]);
                        if (flag) {
                            // 再次申请该权限
                            Toast.makeText(this, "请勾选“不再询问”", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS_XIAOMI_STATE[i]}, REQUEST_XIAOMI_STATE);
                            break;
                        }
                    }

                    // Reached with flag false only when none of the three permissions warrants a
                    // rationale.
                    if (!flag) {
                        setIsAppFirstRunFalse(this);
                        System.out.print("当前走到 这里方法 ==========");
                        VivoAd.getInstance().InitVivoAd();
                        VivoVideoAdActivity.getInstance().InitVivoAd();
                        VivoBanner.getInstance().initBanner();
                        finish();
                    }
                }
                break;

                case  REQUEST_READ_PHONE_STATE:
                {
                    boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if(result)
                    {
                        VivoAd.getInstance().InitVivoAd();
                        VivoVideoAdActivity.getInstance().InitVivoAd();
                        VivoBanner.getInstance().initBanner();
                        finish();
                    }
                    else
                    {
                        // The request it issues reuses code 102, so the device keeps coming back
                        // to this branch until the first permission is granted.
                        verifyDeviceIdPermissions(this, PERMISSIONS_READ_PHONE_STATE,REQUEST_READ_PHONE_STATE);
                    }
                } break;

            }
        }
    }

    /**
     * A missing key reads as true; this is the same "config" flag that the other activities use.
     */
    public  static boolean isAppFirstRun(Activity objActivity){
        // 获取 SharedPreferences 对象
        SharedPreferences preferences  = objActivity.getSharedPreferences("config", 0);
        // 第二个参数为如果没有存储则返回默认值
        return preferences.getBoolean("first_run", true);
    }

    public void setIsAppFirstRunFalse(Activity objActivity) {
        SharedPreferences preferences = objActivity.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("first_run", false);
        editor.commit();

    }
}
