package com.dalleria.license;

/**
 * The LICENSE_SCHEMA part of the last licence parsed: the NODE_LOCKED values, then the FLOATING ones.
 */
public final class LicenseSchema {

	public static String[] macAddresses;
	public static String[] nodeLockedValues;
	public static String[] domains;
	public static String[] osTypes;
	public static String[] hostIds;
	public static String cpuCoreCount;
	public static String wasInstanceCount;

	public static String userCount;
	public static String deviceCount;
	public static String[] browsers;
	public static String[] appIds;
	public static String options;
}
