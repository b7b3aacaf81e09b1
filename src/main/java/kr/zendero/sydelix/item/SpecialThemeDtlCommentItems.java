/*
 * Wraps a comment list response: a result code and the SpecialThemeDtlCommentItem entries. It
 * declares no constructor and is not Serializable, so both fields start null until they are set.
 */
package kr.zendero.sydelix.item;

import java.util.ArrayList;

//특별테마 댓글 목록
public class SpecialThemeDtlCommentItems {

    /** 리턴 결과코드, 댓글 목록 **/
    public String res_code;
    public ArrayList<SpecialThemeDtlCommentItem> comment_list; // 댓글

    public ArrayList<SpecialThemeDtlCommentItem> getComment_list() {
        return comment_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public void setComment_list(ArrayList<SpecialThemeDtlCommentItem> comment_list) {
        this.comment_list = comment_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }
}
