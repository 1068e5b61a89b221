/*
 * A string counts as empty when it is null or has length zero; whitespace alone is not empty.
 */
package com.beltara.mdp.util;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
