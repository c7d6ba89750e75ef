// Stand-in for the host's I18nUtil.
package net.myvietnam.mvncore.util;

import java.util.Locale;

import net.myvietnam.mvncore.web.GenericRequest;

public class I18nUtil {

    /**
     * The request's locale.
     */
    public static Locale getLocaleInRequest(GenericRequest request) {
        return request.getLocale();
    }
}
