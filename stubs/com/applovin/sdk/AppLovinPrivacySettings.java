// Stand-in for the AppLovin MAX ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
