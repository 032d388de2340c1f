/*
 * Connects the JavaScript of an H5 game page to the platform SDK. Page code calls the
 * @JavascriptInterface methods, which forward to MARSDK, MARPlatform and MARGgPlatform. When the
 * SDK answers at once, the value is returned directly. Answers that arrive later (login, logout,
 * payment, video, ad events, cloud archives, word checks) come through listeners and reach the
 * page via callBack2JS, which calls a window function whose name starts with "Web". The instance
 * is a singleton that holds its Activity in a static field. init must run before login, and the ad
 * listener is installed only after a non-switch auth result.
 */
package com.torlavio.sdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torlavio.sdk.MARCallBack;
import com.torlavio.sdk.MARCloudCallBack;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.UserExtraData;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdResult;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.push.CrossPushStyle;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.permission.MARProtocolActivity;
import com.torlavio.sdk.platform.MARExitListener;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.plugin.BlockWordsCallBack;
import com.torlavio.sdk.verify.MARProxy;
import com.torlavio.sdk.verify.UGameArchive;
import com.torlavio.sdk.verify.UToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供网页中的JS调用平台SDK的方法，结果通过 window 上的回调函数返回给JS
 */
public class CocosNative {

    /**
     * Log tag for the bridge calls; init, the auth listener and the ad listener log under "MARSDK"
     * instead.
     */
    private static final String TAG = "MARSDK-js2java";
    /**
     * Set once by getInstance and never cleared, so every later getInstance call returns this
     * object whatever arguments it is given.
     */
    private static CocosNative cocosNative;
    /**
     * Static, so any constructor call overwrites it for all instances. callBack2JS, setVibrator
     * and the agreement pages use it, while login, pay and the exit dialog use MARSDK's context
     * instead.
     */
    private static Activity activity;
    /**
     * The page that receives every callBack2JS call made by this instance.
     */
    private WebView mWebView;

    /**
     * Public beside getInstance; a second instance replaces the shared activity but keeps its own
     * WebView.
     */
    public CocosNative(Activity activity, WebView mWebView) {
        CocosNative.activity = activity;
        this.mWebView = mWebView;
    }

