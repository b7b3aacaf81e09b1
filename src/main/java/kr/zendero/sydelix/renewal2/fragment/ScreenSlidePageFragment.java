/*
 * Shows one pager page for a single theme: onCreate reads the theme item from the fragment
 * arguments, onCreateView loads the theme image into the themeBg view, and a tap on that image
 * opens NewTipActivity for the theme. Both onCreateView and onClick read themeInfo, so onCreate
 * must run first. The fragment must also be created with a Bundle that holds the item under
 * "THEME_INFO".
 */
package kr.zendero.sydelix.renewal2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.item.SpecialThemeListItem;

/**
 * Pager page that shows a theme image and opens the theme's tips when tapped.
 */
public class ScreenSlidePageFragment extends Fragment implements View.OnClickListener
{
    // 테마정보
    public SpecialThemeListItem themeInfo;

    /**
     * The fragment framework needs this public no-argument constructor to recreate the page, so
     * any page data has to travel in the arguments Bundle rather than through constructor
     * parameters.
     */
    public ScreenSlidePageFragment() {
    }

    @Override
    public void onClick(View v)
    {
        // The fragment itself is the click listener, so the view id decides which view was tapped.
        // Only the theme image is registered here.
        if(v.getId() == R.id.themeBg)
        {
            String tipNo = themeInfo.getTheme_id();

            Intent intent = new Intent(this.getContext(), NewTipActivity.class);
            // The value is the theme's id, although the local variable is called tipNo.
            // NewTipActivity must read it back under the key "theme_id".
            intent.putExtra("theme_id", tipNo);

            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null and hold a SpecialThemeListItem under "THEME_INFO".
        // Otherwise this line throws, or themeInfo ends up null and fails later.
        themeInfo = (SpecialThemeListItem) getArguments().getSerializable("THEME_INFO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the page layout containing the theme image.
        View rootView = inflater.inflate(R.layout.renewal_fragment_main_two_2_pager2, container, false);

        // The item holds a path relative to the fixed server host, and it is appended as is. For
        // example, a path of "/img/a.png" gives the host followed by "/img/a.png".
        String imageUrl = "https://server.example" + themeInfo.getUrl();

        ImageView imageView = rootView.findViewById(R.id.themeBg);
        imageView.setOnClickListener(this);

        // The image is first center-cropped to fill the view, then its corners are rounded with a
        // 16-pixel radius. Glide applies the transformations in that order.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(16));

        Glide.with(this)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);

        return rootView;
    }
}
