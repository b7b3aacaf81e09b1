/*
 * An exception that carries an integer result code, together with the table of codes used in
 * license processing. Codes are grouped by range: 0 is success, -1 and -2 are license file access,
 * the -100s are JSON parsing, the -200s verification, the -300s validity checks and the -500s
 * online activation. Both constructors call the no-argument Exception constructor, so getMessage()
 * returns null and errCode is the only information carried.
 */
package com.dalleria.license;

@SuppressWarnings("serial")
public final class LicenseException extends Exception {

	/**
	 * Starts as RSL_SUCCESS, but both constructors overwrite it, so it always holds the code that
	 * was passed in.
	 */
	public int errCode = RSL_SUCCESS;

	public static final int RSL_SUCCESS                                         =     0;

	public static final int RSL_ERR_LICENSEFILE_NOT_EXIST                       =    -1;
	public static final int RSL_ERR_LICENSEFILE_READ_FAILED                     =    -2;

	/**
	 * -100 is the general parse failure; -101 to -109 name the specific mandatory field that was
	 * absent.
	 */
	public static final int RSL_ERR_PARSEJSON                                   =  -100;

	public static final int RSL_ERR_PARSEJSON_MANDATORY_ITEM_NOT_EXIST          =  -101;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_SITENM_NOT_EXIST        =  -102;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_SITECD_NOT_EXIST        =  -103;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_PRODNM_NOT_EXIST        =  -104;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_LCSTYPE_NOT_EXIST       =  -105;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_LCSCD_NOT_EXIST         =  -106;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_EXPDT_NOT_EXIST         =  -107;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_ISSUER_NOT_EXIST        =  -108;
	public static final int RSL_ERR_PARSEJSON_MANDATORY_ISSUEDDT_NOT_EXIST      =  -109;


	/**
	 * The -200s cover verification: input too short, bad format, bad input, a failed integrity
	 * check or an unsupported charset.
	 */
	public static final int RSL_ERR_VERIFY                                      =  -200;
	public static final int RSL_ERR_VERIFY_TOO_SHORT                            =  -201;
	public static final int RSL_ERR_VERIFY_INVALID_FORMAT                       =  -202;
	public static final int RSL_ERR_VERIFY_INVALID_INPUT                        =  -203;
	public static final int RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL                 =  -204;
	public static final int RSL_ERR_VERIFY_UNSUPPORTED_CHARSET                  =  -205;


	/**
	 * -300 is the general validity failure; -301 to -310 each name the field that failed,
	 * including an expired license at -308.
	 */
	public static final int RSL_ERR_CHK_VALIDITY                                =  -300;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_MAC                    =  -301;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_IP                     =  -302;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_DOMAIN                 =  -303;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_CPU_CORE_COUNT         =  -304;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_WAS_INSTANCE_COUNT     =  -305;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_HOST_ID                =  -306;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_BROWSER                =  -307;
	public static final int RSL_ERR_CHK_VALIDITY_LICENSE_EXPIRED                =  -308;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_APP_ID                 =  -309;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_OS                     =  -310;

	/**
	 * These are declared out of numeric order, -352 before -351. License produces the -37x codes:
	 * parseCount returns -371 for a count it cannot convert, and the getFeature_ count methods
	 * return -372 for an unknown feature name.
	 */
	public static final int RSL_ERR_CHK_VALIDITY_GET_MACADDR_FAIL               =  -352;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_FORMAT                 =  -351;
	public static final int RSL_ERR_CHK_VALIDITY_CONVERT_TO_INT_FAIL            =  -371;
	public static final int RSL_ERR_CHK_VALIDITY_INVALID_FEATURE_NAME           =  -372;


	/**
	 * The -500s cover online activation: connection failure, an untrusted server, a timeout and a
	 * server error.
	 */
	public static final int RSL_ERR_ONACT                                       =  -500;
	public static final int RSL_ERR_ONACT_CONN_FAIL                             =  -501;
	public static final int RSL_ERR_ONACT_NOT_TRUSTED_SVR                       =  -502;
	public static final int RSL_ERR_ONACT_TIMEOUT                               =  -503;
	public static final int RSL_ERR_ONACT_SVR_ERR                               =  -504;

	public LicenseException(int code) { 
		this.errCode = code;
	}

	/**
	 * The msg argument is accepted but not kept.
	 */
	public LicenseException(int code, String msg) { 
		this.errCode = code;
	}

}
