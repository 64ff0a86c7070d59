/*
 * Runs the secret exchange and the encrypted user sync end to end. One StandInServer serves the
 * class on a port it picks, and the cipher properties and Network.HOST_SETTING are set before any
 * request. Each check goes through sync, which pumps the Robolectric main looper until GameModel's
 * callback fires. The second test points the host at a newly started server to force a renewal.
 */
package a.earn.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack;
import a.earn.walkmoney.utils.UrlApi;
import io.reactivex.disposables.Disposable;
import org.freeman.coffee.utils.SPUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * The game protocol through the app's own GameModel against the stand-in server: the secret
 * exchange that the first request makes, then the encrypted request whose answer decrypts into its
 * bean; a session that the server doesn't know (code 20000) makes the next request exchange anew.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("walkmoney.cipher.O00000o", "test-key");
        System.setProperty("walkmoney.cipher.O00000oO", "test-secret");
        // port() gives the port the server listens on, and the host setting is built from it.
        server = StandInServer.start(0);
        System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Network.HOST_SETTING);
    }

    /** The user sync, as the app's callbacks see it: the answer's code (0 for none) and its bean. */
    private static int sync(UserInfoBean[] user) throws InterruptedException {
        Network.init(UrlApi.BASE_URL);
        // The code stays -1 until onResult runs. The one-element arrays let the anonymous callback
        // write its results.
        int[] code = {-1};
        new GameModel().initUserInfo().subscribe(new NewV3NetCallBack<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onResult(UserInfoBean result) {
                user[0] = result;
                code[0] = getCode();
            }
        });
        // The answer is handed on on the main thread.
        for (int i = 0; i < 200 && code[0] == -1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // After up to 200 rounds of a 50 ms sleep and a looper idle, about 10 s, -1 comes back if
        // onResult never ran.
        return code[0];
    }

    @Test
    public void secretExchangeThenEncryptedRequest() throws Exception {
        UserInfoBean[] user = new UserInfoBean[1];
        assertEquals(10000, sync(user));
        assertNotNull(user[0]);
        assertEquals("0.00", user[0].getCash());
    }

    @Test
    public void sessionUnknownToTheServerRenewsTheSecret() throws Exception {
        assertEquals(10000, sync(new UserInfoBean[1]));
        // A second server on its own port, which has never seen the session the app stored from
        // the first one.
        StandInServer restarted = StandInServer.start(0);
        System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + restarted.port());
        try {
            // The first sync against it hands code 0 to the callback and resets GET_SECRET_TIME to
            // 0, and the following sync then completes with 10000.
            assertEquals(0, sync(new UserInfoBean[1]));
            assertEquals(0L, SPUtils.getLong("GET_SECRET_TIME"));
            assertEquals(10000, sync(new UserInfoBean[1]));
        } finally {
            restarted.stop();
            // The finally points the host back at the class server, so later tests reach it even
            // when an assertion failed.
            System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + server.port());
        }
    }
}
