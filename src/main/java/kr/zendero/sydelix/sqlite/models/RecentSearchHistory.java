/*
 * Stores a recent search as a SQLite-simple row with a search type and a keyword column.
 * setKeyword1 also counts its own calls in keywordChangeCount, and that field has no @Column
 * annotation.
 */
package kr.zendero.sydelix.sqlite.models;

import garin.artemiy.sqlitesimple.library.annotations.Column;

public class RecentSearchHistory {

    static public final transient String COLUMN_ID = "_id";
    static public final transient String COLUMN_SEARCH_TYPE = "search_type";
    /**
     * The keyword field is exposed as keyword1 through getKeyword1 and setKeyword1.
     */
    static public final transient String COLUMN_KEYWORD_1 = "keyword1";
    // Number of times the keyword was set
    public int keywordChangeCount = 0;

    @Column(name = COLUMN_SEARCH_TYPE)
    public String searchType;

    @Column(name = COLUMN_KEYWORD_1)
    public String keyword;

    /**
     * Returns the constant 0 instead of a stored row id.
     */
    public int getId() {
        return 0;
    }

    public String getKeyword1() {
        return keyword;
    }

    public String getSearchType() {
        return searchType;
    }

    /**
     * Each call adds one to the counter, even when the value does not change. For example, setting
     * "a" and then "a" again leaves the count at 2.
     */
    public void setKeyword1(String keyword) {
        this.keyword = keyword;
        keywordChangeCount += 1;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    public String toString() {

        StringBuilder strResult = new StringBuilder();
        strResult.append("COLUMN_ID : ");
        strResult.append(getId());
        strResult.append("\nCOLUMN_SEARCH_TYPE :");
        strResult.append(searchType);
        strResult.append("\nCOLUMN_KEYWORD_1 : ");
        strResult.append(keyword);

        return strResult.toString();
    }
}
