/*
 * A checked exception whose message is a path or error text.
 */
package com.dalleria.mvaccine.crypto;

@SuppressWarnings("serial")
public final class CryptoException extends Exception {

    public CryptoException(final String message) {
        super(message);
    }
}
