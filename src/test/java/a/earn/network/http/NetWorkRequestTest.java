package a.earn.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack;
import a.earn.walkmoney.utils.UrlApi;
import io.reactivex.disposables.Disposable;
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
 * bean.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("walkmoney.cipher.O00000o", "test-key");
        System.setProperty("walkmoney.cipher.O00000oO", "test-secret");
        server = StandInServer.start(0);
        System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Network.HOST_SETTING);
    }

    @Test
    public void secretExchangeThenEncryptedRequest() throws Exception {
        Network.init(UrlApi.BASE_URL);
        UserInfoBean[] user = new UserInfoBean[1];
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
        assertEquals(10000, code[0]);
        assertNotNull(user[0]);
        assertEquals("0.00", user[0].getCash());
    }
}
