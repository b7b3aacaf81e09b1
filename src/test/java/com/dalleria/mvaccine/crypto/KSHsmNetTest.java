/*
 * Runs KSHsmNet against a local HsmServer that is started before each test and stopped after it.
 * The client's address comes from the sydelix.hsm system property in "host:port" form. The tests
 * cover the policy-list requests with device registration, storing a bill and reading it back, and
 * a signing call that stops early without sending anything beyond the bill.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.HsmServer;

@RunWith(RobolectricTestRunner.class)
public class KSHsmNetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    HsmServer server;
    KSHsmNet hsm;

    @Before
    public void connect() throws Exception {
        server = HsmServer.start();
        // The property must be set; its first part is the host and its second the port, parsed as
        // an int.
        String[] setting = System.getProperty("sydelix.hsm").split(":");
        hsm = new KSHsmNet(setting[0], Integer.parseInt(setting[1]), RuntimeEnvironment.getApplication());
    }

    @After
    public void close() throws Exception {
        // The client socket is closed before the server is stopped.
        hsm.closeHsmSocket();
        server.stop();
    }

    @Test
    public void policyAndRegistrationRoundTrip() {
        // Asking for two names yields one policy, CA-TWO, while asking for CA-NINE alone yields
        // -501.
        assertEquals(0, hsm.getAcceptableList("CA-TWO,CA-NINE"));
        assertEquals(1, hsm.getNumberOfPolicy());
        assertEquals("CA-TWO", new String(hsm.getAcceptablelist()[0], StandardCharsets.UTF_8));
        assertEquals(-501, hsm.getAcceptableList("CA-NINE"));

        // The no-argument request returns two policies and registers the app's package name as the
        // server's first device.
        assertEquals(0, hsm.getAcceptableList());
        assertEquals(2, hsm.getNumberOfPolicy());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), server.devices.get(0));
    }

    @Test
    public void billsArePutAndFetchedSealed() throws Exception {
        byte[] bill = "amount=1000".getBytes(StandardCharsets.UTF_8);
        // putMsgToBill returns the SHA-256 digest of the bill bytes it was given.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(bill), hsm.putMsgToBill(bill));
        assertEquals("amount=1000", hsm.getSource());
        assertEquals(2, hsm.getShouldShowSource());
        assertEquals(1, hsm.isPurpose());
    }

    @Test
    public void signingStopsAtTheVerifierWhileItsPropertyNameIsHidden() throws Exception {
        hsm.putMsgToBill("amount=1000".getBytes(StandardCharsets.UTF_8));
        try {
            hsm.putSignature(new File(tmp.getRoot(), "signPri.key").getPath(), "a1b2c3d4".getBytes());
            throw new AssertionError("signed");
        } catch (LinkageError e) {
            // LicenseVerifier's static block reads System.getProperty("") and fails
        }
        // The server still holds only the bill stored at the start of the test.
        assertEquals(1, server.bills.size());
    }
}
