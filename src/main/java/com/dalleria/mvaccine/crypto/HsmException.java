/*
 * A checked exception; its message may be a numeric server result.
 */
package com.dalleria.mvaccine.crypto;

@SuppressWarnings("serial")
public final class HsmException extends Exception {

    public HsmException(final String message) {
        super(message);
    }
}
