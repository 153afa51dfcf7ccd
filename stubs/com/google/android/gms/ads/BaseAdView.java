/*
 * Stand-in for Google Mobile Ads' banner view base (SDK 19 API), shared by AdView and the ad
 * manager's PublisherAdView. There is no ad server: a load shows a plain placeholder (a solid
 * colour) and the listener hears onAdLoaded on the main thread, or onAdFailedToLoad with no fill
 * when no unit id is set. destroy removes the placeholder; a paused view loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() { };
    private String adUnitId;
    private boolean paused;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    protected void load() {
        paused = false;
        main.post(() -> {
            if (paused) {
                return;
            }
            if (adUnitId != null) {
                setBackgroundColor(Color.LTGRAY);
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        paused = true;
        setBackground(null);
    }
}
