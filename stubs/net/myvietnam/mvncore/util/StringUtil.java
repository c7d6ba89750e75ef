// Stand-in for the host's StringUtil.
package net.myvietnam.mvncore.util;

import java.util.Locale;

import net.myvietnam.mvncore.exception.BadInputException;

public class StringUtil {

    /**
     * The string, or the empty string for null.
     */
    public static String getEmptyStringIfNull(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * Accepts a name of letters, digits, '_' and '.' only (the empty name too).
     */
    public static void checkGoodName(String name, Locale locale) throws BadInputException {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                throw new BadInputException("The name '" + name + "' holds the bad character '" + c + "'.");
            }
        }
    }
}
