/*
 * Checks a new password against strength rules, then replaces a stored block with data built under
 * that password. The three-argument verify reads bytes from ByteStore under a key made from s and
 * opens them with decryptBlock using the old password. It passes the block data, new password and
 * block key to decryptBody, then writes the result back under the same key. processBlock keeps the
 * last opened block in cachedBlock, which getCachedBlock returns. Results are 0 or a negative
 * ErrorCodes value.
 */
package com.dalleria.mvaccine.crypto;

import common.util.text.helper.AnalyticsTracker;

public final class LicenseVerifier extends VerifierBase {
    /**
     * Only processBlock sets this, and only on success. A later failed call leaves the previous
     * block in place, and getCachedBlock throws while it is null.
     */
    public EncryptedBlock cachedBlock;
    
    static {
        System.getProperty(LabelTable.decode(""));
    }
    
    public LicenseVerifier() {
        this.cachedBlock = null;
    }
    
    /**
     * Precondition: value must be non-empty, because value[0] is read without a check.
     */
    private boolean isAllSameChar(final byte[] value) {
        final byte first = value[0];
        for (int i = 1; i < value.length; ++i) {
            if (value[i] != first) {
                return false;
            }
        }
        return true;
    }
    
    private boolean isSequential(final byte[] value) {
        boolean b = true;
        for (int i = 1; i < value.length; ++i) {
            // The ascending test passes when each byte is one above the previous, and '0' may
            // follow '9', so "7890" counts. The descending test runs only if that fails, and
            // allows '9' after '0', so "10987" counts.
            if (value[i] != value[i - 1] + 1 && (value[i] != 48 || value[i - 1] != 57)) {
                b = false;
                break;
            }
        }
        if (!b) {
            b = true;
            for (int j = 1; j < value.length; ++j) {
                if (value[j] != value[j - 1] - 1 && (value[j] != 57 || value[j - 1] != 48)) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }
    
    // Only an even-length value made of equal pairs counts as a paired repetition
    private boolean isPairedRepetition(final byte[] value) {
        boolean b = false;
        if (value.length % 2 == 0) {
            b = true;
            for (int i = 0; i < value.length; i += 2) {
                // This compares positions 0/1, 2/3 and so on. "aabb11" counts as a paired
                // repetition, while "abab" does not.
                if (value[i] != value[i + 1]) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }
    
    /**
     * Returns true only when there is at least one digit and at least one ASCII letter of either
     * case. "abc" and "123" both fail, which leads to -404.
     */
    private boolean hasDigitsOrLetters(final byte[] value) {
        int digits = 0;
        for (int i = 0; i < value.length; ++i) {
            if (value[i] >= 48 && value[i] <= 57) {
                ++digits;
            }
        }
        int upper = 0;
        for (int j = 0; j < value.length; ++j) {
            if (value[j] >= 65 && value[j] <= 90) {
                ++upper;
            }
        }
        int lower = 0;
        for (int k = 0; k < value.length; ++k) {
            if (value[k] >= 97 && value[k] <= 122) {
                ++lower;
            }
        }
        return digits != 0 && (upper != 0 || lower != 0);
    }
    
    private boolean isRepeatedCountExceeded(final byte[] value) {
        int count = 0;
        for (int i = 0; i < value.length - 1; ++i) {
            // This counts overlapping adjacent equal digits. "111" scores 2 and passes, while
            // "1111" scores 3 and fails. Equal adjacent letters are never counted.
            if (value[i] >= 48 && value[i] <= 57 && value[i + 1] >= 48 && value[i + 1] <= 57 && value[i] == value[i + 1]) {
                ++count;
            }
        }
        boolean b = false;
        if (count > 2) {
            b = true;
        }
        return b;
    }
    
    public int verify(final String s, final byte[] password, final byte[] newPassword) throws CryptoException {
        int result = 0;
        // The rules run in order, and each later one runs only while result is still 0, so the
        // first failure wins. For example, "1111" gives -401 even though it is also a paired
        // repetition.
        if (result >= 0 && this.isAllSameChar(newPassword)) {
            result = -401;
        }
        if (result >= 0 && this.isSequential(newPassword)) {
            result = -402;
        }
        if (result >= 0 && this.isPairedRepetition(newPassword)) {
            result = -403;
        }
        if (result >= 0 && !this.hasDigitsOrLetters(newPassword)) {
            result = -404;
        }
        if (result >= 0) {
            DebugUtil.logInfo(new StringBuilder(LabelTable.decode("")).append(newPassword.length).append(SocketConnection.decode("")).append(newPassword.length).append(LabelTable.decode("")).toString());
            if (this.isRepeatedCountExceeded(newPassword)) {
                result = -405;
            }
        }
        if (result < 0) {
            return result;
        }
        // The same key is used for the read and for the write below, so the new bytes replace the
        // old ones.
        final String storeKey = AnalyticsTracker.combine(new StringBuilder(String.valueOf(s)), "", "");
        final byte[] stored = ByteStore.read(storeKey);
        DebugUtil.logBytes(LabelTable.decode(""), stored);
        final EncryptedBlock block = this.decryptBlock(stored, password);
        byte[] updated;
        // A null from decryptBlock, or from decryptBody, leads to -102 with nothing written.
        if (block == null) {
            updated = null;
        }
        else {
            updated = this.decryptBody(block.getData(), newPassword, block.getKey());
        }
        if (updated == null) {
            DebugUtil.logInfo(SocketConnection.decode(""));
            return -102;
        }
        DebugUtil.logInfo(new StringBuilder(SocketConnection.decode("")).append(storeKey).append(LabelTable.decode("")).toString());
        // The store is written only after both steps have produced data.
        ByteStore.write(storeKey, updated, false);
        return 0;
    }
    
    public EncryptedBlock getCachedBlock() throws CryptoException {
        if (this.cachedBlock == null) {
            throw new CryptoException(SocketConnection.decode(""));
        }
        return this.cachedBlock;
    }
    
    public int verify(final String s, final byte[] password) throws CryptoException {
        // This only reports whether password opens the stored bytes. It caches and writes nothing.
        return (this.decryptBlock(ByteStore.read(new StringBuilder(String.valueOf(s)).append("").append("").toString()), password) == null) ? -102 : 0;
    }
    
    public int verify(final byte[] data, final String s) throws CryptoException {
        // getBytes uses the platform default charset, so non-ASCII passwords depend on it.
        return (this.decryptBlock(data, s.getBytes()) == null) ? -102 : 0;
    }
    
    public byte[] processBytes(final byte[] data, final String s) throws CryptoException {
        return this.processBlock(data, s.getBytes());
    }
    
    /**
     * On success the opened block replaces cachedBlock and its data is returned. On failure the
     * method returns null and cachedBlock keeps its earlier value.
     */
    public byte[] processBlock(final byte[] data, final byte[] password) throws CryptoException {
        final EncryptedBlock block = this.decryptBlock(data, password);
        final EncryptedBlock result;
        if (block == null) {
            result = null;
        }
        else {
            this.cachedBlock = block;
            result = this.cachedBlock;
        }
        if (result == null) {
            return null;
        }
        return this.cachedBlock.getData();
    }
}
