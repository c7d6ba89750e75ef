// Stand-in for the host's BadInputException: a checked exception with a message.
package net.myvietnam.mvncore.exception;

public class BadInputException extends Exception {

    /**
     * Creates the exception with its message.
     */
    public BadInputException(String message) {
        super(message);
    }
}
