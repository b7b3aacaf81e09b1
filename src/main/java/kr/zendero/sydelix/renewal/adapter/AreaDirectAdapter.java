/*
 * Lists province groups, where each row shows the group's name and, when expanded, its detail
 * areas laid out three per line in a LinearLayout. The expanded state comes from expandedStates,
 * keyed by row position as a string; the adapter reads this map but never changes it. Tapping an
 * area cell calls selectArea. selectArea writes the chosen area's id, name, type and geocoded
 * coordinates into the shared RequestOptionItem singleton, then finishes the hosting Activity with
 * result -1, so the context must be an Activity.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaItem;
import kr.zendero.sydelix.item.SearchAreaMidItems;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.LocationUtils;

public class AreaDirectAdapter extends BaseAdapter {

    public Context context;
    public int layoutId;
    /**
     * Replaced by the constructor and by setList. getView and selectArea both index it by row
     * position.
     */
    public ArrayList<SearchAreaMidItems> list = new ArrayList<>();
    /**
     * Overwritten in each getView call with that row's detail list; selectArea reads from list
     * instead.
     */
    public ArrayList<SearchAreaItem> areaItems = new ArrayList<>();
    /**
     * Keys are row positions as strings, and a missing key counts as collapsed.
     */
    public HashMap<String, Boolean> expandedStates;


    public AreaDirectAdapter(Context context, int layoutId, ArrayList<SearchAreaMidItems> list, HashMap<String, Boolean> expandedStates) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.expandedStates = expandedStates;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated once and its views are cached in a ViewHolder set as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);

            holder = new ViewHolder();

            holder.rootLayout = convertView.findViewById(R.id.rlSearchAreaLayout);
            holder.titleView = convertView.findViewById(R.id.tvSearchAreaTitle);
            holder.tagView = convertView.findViewById(R.id.ivSearchAreaTag);
            holder.gridLayout = convertView.findViewById(R.id.llSearchAreaGridLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        areaItems = list.get(position).getDtl_area_list();

        // Clears the cells a recycled row built for an earlier position, otherwise the old cells
        // would stay alongside the new ones.
        if (holder.gridLayout != null)
            holder.gridLayout.removeAllViews();

        int count = 0;
        if(!areaItems.isEmpty() && areaItems.size() != 0) {
            // Steps through the items three at a time, and count is the number of the chunk being
            // built.
            for (int i = 0; i < areaItems.size(); i += 3) {

                // The final chunk, where count equals size/3, holds the one or two leftover items.
                // With 7 items, chunks at i=0 and i=3 get three cells, then at i=6 count is 2 =
                // 7/3 and 7%3 is 1, so one cell. With 6 items the loop stops before count reaches
                // 2.
                if (count == (areaItems.size() / 3)) {
                    if (areaItems.size() % 3 == 1) {

                        View view1 = View.inflate(context, R.layout.item_search_area_custom_gridview, null);
                        final TextView tv1 = view1.findViewById(R.id.tvSearchAreaGridviewType1);
                        ImageView iv1 = view1.findViewById(R.id.ivSearchAreaGridviewTag1);
                        tv1.setText(areaItems.get(i).getArea_name());
                        // The item index is stored as the text view's tag, and selectArea reads it
                        // back to find the tapped item.
                        tv1.setTag(i);
                        iv1.setVisibility(View.VISIBLE);

                        RelativeLayout gridLayout1 = view1.findViewById(R.id.rlAreaLeftLayout);
                        gridLayout1.setTag(i);
                        // The whole cell layout is the click target. The final position captured
                        // here ties each listener to its own row.
                        gridLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectArea(AreaDirectAdapter.this, position, tv1);
                            }
                        });

                        holder.gridLayout.addView(view1);
                    } else if (areaItems.size() % 3 == 2) {

                        // Only the left and middle cells are filled and wired here; the third slot
                        // keeps its inflated state.
                        View view1 = View.inflate(context, R.layout.item_search_area_custom_gridview, null);
                        final TextView tv1 = view1.findViewById(R.id.tvSearchAreaGridviewType1);
                        final TextView tv2 = view1.findViewById(R.id.tvSearchAreaGridviewType2);
                        ImageView iv1 = view1.findViewById(R.id.ivSearchAreaGridviewTag1);
                        ImageView iv2 = view1.findViewById(R.id.ivSearchAreaGridviewTag2);
                        tv1.setText(areaItems.get(i).getArea_name());
                        tv1.setTag(i);
                        iv1.setVisibility(View.VISIBLE);
                        tv2.setText(areaItems.get(i + 1).getArea_name());
                        tv2.setTag(i + 1);
                        iv2.setVisibility(View.VISIBLE);

                        RelativeLayout gridLayout1 = view1.findViewById(R.id.rlAreaLeftLayout);
                        gridLayout1.setTag(i);
                        gridLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectArea(AreaDirectAdapter.this, position, tv1);
                            }
                        });

                        RelativeLayout gridLayout2 = view1.findViewById(R.id.rlAreaMidLayout);
                        gridLayout2.setTag(i + 1);
                        gridLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectArea(AreaDirectAdapter.this, position, tv2);
                            }
                        });

                        holder.gridLayout.addView(view1);
                    }
                } else {

                    // A full line fills all three cells with items i, i+1 and i+2.
                    View view2 = View.inflate(context, R.layout.item_search_area_custom_gridview, null);
                    final TextView tv1 = view2.findViewById(R.id.tvSearchAreaGridviewType1);
                    final TextView tv2 = view2.findViewById(R.id.tvSearchAreaGridviewType2);
                    final TextView tv3 = view2.findViewById(R.id.tvSearchAreaGridviewType3);
                    ImageView iv1 = view2.findViewById(R.id.ivSearchAreaGridviewTag1);
                    ImageView iv2 = view2.findViewById(R.id.ivSearchAreaGridviewTag2);
                    ImageView iv3 = view2.findViewById(R.id.ivSearchAreaGridviewTag3);
                    tv1.setText(areaItems.get(i).getArea_name());
                    tv1.setTag(i);
                    iv1.setVisibility(View.VISIBLE);
                    tv2.setText(areaItems.get(i + 1).getArea_name());
                    tv2.setTag(i + 1);
                    iv2.setVisibility(View.VISIBLE);
                    tv3.setText(areaItems.get(i + 2).getArea_name());
                    tv3.setTag(i + 2);
                    iv3.setVisibility(View.VISIBLE);

                    RelativeLayout gridLayout1 = view2.findViewById(R.id.rlAreaLeftLayout);
                    gridLayout1.setTag(i);
                    gridLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectArea(AreaDirectAdapter.this, position, tv1);
                        }
                    });

                    RelativeLayout gridLayout2 = view2.findViewById(R.id.rlAreaMidLayout);
                    gridLayout2.setTag(i + 1);
                    gridLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectArea(AreaDirectAdapter.this, position, tv2);
                        }
                    });

                    RelativeLayout gridLayout3 = view2.findViewById(R.id.rlAreaRightLayout);
                    gridLayout3.setTag(i + 2);
                    gridLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectArea(AreaDirectAdapter.this, position, tv3);
                        }
                    });



                    holder.gridLayout.addView(view2);
                }
                count+=1;
            }
        }

        // The title is set on every bind, whether the row is new or recycled.
        holder.titleView.setText(list.get(position).getCt_pvnc_nm());

        // A stored true shows the minus icon and the grid; null or false shows the plus icon and
        // hides it. The grid's tag records the shown state as a Boolean.
        if (expandedStates.get(String.valueOf(position)) != null && expandedStates.get(String.valueOf(position))) {
            holder.tagView.setBackgroundResource(R.drawable.blt_minus);
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.gridLayout.setTag(true);
        } else {
            holder.tagView.setBackgroundResource(R.drawable.blt_plus);
            holder.gridLayout.setVisibility(View.GONE);
            holder.gridLayout.invalidate();
            holder.gridLayout.setTag(false);
        }

        return convertView;
    }

    /**
     * Finds the tapped item by row position plus the index in tv's tag, sets the area flag to "Y",
     * and copies the item's id, name and type.
     */
    public static void selectArea(AreaDirectAdapter adapter, int position, TextView tv){
        RequestOptionItem.getInstance().setArea_yn("Y");
        RequestOptionItem.getInstance().setArea_id(adapter.list.get(position).getDtl_area_list().get((int)tv.getTag()).getArea_id());
        RequestOptionItem.getInstance().setArea_nm(adapter.list.get(position).getDtl_area_list().get((int)tv.getTag()).getArea_name());
        RequestOptionItem.getInstance().setArea_gb(adapter.list.get(position).getDtl_area_list().get((int)tv.getTag()).getArea_gb());

        // Coordinates are geocoded from the area name and written only when a point is found, so a
        // failed lookup leaves the previous latitude and longitude in place.
        LatLng latLng = LocationUtils.findGeoPoint(adapter.list.get(position).getDtl_area_list().get((int)tv.getTag()).getArea_name(), adapter.context);

        if(latLng != null) {
            RequestOptionItem.getInstance().setLatitude(String.valueOf(latLng.latitude));
            RequestOptionItem.getInstance().setLongitude(String.valueOf(latLng.longitude));
        }

        // -1 equals Activity.RESULT_OK. The empty Intent carries no data, so the caller reads the
        // choice from RequestOptionItem.
        Intent intent = new Intent();
        ((Activity) adapter.context).setResult(-1, intent);
        ((Activity) adapter.context).finish();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    /**
     * Holds the views of one row, so a recycled row needs no new lookups.
     */
    public class ViewHolder {
        public RelativeLayout rootLayout;
        public TextView titleView;
        public ImageView tagView;
        public LinearLayout gridLayout;
    }

    public void saveLocation(String location_gb, String location_nm){
    }

    public ArrayList<SearchAreaMidItems> getList() {
        return list;
    }

    public void setList(ArrayList<SearchAreaMidItems> list) {
        // Swaps the backing list without calling notifyDataSetChanged.
        this.list = list;
    }
}
