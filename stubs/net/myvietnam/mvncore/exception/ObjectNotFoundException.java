// Stand-in for the host's ObjectNotFoundException: a checked exception with a message.
package net.myvietnam.mvncore.exception;

public class ObjectNotFoundException extends Exception {

    /**
     * Creates the exception with its message.
     */
    public ObjectNotFoundException(String message) {
        super(message);
    }
}
