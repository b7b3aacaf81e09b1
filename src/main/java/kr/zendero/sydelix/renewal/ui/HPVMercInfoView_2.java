/*
 * Shows a store's services as a single row of icons with pink labels. setContent collects a
 * ServiceItem2 for each of seven flags that equals "Y", in a fixed order. addContent fills one
 * inflated layout with them and appends it, with no wrapping into further rows. The inflater
 * exists only when the attribute-set constructor ran.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailInfoItem;

public class HPVMercInfoView_2 extends LinearLayout {

    public LayoutInflater inflater;

    public HPVMercInfoView_2(Context context) {
        super(context);
    }

    public HPVMercInfoView_2(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public HPVMercInfoView_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Item k goes into the views named ivInfo{k} and tvInfo{k}, so the layout must define those
     * ids for every index used. setContent can produce up to seven items, indices 0 to 6. The row
     * is added even for an empty list, showing the layout's own defaults.
     */
    public void addContent(ArrayList<ServiceItem2> itemList){
        View view = inflater.inflate(R.layout.renewal_ui_merc_info_view_2, this, false);

        for(int k = 0; k < itemList.size(); k++) {
            ServiceItem2 item = itemList.get(k);

            int resId = getResources().getIdentifier(String.format("ivInfo%s", k), "id", getContext().getPackageName());
            int titleResId = getResources().getIdentifier(String.format("tvInfo%s", k), "id", getContext().getPackageName());

            ImageView ivInfo = view.findViewById(resId);
            TextView tvInfo = view.findViewById(titleResId);
            ivInfo.setImageResource(item.imageResource);
            tvInfo.setText(item.title);
            tvInfo.setTextColor(getResources().getColor(R.color.pink));
        }

        addView(view);
    }

    /**
     * Equals is called on each getter's result, so each getter must be non-null. A flag that is
     * not exactly "Y", including lower case, is skipped.
     */
    public void setContent(DetailInfoItem detailInfoItem) {
        ArrayList<ServiceItem2> itemList = new ArrayList<>();

        if(detailInfoItem.getRsv_grp_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_reservation_group_default, "예약/단체"));
        }

        if(detailInfoItem.getParking_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_parking_default, "주차가능"));
        }

        if(detailInfoItem.getPack_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_packaging_default, "포장가능"));
        }

        if(detailInfoItem.getDeliv_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_delivery_default, "배달가능"));
        }

        if(detailInfoItem.getTrans_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_house_call_default, "출장가능"));
        }

        if(detailInfoItem.getWifi_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_wifi_default, "와이파이"));
        }

        if(detailInfoItem.getPlayroom_yn().equals("Y")) {
            itemList.add(new ServiceItem2(R.drawable.service_kids_room_default, "놀이방"));
        }

        addContent(itemList);
    }

    /**
     * Holds a drawable id and its label for one cell.
     */
    public class ServiceItem2 {
        public String title;
        public int imageResource;

        public ServiceItem2(int imageResource, String title) {
            this.imageResource = imageResource;
            this.title = title;
        }
    }
}
