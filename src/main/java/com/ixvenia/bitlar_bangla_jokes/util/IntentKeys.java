/*
 * Static values shared across the app: a millisecond timeout and two intent-extra keys.
 */
package com.ixvenia.bitlar_bangla_jokes.util;

public class IntentKeys {
    public static  int timeoutMs = 300;
    public static String browserUrlKey = "KEY_BROWSER_URL";
    public static String browserTitleKey = "KEY_BROWSER_TITLE";
}
