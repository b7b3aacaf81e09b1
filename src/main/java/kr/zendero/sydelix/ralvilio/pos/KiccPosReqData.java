/*
 * Builds a key=value request string: annotated public fields hold the values, init fills defaults,
 * setters fill card, amount, QR and other data, and toString walks the fields by reflection,
 * checks each against its DataField rules and joins the non-empty ones as key=value; pairs.
 * Validation failures surface as RuntimeException from toString, so every required field must be
 * set first.
 */
package kr.zendero.sydelix.ralvilio.pos;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KiccPosReqData implements Serializable {

    /**
     * Output buffer; toString resets it to an empty string before addField appends, so addField
     * depends on that reset.
     */
    public String requestData;
    @DataField(value = 2, check = true) public String S01;             // 기본정보 (EX :고정)
    @DataField(value = 2, check = true) public String S02;             // 요청타입 (S8: 거래조회)
    @DataField(value = 1, check = true) public String S03;             // 요청순번
    @DataField(value = 2, check = true) public String S04;
    @DataField(value = 10, check = true) public String S05;
    @DataField(value = 3, check = true) public String S06;
    @DataField(3) public String S07;
    @DataField(value = 1, check = true) public String S08;
    @DataField(check = true, isFixed = false) public String S09;       // 신용카드 정보: 1-KC-"신용카드번호"--체크코드4자리
    @DataField(4) public String S10;
    @DataField(value = 2, check = true) public String S11;
    @DataField(value = 9, check = true) public String S12;             // 거래금액
    @DataField(20) public String S13;                                  // Default: 00
    @DataField(12) public String S14;                                  // 거래번호(주문번호)
    @DataField(6) public String S15;                                   // 거래일자
    @DataField(17) public String S16;
    @DataField(9) public String S17;
    @DataField(9) public String S18;
    @DataField(value = 1, check = true) public String S19;             // 할부무이자 사용여부(N:사용안함 Y:사용함)
    @DataField(1) public String S20;
    @DataField(37) public String S21;                                  // @"휴대폰번호"
    @DataField(4) public String S22;
    @DataField(12) public String S23;
    @DataField(50) public String S24;
    @DataField(50) public String S25;
    @DataField(210) public String S26;
    @DataField(12) public String S27;
    @DataField(isFixed = false) public String S28;
    @DataField(16) public String S29;
    @DataField(isFixed = false) public String S30;
    @DataField(isFixed = false) public String S31;
    @DataField(2) public String S33;
    @DataField(check = true, isFixed = false) public String S34;       // QR 코드 ex. ZERO=...#FRNM=EASY#




    /**
     * Defaults from init apply at construction; the required fields without defaults (S09, S12,
     * S34) must still be set before toString.
     */
    public KiccPosReqData() {
        init();
    }

    public final void addField(DataField f, String key, Object val){
        String value = "";

        if(val == null) {
            value = "";
        } else {
            value = val.toString();
        }

        // A single space counts as non-empty here, so the " " defaults from init for S03, S11 and
        // S19 pass and are written as, e.g., S03= ;.
        if(f.check()) {
            if(TextUtils.isEmpty(value)) throw new RuntimeException("ERROR:" + key + " is empty !!");
        }

        // Example: S21 allows 37 characters, so setPhoneNumber accepts at most 36 characters after
        // the added '@'.
        if(f.isFixed()) {
            if(value.length() > f.value()) {
                throw new RuntimeException("ERROR:" + key + " exceeds length(" + f + "), value=" + value);
            }
        }

        if(!TextUtils.isEmpty(value))
            requestData += String.format("%s=%s;", key, value);
    }

    public String getSha256(final String s, final boolean isBase64) {
        String returnVal = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(s.getBytes());

            byte[] hash = digest.digest();

            if(isBase64) {
                returnVal = Base64.encodeToString(hash, 0);
            } else {
                StringBuffer hexString = new StringBuffer();

                for (byte aHash : hash) {
                    String hex = Integer.toHexString(0xFF & aHash);
                    if(hex.length() == 1) hexString.append('0');
                    hexString.append(hex);
                }

                returnVal = hexString.toString();
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return returnVal;
    }

    /**
     * Returns the first four characters of the Base64 SHA-256 digest of the given text, and throws
     * if hashing failed and returned null.
     */
    public String getCheckCode( String card_no ) {
        String rtn= getSha256( card_no, true );
        if( rtn == null || rtn.length() <= 4 ) {
            throw new RuntimeException( "S09 check code is invalid !!" );
        }

        return rtn.substring( 0, 4 );
    }

    public void init() {
        S01 = "EX";
        S02 = "S1";         //요청 타입
        S03 = " ";          //요청순번
        S04 = "ZP";
        S05 = "0788888";
        S06 = "B M";

        S08 = "A";
        S11 = " ";
        S13 = "00";
        S19 = " ";
    }

    public boolean isCheckTrx() {
        return "S8".equals(S02);
    }

    /**
     * The check code is hashed over the prefixed text, so for card 1234 the hash input is
     * 1-KC-1234 and S09 becomes 1-KC-1234-- followed by four hash characters.
     */
    public void setCreditCard( String card_no ) {
        String send= String.format( "1-KC-%s", card_no );
        S09= send + "--" + getCheckCode( send );
    }

    public void setDscYn( boolean isNosc ) {
        S19 = isNosc ? "Y" : "N";
    }

    public void setPhoneNumber(String phoneNumber) {
        S21 = "@"+phoneNumber;
    }

    /**
     * The flag T sets S18 to the integer part of the price divided by 11: 11000 gives 1000 and
     * 1000 gives 90. Any other flag clears S18.
     */
    public void setPrice(String Price, String isTaxFree) {
        S12 = Price;
        if("T".equals(isTaxFree)) {
            try {
                S18 = "" + Double.valueOf(Double.valueOf(Double.parseDouble(Price)) / 11).longValue();
            } catch (Exception ex) {
                // A price that fails to parse is only logged, leaving S18 at its previous value
                // while S12 still holds the raw text.
                ex.printStackTrace();
            }
        } else {
            S18 = "";
        }
    }

    /**
     * Builds ZERO=code# and adds FRNM=EASY# when S02 is already S8, e.g. ABC gives
     * ZERO=ABC#FRNM=EASY#; setReqType covers the opposite call order.
     */
    public void setQrCode(String code) {
        S34 = String.format("ZERO=%s", code) + "#";
        if( isCheckTrx() ) {
            S34 += "FRNM=EASY#";
        }

    }

    public void setReqIndex(String index) {
        S03 = index;
    }

    public void setReqType(String type) {
        S02 = type;

        if( isCheckTrx() ) {
            // 거래조회 명령시 항상 고정값 설정
            if( !TextUtils.isEmpty( S34 ) ) {
                if( !S34.contains( "FRNM=EASY#" ) )
                    S34 += "FRNM=EASY#";
            }
        }
    }

    public void setTrxDate(String trxDate) {
        S15 = trxDate;
    }

    public void setTrxNo(String orderNum) {
        S14 = orderNum;
    }


    /**
     * Rebuilds requestData on each call; a RuntimeException from addField propagates, while other
     * reflection errors are only logged and the partial string is returned.
     */
    public String toString(){
        try {
            // getFields lists public fields in no guaranteed order, so the pairs may not follow
            // S01..S34 order; requestData itself is skipped because it has no DataField.
            Field[] fields = getClass().getFields();

            requestData = "";
            for(int i=0; i<fields.length; i++){
                Field f = fields[i];

                if(f.isAnnotationPresent(DataField.class)) {
                    String keyName = f.getName();

                    f.setAccessible(true);
                    Object val = f.get(this);
                    DataField af = f.getAnnotation(DataField.class);

                    addField(af, keyName, val);
                }
            }

        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception e){
            e.printStackTrace();
        }

        return requestData;
    }
}
