/*
 * Shows one recommended menu item as a pager page. onCreate reads the item from its arguments and
 * borrows the parent pager's shared image cache, and onCreateView then loads the cropped menu
 * image and fills in the name and description. Clicks and request callbacks do nothing.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailRecommandItem;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

import org.json.JSONObject;

public class HotDetailFragPopRcmdItem extends BaseAppFragment implements View.OnClickListener,
                                                                         OnRequestListener {

    public DetailRecommandItem item;
    public ImageCacheManager cacheManager;

    public static HotDetailFragPopRcmdItem newInstance() {
        HotDetailFragPopRcmdItem f = new HotDetailFragPopRcmdItem();
        return f;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView =
            inflater.inflate(R.layout.renewal_fragment_detail_pop_frag_rcmd_item, container, false);

        ImageView ivMain = rootView.findViewById(R.id.ivMain);
        // A null or empty URL skips loading, so the image view stays as the layout sets it.
        if (item.getMenu_url() != null && !item.getMenu_url().isEmpty()) {
            // The stored URL is decoded first and then appended to the service base.
            cacheManager.getCroppedImage(ivMain, "https://service.example/api" + MaxCrunchUtil.getURLDecodeString(
                item.getMenu_url()));
        }

        ((TextView)rootView.findViewById(R.id.tvTitle)).setText(item.getMenu_nm());
        ((TextView)rootView.findViewById(R.id.tvDesc)).setText(item.getMenu_intr());

        return rootView;
    }

    /**
     * Empty; no view in this page registers this fragment as a click listener.
     */
    @Override public void onClick(View view) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override public void onCreate(
        @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent must be a HotDetailFragPopRcmd. It makes the shared cache before its pages
        // are created, so the cache exists here.
        cacheManager = ((HotDetailFragPopRcmd)getParentFragment()).getImageCacheManager();
        // Reads the single item the parent stored for this page under this key; the arguments must
        // be present.
        item = (DetailRecommandItem) getArguments().getSerializable("intent_extra_detial_pop_list");
    }

    /**
     * No request is made from a page, so these methods are empty.
     */
    @Override public void onReceiveResponse(String URL, JSONObject response, Object obj) {

    }

    @Override public void onReceiveError(String URL, VolleyError error) {

    }

    @Override public void sendRequest(String URL, Class cls) {

    }
}
