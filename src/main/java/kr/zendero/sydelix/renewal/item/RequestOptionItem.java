/*
 * Holds the shared query options for listing and search requests: category codes, location, filter
 * flags and search terms. Code reaches them through one process-wide instance from getInstance.
 * The constructor only blanks every field. initialize(Context) then loads real defaults from
 * SecurePreferences, falling back to MaxCrunchConstants.getDefaultLocationInfo. The options leave
 * the object either as a map, where toParameter serves listing and toSrchParameter adds search
 * fields, or as a query string built by toString and toStringSearch. Because the fields are public
 * and the instance is shared, a change made through one caller is seen by every later request
 * built from it.
 */
package kr.zendero.sydelix.renewal.item;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.SecurePreferences;

public class RequestOptionItem {

    public static final String TAG = "[ RequestOptionItem ]";

    /**
     * Included in toString and toStringSearch but in neither parameter map.
     */
    public String user_id;
    public String biz_top_cd;
    public String biz_med_cd;
    public String biz_btm_cd;
    public String latitude;
    public String longitude;
    public String time_gubun;
    public String language_gubun;
    public String area_yn;
    /**
     * Radius used by toParameter and toString; the two search builders send srch_distance under
     * the same "distance" key instead.
     */
    public String distance;
    public String area_gb;
    public String area_id;
    public String sch_gb;
    /**
     * initialize sets hotservice_yn to "A" and leaves the other flag strings from here to money_yn
     * blank.
     */
    public String hotservice_yn;
    public String hotmenu_yn;
    public String stmp_yn;
    public String trs_yn;
    public String aos_yn;
    public String deal_yn;
    public String money_yn;
    public String srch_type;
    /**
     * srch_value holds the URL-encoded text and srch_value_pure the raw text. setSrch_value writes
     * both together, so set search text through it to keep the pair in step.
     */
    public String srch_value;
    public String srch_value_pure;
    public String srch_distance;
    public String station_id;

    /**
     * None of the four builders sends this; initialize fills it from the saved place name or the
     * default location's first entry.
     */
    public String area_nm;

    /**
     * isFilter, currentIndex, isTvFilter and isSearchMode live only on the object and are never
     * sent by any builder.
     */
    public boolean isFilter;
    public int currentIndex;
    public boolean isTvFilter;

    /**
     * initialize does not reset this flag, so it keeps its value across re-initialisation.
     */
    public boolean isSearchMode;

    /**
     * Sent by all four builders; initialize sets it to "3".
     */
    public String seller_state;

    /**
     * Public and lazily created, so it stays null until the first getInstance call.
     */
    public static RequestOptionItem instance;

