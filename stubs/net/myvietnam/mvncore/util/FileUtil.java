// Stand-in for the host's FileUtil.
package net.myvietnam.mvncore.util;

import java.io.File;
import java.net.URISyntaxException;

public class FileUtil {

    /**
     * The folder that holds the compiled classes (the host's WEB-INF/classes/), ending in a separator.
     */
    public static String getServletClassesPath() {
        try {
            return new File(FileUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .getPath() + File.separator;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
