package sydelix.tip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.zendero.sydelix.activity.DetailSpecialContentsActivity;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.fragment.NewTipFragment;
import kr.zendero.sydelix.item.SpecialThemeListItem;

/**
 * Click event listener for a related theme card in NewTipFragment
 *
 */
public class TipItemClickListener implements View.OnClickListener {

  /**
   * ref from NewTipFragment
   */
  public final NewTipFragment fragment;

  /**
   * index of the card in the fragment's anotherThemeList
   */
  public final int index;

  public TipItemClickListener(NewTipFragment fragment, int index) {
    super();
    this.fragment = fragment;
    this.index = index;
  }

  /**
   * Opens the tapped theme in place of this one: themes with images in NewTipActivity, others in
   * DetailSpecialContentsActivity.
   */
  @Override
  public void onClick(View v) {

    Activity activity = fragment.getActivity();
    SpecialThemeListItem item = fragment.anotherThemeList.get(this.index);

    Intent intent = new Intent(activity, item.getImage_cnt() > 0 ? NewTipActivity.class : DetailSpecialContentsActivity.class);
    intent.putExtra("theme_id", item.getTheme_id());
    activity.startActivity(intent);
    activity.finish();

  }

}
