/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A GET request, answered on the main thread. */
public abstract class HttpRequest {
	protected String url;

	public void onStart() {
	}

	public void onFailure(HttpException error, String msg) {
	}

	public void onSuccess(ResponseInfo answer) {
	}

	public void send(String url) {
		this.url = url;
		onStart();
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				ResponseInfo answer = new ResponseInfo(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				main.post(() -> onSuccess(answer));
			} catch (IOException e) {
				main.post(() -> onFailure(new HttpException(e), e.toString()));
			}
		}).start();
	}
}
