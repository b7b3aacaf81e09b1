/*
 * Holds a user profile response: result code, identity fields, phone number, two photo URLs and
 * three y/n notification flags, all as public strings. With no constructor declared, the implicit
 * no-argument one leaves every field null until field access or setters fill it. Unlike most of
 * the neighbouring item classes, it is not Serializable.
 */
package kr.zendero.sydelix.item;

/** 유저프로필 정보를 받아오기위한 아이템 클래스
 *
 */

public class UserProfileItem {


    /** 리턴결과 코드 **/
    public String res_code;
    public String user_id;
    public String nick_name;
    public String name;
    /**
     * The uploaded photo and the OAuth photo are kept in separate fields; nothing here picks one
     * over the other.
     */
    public String user_photo_url;
    public String oauth_photo_url;
    public String hp_num;
    /**
     * The three flags stay raw strings; nothing here turns them into booleans or checks their
     * values.
     */
    public String deal_yn;// 거래소식 분류
    public String ask_yn;// 문의문의 분류
    public String resv_yn;// 예약문의 분류

    public String getAsk_yn() {
        return ask_yn;
    }

    public String getDeal_yn() {
        return deal_yn;
    }

    public String getHp_num() {
        return hp_num;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOauth_photo_url() {
        return oauth_photo_url;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getResv_yn() {
        return resv_yn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }

    public void setAsk_yn(String ask_yn) {
        this.ask_yn = ask_yn;
    }

    public void setDeal_yn(String deal_yn) {
        this.deal_yn = deal_yn;
    }

    public void setHp_num(String hp_num) {
        this.hp_num = hp_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOauth_photo_url(String oauth_photo_url) {
        this.oauth_photo_url = oauth_photo_url;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setResv_yn(String resv_yn) {
        this.resv_yn = resv_yn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }


}
