/*
 * Static helpers that act on the SDK's current activity: they read the clipboard, draw and remove
 * two side "shelter" images, open the app market, show the rename dialog, start the web page
 * activity, classify the screen aspect ratio and sample received traffic. The shelter methods
 * share the static image fields and the hide flag. hideShelterView sets the flag and removes the
 * images; the next showShelterView sees the flag, waits 500 ms, clears it and draws again. View
 * and dialog work is posted through MARSDK.runOnMainThread, while the ratio, traffic and clipboard
 * helpers run on the caller's thread.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlavio.sdk.dialog.UpdateNameDialog;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.web.MARWebView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MarUtils {
    /**
     * Previous cumulative byte totals from TrafficStats. Zero means no sample has been taken yet,
     * so the first getInternetSpeed call uses the current total as its baseline.
     */
    private static long rxBytes = 0;
    private static long txBytes = 0;
    /**
     * Set by hideShelterView and cleared only inside showShelterView's delayed branch, so after a
     * hide the next show is held back 500 ms.
     */
    private static boolean ishideView = false;
    /**
     * The two shelter images currently attached. When both are non-null, further show calls add
     * nothing.
     */
    private static ImageView imageleft = null;
    private static ImageView imageright = null;

    /**
     * Returns the text of the first clipboard item. It returns an empty string when the clipboard
     * is empty, when that item has no text, or when any exception is thrown (the exception is
     * logged).
     */
    public static String getClipboardContent() {
        try {
            // 获取ClipboardManager剪贴板管理器：
            ClipboardManager clipboardManager = (ClipboardManager) MARSDK.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 从数据集中获取（粘贴）第一条文本数据：
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                // getText() is null for items that carry only a URI or an intent, and such items
                // fall through to the empty string.
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            Log.e("MARSDK", "getClipboardContent Exception" + e.toString());
        }
        return "";
    }

    /**
     * width is the content width in pixels that the shelter must frame; type 1 picks one image set
     * and any other value picks the other.
     */
    public static void showShelterView(int width, int height, int type) {
        Log.d("MARSDK-MarUtils", "showShelterView:width=" + width + " height=" + height);
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A hide was requested earlier, so the flag is cleared and the images are drawn
                // only after a 500 ms delay.
                if (ishideView) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ishideView = false;
                            addShelterView(width, height, type);
                        }
                    }, 500);
                } else if (imageleft != null && imageright != null) {
                    Log.d("MARSDK-MarUtils", "imageleft && imageright != null");
                } else {
                    addShelterView(width, height, type);
                }
            }
        });
    }

    /**
     * Measures the activity's content area with a throwaway full-size LinearLayout, then adds two
     * images of equal width ww, one against each side edge.
     */
    private static void addShelterView(int width, int height, int type) {
        Activity activity = MARSDK.getInstance().getContext();
        LinearLayout linearLayout = new LinearLayout(activity);
        activity.addContentView(linearLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // post() runs after the layout pass, so the measured size is the real size rather than
        // zero.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                // 页面视图宽度/高度
                int widthPixels = linearLayout.getMeasuredWidth();
                int heightPixels = linearLayout.getMeasuredHeight();
                Log.d("MARSDK-MarUtils", "widthPixels=" + widthPixels + " heightPixels=" + heightPixels);
                ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
                // Checked again here because another add may have finished while this post was
                // queued.
                if (imageleft != null && imageright != null) {
                    return;
                }

                // 70%/80%
                int widthPixels70 = (int) (widthPixels * 0.70);
                int widthPixels80 = (int) (widthPixels * 0.80);
                Log.d("MARSDK-MarUtils", "widthPixels  70%=" + widthPixels70 + "===80%=" + widthPixels80);

                // 遮罩层width/height
                int ww = 0;
                // Content narrower than 70% of the screen is framed as if it were 80% wide;
                // otherwise the bars fill exactly the space that width leaves. Example with
                // widthPixels 2340: width 1600 is below 1638, so ww = (2340 - 1872) / 2 = 234;
                // width 2000 gives ww = (2340 - 2000) / 2 = 170.
                if (width < widthPixels70) {
                    ww = (widthPixels - widthPixels80) / 2;
                } else {
                    ww = (widthPixels - width) / 2;
                }
                Log.d("MARSDK-MarUtils", "ww" + ww);

                Log.d("MARSDK-MarUtils", "addView");
                imageleft = new ImageView(activity);
                String backgroundResource = type == 1 ? "mm_jd_left" : "mm_hb_left";
                // getIdentifier looks up the drawable by name in the host app's package and
                // returns 0 when no such drawable exists.
                imageleft.setBackgroundResource(activity.getResources().getIdentifier(backgroundResource, "drawable", activity.getPackageName()));
                FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(ww, LinearLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(imageleft, layParams);

                imageright = new ImageView(activity);
                String backgroundResourceR = type == 1 ? "mm_jd_right" : "mm_hb_right";
                imageright.setBackgroundResource(activity.getResources().getIdentifier(backgroundResourceR, "drawable", activity.getPackageName()));
                FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(ww, LinearLayout.LayoutParams.MATCH_PARENT);
                // The left image keeps FrameLayout's default top-start placement, so only the
                // right image needs an explicit gravity.
                lay.gravity = Gravity.RIGHT;
                activity.addContentView(imageright, lay);
                Log.d("MARSDK-MarUtils", "addView end");
            }
        });
    }

    /**
     * The flag is set at once on the calling thread, before the removal runs, so a show call made
     * right after this one is delayed.
     */
    public static void hideShelterView() {
        ishideView = true;
        Log.d("MARSDK-MarUtils", "hideShelterView");
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Each image is nulled together with its removal, which lets the next show call
                // add a fresh pair.
                if (imageleft != null && imageleft.getParent() != null) {
                    ((ViewGroup) imageleft.getParent()).removeView(imageleft);
                    imageleft = null;
                    Log.d("MARSDK-MarUtils", "hideShelterView imageleft = null");
                }
                if (imageright != null && imageright.getParent() != null) {
                    ((ViewGroup) imageright.getParent()).removeView(imageright);
                    imageright = null;
                    Log.d("MARSDK-MarUtils", "hideShelterView imageright = null");
                }
            }
        });
    }

    /**
     * The market id is the channel number's last four decimal digits. For example, channel 1230042
     * gives 42, which is passed as the string "42".
     */
    public static void gotoMarket() {
        int currChannel = MARSDK.getInstance().getCurrChannel();
        int id = currChannel % 10000;
        AppMarketUtils.gotoMarket(MARSDK.getInstance().getContext(), "" + id);
    }

    /**
     * Shows the rename dialog with a caller-supplied title. showUpadataNameView below uses the
     * dialog's constructor without a title. Both build the dialog on the main thread against the
     * current activity.
     */
    public static void showUpadataView(String title, UpdateNameDialog.OnUpdateNameDialogListener listener) {
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UpdateNameDialog updateNameDialog = new UpdateNameDialog(MARSDK.getInstance().getContext(), title, listener);
                updateNameDialog.show();
            }
        });
    }

    public static void showUpadataNameView(UpdateNameDialog.OnUpdateNameDialogListener listener) {
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UpdateNameDialog updateNameDialog = new UpdateNameDialog(MARSDK.getInstance().getContext(), listener);
                updateNameDialog.show();
            }
        });
    }

    /*
     * 1 : rationum < 18
     * 2 : 18 <= rationum < 19.5
     * 3 : rationum >= 19.5
     */
    public static int getViewRatio() {
        int widthP = 0;
        int heightP = 0;
        int ratio = 0;
        // On API 30 and later, the current window's bounds are measured; the system-bar insets are
        // only logged, not subtracted. Older versions read the display's full real size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics m = MARSDK.getInstance().getContext().getWindowManager().getCurrentWindowMetrics();
            android.graphics.Insets windowInsetsCompat = m.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            widthP = m.getBounds().width();
            heightP = m.getBounds().height();
            Log.d("MARSDK-MarUtils", "getViewRatio SDK_INT>=30 :" + widthP + "==" + heightP + "==" + windowInsetsCompat.left + "==" + windowInsetsCompat.right + "==" + windowInsetsCompat.top + "==" + windowInsetsCompat.bottom);
        } else {
            android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
            MARSDK.getInstance().getContext().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            widthP = dm.widthPixels;
            heightP = dm.heightPixels;
            Log.d("MARSDK-MarUtils", "getViewRatio SDK_INT<30 :" + widthP + "==" + heightP);
        }

        //获取宽高屏幕比例（乘以9），保留两位小数
        final BigDecimal num = new BigDecimal(widthP).divide(new BigDecimal(heightP), 4, RoundingMode.HALF_UP);
        Log.d("MARSDK-MarUtils", "getViewRatio num" + num);
        double rationum = num.multiply(new BigDecimal(9)).setScale(2, RoundingMode.HALF_UP).doubleValue();

        Log.d("MARSDK-MarUtils", "getViewRatio rationum :" + rationum);
        if (rationum < 18) {
            ratio = 1;
        } else if (18 <= rationum && rationum < 19.5) {
            ratio = 2;
        } else {
            ratio = 3;
        }
        Log.d("MARSDK-MarUtils", "getViewRatio ratio :" + ratio);
        return ratio;
    }

    /**
     * Opens the web activity with path and Authorization as intent extras; Authorization is passed
     * through even when null. With no activity, or a null or empty path, it only writes a log
     * line.
     */
    public static void startMarWeb(String path, String Authorization) {
        Log.d("MARSDK-MarUtils", "startMarWeb path :" + path);
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = MARSDK.getInstance().getContext();
                if (activity != null && path != null && !path.equals("")) {
                    Intent intent = new Intent(activity, MARWebView.class);
                    intent.putExtra("path", path);
                    intent.putExtra("Authorization", Authorization);
                    activity.startActivity(intent);
                } else {
                    Log.d("MARSDK-MarUtils", "startMarWeb activity is emtpy");
                }
            }
        });
    }

    /**
     * Returns the bytes received since the previous call, in KB with two decimals and a "kb/s"
     * suffix, switching to "mb/s" at 1024 KB or more. The result reads as a rate only when calls
     * are one second apart. The first call measures against a baseline taken a moment earlier, so
     * it returns about 0.0kb/s. Example: 2,097,152 new bytes give 2048.0 KB, returned as
     * "2.0mb/s".
     */
    public static String getInternetSpeed() {
        if (rxBytes == 0) {
            rxBytes = TrafficStats.getTotalRxBytes();
        }
        if (txBytes == 0) {
            txBytes = TrafficStats.getTotalTxBytes();
        }
        // 流量
        long traffic = ((TrafficStats.getTotalRxBytes()) - rxBytes);
        // The baseline is refreshed on every call, so the next result covers only the interval
        // since this one.
        rxBytes = TrafficStats.getTotalRxBytes();
        txBytes = TrafficStats.getTotalTxBytes();
        double num = BigDecimal.valueOf(traffic).divide(BigDecimal.valueOf(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String result = num + "kb/s";

        // >= 1024 显示mb/s
        if (num >= 1024) {
            result = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue() + "mb/s";
        }
        return result;
    }
}
