/*
 * A checked exception that carries a message and no cause.
 */
package com.dalleria.mvaccine.crypto;

@SuppressWarnings("serial")
public final class ConnectionException extends Exception {

    public ConnectionException(final String message) {
        super(message);
    }
}
