/*
 * Pairs a res_code string with a list of DetailAnotherReviewItem records, forming one serializable
 * object whose list elements serialize along with it.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailAnotherReviewItems implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public ArrayList<DetailAnotherReviewItem> anotherReview_list;

    public DetailAnotherReviewItems(String res_code, ArrayList<DetailAnotherReviewItem> anotherReview_list) {
        this.res_code = res_code;
        // The list is stored by reference, not copied, so later changes made by the caller show up
        // here; null is accepted.
        this.anotherReview_list = anotherReview_list;
    }

    public String getRes_code() {
        return res_code;
    }

    /**
     * Returns the held list itself, so edits made through it change this object.
     */
    public ArrayList<DetailAnotherReviewItem> getAnotherReview_list() {
        return anotherReview_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setAnotherReview_list(ArrayList<DetailAnotherReviewItem> anotherReview_list) {
        this.anotherReview_list = anotherReview_list;
    }
}