    /**
     * Every String starts as "" rather than null, so a builder called before initialize still
     * emits no null values.
     */
    public RequestOptionItem() {
        this.user_id = "";
        this.biz_top_cd = "";
        this.biz_med_cd = "";
        this.biz_btm_cd = "";
        this.latitude = "";
        this.longitude = "";
        this.time_gubun = "";
        this.language_gubun = "";
        this.area_yn = "";
        this.distance = "";
        this.area_gb = "";
        this.area_id = "";
        this.sch_gb = "";
        this.hotservice_yn = "";
        this.hotmenu_yn = "";
        this.stmp_yn = "";
        this.trs_yn = "";
        this.aos_yn = "";
        this.deal_yn = "";
        this.money_yn = "";
        this.srch_type = "";
        this.srch_value = "";
        this.srch_value_pure = "";
        this.srch_distance = "";
        this.station_id = "";
        this.area_nm = "";
        this.isFilter = false;
        this.currentIndex = 0;
        this.isTvFilter = false;
        this.isSearchMode = false;
        this.seller_state = "";
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. The first
     * call returns an object with blank fields only, and initialize must be called separately to
     * load defaults.
     */
    public static synchronized RequestOptionItem getInstance() {
        if (instance == null) instance = new RequestOptionItem();
        return instance;
    }

    public String getAos_yn() {
        return aos_yn;
    }

    public String getArea_gb() {
        return area_gb;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_nm() {
        return area_nm;
    }

    public String getArea_yn() {
        return area_yn;
    }

    public String getBiz_btm_cd() {
        return biz_btm_cd;
    }

    public String getBiz_med_cd() {
        return biz_med_cd;
    }

    public String getBiz_top_cd() {
        return biz_top_cd;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getDeal_yn() {
        return deal_yn;
    }

    public String getDistance() {
        return distance;
    }

    public String getHotmenu_yn() {
        return hotmenu_yn;
    }

    public String getHotservice_yn() {
        return hotservice_yn;
    }

    public String getLanguage_gubun() {
        return language_gubun;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMoney_yn() {
        return money_yn;
    }

    public String getSch_gb() {
        return sch_gb;
    }

    public String getSeller_state() {
        return seller_state;
    }

    public String getSrch_distance() {
        return srch_distance;
    }

    public String getSrch_type() {
        return srch_type;
    }

    public String getSrch_value() {
        return srch_value;
    }

    public String getSrch_value_pure() {
        return srch_value_pure;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getStmp_yn() {
        return stmp_yn;
    }

    public String getTime_gubun() {
        return time_gubun;
    }

    public String getTrs_yn() {
        return trs_yn;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Resets the shared options to start-up defaults. Device-specific values come from the
     * preference keys prefEmail, prefLat, prefLng, prefCurLoc and languageFlag; every other field
     * gets a fixed value.
     */
    public void initialize(Context context) {

        SecurePreferences pref = new SecurePreferences(context);

        this.setUser_id(pref.getString("prefEmail", ""));
        this.setBiz_top_cd("");
        this.setBiz_btm_cd("");
        this.setBiz_med_cd("");
        // The fallback arguments below are evaluated before getString runs, so this lookup happens
        // even when all three values are saved. The array must have at least three entries, read
        // as [0] place name, [1] latitude and [2] longitude, or the indexing throws.
        String[] array = MaxCrunchConstants.getDefaultLocationInfo(context);
        // String.valueOf turns a null array entry into the text "null" instead of passing null on
        // as the default.
        this.setLatitude(pref.getString("prefLat", String.valueOf(array[1])));
        this.setLongitude(pref.getString("prefLng", String.valueOf(array[2])));
        this.setArea_nm(pref.getString("prefCurLoc", String.valueOf(array[0])));
        this.setTime_gubun("0");
        // The int flag is stored as decimal text, for example 1 becomes "1"; a missing key gives
        // "0".
        this.setLanguage_gubun(String.valueOf(pref.getInt("languageFlag", 0)));
        this.setArea_yn("N");
        // The listing radius starts at "500" while srch_distance below starts at "1000"; different
        // builders send each one under the same key.
        this.setDistance("500");
        this.setArea_gb("0");
        this.setArea_id("1");
        this.setSch_gb("2");
        this.setHotservice_yn("A");
        this.setHotmenu_yn("");
        this.setStmp_yn("");
        this.setTrs_yn("");
        this.setAos_yn("");
        this.setDeal_yn("");
        this.setMoney_yn("");
        // search 용
        this.setSrch_type("0");
        // Going through setSrch_value clears both the raw and the encoded search text.
        this.setSrch_value("");
        this.setSrch_distance("1000");
        this.setStation_id("");
        // filter 용
        this.setFilter(false);
        this.setTvFilter(false);
        this.setCurrentIndex(0);
        // The final three steps restore the filter state and seller_state, but isSearchMode is
        // left as it was.
        this.setSeller_state("3");
    }

    public boolean isFilter() {
        return isFilter;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public boolean isTvFilter() {
        return isTvFilter;
    }

    public void setAos_yn(String aos_yn) {
        this.aos_yn = aos_yn;
    }

    public void setArea_gb(String area_gb) {
        this.area_gb = area_gb;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_nm(String area_nm) {
        this.area_nm = area_nm;
    }

    public void setArea_yn(String area_yn) {
        this.area_yn = area_yn;
    }

    public void setBiz_btm_cd(String biz_btm_cd) {
        this.biz_btm_cd = biz_btm_cd;
    }

    public void setBiz_med_cd(String biz_med_cd) {
        this.biz_med_cd = biz_med_cd;
    }

    public void setBiz_top_cd(String biz_top_cd) {
        this.biz_top_cd = biz_top_cd;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDeal_yn(String deal_yn) {
        this.deal_yn = deal_yn;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public void setHotmenu_yn(String hotmenu_yn) {
        this.hotmenu_yn = hotmenu_yn;
    }

    public void setHotservice_yn(String hotservice_yn) {
        this.hotservice_yn = hotservice_yn;
    }

    public void setLanguage_gubun(String language_gubun) {
        this.language_gubun = language_gubun;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMoney_yn(String money_yn) {
        this.money_yn = money_yn;
    }

    public void setSch_gb(String sch_gb) {
        this.sch_gb = sch_gb;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public void setSeller_state(String seller_state) {
        this.seller_state = seller_state;
    }

    public void setSrch_distance(String srch_distance) {
        this.srch_distance = srch_distance;
    }

    public void setSrch_type(String srch_type) {
        this.srch_type = srch_type;
    }

    /**
     * Stores the raw text first, then its UTF-8 form encoding; for example "a b&c" is kept raw and
     * encoded as "a+b%26c". If encoding throws, srch_value_pure is already updated while
     * srch_value keeps its previous value. UTF-8 is supported on every Java platform, but the
     * checked exception still has to be caught.
     */
    public void setSrch_value(String str) {
        try {
            srch_value_pure = str;
            srch_value = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setStmp_yn(String stmp_yn) {
        this.stmp_yn = stmp_yn;
    }

    public void setTime_gubun(String time_gubun) {
        this.time_gubun = time_gubun;
    }

    public void setTrs_yn(String trs_yn) {
        this.trs_yn = trs_yn;
    }

    public void setTvFilter(boolean tvFilter) {
        isTvFilter = tvFilter;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Builds a new map of twenty keys for the listing request, leaving out user_id and the search
     * fields. A fresh HashMap is returned on each call, so callers may add or change entries
     * without touching this object.
     */
    public HashMap<String, String> toParameter() {
        HashMap<String, String> param = new HashMap<>();
        param.put("biz_top_cd", this.biz_top_cd);
        param.put("biz_med_cd", this.biz_med_cd);
        param.put("biz_btm_cd", this.biz_btm_cd);
        param.put("latitude", this.latitude);
        param.put("longitude", this.longitude);
        param.put("time_gubun", this.time_gubun);
        param.put("language_gubun", this.language_gubun);
        param.put("area_yn", this.area_yn);
        param.put("distance", this.distance);
        param.put("area_gb", this.area_gb);
        param.put("area_id", this.area_id);
        param.put("sch_gb", this.sch_gb);
        param.put("hotservice_yn", this.hotservice_yn);
        param.put("hotmenu_yn", this.hotmenu_yn);
        param.put("stmp_yn", this.stmp_yn);
        param.put("trs_yn", this.trs_yn);
        param.put("aos_yn", this.aos_yn);
        param.put("deal_yn", this.deal_yn);
        param.put("money_yn", this.money_yn);
        param.put("seller_state", this.seller_state);

        return param;
    }

    /**
     * Uses the same twenty keys as toParameter, except that "distance" carries srch_distance, and
     * adds srch_type, srch_value and station_id, for twenty-three keys in all.
     */
    public HashMap<String, String> toSrchParameter() {
        HashMap<String, String> param = new HashMap<>();
        param.put("biz_top_cd", this.biz_top_cd);
        param.put("biz_med_cd", this.biz_med_cd);
        param.put("biz_btm_cd", this.biz_btm_cd);
        param.put("latitude", this.latitude);
        param.put("longitude", this.longitude);
        param.put("time_gubun", this.time_gubun);
        param.put("language_gubun", this.language_gubun);
        param.put("area_yn", this.area_yn);
        param.put("distance", this.srch_distance);
        param.put("area_gb", this.area_gb);
        param.put("area_id", this.area_id);
        param.put("sch_gb", this.sch_gb);
        param.put("hotservice_yn", this.hotservice_yn);
        param.put("hotmenu_yn", this.hotmenu_yn);
        param.put("stmp_yn", this.stmp_yn);
        param.put("trs_yn", this.trs_yn);
        param.put("aos_yn", this.aos_yn);
        param.put("deal_yn", this.deal_yn);
        param.put("money_yn", this.money_yn);

        param.put("seller_state", this.seller_state);

        param.put("srch_type", this.srch_type);
        // The raw text: the form POST encodes it once.
        param.put("srch_value", this.srch_value_pure);
        param.put("station_id", this.station_id);

        return param;
    }

    /**
     * Joins user_id and the twenty toParameter fields as name=value pairs separated by '&',
     * appending each value exactly as stored with no encoding. After initialize the middle reads
     * "...&distance=500&area_gb=0&area_id=1&sch_gb=2...".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("user_id=").append(user_id)
                .append("&biz_top_cd=").append(biz_top_cd)
                .append("&biz_med_cd=").append(biz_med_cd)
                .append("&biz_btm_cd=").append(biz_btm_cd)
                .append("&latitude=").append(latitude)
                .append("&longitude=").append(longitude)
                .append("&time_gubun=").append(time_gubun)
                .append("&language_gubun=").append(language_gubun)
                .append("&area_yn=").append(area_yn)
                .append("&distance=").append(distance)
                .append("&area_gb=").append(area_gb)
                .append("&area_id=").append(area_id)
                .append("&sch_gb=").append(sch_gb)
                .append("&hotservice_yn=").append(hotservice_yn)
                .append("&hotmenu_yn=").append(hotmenu_yn)
                .append("&stmp_yn=").append(stmp_yn)
                .append("&trs_yn=").append(trs_yn)
                .append("&aos_yn=").append(aos_yn)
                .append("&deal_yn=").append(deal_yn)
                .append("&money_yn=").append(money_yn)
                .append("&seller_state=").append(seller_state);

        return result.toString();
    }

    /**
     * Unlike toSrchParameter, this appends the encoded srch_value, because the text goes straight
     * into a query string; a search for "a b" appears as srch_value=a+b. Here "distance" again
     * carries srch_distance, so after initialize it reads distance=1000.
     */
    public String toStringSearch() {
        StringBuilder result = new StringBuilder();

        result.append("user_id=").append(user_id)
                .append("&biz_top_cd=").append(biz_top_cd)
                .append("&biz_med_cd=").append(biz_med_cd)
                .append("&biz_btm_cd=").append(biz_btm_cd)
                .append("&latitude=").append(latitude)
                .append("&longitude=").append(longitude)
                .append("&time_gubun=").append(time_gubun)
                .append("&language_gubun=").append(language_gubun)
                .append("&area_yn=").append(area_yn)
                .append("&distance=").append(srch_distance)
                .append("&area_gb=").append(area_gb)
                .append("&area_id=").append(area_id)
                .append("&sch_gb=").append(sch_gb)
                .append("&hotservice_yn=").append(hotservice_yn)
                .append("&hotmenu_yn=").append(hotmenu_yn)
                .append("&stmp_yn=").append(stmp_yn)
                .append("&trs_yn=").append(trs_yn)
                .append("&aos_yn=").append(aos_yn)
                .append("&deal_yn=").append(deal_yn)
                .append("&money_yn=").append(money_yn)
                .append("&seller_state=").append(seller_state)
                .append("&srch_type=").append(srch_type)
                .append("&srch_value=").append(srch_value)
                .append("&station_id=").append(station_id);

        return result.toString();
    }
}
