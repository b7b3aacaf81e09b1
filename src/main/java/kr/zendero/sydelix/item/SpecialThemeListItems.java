/*
 * Wraps a special theme list response: a result code and the SpecialThemeListItem entries, both
 * stored as given.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

//특별테마 목록
public class SpecialThemeListItems implements Serializable {
    public static final long serialVersionUID = 1L;
    /** 리턴 결과코드, 테마 목록 **/
    public String res_code;
    public ArrayList<SpecialThemeListItem> theme_list;

    /**
     * Code comes first here, unlike SearchAreaTopItems; both references are kept without copying.
     */
    public SpecialThemeListItems(String res_code, ArrayList<SpecialThemeListItem> theme_list) {
        this.res_code = res_code;
        this.theme_list = theme_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public ArrayList<SpecialThemeListItem> getTheme_list() {
        return theme_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setTheme_list(ArrayList<SpecialThemeListItem> theme_list) {
        this.theme_list = theme_list;
    }
}
