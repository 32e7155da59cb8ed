/* Replacement of the client's HTTP library, not the library itself. */
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.b.b;
import com.welvaren.xutils.c.i;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A GET request whose answer or failure comes back on the main thread. */
public abstract class HttpRequest {
	protected String url;

	public void onStart() {
	}

	public void onFailure(b error, String msg) {
	}

	public void onSuccess(i answer) {
	}

	public void send(String url) {
		this.url = url;
		onStart();
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				i answer = new i(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				main.post(() -> onSuccess(answer));
			} catch (IOException e) {
				main.post(() -> onFailure(new b(e), e.toString()));
			}
		}).start();
	}
}
