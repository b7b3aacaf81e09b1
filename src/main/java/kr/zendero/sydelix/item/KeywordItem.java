/*
 * Serializable holder for one theme keyword, read through getKeyword.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

/** 테마 키워드 자료
 *
 */
public class KeywordItem implements Serializable{

    /**
     * Fixed serialization version for stored or passed instances.
     */
    public static final long serialVersionUID = 1L;

    public String keyword;

    public String getKeyword() {
        return keyword;
    }
}
