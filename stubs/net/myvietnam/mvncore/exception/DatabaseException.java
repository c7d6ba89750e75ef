// Stand-in for the host's DatabaseException: a checked exception with a message.
package net.myvietnam.mvncore.exception;

public class DatabaseException extends Exception {

    /**
     * Creates the exception with its message.
     */
    public DatabaseException(String message) {
        super(message);
    }
}
