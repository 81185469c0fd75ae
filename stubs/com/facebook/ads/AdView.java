// Stand-in for the Facebook Audience Network banner view: no ad server is reached. loadAd() loads, and the
// answer comes later on the main thread: loaded for a non-empty placement id while a network is
// connected, and the view then shows a plain placeholder; an error for an empty one or with no network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty() || !online()) {
                    adListener.onError(AdView.this, new AdError());
                    return;
                }
                setText("Facebook banner");
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.LTGRAY);
                adListener.onAdLoaded(AdView.this);
            }
        });
    }

    private boolean online() {
        NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
