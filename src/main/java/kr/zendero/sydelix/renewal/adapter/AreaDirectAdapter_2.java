/*
 * Adapter that shows each province group's name in one text view per row, reusing rows through a
 * ViewHolder kept in the row's tag.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaMidItems;

public class AreaDirectAdapter_2 extends BaseAdapter {

    public Context context;
    public int layoutId;
    /**
     * Read by getCount, getItem and getView on each call; setList replaces it without notifying
     * the list.
     */
    public ArrayList<SearchAreaMidItems> list;


    public AreaDirectAdapter_2(Context context, int layoutId, ArrayList<SearchAreaMidItems> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates only when no recycled row is offered, and caches the title view in the holder.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tvSearchAreaTitle);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the group name by position, so position must be below list.size().
        holder.titleView.setText(list.get(position).getCt_pvnc_nm());

        return convertView;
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
     * Caches the title view so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView titleView;
    }

    public void saveLocation(String location_gb, String location_nm){
    }

    public ArrayList<SearchAreaMidItems> getList() {
        return list;
    }

    public void setList(ArrayList<SearchAreaMidItems> list) {
        // Replaces the list without calling notifyDataSetChanged.
        this.list = list;
    }
}
