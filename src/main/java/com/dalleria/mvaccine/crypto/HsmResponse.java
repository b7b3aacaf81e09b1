package com.dalleria.mvaccine.crypto;

/**
 * What the HSM hands back about a certificate; status names its signature algorithm.
 */
public class HsmResponse {
    public String status;
}
