// Example: a game's calls under Robolectric, and what each gives back.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.sdk.QdSdk;
import com.welvaren.server.TempAccountServer;
import com.welvaren.tempaccount.OnGetTempUserCallBack;
import com.welvaren.tempaccount.TempUser;
import com.welvaren.tempaccount.TempUserManager;
import com.welvaren.tempaccount.util.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs on the JVM under Robolectric; implementing both callback interfaces lets this be passed to
 * pay and to getTempUid.
 */
@RunWith(RobolectricTestRunner.class)
public class Example implements LcaoPayCallback, OnGetTempUserCallBack {

    @Test
    public void run() throws Exception {
        // Sends Android log output captured by Robolectric to standard output, next to the say
        // lines.
        ShadowLog.stream = System.out;
        // setup() drives the activity through create, start and resume, so the SDK gets a live
        // activity and its application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QdSdk sdk = QdSdk.getInstance();
        sdk.init(activity.getApplication());
        sdk.onCreate(activity);
        sdk.qdLogin(uid -> say("qdLogin: onLoginSucc(" + uid + ")"));
        say("getUid: " + sdk.getUid());
        sdk.getUerAge(age -> say("getUerAge: " + age));
        sdk.pay("order-1", "pay-1", "gems", 600, "", "", this);
        sdk.onBindPhoneClicked();
        sdk.onExit(() -> say("onExit: Exit()"));
        say("activity finishing: " + activity.isFinishing());

        TempAccountServer server = new TempAccountServer("game-key", "game-secret");
        // The server picks a free loopback port when it starts, so the address exists only now; it
        // is stored before the manager is created or initialised.
        SdkConfig.serverUrl = server.url();
        TempUserManager manager = new TempUserManager(activity);
        manager.init("game-key", "game-secret");
        runMainThread();
        manager.getTempUid(3000, this);
        runMainThread();
        manager.release();
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop();
    }

    /**
     * Ten rounds of a 100 ms sleep then a main-looper idle, about one second in all: other threads
     * get time to answer, and what they posted runs here; later answers stay queued.
     */
    private static void runMainThread() throws InterruptedException {
        for (int t = 0; t < 10; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void say(String text) {
        System.out.println(text);
    }

    public void paySuccess(String orderId, String payCode) {
        say("pay: paySuccess(" + orderId + ", " + payCode + ")");
    }

    public void payFaild(String msg) {
        say("pay: payFaild(" + msg + ")");
    }

    public void onSuccess(TempUser user) {
        say("getTempUid: onSuccess(" + user.suid + ", " + user.username + ")");
    }

    public void onFailed(int code, String msg) {
        say("getTempUid: onFailed(" + code + ", " + msg + ")");
    }
}
