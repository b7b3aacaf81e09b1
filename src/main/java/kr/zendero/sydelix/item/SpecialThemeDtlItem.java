/*
 * Holds the full detail of a special theme: single values such as title, counts, cover URL and
 * body text, plus five lists for images, merchants, other themes, keywords and comments. Counts
 * are kept as strings. Every list starts as an empty ArrayList, so a fresh object returns empty
 * lists rather than null unless the constructor or a setter replaces one. The constructor sets
 * only four fields; the others stay null until their setters run.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

//특별테마 상세보기
public class SpecialThemeDtlItem implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 릴스 혹은 핫플레이스가 작성자가직접만든 테마에 대한 자료 **/
    public String res_code;
    public String theme_id;
    public String title;
    public String writer;
    public String view_cnt;
    public String share_cnt;
    public String topic_code;
    /**
     * Held apart from comment_list; no code here ties this count to comment_list.size().
     */
    public String comment_cnt; // 댓글 수
    public String cover_url; // 커버이미지 url
    public String cont; //테마 본문 내용
    /**
     * Serializing an instance also writes every element of these lists, so each element type must
     * itself be Serializable or writing fails with NotSerializableException.
     */
    public ArrayList<SpecialThemeDtlImageItem> image_list = new ArrayList<>();
    public ArrayList<ThemeMercItem> merc_list = new ArrayList<>();
    public ArrayList<SpecialThemeListItem> another_theme_list = new ArrayList<>();
    public ArrayList<KeywordItem> keyword_list = new ArrayList<>();
    public ArrayList<SpecialThemeDtlCommentItem> comment_list = new ArrayList<>(); // 댓글

    /**
     * Replaces the empty default merc_list with the argument, so passing null leaves merc_list
     * null. Title, writer, counts, cover_url and the other four lists keep their defaults.
     */
    public SpecialThemeDtlItem(String res_code, String theme_id, String cont, ArrayList<ThemeMercItem> merc_list) {
        this.res_code = res_code;
        this.theme_id = theme_id;
        this.cont = cont;
        this.merc_list = merc_list;
    }

    /**
     * Getters hand back the live list, not a copy; adding to it changes this object.
     */
    public ArrayList<SpecialThemeListItem> getAnother_theme_list() {
        return another_theme_list;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public ArrayList<SpecialThemeDtlCommentItem> getComment_list() {
        return comment_list;
    }

    public String getCont() {
        return cont;
    }

    public String getCover_url() {
        return cover_url;
    }

    public ArrayList<SpecialThemeDtlImageItem> getImage_list() {
        return image_list;
    }

    public ArrayList<KeywordItem> getKeyword_list() {
        return keyword_list;
    }

    public ArrayList<ThemeMercItem> getMerc_list() {
        return merc_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getShare_cnt() {
        return share_cnt;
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

    public String getView_cnt() {
        return view_cnt;
    }

    public String getWriter() {
        return writer;
    }

    public void setAnother_theme_list(ArrayList<SpecialThemeListItem> another_theme_list) {
        this.another_theme_list = another_theme_list;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    /**
     * Setters store the given reference as is, so passing null here undoes the empty-list default.
     */
    public void setComment_list(ArrayList<SpecialThemeDtlCommentItem> comment_list) {
        this.comment_list = comment_list;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setImage_list(ArrayList<SpecialThemeDtlImageItem> image_list) {
        this.image_list = image_list;
    }

    public void setKeyword_list(ArrayList<KeywordItem> keyword_list) {
        this.keyword_list = keyword_list;
    }

    /**
     * Stores the given reference into merc_list, just as the constructor does.
     */
    public void setMerc_lsit(ArrayList<ThemeMercItem> merc_list) {
        this.merc_list = merc_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setShare_cnt(String share_cnt) {
        this.share_cnt = share_cnt;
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

    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    @Override
    public String toString() {
        return "SpecialThemeDtlItem{" +
                "res_code='" + res_code + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", writer='" + writer + '\'' +
                ", view_cnt='" + view_cnt + '\'' +
                ", share_cnt='" + share_cnt + '\'' +
                ", topic_code='" + topic_code + '\'' +
                ", image_list=" + image_list +
                ", merc_list=" + merc_list +
                ", another_theme_list=" + another_theme_list +
                '}';
    }
}
