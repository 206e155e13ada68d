// Stand-in for the Meta Audience Network ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
    }
}
