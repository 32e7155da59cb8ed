/*
 * Stand-in of the 4399 operate SDK (sign-in and billing, not rebuilt here): login signs in
 * a uid kept for the device; recharge always answers unpaid.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class OperateCenter {

    static OperateCenter instance;
    private OperateCenterConfig config;
    private boolean initialized;
    private User user;

    protected OperateCenter() {
    }

    public static OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        initialized = true;
        listener.onInitFinished(false, null);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        if (!initialized || config == null || TextUtils.isEmpty(config.gameKey)) {
            listener.onLoginFinished(false, 1, null);
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("operate_stand_in", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        user = new User(uid);
        listener.onLoginFinished(true, 0, user);
    }

    public User getCurrentAccount() {
        return user;
    }

    public void nameAuthentication(Activity activity, NameAuthSuccessListener listener) {
        listener.onCancel();
    }

    public void recharge(Activity activity, int price, String orderId, String productName,
                         OnRechargeFinishedListener listener) {
        listener.onRechargeFinished(false, 1, "stand-in: unpaid");
    }

    public void bindPhone(Activity activity, OnPhoneBindResultListener listener) {
        listener.onPhoneBindResult(1, "stand-in: no phone binding");
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User user);

        void onUserAccountLogout(boolean fromUserCenter);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface NameAuthSuccessListener {
        void onAuthSuccess(int idCardState);

        void onCancel();
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    public interface OnPhoneBindResultListener {
        void onPhoneBindResult(int resultCode, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }
}
