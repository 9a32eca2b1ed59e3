/*
 * Offers UTF-8 URL decoding and converts between camel-case names and underscore names one
 * character at a time.
 */
package com.talrovex.security.component.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class Strings {

    public static String urlDecodeUTF8(String value) {
        try {
            // URLDecoder turns + into a space, so a literal plus has to arrive as %2B.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * userName gives user_name.
     */
    public static String humpToUnderline(String value) {
        // The four extra slots make room for a few underscores before the builder has to grow.
        StringBuilder result = new StringBuilder(value.length() + 4);
        for (char c : value.toCharArray()) {
            if (Character.isUpperCase(c)) {
                // A leading capital gets an underscore too, so UserName gives _user_name.
                result.append('_').append(Character.toLowerCase(c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * user_name gives userName.
     */
    public static String underlineToHump(String value) {
        StringBuilder result = new StringBuilder(value.length());
        boolean upper = false;
        for (char c : value.toCharArray()) {
            // Underscores are dropped, and a run of them raises only the next letter: a__b gives
            // aB, and a trailing underscore disappears.
            if (c == '_') {
                upper = true;
            } else {
                result.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return result.toString();
    }

}
