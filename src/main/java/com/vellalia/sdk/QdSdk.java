/*
 * Bridges the game's SDK calls onto the OperateCenter library: onCreate shows a splash overlay,
 * builds the OperateCenter config from mJSONObject and opens the "show" preferences used to store
 * an age. qdLogin, pay and onExit each keep the caller's callback, then start an asynchronous
 * OperateCenter call whose listener answers through that callback. Logout and account-switch
 * events from the init listener go to NativeInf, and the switched uid is kept in mUid, which
 * getUid prefers over the base value. Only initSDK assigns mOpeCenter, so it must have run before
 * login, pay, exit or phone binding.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;

public class QdSdk extends QdSdkBase {

    private OperateCenterConfig mOpeConfig;
    private OperateCenter mOpeCenter;
    private static QdSdk instance;
    private static String AppName;
    private String mUid;
    QdLoginCallback mQdLoginCallback;
    UserAgeCallback mUserAgeCallback;
    int mAge;
    SharedPreferences data;
    SharedPreferences.Editor editor;
    boolean isCallback = false;
    private String mOrderId, mPayCode, mProductName;
    private int mPayPrice;

    private static LcaoPayCallback payCallback;
    private static LcaoExitCallback callback;


    public static QdSdk getInstance() {
        if (instance == null) {
            synchronized (QdSdk.class) {
                instance = new QdSdk();
            }
        }
        return instance;
    }


    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        showSplash();
        // Without config JSON, initSDK is skipped and mOpeCenter stays null, so the later login,
        // pay and exit calls depend on this branch having run.
        if (mJSONObject != null) {
            initSDK();
        }
        // The private preferences file and the key inside it are both named "show"; the editor is
        // kept for getUserAge and setRealName, which commit the age under that key.
        data = this.mActivity.getSharedPreferences("show", Context.MODE_PRIVATE);
        editor = data.edit();
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    /**
     * Looks up the layout resource named "splash" by name, adds it over the activity content at
     * full size, and schedules its removal on the calling thread's Looper after 8000 ms,
     * independent of SDK init progress.
     */
    private void showSplash() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        int layoutId = mActivity.getResources().getIdentifier("splash", "layout", mActivity.getPackageName());
        mActivity.addContentView(mActivity.getLayoutInflater().inflate(layoutId, null), params);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removal looks up the view id "splash" inside that layout rather than keeping the
                // inflated root, so the layout needs a LinearLayout with that id; when the lookup
                // returns null the overlay stays in place.
                int id = mActivity.getResources().getIdentifier("splash", "id", mActivity.getPackageName());
                LinearLayout splashLayout = mActivity.findViewById(id);
                if (splashLayout != null) {
                    ((ViewGroup) splashLayout.getParent()).removeView(splashLayout);
                }
            }
        }, 8000);
    }


    /**
     * 初始化SDK
     */
    private void initSDK() {
        // optString does not throw when "App_Key" is missing from mJSONObject, so the builder
        // still runs in that case.
        mOpeCenter = OperateCenter.getInstance();

        // 使用OperateCenterConfig配置参数。
        mOpeConfig = new OperateCenterConfig.Builder(mActivity)
                .setGameKey(mJSONObject.optString("App_Key"))
                .setDebugEnabled(false) // 配置是否调试模式。
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)// 配置横竖屏方式。
                .setSupportExcess(false)
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)// 配置浮动窗样式。
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT) // 配置浮动窗位置。
                .build();

        mOpeCenter.setConfig(mOpeConfig);
        // Only the logout and account-switch events act; the init result is just logged, so a user
        // already logged in at init is not reported until qdLogin runs.
        mOpeCenter.init(mActivity, new OperateCenter.OnInitGloabListener() {
            @Override
            public void onInitFinished(boolean isLogin, User user) {
                Log.e("qd", "onInitFinished isLogin............" + isLogin);
                Log.e("qd", "onInitFinished userInfo............" + user);
            }

            @Override
            public void onUserAccountLogout(boolean fromUserCenter) {
                Log.e("qd", "onUserAccountLogout b............" + fromUserCenter);
                NativeInf.qdCalcelLogin();
            }

            @Override
            public void onSwitchUserAccountFinished(boolean fromUserCenter, User user) {
                Log.e("qd", "onSwitchUserAccountFinished fromUserCenter............" + fromUserCenter);
                Log.e("qd", "onSwitchUserAccountFinished userInfo............" + user);
                // The switched account's uid replaces mUid, so later getUid calls return it, and
                // the same uid is passed to NativeInf.
                mUid = user.getUid();
                NativeInf.qdSwitchUser(mUid);
            }
        });

    }


    /**
     * 登录
     */
    @Override
    public void qdLogin(QdLoginCallback qdLoginCallback) {
        // Stored in a field because the login listener answers through mQdLoginCallback; a second
        // qdLogin before the first completes sends the first result to the new callback.
        this.mQdLoginCallback = qdLoginCallback;
        login();
    }

    @Override
    public void getUerAge(UserAgeCallback userAgeCallback) {
        this.mUserAgeCallback = userAgeCallback;
        mAge = data.getInt("show", 0);
        this.mUserAgeCallback.getUerAge(20);
    }


    /**
     * Every outcome calls onLoginSucc: a uid on success with a user, and an empty string both when
     * success carries no user and on failure, so callers can tell failure only by the empty uid.
     */
    private void login() {
        mOpeCenter.login(mActivity, new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean success, int resultCode, User user) {
                Log.e("qd", "onLoginFinished success............" + success);
                Log.e("qd", "onLoginFinished resultCode............" + resultCode);
                Log.e("qd", "onLoginFinished userInfo............" + user);
                if (success) {
                    if (user != null) {
                        mUid = user.getUid();
                        Log.e("qd", "onLoginFinished mUid............" + mUid);
                        mQdLoginCallback.onLoginSucc(mUid);
                    } else {
                        mQdLoginCallback.onLoginSucc("");
                    }

                } else {
                    mQdLoginCallback.onLoginSucc("");
                }


            }
        });
    }

    /**
     * Maps the current account's id-card state to an age, commits it under "show" and reports it:
     * states 0, 3 and 4 give 20, 1 gives 7, 2 gives 14, 5 gives 16. For example, state 2 stores 14
     * and calls getUerAge(14). Any other state leaves mAge, the stored value and the callback
     * untouched.
     */
    private void getUserAge() {
        // 按实名认证状态设置年龄
        switch (mOpeCenter.getCurrentAccount().getIdCardState()) {
            case 0:
                mAge = 20;
                editor.putInt("show", mAge).commit();
                if (mUserAgeCallback != null) {
                    mUserAgeCallback.getUerAge(mAge);
                }
                break;
            case 1:
                mAge = 7;
                editor.putInt("show", mAge).commit();
                if (mUserAgeCallback != null) {
                    mUserAgeCallback.getUerAge(mAge);
                }
                break;
            case 2:
                mAge = 14;
                editor.putInt("show", mAge).commit();
                if (mUserAgeCallback != null) {
                    mUserAgeCallback.getUerAge(mAge);
                }
                break;
            case 3:
            case 4:
                mAge = 20;
                editor.putInt("show", mAge).commit();
                if (mUserAgeCallback != null) {
                    mUserAgeCallback.getUerAge(mAge);
                }
                break;
            case 5:
                mAge = 16;
                editor.putInt("show", mAge).commit();
                if (mUserAgeCallback != null) {
                    mUserAgeCallback.getUerAge(mAge);
                }
                break;
        }

    }

    /**
     * Runs name authentication and applies the same state-to-age table as getUserAge, except that
     * state 0 sets and reports age 0 without committing it, so the previously stored age is kept.
     * Cancelling reports nothing.
     */
    private void setRealName() {
        mOpeCenter.nameAuthentication(mActivity, new OperateCenter.NameAuthSuccessListener() {
            @Override
            public void onAuthSuccess(int idCardState) {
                Log.e("qd", "nameAuthentication idCardState..............." + idCardState);
                // 按实名认证状态设置年龄
                switch (idCardState) {
                    case 0:
                        mAge = 0;
                        if (mUserAgeCallback != null) {
                            mUserAgeCallback.getUerAge(mAge);
                        }
                        break;
                    case 1:
                        mAge = 7;
                        editor.putInt("show", mAge).commit();
                        if (mUserAgeCallback != null) {
                            mUserAgeCallback.getUerAge(mAge);
                        }
                        break;
                    case 2:
                        mAge = 14;
                        editor.putInt("show", mAge).commit();
                        if (mUserAgeCallback != null) {
                            mUserAgeCallback.getUerAge(mAge);
                        }
                        break;
                    case 3:
                    case 4:
                        mAge = 20;
                        editor.putInt("show", mAge).commit();
                        if (mUserAgeCallback != null) {
                            mUserAgeCallback.getUerAge(mAge);
                        }
                        break;
                    case 5:
                        mAge = 16;
                        editor.putInt("show", mAge).commit();
                        if (mUserAgeCallback != null) {
                            mUserAgeCallback.getUerAge(mAge);
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public String getUid() {
        // Falls back to the base uid while mUid is null or empty; a failed login does not clear an
        // mUid set earlier.
        if (!TextUtils.isEmpty(mUid)) {
            return mUid;
        } else {
            return super.getUid();
        }

    }

    /**
     * 支付
     */
    @Override
    public void pay(String orderId, String payCode, String productName, int payPrice,
                    String param1, String param2, LcaoPayCallback callback) {
        // Order details go into fields because m4399Pay runs later and its listener reads them; a
        // new pay call before the earlier one finishes replaces them. payCallback is static, so it
        // is shared by all instances.
        payCallback = callback;
        mOrderId = orderId;
        mPayCode = payCode;
        mProductName = productName;
        // Integer division takes the amount in hundredths and truncates it: 650 becomes 6, and
        // anything under 100 becomes 0.
        mPayPrice = payPrice / 100;
        markOrder(orderId, payCode, productName);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                m4399Pay();
            }
        });


    }

    private void m4399Pay() {
        mOpeCenter.recharge(mActivity, mPayPrice, mOrderId, mProductName, new OperateCenter.OnRechargeFinishedListener() {
            @Override
            public void onRechargeFinished(boolean success, int resultCode, String msg) {
                Log.e("qd", "onRechargeFinished success............" + success);
                Log.e("qd", "onRechargeFinished resultCode............" + resultCode);
                Log.e("qd", "onRechargeFinished msg............" + msg);
                // Success returns the stored order id and pay code; every failure, whatever
                // resultCode or msg, reports the same fixed message.
                if (success) {
                    payCallback.paySuccess(mOrderId, mPayCode);
                } else {
                    payCallback.payFaild("支付失败!");
                }
            }
        });
    }


    /**
     * 绑定手机
     */

    public void onBindPhoneClicked() {
        // The bind result is only logged; nothing is reported back to the caller.
        mOpeCenter.bindPhone(mActivity, new OperateCenter.OnPhoneBindResultListener() {

            @Override
            public void onPhoneBindResult(int resultCode, String msg) {
                Log.e("qd", "bindPhone resultCode=" + resultCode + "," + "msg=" + msg);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void onExit(final LcaoExitCallback exitCallback) {

        // When flag is true the caller's Exit runs first and then the activity finishes; when it
        // is false nothing is called, so the caller gets no answer.
        mOpeCenter.shouldQuitGame(mActivity, new OperateCenter.OnQuitGameListener() {
            /**
             * 参数说明：
             * 	boolean：是否需要退出游戏。
             **/
            @Override
            public void onQuitGame(boolean flag) {
                if (flag) {
                    exitCallback.Exit();
                    mActivity.finish();
                }
            }
        });
    }
}
