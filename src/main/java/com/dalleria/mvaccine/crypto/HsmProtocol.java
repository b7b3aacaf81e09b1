package com.dalleria.mvaccine.crypto;

public final class HsmProtocol {
    /** 76 ('L'): the server may send keep-alive frames (type 0x0F) ahead of an answer, which are skipped. */
    public static int protocolFlag = 76;
}
