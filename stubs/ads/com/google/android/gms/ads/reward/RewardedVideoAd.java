// Stand-in for the ads SDK's rewarded video type (stubs/, not the real SDK): the app only declares
// a field of it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
