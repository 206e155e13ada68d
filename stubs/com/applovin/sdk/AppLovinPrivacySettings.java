// Stand-in for the AppLovin MAX ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean isAgeRestrictedUser;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        AppLovinPrivacySettings.isAgeRestrictedUser = isAgeRestrictedUser;
    }
}