    /**
     * Posts to the UI thread because a WebView must be driven from it, while bridge methods and
     * SDK listeners may run on other threads. params is inserted unquoted as a JavaScript
     * expression, so callers pass JSON or literal text. For example, "WebpayResult" with
     * {"paySuc":true} runs window.WebpayResult({"paySuc":true}).
     */
    private void callBack2JS(final String callName, final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null params means a call with no arguments. The window check skips the call
                // when the page has not defined that handler, instead of raising a script error.
                if (params == null) {
                    mWebView.loadUrl("javascript:if(window." + callName + "){window." + callName + "()}");
                } else {
                    mWebView.loadUrl("javascript:if(window." + callName + "){window." + callName + "(" + params + ")}");
                    // Only calls that carry an argument are logged.
                    Log.d(TAG, "js method and param:" + callName + "==" + params);
                }
            }
        });
    }


    //单例
    public synchronized static CocosNative getInstance(Activity activity, WebView mWebView) {
        // The method is synchronized, so two threads cannot both create the instance; once it
        // exists, the activity and WebView passed in are ignored.
        if (cocosNative == null) {
            cocosNative = new CocosNative(activity, mWebView);

        }
        return cocosNative;
    }

    /**
     * Set by onSwitchAccount so that the next onAuthResult is reported as WebonSwitchAccount
     * rather than as a login. It is cleared when used and by init.
     */
    boolean isSwitchAccount = false;

    /**
     * Calling init again replaces the SDK listener and resets the switch flag.
     */
    public void init() {
        Log.d("MARSDK", "init......................");
        isSwitchAccount = false;
        // Every SDK result passes through this listener and becomes one Web... callback on the
        // page.
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onLoginResult(String s) {
            }

            @Override
            public void onAuthResult(UToken token) {
                // A switch sends only userId and token and skips the ad setup. For example,
                // onSwitchAccount followed by onAuthResult gives one WebonSwitchAccount call, and
                // the next auth result is treated as a normal login again.
                if (isSwitchAccount) {
                    isSwitchAccount = false;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("userId", token.getUserID());
                        json.put("token", token.getToken());
                        callBack2JS("WebonSwitchAccount", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("MARSDK", "login onLoginResult from sdk." + token.isSuc());
                    try {
                        JSONObject json = new JSONObject();
                        // A normal login is always reported, even when it fails; loginSuc carries
                        // token.isSuc().
                        json.put("loginSuc", token.isSuc());
                        json.put("userId", token.getUserID());
                        json.put("token", token.getToken());
                        callBack2JS("WebloginResult", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Ad control info is always requested for game type 1, and for type 3 only
                    // while MggControl's free flag is false. Other game types skip the request.
                    if (MARSDK.getInstance().getGameType() == 1 || (MARSDK.getInstance().getGameType() == 3 && !MggControl.getInstance().getFreeFlag())) {
                        MggControl.getInstance().reqAdControlInfo();
                    }
                    // Runs on every normal auth result, whether or not login succeeded, so ad
                    // events reach the page only after the first login result.
                    setAdCallBack();
                }
            }

            @Override
            public void onSwitchAccount(String s) {
                isSwitchAccount = true;
            }

            @Override
            public void onLogout() {
                Log.d(TAG, "sdk call logout");
                // No argument, so the page handler is called with none.
                callBack2JS("WebonLogout", null);
            }

            @Override
            public void onRedeemResult(String s) {
                Log.d(TAG, "sdk call back git change");
                // s is sent unquoted, so it must already be a valid JS expression such as JSON
                // text.
                callBack2JS("WebgiftResult", s);
            }

            @Override
            public void onPayResult(int i, String s) {
                Log.d(TAG, "sdk pay result code:" + i + " , msg:" + s);
                try {
                    // The status comes from the JSON in s, not from the code i. A payResult of 0
                    // gives paySuc true and anything else gives false. For example,
                    // {"payResult":0,"orderId":"a1","productId":"daibi"} sends
                    // {"paySuc":true,"orderId":"a1","productId":"daibi"}.
                    JSONObject obj = new JSONObject(s);
                    int result = obj.getInt("payResult");
                    JSONObject jsonObject = new JSONObject();
                    if (result == 0) {
                        jsonObject.put("paySuc", true);
                    } else {
                        jsonObject.put("paySuc", false);
                    }
                    jsonObject.put("orderId", obj.getString("orderId"));
                    jsonObject.put("productId", obj.getString("productId"));
                    callBack2JS("WebpayResult", jsonObject.toString());
                } catch (Exception e) {
                    // Unparseable text or a missing key ends here, and no WebpayResult is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(int resultcode, String s) {
                // 100：视频结果，"1" 表示成功
                if (resultcode == 100) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Only the exact string "1" counts as success; results with any code other
                        // than 100 are dropped.
                        jsonObject.put("videoSuc", s.equals("1"));
                        callBack2JS("WebvideoResult", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 广告回调设置
     */
    public void setAdCallBack() {
        // Replaces any earlier ad listener. Each event becomes one WebadResult call, with its type
        // and event code turned into plain numbers for the page.
        MARSDK.getInstance().setAdListener(new IAdResult() {
            @Override
            public void onAdResult(int i, AdEvent adEvent) {
                Log.d("MARSDK", "Unity onAdResult AdEvent================" + i + "===" + adEvent);
                // Events without an AdEvent are logged and not forwarded.
                if (adEvent == null) {
                    Log.d("MARSDK", "Unity onAdResult AdEvent is null");
                    return;
                }
                //广告类型
                int adType = 0;
                // Type codes run from 1 (Splash) to 7 (Lucency); any type not listed stays 0.
                if (adEvent.type == AdEvent.AdType.AdTypeSplash) {
                    adType = 1;
                } else if (adEvent.type == AdEvent.AdType.AdTypeBanner) {
                    adType = 2;
                } else if (adEvent.type == AdEvent.AdType.AdTypeInters) {
                    adType = 3;
                } else if (adEvent.type == AdEvent.AdType.AdTypeVideo) {
                    adType = 4;
                } else if (adEvent.type == AdEvent.AdType.AdTypeNativeBig) {
                    adType = 5;
                } else if (adEvent.type == AdEvent.AdType.AdTypeFolatIcon) {
                    adType = 6;
                } else if (adEvent.type == AdEvent.AdType.AdTypeLucency) {
                    adType = 7;
                }
                //广告事件：SDK事件码映射为JS侧状态码
                int adStatus = 500;
                // Event codes not in this table stay 500. For example, i = 1005 gives 502 and i =
                // 1001 gives 504; no code maps to 503.
                if (i == 1007) {
                    adStatus = 501;
                } else if (i == 1005) {
                    adStatus = 502;
                } else if (i == 1001) {
                    adStatus = 504;
                } else if (i == 1009) {
                    adStatus = 505;
                } else if (i == 1003) {
                    adStatus = 506;
                } else if (i == 1002) {
                    adStatus = 507;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("platform", "android");
                    json.put("adCode", adEvent.adId);
                    // adSource and error are always sent as strings, whatever their field types.
                    json.put("adSource", adEvent.instType + "");
                    json.put("adType", adType);
                    json.put("adStatus", adStatus);
                    json.put("error", adEvent.error + "");
                    // msg carries the event's full toString text along with the mapped fields.
                    json.put("msg", adEvent.toString());
                    callBack2JS("WebadResult", json.toString());
                } catch (Exception e) {
                    // A failure here is only logged, so the page gets no callback for that event.
                    Log.d("MARSDK", "Cocos onAdResult  Exception:" + e.toString());
                }
            }
        });
    }

    //---------------------------MARSDK接口对应的js方法------------------------------------------

    /**
     * 调用 showSplash()方法 显示开屏广告
     */
    @JavascriptInterface
    public void showSplash() {
        Log.d(TAG, "call showSplash suc");
        // Fire-and-forget: the ad outcome reaches the page only through the WebadResult listener.
        MARGgPlatform.getInstance().showSplash();
    }

    /**
     * 调用 showInters()方法 显示插屏广告
     */
    @JavascriptInterface
    public void showInters() {
        Log.d(TAG, "call showInters suc");
        MARGgPlatform.getInstance().showInters();
    }

    /**
     * 调用 hideNativeLucency()方法 隐藏透明原生广告
     */
    @JavascriptInterface
    public void hideNativeLucency() {
        Log.d(TAG, "call hideNativeLucency suc ");
        MARGgPlatform.getInstance().hideNativeLucency();
    }

    /**
     * 调用 showNativeLucency()方法 显示透明原生广告
     * 参数：nativeLucencyObj：{PosX:20,PosY:20}
     */
    @JavascriptInterface
    public void showNativeLucency(String nativeLucencyObj) {
        Log.d(TAG, "call showNativeLucency suc " + nativeLucencyObj);
        try {
            // PosX and PosY are both required. getDouble also accepts numeric strings such as
            // "20", but a missing or non-numeric value is caught and the ad is not shown.
            JSONObject json = new JSONObject(nativeLucencyObj);
            double x = json.getDouble("PosX");
            double y = json.getDouble("PosY");
            MARGgPlatform.getInstance().showNativeLucency(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用 hideBigNative()方法 隐藏大图原生广告
     */
    @JavascriptInterface
    public void hideBigNative() {
        Log.d(TAG, "call hideBigNative suc ");
        MARGgPlatform.getInstance().hideBigNative();
    }

    /**
     * 调用 showBigNative()方法 显示大图原生广告
     */
    @JavascriptInterface
    public void showBigNative() {
        Log.d(TAG, "call showBigNative suc ");
        MARGgPlatform.getInstance().showBigNative();
    }

    /**
     * 调用 hideFloatIcon()方法 隐藏悬浮广告
     */
    @JavascriptInterface
    public void hideFloatIcon() {
        Log.d(TAG, "call hideFloatIcon suc ");
        MARGgPlatform.getInstance().hideFloatIcon();
    }

    /**
     * 调用 showFloatIcon()方法 显示悬浮广告
     * 参数：floatIconObj：{PosX:20,PosY:20}
     */
    @JavascriptInterface
    public void showFloatIcon(String floatIconObj) {
        Log.d(TAG, "call showFloatIcon suc " + floatIconObj);
        try {
            // Same parsing as showNativeLucency: both coordinates are required or nothing is
            // shown.
            JSONObject json = new JSONObject(floatIconObj);
            double x = json.getDouble("PosX");
            double y = json.getDouble("PosY");
            MARGgPlatform.getInstance().showFloatIcon(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 调用 getFloatIconFlag()方法 查询悬浮广告状态
     */
    @JavascriptInterface
    public boolean getFloatIconFlag() {
        // Each of these flag queries returns the ad platform's answer to the page directly,
        // without a callback.
        boolean flag = MARGgPlatform.getInstance().getFloatIconFlag();
        Log.d(TAG, "call getFloatIconFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 getBigNativeFlag()方法 查询大图原生广告状态
     */
    @JavascriptInterface
    public boolean getBigNativeFlag() {
        boolean flag = MARGgPlatform.getInstance().getBigNativeFlag();
        Log.d(TAG, "call getBigNativeFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 getIntersFlag()方法 查询插屏广告状态
     */
    @JavascriptInterface
    public boolean getIntersFlag() {
        boolean flag = MARGgPlatform.getInstance().getIntersFlag();
        Log.d(TAG, "call getIntersFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 getNativeLucencyFlag()方法 查询透明原生广告状态
     */
    @JavascriptInterface
    public boolean getNativeLucencyFlag() {
        boolean flag = MARGgPlatform.getInstance().getNativeLucencyFlag();
        Log.d(TAG, "call getNativeLucencyFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 showVideo()方法 显示激励视频广告，返回是否已显示
     */
    @JavascriptInterface
    public boolean showVideo() {
        // Shows the video only when the ready flag is true. A true return means showVideo was
        // called, not that the video was watched.
        boolean flag = MARGgPlatform.getInstance().getVideoFlag();
        Log.d(TAG, "call showVideo suc " + flag);
        if (flag) {
            MARGgPlatform.getInstance().showVideo();
            return true;
        }
        return false;
    }

    /**
     * 调用 getVideoFlag()方法 查询激励视频广告状态
     */
    @JavascriptInterface
    public boolean getVideoFlag() {
        boolean flag = MARGgPlatform.getInstance().getVideoFlag();
        Log.d(TAG, "call getVideoFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 showHiddenVideo()方法 显示隐藏视频广告，返回是否已显示
     */
    @JavascriptInterface
    public boolean showHiddenVideo() {
        // Same check-then-show pattern as showVideo, using the hidden-video flag.
        boolean flag = MARGgPlatform.getInstance().getHiddenVideoFlag();
        Log.d(TAG, "call showHiddenVideo suc " + flag);
        if (flag) {
            MARGgPlatform.getInstance().showHiddenVideo();
            return true;
        }
        return false;
    }

    /**
     * 调用 getHiddenVideoFlag()方法 查询隐藏视频广告状态
     */
    @JavascriptInterface
    public boolean getHiddenVideoFlag() {
        boolean flag = MARGgPlatform.getInstance().getHiddenVideoFlag();
        Log.d(TAG, "call getHiddenVideoFlag suc " + flag);
        return flag;
    }

    /**
     * 调用 setUserProperty()方法 设置用户属性
     */
    @JavascriptInterface
    public void setUserProperty(String str) {
        // The string is forwarded as given.
        MARGgPlatform.getInstance().setUserProperty(str);
    }


    /**
     * 调用 hideBanner()方法  隐藏banner广告
     */
    @JavascriptInterface
    public void hideBanner() {
        Log.d(TAG, "call hideBanner suc");
        MARGgPlatform.getInstance().hideBanner();
    }

    /**
     * 调用 showBanner(position)方法  显示banner广告
     * @param position 显示位置
     */
    @JavascriptInterface
    public void showBanner(int position) {
        Log.d(TAG, "call showBanner suc,pos:" + position);
        // position is forwarded as given, with no range check here.
        MARGgPlatform.getInstance().showBanner(position);
    }


    /**
     * 调用 login()方法  拉起登录界面
     */
    @JavascriptInterface
    public void login() {
        Log.d("MARSDK", "login......................");
        // Uses MARSDK's context rather than the stored activity. The outcome returns through the
        // listener set in init as WebloginResult.
        MARPlatform.getInstance().login(MARSDK.getInstance().getContext());
    }

    /**
     * 调用 switchAccount()方法 拉起切换账号界面
     */
    @JavascriptInterface
    public void switchAccount() {
        // The result comes back as onSwitchAccount followed by onAuthResult, which is reported as
        // WebonSwitchAccount.
        MARPlatform.getInstance().switchAccount();
    }

    /**
     * 调用 onLogout()方法 注销登录
     */
    @JavascriptInterface
    public void onLogout() {
        // Shares its name with the listener's onLogout; the SDK's confirmation reaches the page as
        // WebonLogout.
        MARPlatform.getInstance().logout();
    }

    // 整型的值 用于显示渠道号（去掉渠道号前4位）
    @JavascriptInterface
    public int requestChannelValue() {
        // Removes the first four characters of the channel text and parses the rest, so a channel
        // such as 10010023 becomes "0023" and then 23. It expects more than four characters with a
        // numeric remainder.
        String channel = "" + MARSDK.getInstance().getCurrChannel();
        int res = Integer.parseInt(channel.substring(4));
        Log.d(TAG, "call requestChannelValue suc " + res);
        return res;
    }

    /**
     * 调用 getNewTime()方法 获取网络时间
     */
    @JavascriptInterface
    public long getNewTime() {
        // The network time is returned as the SDK gives it, with no conversion.
        long time = MARSDK.getInstance().getNetworkTime();
        Log.d(TAG, "call getNewTime suc " + time);
        return time;
    }

    /**
     * 调用 isSupportExit()方法 退出对话框是否支持
     */
    @JavascriptInterface
    public boolean isSupportExit() {
        boolean support = MARPlatform.getInstance().isSupportExit();
        Log.d(TAG, "call isSupportExit suc " + support);
        return support;
    }

    /**
     * 调用 exitGame()方法 退出游戏（hasExit为true时回调WebexitGame，否则弹出退出确认框）
     */
    @JavascriptInterface
    public void exitGame(final boolean hasExit) {
        Log.d(TAG, "call exitGame suc");
        // With hasExit true, the page decides through WebexitGame. Otherwise a native dialog
        // appears: "再玩一会" just closes it, and "残忍退出" finishes the activity and ends the process.
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                if (hasExit == true) {
                    callBack2JS("WebexitGame", null);
                } else {
                    // The dialog is built on MARSDK's context, not on the stored activity.
                    Activity context = MARSDK.getInstance().getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定退出游戏吗？");
                    builder.setCancelable(true);
                    builder.setNegativeButton("再玩一会", null);
                    builder.setPositiveButton("残忍退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MARSDK.getInstance().getContext().finish();
                            // System.exit right after finish ends the process at once instead of
                            // waiting for the activity to close.
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * 调用 openMoment()方法 打开朋友圈
     */
    @JavascriptInterface
    public void openMoment() {
        Log.d(TAG, "call openMoment suc ");
        MARPlatform.getInstance().openMoment();
    }

    /**
     * 调用 firstFrame()方法 首帧渲染通知（仅打印日志）
     */
    @JavascriptInterface
    public void firstFrame() {
        // Has no SDK call; it only marks the moment in the log.
        Log.d(TAG, "firstFrame......................");
    }

    /**
     * 调用 setPropDeliveredComplete(channelOrder) 完成发货
     * 参数 channelOrder：订单号
     */
    @JavascriptInterface
    public void setPropDeliveredComplete(String channelOrder) {
        Log.d(TAG, "call setPropDeliveredComplete suc,order:" + channelOrder);
        // The order id is forwarded unchanged.
        MARPlatform.getInstance().setPropDeliveredComplete(channelOrder);
    }

    /**
     * 调用 pay(payParams) 支付
     * 参数：payParams:{"productId":"daibi","productName":"400个代币","productDesc":"400个代币","price":300}
     */
    @JavascriptInterface
    public void pay(String payParams) {
        Log.d(TAG, "call pay suc,params:" + payParams);
        try {
            // optString and optInt turn missing keys into "" or 0 rather than failing, so only
            // unparseable JSON stops the order. price is passed through as an int, so the
            // example's 300 stays 300.
            JSONObject json = new JSONObject(payParams);
            PayParams params = new PayParams();
            params.setProductId(json.optString("productId"));
            params.setProductName(json.optString("productName"));
            params.setProductDesc(json.optString("productDesc"));
            params.setPrice(json.optInt("price"));

            MARPlatform.getInstance().pay(MARSDK.getInstance().getContext(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 调用 submitExtraData(userData) 提交角色数据
     * 参数：userData:{"dataType":1,"serverID":6263,"serverName":"一区1服","roleID":"test","roleName":"钢铁侠","roleLevel":"110","roleCreateTime":"1565145535","roleLevelUpTime":"1565145535"}
     */
    @JavascriptInterface
    public void submitExtraData(String userData) {
        Log.d(TAG, "call submitExtraData suc,info:" + userData);
        try {
            // Every field has a default, so even {} submits: dataType 1, serverID 6263 and the
            // current time in milliseconds for both times. optLong also accepts numeric strings
            // such as "1565145535".
            JSONObject json = new JSONObject(userData);
            UserExtraData data = new UserExtraData();
            data.setDataType(json.optInt("dataType", 1));
            data.setRoleID(json.optString("roleID", "test1212"));
            data.setRoleName(json.optString("roleName", "火星人"));
            data.setRoleLevel(json.optString("roleLevel", "99"));
            data.setServerID(json.optInt("serverID", 6263));
            data.setServerName(json.optString("serverName", "火星一区"));
            data.setRoleCreateTime(json.optLong("roleCreateTime", System.currentTimeMillis()));
            data.setRoleLevelUpTime(json.optLong("roleLevelUpTime", System.currentTimeMillis()));

            MARPlatform.getInstance().submitExtraData(data);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 调用 getGameObbRes(url) 获取分包资源下载地址
     */
    @JavascriptInterface
    public void getGameObbRes(String url) {
        Log.d(TAG, "call getGameObbRes suc " + url);
        // out is sent unquoted as the JS argument of WebobbResResult.
        MARPlatform.getInstance().getDownloadUrl(url, new MARCallBack() {
            @Override
            public void onCallBack(String out) {
                callBack2JS("WebobbResResult", out);
            }
        });
    }

    /**
     * 调用 isSingleGame()方法 是否单机游戏
     */
    @JavascriptInterface
    public boolean isSingleGame() {
        // The SDK value is returned directly.
        boolean isSingle = MARSDK.getInstance().isSingleGame();
        Log.d(TAG, "call isSingleGame suc " + isSingle);
        return isSingle;
    }

    /**
     * 调用 exchangeGift(giftCode) 礼包兑换
     */
    @JavascriptInterface
    public void exchangeGift(String giftCode) {
        Log.d(TAG, "call exchangeGift suc,code:" + giftCode);
        // The redemption result comes back through onRedeemResult as WebgiftResult.
        MARPlatform.getInstance().exchangeGift(giftCode);
    }

    /**
     * 调用 setVibrator(int)方法 震动
     */
    @JavascriptInterface
    public void setVibrator(int milliseconds) {
        try {
            Log.d(TAG, "call setVibrator suc,milliseconds:" + milliseconds);
            // Zero or negative durations are ignored.
            if (milliseconds <= 0) {
                Log.d(TAG, "milliseconds less than 0");
                return;
            }
            //获得系统震动服务
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Any exception (for example a SecurityException when the VIBRATE permission is
            // missing) is swallowed, so the page never sees an error.
            if (vibrator != null) {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 调用 getCustomSwitch()方法 获取自定义开关
     */
    @JavascriptInterface
    public boolean getCustomSwitch() {
        // The switch value is returned directly from the ad platform.
        boolean flag = MARGgPlatform.getInstance().getCustomSwitch();
        Log.d(TAG, "call getCustomSwitch suc " + flag);
        return flag;
    }

    /**
     * 调用 ClearGameArchive(index)方法 清除游戏存档
     */
    @JavascriptInterface
    public void ClearGameArchive(int index) {
        // Each archive callback copies the same four UGameArchive fields to the page. If a put
        // fails, the fields added before it are still sent.
        MARPlatform.getInstance().clearGameArchive(index, new MARCloudCallBack() {
            @Override
            public void onCloudResult(UGameArchive uArchive) {
                JSONObject json = new JSONObject();
                try {
                    json.put("status", uArchive.getStatus());
                    json.put("serialNumber", uArchive.getSerialNumber());
                    json.put("gameArchive", uArchive.getGameArchive());
                    json.put("extraData", uArchive.getExtraData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String objstr = json.toString();
                callBack2JS("WebclearArchive", objstr);
            }
        });
    }

    /**
     * 调用 updateGameArchive(str)方法 更新游戏存档
     * 参数 str：index_data
     */
    @JavascriptInterface
    public void updateGameArchive(String str) {
        Log.d("MARSDK", "updateGameArchive -----------------" + str);
        // str has the form "index_data". The index is the text before the first underscore and
        // data is everything after it, so "2_a_b" gives index 2 and data "a_b". It requires at
        // least one underscore and a numeric prefix.
        String data = str.split("_", 2)[1];
        int index = Integer.parseInt(str.split("_")[0]);
        Log.d("MARSDK", "游戏数据 -----------------" + data);
        MARPlatform.getInstance().updateGameArchive(data, index, new MARCloudCallBack() {
            @Override
            public void onCloudResult(UGameArchive uArchive) {
                JSONObject json = new JSONObject();
                try {
                    json.put("status", uArchive.getStatus());
                    json.put("serialNumber", uArchive.getSerialNumber());
                    json.put("gameArchive", uArchive.getGameArchive());
                    json.put("extraData", uArchive.getExtraData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String objstr = json.toString();
                callBack2JS("WebsetArchive", objstr);
            }
        });
    }

    /**
     * 调用 getGameArchive(index)方法 获取游戏存档
     */
    @JavascriptInterface
    public void getGameArchive(int index) {
        // The result reaches the page as WebgetArchive, in the same format as the clear and update
        // calls.
        MARPlatform.getInstance().getGameArchive(index, new MARCloudCallBack() {
            @Override
            public void onCloudResult(UGameArchive uArchive) {
                JSONObject json = new JSONObject();
                try {
                    json.put("status", uArchive.getStatus());
                    json.put("serialNumber", uArchive.getSerialNumber());
                    json.put("gameArchive", uArchive.getGameArchive());
                    json.put("extraData", uArchive.getExtraData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String objstr = json.toString();
                callBack2JS("WebgetArchive", objstr);
            }
        });
    }

    /**
     * 调用 showUserAgreement() 显示用户协议
     */
    @JavascriptInterface
    public void showUserAgreement() {
        Log.d(TAG, "call showUserAgreement suc ");
        // Uses the stored static activity and the path from MARProxy's privacy settings.
        MARProtocolActivity.showUserAgreement(activity, MARProxy.getPrivacy().getUserAgreementPath());
    }

    /**
     * 调用 showProtocol() 显示隐私政策
     */
    @JavascriptInterface
    public void showProtocol() {
        Log.d(TAG, "call showProtocol suc ");
        // Same as showUserAgreement, but with the privacy-agreement path.
        MARProtocolActivity.showProtocol(activity, MARProxy.getPrivacy().getPrivacyAgreementPath());
    }

    /**
     * 调用 selectmutualPush(pushType) 相互推送广告
     * 参数：pushType：PushStyle 中的序号，从1开始
     */
    @JavascriptInterface
    public void selectmutualPush(int pushType) {
        Log.d(TAG, "call selectmutualPush suc " + pushType);
        // pushType counts from 1, so 1 selects the first PushStyle constant; the value must lie
        // between 1 and the number of constants.
        PushStyle style = PushStyle.values()[pushType - 1];
        MARPlatform.getInstance().mutualPush(style);
    }

    /**
     * 调用 selectCrossPush(pushType) 交叉推广
     * 参数：pushType：CrossPushStyle 中的序号，从1开始
     */
    @JavascriptInterface
    public void selectCrossPush(int pushType) {
        Log.d(TAG, "call selectCrossPush suc " + pushType);
        // Same 1-based mapping as selectmutualPush, applied to CrossPushStyle.
        CrossPushStyle style = CrossPushStyle.values()[pushType - 1];
        MARPlatform.getInstance().showCrossPush(style);
    }

    /**
     * 调用 getCheckDRM 获取DRM检查结果
     */
    @JavascriptInterface
    public int getCheckDRM() {
        // The integer is passed through unchanged.
        int flag = MARSDK.getInstance().getCheckDRM();
        Log.d(TAG, "call getCheckDRM suc " + flag);
        return flag;
    }

    /**
     * 调用 getBlockedWords 敏感词汇检查
     * 参数 checkWords：文字内容
     */
    @JavascriptInterface
    public void getBlockedWords(final String checkWords) {
        Log.d(TAG, "call getBlockedWords suc " + checkWords);
        MARPlatform.getInstance().getBlockedWords(checkWords, new BlockWordsCallBack() {
            @Override
            public void selectResult(boolean isNormalWords, boolean isCheckSuc, List<String> blockWords) {
                JSONArray words = new JSONArray();
                for (String word : blockWords) {
                    words.put(word);
                }
                // callBack2JS places this text inside the call's parentheses, so the page receives
                // three arguments. For example: window.WebblockedResult(true,true,["x"]).
                callBack2JS("WebblockedResult", isNormalWords + "," + isCheckSuc + "," + words.toString());
            }
        });
    }
}
