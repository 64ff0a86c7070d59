package a.earn.walkmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import a.earn.network.http.Network;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanConfigProvider;
import a.earn.walkmoney.ui.splash.SplashActivity;
import a.earn.walkmoney.utils.UrlApi;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import org.freeman.coffee.utils.SPUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server on this machine, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // the api key and HMAC secret that the app and the stand-in server sign with (any values do)
        System.setProperty("walkmoney.cipher.O00000o", System.getProperty("walkmoney.cipher.O00000o", "local-key"));
        System.setProperty("walkmoney.cipher.O00000oO", System.getProperty("walkmoney.cipher.O00000oO", "local-secret"));
        server = StandInServer.start(0);
        System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Network.HOST_SETTING);
    }

    @Before
    public void newProcess() {
        // Each test runs a new app process in this one JVM: LeakCanary keeps its once-a-process install in a static.
        LeakCanaryInternals.installedRefWatcher = null;
        // and a new EventBus: the screens of earlier tests stay registered with the old one
        setStatic(EventBus.class, "defaultInstance", null);
        // and none of the home key's listeners or the wheel's items, which a process gathers as it runs
        setStatic(HomeReceiver.class, "sHomePressListenerList", new CopyOnWriteArrayList<>());
        setStatic(LuckyPanConfigProvider.class, "luckyPanItems", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while, so that answers from the server's threads arrive. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle(50);
        }
        return met;
    }

    /**
     * The process start that the splash's agree triggers (broadcast a.earn.walkmoney.init), up to the game
     * data from the server: the user is synced and the lottery list is stored.
     */
    protected static void initApp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("a.earn.walkmoney.init"));
        awaitGameData();
    }

    /**
     * Waits for the game data that this process's start fetches (the lottery list is stored after the
     * user's sync). The local database outlives a test in its singleton, the preferences don't: the
     * time of the list's refresh tells this process's data from an earlier test's.
     */
    protected static void awaitGameData() {
        if (!waitFor(() -> SPUtils.getLong("LAST_REFRESH_TIME") > 0, 20000)) {
            throw new AssertionError("no game data from the server");
        }
    }

    /**
     * A draw of this device's user on the server, sent through the app's game model as its screens send it
     * (the user is synced first): the server then holds the won coins for the user.
     */
    protected static void drawOnServer(int lotteryId) {
        Network.init(UrlApi.BASE_URL);
        GameModel model = new GameModel();
        boolean[] answered = {false};
        model.initUserInfo().flatMap(synced -> model.getLottery(lotteryId)).subscribe(drawn -> answered[0] = true);
        if (!waitFor(() -> answered[0], 20000)) {
            throw new AssertionError("no answer from the server");
        }
    }

    /** Starts the activity that an app's intent names, as the system does. */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts that a view and its children show, one a line. */
    protected static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Whether the activity shows a dialog of the given type. */
    protected static boolean showing(Activity activity, Class<? extends DialogFragment> type) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().anyMatch(fragment ->
                type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing());
    }

    /** The launcher's start on a first run: the splash, the user's agree in the consent dialog, the next screen. */
    protected static Activity startFromLauncher() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(300);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.tv_confirm).performClick();
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 30000);
        return next[0] == null ? splash : launch(next[0]);
    }

    /**
     * The full main screen after the process start, as a notification or a push opens it, for a user who
     * took the new-user red packet and the red-packet rain before, or not: the screen offers what is not taken.
     */
    protected static MainActivity mainActivity(boolean newUserPacketTaken, boolean rainTaken) throws ClassNotFoundException {
        initApp();
        SPUtils.putBoolean("IS_GET_NEW_USER_RED_PACKAGE", newUserPacketTaken);
        SPUtils.putBoolean("IS_REIN_REDPACKAGE", rainTaken);
        return (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Waits until the activity shows a fragment (a dialog) of that class, and returns it. */
    protected static <T extends Fragment> T shown(Activity activity, Class<T> type, long millis) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }, millis);
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return type.cast(found[0]);
    }
}
