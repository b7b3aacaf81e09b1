/*
 * Turns a store's yes/no service flags into icon-and-label cells laid out in rows of four.
 * setContent checks each flag of a DetailInfoItem in a fixed order and collects a ServiceItem for
 * each one equal to "Y". addContent then inflates one row layout per group of up to four items and
 * stacks the rows vertically. Only the attribute-set constructor creates the inflater and sets
 * centring and vertical orientation, so content is added to views built that way, for example from
 * XML.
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
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class HPVMercInfoView extends LinearLayout {

    public LayoutInflater inflater;

    public HPVMercInfoView(Context context) {
        super(context);
    }

    public HPVMercInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public HPVMercInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The index i only decides when a row starts; j is the running index of the next item to
     * place. Each row takes min(4, remaining) items into the slots ivInfo0..ivInfo3 and
     * tvInfo0..tvInfo3, found by name. With 6 items, i=0 builds a row of 4 (j becomes 4, no
     * margin) and i=4 builds a row of 2 (j becomes 6, so it gets the 32dp top margin). The two
     * unused slots in that row keep what the layout defines. An empty list adds no rows.
     */
    public void addContent(ArrayList<ServiceItem> itemList){
        int COLUMN_COUNT = 4;
        int j = 0;

        for(int i=0;i<itemList.size();i++) {
            // one row view per COLUMN_COUNT items
            if(i % COLUMN_COUNT == 0) {
                View view = inflater.inflate(R.layout.renewal_ui_merc_info_view, this, false);

                int viewCount = (itemList.size() - j)>COLUMN_COUNT ? COLUMN_COUNT : (itemList.size() - j);
                for (int k = 0; k < viewCount; k++) {
                    ServiceItem item = itemList.get(j);
                    int x = k % COLUMN_COUNT;

                    int resId = getResources().getIdentifier(String.format("ivInfo%s", x), "id", getContext().getPackageName());
                    int titleResId = getResources().getIdentifier(String.format("tvInfo%s", x), "id", getContext().getPackageName());

                    ImageView ivInfo = view.findViewById(resId);
                    TextView tvInfo = view.findViewById(titleResId);
                    ivInfo.setImageResource(item.imageResource);
                    tvInfo.setText(item.title);

                    j++;
                }

                // j passes 4 only after the first row is filled, so the first row keeps the
                // layout's own params and every later row gets a 32dp gap above it.
                if(j > COLUMN_COUNT) {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, MaxCrunchUtil.convertDpToPixel(getContext(), 32), 0, 0);
                    view.setLayoutParams(params);
                }

                addView(view);
            }

        }
    }

    /**
     * Equals is called on each getter's result, so each getter must return non-null. The order of
     * the checks is the order of the cells: left to right, then row by row. With no flag set, the
     * list is empty and nothing is added.
     */
    public void setContent(DetailInfoItem detailInfoItem) {
        ArrayList<ServiceItem> itemList = new ArrayList<>();

        if(detailInfoItem.getRsv_grp_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_a, "예약/단체"));
        }

        if(detailInfoItem.getSmok_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_b, "흡연석"));
        }

        if(detailInfoItem.getParking_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_c, "주차가능"));
        }
        
        if(detailInfoItem.getBallet_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_d, "발렛파킹"));
        }

        if(detailInfoItem.getPack_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_e, "포장가능"));
        }

        if(detailInfoItem.getDeliv_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_f, "배달가능"));
        }

        if(detailInfoItem.getTrans_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_g, "출장"));
        }

        if(detailInfoItem.getWifi_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_h, "와이파이"));
        }

        if(detailInfoItem.getPlayroom_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_i, "놀이방"));
        }

        if(detailInfoItem.getCredit_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_j, "신용카드"));
        }

        if(detailInfoItem.getToilet_yn().equals("Y")) {
            itemList.add(new ServiceItem(R.drawable.store_view_a_info_sevice_b, "화장실"));
        }

        addContent(itemList);
    }

    /**
     * Pairs a drawable resource id with the label shown under it.
     */
    public class ServiceItem {
        public String title;
        public int imageResource;

        public ServiceItem(int imageResource, String title) {
            this.imageResource = imageResource;
            this.title = title;
        }
    }
}
