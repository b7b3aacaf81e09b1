package com.WellaVik.mVaccine.b2b2c.activity;

// 검사 화면의 대화상자 listener 들이 함께 쓰는 화면 참조
public final class ActivityHolder {

	public final ScanActivity activity;

	public ActivityHolder(ScanActivity activity) {
		this.activity = activity;
	}
}
