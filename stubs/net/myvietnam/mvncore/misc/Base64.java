// Stand-in for the host's Base64: hands on to the JDK's.
package net.myvietnam.mvncore.misc;

public class Base64 {

    /**
     * Decodes Base64 text given as bytes.
     */
    public static byte[] decode(byte[] data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
