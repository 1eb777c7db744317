// Stand-in for Google Mobile Ads' AdSize: the ad service is not rebuilt here; only the sizes electro names.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * In this stub, sizes carry no width or height, unlike the library's, where BANNER is 320 by
     * 50 dp, so only identity can be compared.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
