/*
 * Extends JPush's DActivity and writes debug lines to tag wake_debug. The class name and intent
 * URI are logged at creation, and again when the running activity gets another intent.
 */
package a.earn.walkmoney.jpush;

import a.earn.network.utils.LogUtil;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.service.DActivity;

public final class JPushWakeActivity6 extends DActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentName componentName = getComponentName();
        LogUtil.d("wake_debug", componentName.getClassName() + " onCreate " + getIntent().toURI());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StringBuilder stringBuilder = new StringBuilder();
        ComponentName componentName = getComponentName();
        StringBuilder stringBuilder1 = stringBuilder.append(componentName.getClassName()).append(" onNewIntent ");
        LogUtil.d("wake_debug", stringBuilder1.append(intent.toURI()).toString());
    }
}
