/*
 * Robolectric tests of TempUserManager against TempAccountServer, an in-memory HTTP server on a
 * loopback port. Requests run on real threads and post their answers to the main looper, so await
 * sleeps and idles until got holds enough results. Timeouts are fired by moving Robolectric's
 * clock with idleFor. setUp starts a fresh server for client game/secret, points the static
 * serverUrl at it and clears the static clientId, so each test starts uninitialized.
 */
package com.welvaren.tempaccount.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welvaren.server.TempAccountServer;
import com.welvaren.tempaccount.OnGetTempUserCallBack;
import com.welvaren.tempaccount.TempUser;
import com.welvaren.tempaccount.TempUserManager;
import com.welvaren.tempaccount.login.callback.LoginListener;
import com.welvaren.tempaccount.util.SdkConfig;
import com.welvaren.xutils.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TempUserManagerTest {
	/**
	 * What Recorder records when getTempUid runs before init: code -1 with this text.
	 */
	private static final String INIT_FIRST = "failed -1 should call init first";
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> got = new ArrayList<>();
	private TempAccountServer server;

	/**
	 * Serves as both result interfaces and records a user as suid/username/bindAccount, or "null"
	 * for a null user. For example, a bound account with no suid or username gives "//acc".
	 */
	private final Recorder callback = new Recorder();

	private class Recorder implements OnGetTempUserCallBack, LoginListener {
		public void onSuccess(TempUser user) {
			got.add(user == null ? "null" : user.suid + "/" + user.username + "/" + user.bindAccount);
		}

		public void onFailed(int code, String msg) {
			got.add("failed " + code + " " + msg);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new TempAccountServer("game", "secret");
		SdkConfig.serverUrl = server.url();
		SdkConfig.clientId = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void await(int n) throws InterruptedException {
		// Loops at least 3 and at most 50 rounds of 100 ms, because && binds tighter than ||. If
		// got already holds n entries, it still waits 300 ms, giving late callbacks time to show
		// up. If fewer arrive, it waits the full 5 seconds.
		for (int t = 0; t < 50 && got.size() < n || t < 3; t++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * getTempUid before init records INIT_FIRST; init then makes the callback registered by that
	 * call receive the user, so got grows by two.
	 */
	private TempUserManager initDevice() throws InterruptedException {
		TempUserManager manager = new TempUserManager(context);
		manager.getTempUid(5000, callback);
		await(got.size() + 1);
		manager.init("game", "secret");
		await(got.size() + 1);
		return manager;
	}

	@Test
	public void initObtainsAKeyAndTheRegisteredCallbackGetsTheUser() throws Exception {
		initDevice();
		// The server numbers suids by key order, so the first key it hands out gives suid 1 and
		// username guest1.
		assertEquals(List.of(INIT_FIRST, "1/guest1/"), got);
		assertFalse(context.getSharedPreferences("temp_account", 0).getString("key", "").isEmpty());
	}

	@Test
	public void getTempUidGivesTheSameUserAndEndsTheRun() throws Exception {
		initDevice();
		TempUserManager manager = new TempUserManager(context);
		// Two back-to-back calls with a 1000 ms limit, followed by 2 seconds of clock, must add
		// exactly one user and no timeout failure.
		manager.getTempUid(1000, callback);
		manager.getTempUid(1000, callback);
		await(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of(INIT_FIRST, "1/guest1/", "1/guest1/"), got);
	}

	@Test
	public void serverErrorCodeFails() throws Exception {
		TempUserManager manager = new TempUserManager(context);
		// With the wrong secret, the query no longer ends in the server's client string, so the
		// server answers error_code 101. That maps to -31 and then to 1003.
		manager.init("game", "wrong");
		manager.getTempUid(5000, callback);
		await(1);
		assertEquals(List.of("failed 1003 游戏参数错误"), got);
	}

	@Test
	public void boundAccountIsReportedAndKeptForTheNextInit() throws Exception {
		initDevice();
		// The server now answers the stored key with error_code 104 and bind_account "acc". The
		// test expects "//acc" both at once and again after a fresh init with clientId cleared.
		server.bind(context.getSharedPreferences("temp_account", 0).getString("key", ""), "acc");
		new TempUserManager(context).getTempUid(5000, callback);
		await(3);
		SdkConfig.clientId = null;
		initDevice();
		assertEquals(List.of(INIT_FIRST, "1/guest1/", "//acc", INIT_FIRST, "//acc"), got);
	}

	@Test
	public void timeoutFailsAndDropsTheLateAnswer() throws Exception {
		// The socket accepts connections into its backlog but sends nothing until after the
		// timeout. Setting clientId directly makes isInitialized true without calling init.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			SdkConfig.serverUrl = "http://127.0.0.1:" + silent.getLocalPort();
			SdkConfig.clientId = "game";
			new TempUserManager(context).getTempUid(3000, callback);
			// Moving the clock 3 seconds fires the 3000 ms timeout: -7, which maps to 1004.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			try (Socket late = silent.accept()) {
				// A valid answer is written only after the timeout. The final list shows that it
				// is dropped.
				late.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{\"suid\":\"9\"}".getBytes());
			}
			// Only one result ever arrives, so await runs its full 5 seconds, giving the late
			// answer time to be delivered.
			await(2);
		}
		assertEquals(List.of("failed 1004 请求超时"), got);
	}

	@Test
	public void startTempLoginLogsTheStoredKeyInOrObtainsOne() throws Exception {
		TempUserManager manager = initDevice();
		SharedPreferences prefs = context.getSharedPreferences("temp_account", 0);
		// getString runs before commit, so did_k holds the server's real key. The server also
		// accepts that id as a did, so the first login gives guest1 again, and clearing prefs then
		// makes it obtain a new key, guest2.
		prefs.edit().putString("key", "k").putString("did_k", prefs.getString("key", "")).commit();
		manager.startTempLogin();
		await(3);
		prefs.edit().clear().commit();
		manager.startTempLogin();
		await(4);
		assertEquals(List.of(INIT_FIRST, "1/guest1/", "1/guest1/", "2/guest2/"), got);
	}

	@Test
	public void noCallbackAfterRelease() throws Exception {
		TempUserManager manager = new TempUserManager(context);
		manager.getTempUid(5000, callback);
		await(1);
		manager.init("game", "secret");
		// Calling release right after init means the user answer never reaches the callback, even
		// across await's full 5 seconds.
		manager.release();
		await(2);
		assertEquals(List.of(INIT_FIRST), got);
	}

	@Test
	public void tempLoginCallbackBranches() {
		// Feeds the callback directly. A failure containing "refused" and a "busy" body get
		// ErrorText messages as -5 and -6. Other failures give -5, and other non-JSON bodies give
		// -6 with an empty text. 102 gives -31, a 104 body gives just the bound account, and an
		// empty suid gives a null user. "{" gives -99, and after finish an answer is ignored.
		TempLoginCallback temp = new TempLoginCallback(new TempAccountImpl(context), callback);
		temp.onFailure(null, "java.net.ConnectException: Connection refused");
		temp.onFailure(null, "java.io.IOException");
		for (String answer : new String[] {"server busy", "oops", "{\"error_code\":102}",
				"{\"error_code\":104,\"bind_account\":\"acc\"}", "{\"suid\":\"7\",\"username\":\"u\"}",
				"{\"suid\":\"\"}", "{"}) {
			temp.onSuccess(new ResponseInfo(answer));
		}
		temp.finish();
		temp.onSuccess(new ResponseInfo("{\"suid\":\"8\"}"));
		assertEquals(List.of("failed -5 无法连接服务器", "failed -5 网络错误", "failed -6 服务器繁忙", "failed -6 ",
				"failed -31 临时账号不存在", "//acc", "7/u/", "null", "failed -99 "),
				got);
	}
}
