/*
 * Launches SettingActivity and follows two of its rows into the screens they start: "about us" for
 * the version and the article page for the agreement.
 */
package a.earn.walkmoney.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingActivityTest extends AppTestCase {

    /** The settings open "about us" with the app's version and the agreement in the article page under its title. */
    @Test
    public void settingsOpenAboutUsAndTheAgreement() throws Exception {
        Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.linear_about_us).performClick();
        Activity about = launch(shadowOf(settings).getNextStartedActivity());
        // The version comes from the package manager, so the assertion follows the build's
        // versionName rather than a fixed string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("v" + version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // The settings activity is reused; getNextStartedActivity returns the intents it started,
        // in order, so this is the agreement's.
        settings.findViewById(R.id.linear_service_agreement).performClick();
        Activity article = launch(shadowOf(settings).getNextStartedActivity());
        assertEquals("服务协议", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        // The address is read from the shadow WebView's last load, so nothing is fetched.
        assertEquals("http://download.example/resources/a.earn.walkmoney/html/UserPolicy.html",
                shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
