// Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt here). No ad is ever
// served, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
