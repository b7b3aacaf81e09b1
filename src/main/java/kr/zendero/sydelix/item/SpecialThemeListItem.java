/*
 * Describes one special theme as shown in a list: IDs, registration date, title, area,
 * representative image URL, writer, topic code, image count and keywords. SpecialThemeListItems
 * collects these for a list response, and SpecialThemeDtlItem reuses this type for
 * another_theme_list.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

//특별테마 리스트보기
public class SpecialThemeListItem implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 릴스 혹은 핫플레이스가 작성자가직접만든 테마에 대한 자료 **/
    public String nIndex; // 사용자 기획용 nIndex 값
    public String theme_id;
    public String rgt_dt;
    public String title;
    public String area_id;
    public String url; // 대표이미지
    public String writer;
    public String topic_code;
    /**
     * As an int, it defaults to 0 and cannot be null. It is stored as given, not counted from any
     * image list.
     */
    public int image_cnt;
    /**
     * Unlike the lists in SpecialThemeDtlItem, this one has no default, so it holds whatever the
     * constructor received, null included.
     */
    public ArrayList<KeywordItem> keyword_list;

    /**
     * Ten arguments, eight of them strings in a row, so swapping title and area_id, for example,
     * still compiles and goes unnoticed.
     */
    public SpecialThemeListItem(String nIndex, String theme_id, String rgt_dt, String title, String area_id, String url, String writer, String topic_code, int image_cnt, ArrayList<KeywordItem> keyword_list) {
        this.nIndex = nIndex;
        this.theme_id = theme_id;
        this.rgt_dt = rgt_dt;
        this.title = title;
        this.area_id = area_id;
        this.url = url;
        this.writer = writer;
        this.topic_code = topic_code;
        this.image_cnt = image_cnt;
        this.keyword_list = keyword_list;
    }

    public String getArea_id() {
        return area_id;
    }

    public int getImage_cnt() {
        return image_cnt;
    }

    /**
     * Returns nIndex. No setter exists for it, so it changes after construction only through
     * direct access to the public field.
     */
    public String getIndex() {
        return nIndex;
    }

    public ArrayList<KeywordItem> getKeyword_list() {
        return keyword_list;
    }

    public String getRgt_dt() {
        return rgt_dt;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_code() {
        return topic_code;
    }

    public String getUrl() {
        return url;
    }

    public String getWriter() {
        return writer;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setImage_cnt(int image_cnt) {
        this.image_cnt = image_cnt;
    }

    public void setKeyword_list(ArrayList<KeywordItem> keyword_list) {
        this.keyword_list = keyword_list;
    }

    public void setRgt_dt(String rgt_dt) {
        this.rgt_dt = rgt_dt;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_code(String topic_code) {
        this.topic_code = topic_code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    @Override
    public String toString() {
        // keyword_list is printed through ArrayList.toString, which calls toString on each keyword
        // element.
        return "SpecialThemeListItem{" +
                "nIndex='" + nIndex + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", rgt_dt='" + rgt_dt + '\'' +
                ", title='" + title + '\'' +
                ", area_id='" + area_id + '\'' +
                ", url='" + url + '\'' +
                ", writer='" + writer + '\'' +
                ", topic_code='" + topic_code + '\'' +
                ", keyword_list=" + keyword_list +
                '}';
    }
}
