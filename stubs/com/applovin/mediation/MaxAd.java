// Stand-in for the AppLovin MAX ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.applovin.mediation;

public interface MaxAd {
}
