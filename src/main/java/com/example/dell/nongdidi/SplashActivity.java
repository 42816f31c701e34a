/*
 * Splash screen: initView schedules a task 1500 ms ahead that opens MainActivity, removes this
 * page from the ActivityManagerUtil stack and finishes it.
 */
package com.example.dell.nongdidi;

import android.content.Intent;
import android.os.Handler;

import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;

/**
 * 启动页：停留片刻后进入首页
 */
public class SplashActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                ActivityManagerUtil.getInstance().popOneActivity(SplashActivity.this);
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending callback stops the delayed jump from opening MainActivity after
        // this page is already destroyed, for example when the user backs out early.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
