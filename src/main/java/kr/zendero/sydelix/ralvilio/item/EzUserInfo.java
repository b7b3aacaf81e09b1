/*
 * Holds a user's name, photo URL and linked bank account details, and moves them into and out of
 * an Android Bundle under the fixed keys below. saveInstance writes the name and each non-null
 * field, and restore reads them back into a new instance. The name marks a valid entry in both
 * directions. Without it nothing is saved and restore returns null, while every other field is
 * optional and comes back as null when its key is absent.
 */
package kr.zendero.sydelix.ralvilio.item;

import android.os.Bundle;

/**
 * 사용자 정보
 */
public class EzUserInfo {
	// 사용자명
	public String mName = null;
    // 사용자 사진
    public String mUserPhotoUrl = null;
	// 계좌 번호
	public String mAcntNo = null;
	// 은행 코드
	public String mAcntBankCd = null;
	// 은행명
	public String mAcntBankName = null;
	// 은행 이미지
	public String mBankImgUrl = null;
    public String mMbrIdSeq = null;
    public String mAcntDpStr = null;
    public String mUseAmt = null;


	/**
	 * Save and restore share these keys, so renaming one makes bundles written before the change
	 * restore that field as null. The common EzUserInfo_ prefix keeps them apart from other
	 * entries in the same bundle.
	 */
	public final static String BANK_ACCOUNT_DP_KEY = "EzUserInfo_AcntDpStr";
	public final static String NAME_KEY = "EzUserInfo_Name";
	public final static String PHOTO_KEY = "EzUserInfo_UserPhoto";
	public final static String ACCOUNT_NO_KEY = "EzUserInfo_AcntNo";
	public final static String BANK_CODE_KEY = "EzUserInfo_BankCode";
	public final static String BANK_IMG_KEY = "EzUserInfo_BankImgUrl";
	public final static String BANK_NAME_KEY = "EzUserInfo_AcntBankName";
	public final static String BANK_USE_AMT_KEY = "EzUserInfo_UseAmt";
	public final static String BANK_MBR_ID_KEY = "EzUserInfo_MbrIdSeq";

    /**
	 * Object에서 정보 복원
	 * @param savedInstanceState
	 * @return
	 */
	public static EzUserInfo restore(Bundle savedInstanceState) {
		// 정보 없음
		if (savedInstanceState == null) {
			return null;
		}
		
		// 사용자명이 없는 경우도 유효하지 않은 경우
		String name = savedInstanceState.getString(NAME_KEY);
		// For example, a bundle that holds account and bank keys but no NAME_KEY yields null here
		// rather than a partly filled object.
		if (name == null) {
			return null;
		}
		
		EzUserInfo ret = new EzUserInfo();
		// 사용자 명
		ret.setName(name);
		// 기타 정보
		ret.setAcntNo(savedInstanceState.getString(ACCOUNT_NO_KEY));
        // Bundle.getString returns null for a missing key, so fields that saveInstance skipped
        // because they were null come back as null.
        ret.setAcntBankCd(savedInstanceState.getString(BANK_CODE_KEY));
        ret.setUserPhotoUrl(savedInstanceState.getString(PHOTO_KEY));
        ret.setAcntBankName(savedInstanceState.getString(BANK_NAME_KEY));
        ret.setBankImgUrl(savedInstanceState.getString(BANK_IMG_KEY));
        ret.setMbrIdSeq(savedInstanceState.getString(BANK_MBR_ID_KEY));
        ret.setAcntDpStr(savedInstanceState.getString(BANK_ACCOUNT_DP_KEY));
        ret.setUseAmt(savedInstanceState.getString(BANK_USE_AMT_KEY));
		
		return ret;
	}
	
	/**
	 * Object에 정보 저장
	 * @param instance
	 * @param outState
	 */
	public static void saveInstance(EzUserInfo instance, Bundle outState) {
		// null or 사용자명이 없음
		if (outState == null || instance == null || instance.getName() == null) {
			// Returning before any put leaves outState unchanged, and restore then reads it as no
			// saved info unless the bundle already held NAME_KEY.
			return;
		}
		
		// 사용자명
		outState.putString(NAME_KEY, instance.getName());
		
		// 기타정보
		if (instance.getAcntNo() != null) {
			// A null field is not written, so any value already stored under its key in outState
			// stays. For example, saving a user whose account number is null into a bundle reused
			// from an earlier save keeps the old ACCOUNT_NO_KEY value.
			outState.putString(ACCOUNT_NO_KEY, instance.getAcntNo());
		}
		if (instance.getAcntBankCd() != null) {
			outState.putString(BANK_CODE_KEY, instance.getAcntBankCd());
		}
        if (instance.getUserPhotoUrl() != null) {
            outState.putString(PHOTO_KEY, instance.getUserPhotoUrl());
        }
        if (instance.getAcntBankName() != null) {
            outState.putString(BANK_NAME_KEY, instance.getAcntBankName());
        }
        if (instance.getBankImgUrl() != null) {
            outState.putString(BANK_IMG_KEY, instance.getBankImgUrl());
        }
        if (instance.getMbrIdSeq() != null) {
            outState.putString(BANK_MBR_ID_KEY, instance.getMbrIdSeq());
        }
        if (instance.getAcntDpStr() != null) {
            outState.putString(BANK_ACCOUNT_DP_KEY, instance.getAcntDpStr());
        }
        if (instance.getUseAmt() != null) {
            outState.putString(BANK_USE_AMT_KEY, instance.getUseAmt());
        }
	}

    /**
     * Plain accessors with no checks; restore and saveInstance are what tie these fields to the
     * bundle keys.
     */
    public String getMbrIdSeq() {
        return mMbrIdSeq;
    }

    public void setMbrIdSeq(String mMbrIdSeq) {
        this.mMbrIdSeq = mMbrIdSeq;
    }

    public String getUserPhotoUrl()
    {
        return mUserPhotoUrl;
    }

    public void setUserPhotoUrl(String url)
    {
        this.mUserPhotoUrl = url;
    }

    public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getAcntNo() {
		return mAcntNo;
	}
	public void setAcntNo(String acntNo) {
		this.mAcntNo = acntNo;
	}
	public String getAcntBankCd() {
		return mAcntBankCd;
	}
	public void setAcntBankCd(String acntBankCd) {
		this.mAcntBankCd = acntBankCd;
	}

    public String getAcntBankName() {
        return mAcntBankName;
    }

    public void setAcntBankName(String bankName) {
        this.mAcntBankName = bankName;
    }

    public String getBankImgUrl() {
        return mBankImgUrl;
    }

    public void setBankImgUrl(String bankImgUrl) {
        this.mBankImgUrl = bankImgUrl;
    }

    public String getAcntDpStr() {
        return mAcntDpStr;
    }

    public void setAcntDpStr(String acntDpStr) {
        this.mAcntDpStr = acntDpStr;
    }

    public String getUseAmt() {
        return mUseAmt;
    }

    public void setUseAmt(String useAmt) {
        this.mUseAmt = useAmt;
    }

}
