/*
 * Robolectric tests of QdSdk against OperateCenter from stubs. setUp builds an Activity and calls
 * init, and each test then calls onCreate before the call it checks. Results are read from
 * callbacks collected in got, from log lines under the "qd" tag, or from the Activity's state. The
 * sdk comes from getInstance, and OperateCenter.instance is static, so the pay test restores that
 * field in a finally block to keep it from leaking into later tests.
 */
package com.vellalia.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.m4399.operate.OperateCenter;

import com.vellalia.callback.LcaoPayCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QdSdkTest {

    private Activity activity;
    private final QdSdk sdk = QdSdk.getInstance();
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity.getApplication());
    }

    /**
     * True when any log entry under "qd" has exactly this text; ShadowLog keeps the Log calls made
     * during the test.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag("qd").stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void onCreateShowsTheSplashForEightSecondsAndInitsTheSdk() {
        // init alone has already loaded App_Key into mJSONObject before onCreate is called.
        assertEquals("your-4399-game-key", sdk.mJSONObject.optString("App_Key"));
        sdk.onCreate(activity);
        int id = activity.getResources().getIdentifier("splash", "id", activity.getPackageName());
        assertNotNull(activity.findViewById(id));
        assertTrue(logged("onInitFinished isLogin............false"));
        // idleFor moves Robolectric's clock forward 8 seconds and runs the tasks that fall due, so
        // a splash removal delayed by that much has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(activity.findViewById(id));
    }

    @Test
    public void loginGivesTheSignedInUidOrEmptyWithoutAppKey() throws Exception {
        sdk.onCreate(activity);
        // The stub login answers synchronously and keeps its uid in SharedPreferences. So one call
        // adds exactly one non-empty uid, and a second login gives the same one.
        sdk.qdLogin(got::add);
        assertEquals(1, got.size());
        assertFalse(got.get(0).isEmpty());
        assertEquals(got.get(0), sdk.getUid());
        sdk.qdLogin(got::add);
        assertEquals(got.get(0), got.get(1));
        // With App_Key blanked and onCreate run again, the stub login reports failure because the
        // game key is empty; the test expects "" as the uid.
        sdk.mJSONObject.put("App_Key", "");
        sdk.onCreate(activity);
        sdk.qdLogin(got::add);
        assertEquals("", got.get(2));
    }

    @Test
    public void getUerAgeGivesTheAge() {
        sdk.onCreate(activity);
        sdk.getUerAge(age -> got.add("" + age));
        assertEquals(List.of("20"), got);
    }

    @Test
    public void payFailsUnpaidAndSucceedsWhenPaid() throws Exception {
        LcaoPayCallback callback = new LcaoPayCallback() {
            public void paySuccess(String orderId, String payCode) {
                got.add(orderId + "/" + payCode);
            }

            public void payFaild(String msg) {
                got.add(msg);
            }
        };
        sdk.onCreate(activity);
        sdk.pay("o1", "p1", "gem", 600, "", "", callback);
        // The stub recharge always reports unpaid, so the first pay ends in payFaild with that
        // message.
        assertEquals(List.of("支付失败!"), got);

        // Reflection replaces the static instance with a subclass whose recharge records its
        // arguments and reports success. getInstance only creates a new object when the field is
        // null, so later calls use this one.
        Field instance = OperateCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new OperateCenter() {
            @Override
            public void recharge(Activity a, int price, String orderId, String productName,
                                 OnRechargeFinishedListener listener) {
                got.add(price + " " + orderId + " " + productName);
                listener.onRechargeFinished(true, 0, "paid");
            }
        });
        try {
            sdk.onCreate(activity);
            sdk.pay("o2", "p2", "gem", 600, "", "", callback);
        } finally {
            // Resets the field to null, so the next getInstance builds a fresh stub.
            instance.set(null, null);
        }
        // The middle entry shows that the 600 passed to pay reaches recharge as 6. The last entry
        // shows that paySuccess receives pay's order id and pay code.
        assertEquals(List.of("支付失败!", "6 o2 gem", "o2/p2"), got);
    }

    @Test
    public void bindPhoneResultReachesTheListener() {
        sdk.onCreate(activity);
        sdk.onBindPhoneClicked();
        // The stub bindPhone always answers code 1 with that message; the expected line shows that
        // the listener logs both under "qd".
        assertTrue(logged("bindPhone resultCode=1,msg=stand-in: no phone binding"));
    }

    @Test
    public void exitCallsBackAndFinishesTheActivity() {
        sdk.onCreate(activity);
        sdk.onExit(() -> got.add("exit"));
        assertEquals(List.of("exit"), got);
        // The stub shouldQuitGame answers true, and the test expects both the callback and a
        // finishing Activity.
        assertTrue(activity.isFinishing());
    }
}
