/*
 * Shows the QuickSdk splash on a white background, then opens MainActivity and finishes itself so
 * Back does not return to the splash.
 */
package com.alrazo.qmdlh.quick;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    /**
     * Splash播放结束后跳转到主界面
     */
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 设置Splash背景色
     *
     * @return color
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
