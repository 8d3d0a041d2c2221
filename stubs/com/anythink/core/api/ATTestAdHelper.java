// Part of the stand-in for the Taku/AnyThink ad SDK: the test network's shared plumbing (not an SDK
// class). It posts callbacks on the main looper, decides fill (no fill for an empty placement id or
// when ATSDK.testNoFill is set) and builds the plain placeholder that stands for an ad: a grey panel
// with a label (a tap on it is a click) and a "关闭" button.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class ATTestAdHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ATTestAdHelper() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The no-fill error for this placement, or null when the test network fills it. */
    public static AdError noFill(String placementId) {
        if (placementId == null || placementId.isEmpty()) return new AdError("4001", "no fill: empty placement id");
        if (ATSDK.testNoFill) return new AdError("4001", "no fill");
        return null;
    }

    /** A placeholder panel: a tap on it runs onClick, its "关闭" button runs onClose. */
    public static FrameLayout placeholder(Context context, String label, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#DDDDDD"));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.parseColor("#333333"));
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#333333"));
        close.setPadding(24, 12, 24, 12);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        return root;
    }

    /** A full-screen window holding a placeholder. */
    public static Dialog fullScreen(Activity activity, String label, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, label, onClick, onClose));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Plays a full-screen placeholder ad for ATSDK.testAdMillis: a tap on it posts onClick; its
     * "关闭" button posts onSkip, or the time running out posts onPlayed, whichever comes first and
     * only that one, the window gone before it.
     */
    public static void play(Activity activity, String label, Runnable onClick, Runnable onSkip, Runnable onPlayed) {
        final Dialog[] dialog = new Dialog[1];
        final Runnable[] timeUp = new Runnable[1];
        final Consumer<Runnable> end = then -> {
            if (!dialog[0].isShowing()) return;
            cancel(timeUp[0]);
            dialog[0].dismiss();
            post(then);
        };
        timeUp[0] = () -> end.accept(onPlayed);
        dialog[0] = fullScreen(activity, label, () -> post(onClick), () -> end.accept(onSkip));
        postDelayed(timeUp[0], ATSDK.testAdMillis);
    }

    /** Takes a view out of its parent, if any. */
    public static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
