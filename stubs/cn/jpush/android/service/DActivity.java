package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the push SDK's wake activity (the push service is a host and is not rebuilt): it is
 * started with the action "cn.jpush.android.intent.DActivity" only to wake the app's process, shows
 * nothing and finishes at once.
 */
public class DActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
