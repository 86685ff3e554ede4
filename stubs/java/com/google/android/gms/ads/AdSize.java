// Stand-in for the ad service's SDK (see MobileAds): the banner size the app names.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize();
}
