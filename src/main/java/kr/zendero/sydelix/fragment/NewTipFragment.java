/*
 * Shows one page of a tip viewer in one of two layouts, chosen by the pageMode argument. Mode 0 is
 * a single image page with counts, share, shop and comment buttons, and an overlay that hides
 * itself after a delay. Mode 1 is a comment list whose header holds the title, keyword tags and a
 * horizontal strip of other theme cards. The two newInstance factories pack everything into the
 * arguments Bundle, onCreate unpacks it into fields, and onCreateView builds only the chosen
 * layout, so many fields stay null in the other mode. The host must be a NewTipActivity, because
 * getActivity() is cast to it for every button action and for the shared isOverlay flag. Overlay
 * timing is shared through timer, timerTask and handler: a Timer thread fires, and hideOverlay
 * moves the view change onto the handler's thread.
 */
package kr.zendero.sydelix.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import sydelix.tip.TipItemClickListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.adapter.NewTipCommentAdapter;
import kr.zendero.sydelix.custom.TopCropImageView;
import kr.zendero.sydelix.item.KeywordItem;
import kr.zendero.sydelix.item.SpecialThemeDtlCommentItem;
import kr.zendero.sydelix.item.SpecialThemeDtlImageItem;
import kr.zendero.sydelix.item.SpecialThemeDtlItem;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class NewTipFragment extends Fragment implements View.OnClickListener{

    public SpecialThemeDtlImageItem imageItem;
    public String title;
    public String[] keywords;
    public int pageMode;
    public String viewCount, shareCount, commentCount, mercCount;
    public int listCount;
    public ArrayList<SpecialThemeDtlCommentItem> commentList;

    public ArrayList<SpecialThemeListItem> anotherThemeList;

    public ImageView contentImage;
    public View headerView;
    public HorizontalScrollView horizonScroll;
    public LinearLayout themeLayout;
    public RelativeLayout themeContainer;
    public RelativeLayout overlayLayout;
    public ProgressBar progressBar;

    //코멘트
    public EditText commentInput;
    public NewTipCommentAdapter commentAdapter;
    public PullToRefreshListView pullListView;


    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    public ImageCacheManager imageCacheManager;

    public Timer timer;
    public TimerTask timerTask;
    public Handler handler;

    /**
     * Builds a mode 0 page. Each trackInfo entry is copied as a string argument; onCreate later
     * reads view_cnt, share_cnt, comment_cnt and merc_cnt from these keys, and any key not
     * supplied comes back null. A null map just adds no entries.
     */
    public static NewTipFragment newInstance(SpecialThemeDtlImageItem item, int listCnt, Map<String, String> trackInfo){
        NewTipFragment f = new NewTipFragment();
        Bundle args = new Bundle();
        args.putSerializable("SpecialThemeDtlImageItem", item);
        args.putInt("listCnt", listCnt);
        args.putInt("pageMode", 0);
        if(trackInfo != null) {
            for (String key : trackInfo.keySet()) {
                args.putString(key, trackInfo.get(key));
            }
        }
        f.setArguments(args);

        return f;
    }

    /**
     * Builds a mode 1 page from dtlItem, which must be non-null because it is read right away.
     * Keywords are flattened to a String array by casting each list element to KeywordItem; for
     * example, two items with keywords a and b become {a, b}.
     */
    public static NewTipFragment newInstance(SpecialThemeDtlImageItem item, int listCnt, SpecialThemeDtlItem dtlItem) {
        NewTipFragment f = new NewTipFragment();
        Bundle args = new Bundle();
        args.putSerializable("SpecialThemeDtlImageItem", item);
        args.putSerializable("AnotherThemeList", dtlItem.getAnother_theme_list());
        args.putParcelableArrayList("commentList", dtlItem.getComment_list());
        args.putInt("listCnt", listCnt);
        args.putString("title", dtlItem.getTitle());

        // With no keyword list the keywordList key is never set, so onCreate gets null and the tag
        // row is skipped.
        if(dtlItem.getKeyword_list() != null) {
            String[] keywordArray = new String[dtlItem.getKeyword_list().size()];
            for(int i = 0; i < dtlItem.getKeyword_list().size(); i++) {
                keywordArray[i] = ((KeywordItem) dtlItem.getKeyword_list().get(i)).getKeyword();
            }
            args.putStringArray("keywordList", keywordArray);
        }

        args.putInt("pageMode", 1);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by a newInstance factory; otherwise getArguments() is null
        // and each read here throws.
        imageItem = (SpecialThemeDtlImageItem) getArguments().getSerializable("SpecialThemeDtlImageItem");
        // In mode 0 this key is never set, so the list is null. Mode 1 code reads its size, so it
        // must be present there.
        anotherThemeList = (ArrayList<SpecialThemeListItem>) getArguments().getSerializable("AnotherThemeList");
        listCount = getArguments().getInt("listCnt");
        title = getArguments().getString("title");
        keywords = getArguments().getStringArray("keywordList");
        commentList = getArguments().getParcelableArrayList("commentList");

        pageMode = getArguments().getInt("pageMode");
        // The no-argument Handler binds to the Looper of the thread running onCreate, which is
        // where hideOverlay later posts its work.
        handler = new Handler();

        // The four counts exist only in mode 0; in mode 1 they stay null.
        if(pageMode == 0) {
            viewCount = getArguments().getString("view_cnt");
            shareCount = getArguments().getString("share_cnt");
            commentCount = getArguments().getString("comment_cnt");
            mercCount = getArguments().getString("merc_cnt");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // A fresh request queue is made each time the view is built and is stopped in
        // onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity().getBaseContext());
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        imageCacheManager = ImageCacheManager.getInstance(getContext());

        if(pageMode == 0) {
            view = inflater.inflate(R.layout.item_new_honey_tip, container, false);

            contentImage = view.findViewById(R.id.ivContent);
            contentImage.setOnClickListener(this);

            overlayLayout = view.findViewById(R.id.rlOverlay);
            overlayLayout.setOnClickListener(this);

            ((TextView) view.findViewById(R.id.tvViewCnt)).setText(MaxCrunchUtil.getCommaThousand(viewCount));
            ((TextView) view.findViewById(R.id.tvShareCnt)).setText(MaxCrunchUtil.getCommaThousand(shareCount) + getActivity().getResources().getString(R.string.theme_detail_share_postpix));
            ((TextView) view.findViewById(R.id.tvCommentCnt)).setText(MaxCrunchUtil.getCommaThousand(commentCount) + getActivity().getResources().getString(R.string.theme_detail_comment_postpix));

            // The shop button is hidden only when the merchant count is exactly the string "0"; a
            // null count still shows it.
            view.findViewById(R.id.btnShopList).setVisibility("0".equals(mercCount) ? View.GONE : View.VISIBLE);

            view.findViewById(R.id.btnShareFacebook).setOnClickListener(this);
            view.findViewById(R.id.btnShareKaKao).setOnClickListener(this);
            view.findViewById(R.id.btnShopList).setOnClickListener(this);
            view.findViewById(R.id.btnGoComment).setOnClickListener(this);
            // Tapping tvSeqNo opens the full image list through onClick. Its text, set next, is a
            // one-based position from the zero-based seq_no, so seq_no 0 with listCount 5 reads
            // 1/5.
            view.findViewById(R.id.tvSeqNo).setOnClickListener(this);

            ((TextView) view.findViewById(R.id.tvSeqNo)).setText((imageItem.getSeq_no() + 1) + "/" + listCount);

            progressBar = view.findViewById(R.id.progress);
            // The spinner stays visible until the loader callback hides it, which happens on
            // success and on failure alike.
            progressBar.setVisibility(View.VISIBLE);
            ImageLoader.OnImageLoaded imageLoaded = new ImageLoader.OnImageLoaded() {
                @Override
                public void onLoadedSuccess() {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadedFail() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            };
            // The full address is the fixed base string with the item's URL appended, with no
            // separator added. On error contentImage gets img_none, and imageLoaded is told the
            // outcome.
            imageLoader.get((new StringBuilder()).append("https://service.example/api").append(imageItem.getUrl()).toString(), ImageLoader.getImageListener(contentImage, 0, R.drawable.img_none, imageLoaded));

            String content = imageItem.getUrl();
            // The intro overlay opens automatically only on the first image (seq_no 0), and only
            // while the activity's isOverlay flag is false. The flag is set at once, so later
            // pages built by the same activity skip it. It stays up for 2500 ms.
            if(!((NewTipActivity)getActivity()).isOverlay && imageItem.getSeq_no() == 0) {
                ((NewTipActivity)getActivity()).isOverlay = true;
                showOverlay(2500);
            }

        } else if(pageMode == 1) {
            view = inflater.inflate(R.layout.activity_new_honey_tip_comment, container, false);

            // The header is inflated with no parent because it is attached to the list below as a
            // header view, not to container.
            headerView = inflater.inflate(R.layout.activity_new_honey_tip_comment_header, null);
            ((TextView) headerView.findViewById(R.id.tvTitle)).setText(title.replace("\\n", "\n"));

            //keyword
            if(keywords != null) {
                LinearLayout tagContainer = headerView.findViewById(R.id.linearTopicTag);
                if(tagContainer != null) {
                    // Any existing tag views are cleared first, so each build adds the tags only
                    // once.
                    if(tagContainer.getChildCount() > 0) {
                        tagContainer.removeAllViews();
                    }

                    int margin = 0;
                    for(int i = 0; i < keywords.length; i++) {
                        // The first tag gets no left margin and each later tag gets 5dp; three
                        // tags get 0, 5dp and 5dp.
                        margin = MaxCrunchUtil.getDpToPix(getContext(), 5);
                        if(i == 0) margin = 0;

                        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        buttonParam.setMargins(margin, 0, 0, 0);
                        TextView button = new TextView(getContext());
                        button.setTextColor(Color.WHITE);
                        button.setBackgroundResource(R.drawable.bg_text_topic_popup);
                        button.setText("#" + keywords[i]);
                        button.setGravity(Gravity.CENTER);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        button.setPadding(MaxCrunchUtil.getDpToPix(getContext(), 5), MaxCrunchUtil.getDpToPix(getContext(), 4), MaxCrunchUtil.getDpToPix(getContext(), 5), MaxCrunchUtil.getDpToPix(getContext(), 4));
                        button.setLayoutParams(buttonParam);
                        tagContainer.addView(button);
                    }

                }
            }

            //element

            horizonScroll = headerView.findViewById(R.id.horizonScroll);
            themeContainer = headerView.findViewById(R.id.relativeHorizonTheme);

            // This row is built in code and holds one card per other theme. It is attached to
            // themeContainer after the loop.
            themeLayout = new LinearLayout(getContext());
            themeLayout.setOrientation(LinearLayout.HORIZONTAL);
            themeLayout.setBackgroundColor(Color.parseColor("#f5f5f7"));

            LinearLayout.LayoutParams layoutParam1 = null;

            int spacing = 0;
            spacing = MaxCrunchUtil.getDpToPix(getContext(), 5);

            // Each card stacks a 128x72dp image above a 128x24dp title frame. The list must be
            // non-null here, which in mode 1 means dtlItem supplied it.
            for(int i = 0; i < anotherThemeList.size(); i++) {

                LinearLayout linearCard = new LinearLayout(getContext());
                linearCard.setBackgroundResource(R.drawable.theme_another_rectangle);
                linearCard.setOrientation(LinearLayout.VERTICAL);
                layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Spacing works the same way as the tags: the first card sits flush and each later
                // card gets a 10dp left gap.
                if (i == 0)
                    layoutParam1.setMargins(0, 0, 0, 0);
                else {
                    layoutParam1.setMargins(MaxCrunchUtil.getDpToPix(getContext(), 10), 0, 0, 0);
                }

                ImageView cardImage = new TopCropImageView(getContext());
                cardImage.setLayoutParams(new ViewGroup.LayoutParams(MaxCrunchUtil.getDpToPix(getContext(), 128), MaxCrunchUtil.getDpToPix(getContext(), 72)));
                cardImage.setAdjustViewBounds(true);
                cardImage.setScaleType(ImageView.ScaleType.MATRIX);

                String cardImageUrl = anotherThemeList.get(i).getUrl();
                // Images load only for a non-empty URL; otherwise the card image stays blank.
                if(cardImageUrl != null && !cardImageUrl.isEmpty()) {
                    imageCacheManager.getNotRoundedImage(cardImage, (new StringBuilder()).append("https://service.example/api").append(cardImageUrl).toString());
                }

                LinearLayout linearTitleFrame = new LinearLayout(getContext());
                linearTitleFrame.setOrientation(LinearLayout.VERTICAL);
                linearTitleFrame.setLayoutParams(new ViewGroup.LayoutParams(MaxCrunchUtil.getDpToPix(getContext(), 128), MaxCrunchUtil.getDpToPix(getContext(), 24)));
                linearTitleFrame.setPadding(spacing, 0, 0, 0);

                LinearLayout linearTitle = new LinearLayout(getContext());
                linearTitle.setOrientation(LinearLayout.HORIZONTAL);
                linearTitle.setPadding(0, MaxCrunchUtil.getDpToPix(getContext(), 4), 0, MaxCrunchUtil.getDpToPix(getContext(), 4));
                // The loop index is copied into a final local and handed with this fragment to the
                // card image's click listener.
                final int index = i;

                cardImage.setOnClickListener(new TipItemClickListener(this, index));

                TextView titleView = new TextView(getContext());
                // Literal backslash-n sequences become real newlines, but the view is single line
                // and ends with an ellipsis, so text after the first line is cut off.
                titleView.setText(anotherThemeList.get(i).getTitle().replace("\\n", "\n"));
                titleView.setTextSize(13);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setBackgroundColor(Color.WHITE);
                titleView.setSingleLine(true);
                titleView.setGravity(Gravity.CENTER);
                titleView.setLayoutParams(new ViewGroup.LayoutParams(MaxCrunchUtil.getDpToPix(getContext(), 128), MaxCrunchUtil.getDpToPix(getContext(), 24)));
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);

                linearTitle.setGravity(Gravity.CENTER);
                linearTitle.addView(titleView);
                linearTitle.setBackgroundColor(Color.WHITE);

                linearTitleFrame.addView(linearTitle);

                linearCard.addView(cardImage);
                linearCard.addView(linearTitleFrame);

                themeLayout.addView(linearCard, layoutParam1);
            }

            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The card row is inset 20dp on the left and right and 16dp on the top and bottom
            // inside its container.
            int margin = MaxCrunchUtil.getDpToPix(getContext(), 20);
            int tm = MaxCrunchUtil.getDpToPix(getContext(), 16);
            relativeLayoutParams.setMargins(margin, tm, margin, tm);
            themeContainer.addView(themeLayout, relativeLayoutParams);

            commentInput = view.findViewById(R.id.etComment);
            // The raw text of the input goes to the activity's insertComment; this fragment does
            // no checking of its own.
            view.findViewById(R.id.ivConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewTipActivity)getActivity()).insertComment(commentInput.getText().toString());
                }
            });

            // The header is added before any adapter is set, so the title, tags and cards scroll
            // as the first row of the list.
            pullListView = view.findViewById(R.id.pullLvAnotherStroe);
            ((ListView)pullListView.getRefreshableView()).addHeaderView(headerView);

            commentAdapter = new NewTipCommentAdapter(getContext(), commentList, R.layout.item_new_honey_tip_comment);
            pullListView.setAdapter(commentAdapter);
            pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });

            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The handler is created inside the refresh callback, so it binds to the
                    // thread that delivers it. After a 1000 ms delay it raises the adapter's
                    // moreCnt by 10, for example from 10 to 20, redraws the list, and ends the
                    // refresh indicator.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            commentAdapter.setMoreCnt(commentAdapter.getMoreCnt() + 10);
                            commentAdapter.notifyDataSetChanged();
                            pullListView.onRefreshComplete();
                        }
                    };

                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            });

            pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });

            // PULL_FROM_END means only pulling past the bottom of the list starts the refresh
            // above.
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        }

        // Both layouts must contain btnClose. In mode 1 it returns the activity to its last viewed
        // page; in any other mode it finishes the activity.
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int closePageMode = pageMode;
                Activity activity = getActivity();
                if(closePageMode == 1) {
                    ((NewTipActivity)activity).goLastViewPage();
                } else {
                    activity.finish();
                }

            }
        });



        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled again here in case onDestroyView did not run before this.
        cancelTimers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops the queue made in onCreateView, since a new one is made if the view is
        // rebuilt.
        if(requestQueue != null) {
            requestQueue.stop();
        }
        cancelTimers();
    }

    /**
     * Each field is nulled after it is cancelled, so calling this again is a no-op. This is why
     * showOverlay, hideOverlay and both destroy callbacks can all call it.
     */
    public final void cancelTimers() {
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This is only for mode 0, because overlayLayout is set only there. Any pending hide is
     * cancelled first, so each call restarts the countdown: a tap 1 second into a 2500 ms wait
     * hides the overlay 2000 ms after that tap.
     */
    public final void showOverlay(long delay) {
        overlayLayout.setVisibility(View.VISIBLE);

        cancelTimers();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so hideOverlay posts the actual view
                // change to handler.
                hideOverlay();
            }
        };
        timer.schedule(timerTask, delay);
    }

    /**
     * The posted runnable cancels the timers too, so a manual tap on the overlay also drops any
     * pending timed hide. The null and visibility checks make a second call harmless.
     */
    public void hideOverlay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelTimers();
                if(overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE)
                    overlayLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the views registered with this fragment as their listener in mode 0 reach this
        // switch. Mode 1 uses its own anonymous listeners.
        switch(v.getId()) {
            case R.id.tvSeqNo:
                ((NewTipActivity)getActivity()).showAllImageList();
                break;
            case R.id.btnShopList:
                ((NewTipActivity)getActivity()).startMercListPopup();
                break;
            case R.id.btnGoComment:
                ((NewTipActivity)getActivity()).goCommentFragment();
                break;
            case R.id.btnShareFacebook:
                ((NewTipActivity)getActivity()).shareThemeFacebook();
                break;
            case R.id.btnShareKaKao:
                ((NewTipActivity)getActivity()).shareThemeKakaoLink();
                break;
            // Tapping the overlay hides it at once, and tapping the image shows it again for 2000
            // ms.
            case R.id.rlOverlay:
                hideOverlay();
                break;
            case R.id.ivContent:
                showOverlay(2000);
                break;
        }
    }

    /**
     * This only works in mode 1, where pullListView and commentInput exist. A new adapter replaces
     * the old one, so a moreCnt raised by pull-to-refresh on the old adapter does not carry over
     * to the new one.
     */
    public void refreshComment(ArrayList<SpecialThemeDtlCommentItem> commentItems) {
        commentList = commentItems;

        commentAdapter = new NewTipCommentAdapter(getContext(), commentList, R.layout.item_new_honey_tip_comment);
        pullListView.setAdapter(commentAdapter);

        MaxCrunchUtil.hideKeyboardRemoveContent(getContext(), commentInput);
    }
}
