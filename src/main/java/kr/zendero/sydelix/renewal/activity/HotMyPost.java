/*
 * Shows the user's own reviews and questions on two tabs and lets them delete entries. onCreate
 * builds both list fragments, attaches them to a ViewPager and fires both list requests. Each list
 * response replaces the matching list, sorts it with a date comparator and pushes it to its
 * fragment through refreshFragment. Deletions store the target id in a field, send the delete
 * request and, on success, reload that list. Returning RESULT_OK from the writer screen reloads
 * whichever tab is showing.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import app.sydelix.listeners.activity.HotMyPostCloseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MYReviewQAReviewItem;
import kr.zendero.sydelix.item.MYReviewQAReviewItems;
import kr.zendero.sydelix.item.MyReviewQAQaItem;
import kr.zendero.sydelix.item.MyReviewQAQaItems;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPostQnA;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPostReview;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;
import kr.zendero.sydelix.renewal.util.Constants;

public class HotMyPost extends HotBase implements OnRequestListener {

    /**
     * Created in onCreate and handed to the fragments through getImageCacheManager.
     */
    public ImageCacheManager imageCacheManager;

    /**
     * Both start empty; each list response either replaces the reference with the server's list or
     * clears it, so code must read the current field and not a reference kept from earlier.
     */
    public ArrayList<MYReviewQAReviewItem> reviewList = new ArrayList<>();
    public ArrayList<MyReviewQAQaItem> qnaList = new ArrayList<>();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;

    /**
     * Id of the item being deleted; sendRequest reads it to build the delete parameters, and it is
     * reset to empty after the response.
     */
    public String reviewId;
    public String qnaId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_hot_my_post);
        imageCacheManager = new ImageCacheManager(this);

        new SecurePreferences(HotMyPost.this);

        findViewById(R.id.btnBack).setOnClickListener(new HotMyPostCloseListener(HotMyPost.this));

        viewPager = findViewById(R.id.viewpager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Each fragment receives the initial, still empty list as its argument; later data reaches
        // it through notifyDataSetChanged.
        Fragment fragment = new HotFragMyPostReview();
        Bundle arguments = new Bundle();

        arguments.putSerializable("intent_extra_my_review_list", reviewList);
        fragment.setArguments(arguments);


        Fragment fragment2 = new HotFragMyPostQnA();
        Bundle arguments2 = new Bundle();

        arguments2.putSerializable("intent_extra_my_qna_list", qnaList);
        fragment2.setArguments(arguments2);



        // The order of adding fixes the tab positions: 0 is reviews and 1 is questions.
        // refreshFragment and onActivityResult both rely on these positions.
        adapter.addFragment(fragment, "리뷰");
        adapter.addFragment(fragment2, "문의");

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Both requests are in flight at once; their responses may arrive in either order, and
        // each refreshes only its own tab.
        sendRequest("https://app.example/api/inf/myacc/myReview", MYReviewQAReviewItems.class);
        sendRequest("https://app.example/api/inf/myacc/myQna", MyReviewQAQaItems.class);
    }

    /**
     * The id is kept in a field because sendRequest reads it from there, not from this argument.
     */
    public void deleteQnAPost(String qnaId) {
        this.qnaId = qnaId;

        sendRequest("https://app.example/api/inf/myacc/deleteQna", ResultValidityItem.class);
    }

    public void deleteReview(String reviewId) {
        this.reviewId = reviewId;

        sendRequest("https://app.example/api/inf/myacc/deleteReview", ResultValidityItem.class);
    }

    /**
     * getItem returns the stored fragment instance rather than creating one, so each cast matches
     * only while onCreate adds reviews first and questions second.
     */
    public final void refreshFragment(int position) {
        if (position == 0) {
            HotFragMyPostReview fragment = ((HotFragMyPostReview) adapter.getItem(position));
            fragment.notifyDataSetChanged(reviewList);
        } else {
            HotFragMyPostQnA fragment = ((HotFragMyPostQnA) adapter.getItem(position));
            fragment.notifyDataSetChanged(qnaList);
        }
    }

    public ImageCacheManager getImageCacheManager() {
        return imageCacheManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only results for the writer request code trigger a reload, and only of the tab
            // currently selected; for example, tab 1 refetches questions.
            if (requestCode == Constants.REQUEST_CODE_REQUEST_WRITER) {
                String url;
                Class wrapper;

                if (viewPager.getCurrentItem() == 0) {
                    url = "https://app.example/api/inf/myacc/myReview";
                    wrapper = MYReviewQAReviewItems.class;
                } else {
                    url = "https://app.example/api/inf/myacc/myQna";
                    wrapper = MyReviewQAQaItems.class;
                }

                sendRequest(url, wrapper);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        ProgressManager.getInstance(HotMyPost.this).dismissProgress();
    }

    @Override
    public void onReceiveResponse(String url, JSONObject response, Object object) {
        switch (url) {
            case "https://app.example/api/inf/myacc/myReview":
            {
                MYReviewQAReviewItems item = (MYReviewQAReviewItems) object;

                // On a non-success code the existing list is emptied and the tab is still
                // refreshed, so it shows no reviews.
                if ("0000".equals(item.getRes_code())) {
                    reviewList = item.getReview_list();

                    // Sorted before the fragment is notified, so the tab shows the newest entries
                    // first.
                    ReviewDateComparator comparator = new ReviewDateComparator();
                    Collections.sort(reviewList, comparator);
                } else {
                    reviewList.clear();
                }

                refreshFragment(0);
            }
            break;

            case "https://app.example/api/inf/myacc/myQna":
            {
                MyReviewQAQaItems item = (MyReviewQAQaItems) object;

                if ("0000".equals(item.getRes_code())) {
                    qnaList = item.getQna_list();

                    QnaDateComparator comparator = new QnaDateComparator();
                    Collections.sort(qnaList, comparator);
                } else {
                    qnaList.clear();
                }

                refreshFragment(1);
            }
            break;

            case "https://app.example/api/inf/myacc/deleteReview":
            {
                ResultValidityItem item = (ResultValidityItem) object;

                // A successful delete refetches the whole list instead of removing the item
                // locally, so the tab reflects what the server holds.
                if ("0000".equals(item.getRes_code())) {
                    sendRequest("https://app.example/api/inf/myacc/myReview", MYReviewQAReviewItems.class);
                } else {
                    Toast.makeText(this, item.getRes_msg(), Toast.LENGTH_SHORT).show();
                }

                // Cleared whether or not the delete succeeded.
                this.reviewId = "";
            }
            break;

            case "https://app.example/api/inf/myacc/deleteQna":
            {
                ResultValidityItem item = (ResultValidityItem) object;

                if ("0000".equals(item.getRes_code())) {
                    sendRequest("https://app.example/api/inf/myacc/myQna", MyReviewQAQaItems.class);
                } else {
                    Toast.makeText(this, item.getRes_msg(), Toast.LENGTH_SHORT).show();
                }

                this.qnaId = "";
            }
            break;
        }

        // Runs after whichever branch handled the response, for all four URLs.
        ProgressManager.getInstance(HotMyPost.this).dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void sendRequest(String url, Class wrapper) {
        // Only the two delete URLs add a parameter; both list requests are sent with an empty map.
        ProgressManager.getInstance(HotMyPost.this).showProgress();

        HashMap<String, String> params = new HashMap<String, String>();

        switch (url) {
            case "https://app.example/api/inf/myacc/deleteReview":
                params.put("mhr_mid", reviewId);
                break;

            case "https://app.example/api/inf/myacc/deleteQna":
                params.put("qna_id", qnaId);
                break;
        }

        SydelixGlobal.getInstance().sendRequest(url, params, HotMyPost.this, wrapper);
    }

    // Orders reviews newest first by registration date
    public class ReviewDateComparator implements Comparator<MYReviewQAReviewItem> {
        /**
         * Swapping the arguments reverses natural string order, so the larger date string sorts
         * first. For item1 dated "A" and item2 dated "B", it returns "B".compareTo("A") > 0, and
         * item1 goes after item2. This is newest first only while the date strings sort lexically
         * in time order.
         */
        @Override
        public int compare(MYReviewQAReviewItem item1, MYReviewQAReviewItem item2) {
            String date1 = item2.getRgt_dtm();
            String date2 = item1.getRgt_dtm();
            return date1.compareTo(date2);
        }
    }

    // Orders questions newest first by registration date
    public class QnaDateComparator implements Comparator<MyReviewQAQaItem> {

        /**
         * Uses the same reversed comparison as the review comparator, applied to the original
         * registration date field.
         */
        @Override
        public int compare(MyReviewQAQaItem item1, MyReviewQAQaItem item2) {
            String date1 = item2.getOrg_rgt_dtm();
            String date2 = item1.getOrg_rgt_dtm();
            return date1.compareTo(date2);
        }
    }

    /**
     * Keeps the fragments in a fixed list, so getItem hands back the same instances that were
     * configured in onCreate.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // These titles become the tab labels through setupWithViewPager.
            return titleList.get(position);
        }
    }
}
