/*
 * Example: does a game's part under Robolectric and prints what each call gives back.
 * Run: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
import android.app.Activity;

import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.sdk.QdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QdSdk sdk = QdSdk.getInstance();
        sdk.init(activity.getApplication());
        sdk.onCreate(activity);
        sdk.qdLogin(uid -> System.out.println("qdLogin: onLoginSucc(" + uid + ")"));
        System.out.println("getUid: " + sdk.getUid());
        sdk.getUerAge(age -> System.out.println("getUerAge: " + age));
        sdk.pay("order-1", "pay-1", "gems", 600, "", "", new LcaoPayCallback() {
            public void paySuccess(String orderId, String payCode) {
                System.out.println("pay: paySuccess(" + orderId + ", " + payCode + ")");
            }

            public void payFaild(String msg) {
                System.out.println("pay: payFaild(" + msg + ")");
            }
        });
        sdk.onBindPhoneClicked();
        sdk.onExit(() -> System.out.println("onExit: Exit()"));
        System.out.println("activity finishing: " + activity.isFinishing());
    }
}
