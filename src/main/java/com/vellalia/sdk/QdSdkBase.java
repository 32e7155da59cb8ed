/*
 * Base for the game-facing SDK: init reads assets/qd_config.json into mJSONObject, onCreate keeps
 * the Activity, and subclasses answer login, age, pay and exit through the callback interfaces.
 * Both fields stay null until init and onCreate have run, so callers make those two calls first
 * and then the others.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public abstract class QdSdkBase {

    protected Activity mActivity;
    protected JSONObject mJSONObject;

    // 读取 assets/qd_config.json 中的SDK参数（App_Key）
    public void init(Application application) {
        // A missing file or bad JSON is only logged, so mJSONObject keeps its earlier value, which
        // is null on the first call.
        try (InputStream in = application.getAssets().open("qd_config.json")) {
            mJSONObject = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("qd", "init config failed............" + e);
        }
    }

    public void onCreate(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void qdLogin(QdLoginCallback qdLoginCallback);

    public abstract void getUerAge(UserAgeCallback userAgeCallback);

    public abstract void pay(String orderId, String payCode, String productName, int payPrice,
                             String param1, String param2, LcaoPayCallback callback);

    public abstract void onExit(LcaoExitCallback callback);

    public String getUid() {
        return "";
    }

    /**
     * Only logs the order; the base class keeps nothing.
     */
    public void markOrder(String orderId, String payCode, String productName) {
        Log.e("qd", "markOrder orderId=" + orderId + ",payCode=" + payCode + ",productName=" + productName);
    }

    public void onStop() {
    }

    public void onDestory() {
    }
}
