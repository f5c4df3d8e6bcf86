// Stand-in for Google's ad SDK (not served): serves no ad, every load fails as with no fill.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
