package org.vv.business;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Simplified to traditional Chinese, for users whose default locale is traditional Chinese.
 */
public class ChineseCode {

    /**
     * True for Chinese in Taiwan, Hong Kong or Macau, or in the Hant script.
     */
    public static boolean isTW() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return "zh".equals(locale.getLanguage()) && ("Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    /**
     * Turns simplified characters into traditional ones; other text stays as it is.
     */
    public static String toLong(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
