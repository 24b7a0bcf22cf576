// Stand-in for Xiaomi's ad SDK (an ad service that is not rebuilt here): not the real SDK.
// What the stand-in shares: the switches that make the next init or load fail, or the next banner
// load fill nothing (only a test sets them), the loaders' common part, and the plain view that a
// shown ad puts on screen.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMAdStandIn {
    private static MMAdError sNextError;
    private static boolean sFillNothingNext;

    protected final String mUnitId;

    protected MMAdStandIn(String unitId) {
        mUnitId = unitId;
    }

    /** The stand-in has nothing to set up before a load. */
    public void onCreate() {
    }

    public static synchronized void failNext(int errorCode, String errorMessage) {
        sNextError = new MMAdError(errorCode, errorMessage);
    }

    /** The armed failure, once, or null. */
    public static synchronized MMAdError takeError() {
        MMAdError error = sNextError;
        sNextError = null;
        return error;
    }

    public static synchronized void fillNothingNext() {
        sFillNothingNext = true;
    }

    /** Whether the next load was set to fill nothing, once. */
    public static synchronized boolean takeFillNothing() {
        boolean fillNothing = sFillNothingNext;
        sFillNothingNext = false;
        return fillNothing;
    }

    public static ViewGroup contentOf(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Puts a view naming the unit id into parent: a click on it runs onClick, its close control
     * removes it and runs onClose.
     */
    public static View show(final ViewGroup parent, String unitId, final Runnable onClick, final Runnable onClose) {
        Context context = parent.getContext();
        final LinearLayout adView = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setText("MI ad " + unitId);
        Button close = new Button(context);
        close.setText("Close");
        adView.addView(label);
        adView.addView(close);
        adView.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> {
            parent.removeView(adView);
            onClose.run();
        });
        parent.addView(adView);
        return adView;
    }
}
