// Stand-in for Google Mobile Ads' AdRequest (ad services are not rebuilt here): a request that
// carries nothing, as no ad is ever served. DEVICE_ID_EMULATOR names the emulator as a test device.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
