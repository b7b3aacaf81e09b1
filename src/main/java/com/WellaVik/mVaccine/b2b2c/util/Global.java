package com.WellaVik.mVaccine.b2b2c.util;

public final class Global {

	public static boolean debug = false;

	// 1: 백그라운드 검사(backgroundScan 옵션), 0: 화면 검사
	public static int bBackgroundScan = 0;
}
