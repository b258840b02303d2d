// Stand-in for the ads SDK's AdRequest (stubs/, not the real SDK): ads are not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
