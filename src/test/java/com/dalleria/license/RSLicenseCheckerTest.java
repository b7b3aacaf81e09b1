/*
 * Tests RSLicenseChecker under Robolectric. It checks the refusals of the file and data checks,
 * the refused online activation, and the values read back from a parsed licence. The private parse
 * and validate steps are reached through call(), and every getter reads what those steps stored on
 * the same checker. LICENSE is the one licence text that all tests share.
 */
package com.dalleria.license;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalleria.license.base64.Base64Codec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import backend.TestBackend;
import kr.zendero.sydelix.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RSLicenseCheckerTest {

    /**
     * A full licence with info, node-locked and floating schema, and one feature F1. F1's floating
     * counts (7 users, 3 devices) differ from the schema's (10 users, 5 devices), so a getter that
     * read the wrong section would fail its assertion.
     */
    static final String LICENSE = "{\"LICENSE\":{"
            + "\"LICENSE_INFO\":{\"PRODUCT_NAME\":\"mTK\",\"PRODUCT_VERSION\":\"1.0\",\"SITE_NAME\":\"site\",\"SITE_CODE\":\"S1\","
            + "\"LICENSE_CODE\":\"L1\",\"ISSUER\":\"vendor\",\"ISSUED_DATE\":\"2018-12-06\",\"LICENSE_TYPE\":\"R\",\"EXPIRE_DATE\":\"2099-12-31\"},"
            + "\"LICENSE_SCHEMA\":{\"NODE_LOCKED\":{\"MAC\":[\"00:11\"],\"DOMAIN\":[\"app.example\"],\"HOST_ID\":[\"h1\"],\"CPU_CORE_COUNT\":\"4\"},"
            + "\"FLOATING\":{\"USER_COUNT\":\"10\",\"DEVICE_COUNT\":\"5\",\"APP_ID\":[\"kr.zendero.*\"],\"OPTIONS\":\"o\"}},"
            + "\"FEATURE\":[{\"FEATURE_NAME\":\"F1\",\"EXPIRE_DATE\":\"2030-01-01\",\"FLOATING\":{\"USER_COUNT\":\"7\",\"DEVICE_COUNT\":\"3\"}}]}}";

    /**
     * JUnit builds a new test instance for each test method, so each test gets an empty checker
     * and no parsed state carries over between tests.
     */
    RSLicenseChecker checker = new RSLicenseChecker(RuntimeEnvironment.getApplication());

    @Test
    public void refusesMissingFileAndEveryLicenceData() {
        // No file by this name exists in the test environment, and the file check reports that as
        // -1.
        assertEquals(-1, checker.checkLicenseFile("license_mtk_kicc_sydelix_20181206_20991231"));
        // Each input fails at a later stage: empty input, then text that is not Base64, then
        // Base64 of only the first 30 characters of the JSON, which is too short.
        assertEquals(LicenseException.RSL_ERR_VERIFY_INVALID_INPUT, checker.checkLicenseData(""));
        assertEquals(LicenseException.RSL_ERR_VERIFY_INVALID_FORMAT, checker.checkLicenseData("abc"));
        assertEquals(LicenseException.RSL_ERR_VERIFY_TOO_SHORT, checker.checkLicenseData(new String(Base64Codec.encode(LICENSE.substring(0, 30).getBytes()))));
        // a well-formed licence with a signature: no vendor key is in the source, so it never verifies
        byte[] signed = (LICENSE + new String(new char[256]).replace('\0', 'x')).getBytes();
        // The 256 filler bytes after the JSON make the payload long enough to pass the length
        // check, so the result shows the integrity step rejecting it.
        assertEquals(LicenseException.RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL, checker.checkLicenseData(new String(Base64Codec.encode(signed))));
        // A rejected licence leaves no expiry date behind.
        assertEquals(null, checker.getExpireDate());
    }

    @Test
    public void onlineActivationIsRefused() throws Exception {
        // The backend is started per test and stopped in the finally block, so a failing assertion
        // does not leave it running.
        TestBackend backend = AppTestSupport.startBackend();
        try {
            assertTrue(checker.requestLicense(backend.url() + "/rsl/license") < 0);
            // After the refusal the checker's response holds no data.
            assertEquals(null, checker.response.data);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void readsTheFieldsOfAParsedLicence() throws Exception {
        JSONObject licence = new JSONObject(LICENSE).getJSONObject("LICENSE");
        // The steps run in this order (info, schema, features) on the inner LICENSE object, and
        // the getters below read what they stored.
        for (String step : new String[]{"parseLicenseInfo", "parseSchema", "parseFeatures"}) call(step, licence);

        assertEquals("2099-12-31", checker.getExpireDate());
        assertEquals("S1", checker.getSiteCode());
        // doubleCheckLicense passes once the info section has been parsed.
        assertTrue(checker.doubleCheckLicense());
        assertArrayEquals(new String[]{"00:11"}, checker.getSchema_Mac());
        assertArrayEquals(new String[]{"kr.zendero.*"}, checker.getSchema_AppId());
        assertEquals(5, checker.getSchema_DeviceCount());
        assertEquals(10, checker.getSchema_UserCount());
        assertEquals(4, checker.getSchema_CpuCoreCount());
        assertEquals(3, checker.getFeature_DeviceCount("F1"));
        assertEquals(7, checker.getFeature_UserCount("F1"));
        // An unknown feature name comes back as an error code in place of a count, not as an
        // exception.
        assertEquals(LicenseException.RSL_ERR_CHK_VALIDITY_INVALID_FEATURE_NAME, checker.getFeature_UserCount("F2"));
        assertEquals("2030-01-01", checker.getFeature_ExpireDate("F1"));
    }

    @Test
    public void missingLicenceInfoIsAParseError() throws Exception {
        try {
            call("parseLicenseInfo", new JSONObject("{}"));
            // AssertionError is not a LicenseException, so it escapes the catch block and fails
            // the test if parsing an empty object succeeded.
            throw new AssertionError("no error");
        } catch (LicenseException e) {
            assertEquals(LicenseException.RSL_ERR_PARSEJSON_MANDATORY_ITEM_NOT_EXIST, e.errCode);
        }
    }

    @Test
    public void validityStaysClosedWhileTheDatePatternIsHidden() throws Exception {
        call("parseLicenseInfo", new JSONObject(LICENSE).getJSONObject("LICENSE"));
        try {
            // Only the info section is parsed before validation, and validation then reports the
            // date format as invalid.
            call("validateLicense");
            throw new AssertionError("licence passed");
        } catch (LicenseException e) {
            assertEquals(LicenseException.RSL_ERR_CHK_VALIDITY_INVALID_FORMAT, e.errCode);
        }
    }

    /**
     * Finds the first declared method with the given name, ignoring parameter types, and invokes
     * it on the shared checker with the given arguments.
     */
    private Object call(String name, Object... args) throws Exception {
        for (Method m : RSLicenseChecker.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                // The parse and validate steps are not public, so access checks must be switched
                // off before invoking them.
                m.setAccessible(true);
                try {
                    return m.invoke(checker, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the method's own exception rather than the reflection wrapper, so
                    // tests can catch LicenseException and read errCode.
                    throw (Exception) e.getCause();
                }
            }
        }
        // Reached only when no declared method has that name.
        throw new NoSuchMethodException(name);
    }
}
