/*
 * Holds one parsed license: its core details in info, extra properties, a per-feature summary
 * array, the raw license text and a response. Getters read from info, from static fields of
 * LicenseSchema, or from the LicenseSummary whose name matches. Counts are stored as strings, and
 * parseCount converts them. On failure it returns a negative LicenseException code instead of
 * throwing, so callers must treat negative results as errors. features starts null and must be
 * filled before any getFeature_ method except getFeature_ExpireDate, which checks for it.
 */
package com.dalleria.license;

import license.model.LicenseInfo;
import license.model.LicenseProperties;
import license.model.LicenseSummary;
import license.model.RequestParams;

public class License {

	public static final String LICENSE	= "LICENSE";
	public static final String FEATURE	= "FEATURE";
	public static final String LICENSE_INFO = "LICENSE_INFO";
	public static final String LICENSE_SCHEMA = "LICENSE_SCHEMA";
	
	public LicenseInfo info						= new LicenseInfo(this);
	public LicenseProperties properties			= new LicenseProperties(this);
	public LicenseSummary[] features			= null;
	public RequestParams response;
	public String licenseData;
	
	/**
	 * Uses the same backward pairing as Checker.decode but with other keys. For length 4, indexes
	 * 3 and 1 use 0x22 and indexes 2 and 0 use 0x18.
	 */
	public static String unscramble(String encoded) {
		int length = encoded.length();
		char[] result = new char[length];
		for (int i = length - 1; i >= 0; i--) {
			result[i] = (char) (encoded.charAt(i) ^ 0x22);
			if (--i < 0) {
				break;
			}
			result[i] = (char) (encoded.charAt(i) ^ 0x18);
		}
		return new String(result);
	}

	public String getLicenseType		() { return info.licenseType;			}
	public String getProductName		() { return info.productName;			}
	public String getProductVersion		() { return info.productVersion;		}
	public String getSiteName			() { return info.siteName;				}
	public String getSiteCode			() { return info.siteCode;				}
	public String getLicenseCode		() { return info.licenseCode;			}
	public String getIssuer				() { return info.issuer;				}
	public String getIssuedDate			() { return info.issuedDate;			}
	public String getExpireDate			() { return info.expiredDate;			}
	/**
	 * response is never assigned in this class, so it must be set before this getter is called.
	 */
	public String getResponse			() { return response.data;				}

	public String getLicenseData		() { return licenseData;				}
	/**
	 * Returns null rather than an empty array when there are no features; otherwise it returns the
	 * names in the same order as features.
	 */
	public String[] getFeatureNames() {
		if (features == null || features.length == 0) {
			return null;
		}
		String[] names = new String[features.length];
		for (int i = 0; i < features.length; i++) {
			names[i] = features[i].getFeatureName();
		}
		return names;
	}

	/**
	 * Null, empty or non-numeric text such as "abc" or "12x" gives -371
	 * (RSL_ERR_CHK_VALIDITY_CONVERT_TO_INT_FAIL), while "5" gives 5. A stored count of -371
	 * therefore reads the same as a failed conversion.
	 */
	private int parseCount(String count) {
		int result = LicenseException.RSL_ERR_CHK_VALIDITY_CONVERT_TO_INT_FAIL;
		try { 
			if (count == null || count.length() == 0) return result;			
			result = Integer.parseInt(count);
		} catch (Exception e) {
			result = LicenseException.RSL_ERR_CHK_VALIDITY_CONVERT_TO_INT_FAIL;
		}
		return result;
	}

	/**
	 * A linear search that returns the first summary whose featureName equals name exactly, case
	 * included, and null for a null name. It reads features.length without a null check, so
	 * features and its elements must be non-null whenever name is non-null.
	 */
	private LicenseSummary findFeature(String name) {
		
		if (name != null) {

			for (int i = 0; i < features.length; i++) {
				LicenseSummary f = features[i];
				String featureName = f.featureName;
				if (featureName != null && featureName.equals(name) == true) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * These read static fields of LicenseSchema, so every License instance reports the same schema
	 * values.
	 */
	public int getSchema_DeviceCount()		{ return parseCount(LicenseSchema.deviceCount); }
	public String[] getSchema_Mac()			{ return LicenseSchema.macAddresses; }
	public String[] getSchema_Ip()			{ return LicenseSchema.nodeLockedValues; }
	public String[] getSchema_Domain()		{ return LicenseSchema.domains; }
	public int getSchema_CpuCoreCount()		{ return parseCount(LicenseSchema.cpuCoreCount); }
	public int getSchema_WasInstanceCount() { return parseCount(LicenseSchema.wasInstanceCount); }
	public int getSchema_UserCount()		{ return parseCount(LicenseSchema.userCount); }
	public String[] getSchema_HostId()		{ return LicenseSchema.hostIds; }
	public String[] getSchema_Browser()		{ return LicenseSchema.browsers; }
	public String[] getSchema_AppId()		{ return LicenseSchema.appIds; }
	public String[] getSchema_Os()			{ return LicenseSchema.osTypes; }
	public String getSchema_Options()		{ return LicenseSchema.options; }


	/**
	 * Calls findFeature twice. An unknown name returns -372 (INVALID_FEATURE_NAME), which callers
	 * can tell apart from -371 for a count that could not be parsed.
	 */
	public int getFeature_DeviceCount(String name)
	{
		if(findFeature(name) != null)
			return parseCount(findFeature(name).getDeviceCount());
		else
			return LicenseException.RSL_ERR_CHK_VALIDITY_INVALID_FEATURE_NAME;
	}

	public int getFeature_UserCount(String name)
	{
		if(findFeature(name) != null)
			return parseCount(findFeature(name).getUserCount());
		else
			return LicenseException.RSL_ERR_CHK_VALIDITY_INVALID_FEATURE_NAME;
	}

	/**
	 * A null result can mean either an unknown feature name or a feature whose browser list is
	 * itself null.
	 */
	public String[] getFeature_Browser(String name)	{														
														if(findFeature(name) != null)
															return findFeature(name).getBrowser();			
														else										
															return null;								
													}
	public String[] getFeature_AppId(String name)	
	{
		if(findFeature(name) != null)
			return findFeature(name).getAppId();
		else
			return null;
	}

	public String getFeature_Options(String name) 
	{
		if(findFeature(name) != null)
			return findFeature(name).getOptions();
		else
			return null;	
		
	}
	/**
	 * Repeats the findFeature search inline but first returns null when features is null or empty.
	 * Unlike the other getFeature_ methods, it can therefore be called before features is set.
	 */
	public String getFeature_ExpireDate(String name) 
	{
		if (features == null || features.length == 0) {
			return null;
		}
		
		if( name != null )
		{
			for( int i = 0; i < features.length; i++ )
			{
				LicenseSummary f = features[i];
				String featureName = f.featureName;
				if (featureName != null && featureName.equals(name) == true)
					return f.getExpiredDate();
			}
		}
		return null;	
	}
	
}
