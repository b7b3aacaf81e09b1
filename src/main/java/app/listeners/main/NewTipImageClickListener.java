package app.listeners.main;

import android.view.View;

import kr.zendero.sydelix.activity.NewTipActivity;

/**
 * Click event listener for item in NewTipActivity
 *
 */
public class NewTipImageClickListener implements View.OnClickListener {

  /**
   * ref from NewTipActivity
   */
  public final NewTipActivity activity;

  /**
   * index of the clicked image
   */
  public final int index;

  public NewTipImageClickListener(NewTipActivity activity, int index) {
    super();
    this.activity = activity;
    this.index = index;
  }

  /**
   * Moves the pager to the tapped image and closes the image list.
   */
  @Override
  public void onClick(View v) {

    activity.viewPager.setCurrentItem(this.index);

    // An index equal to the list size still moves the pager but leaves currentPage as it was. For
    // example, with 3 images, index 3.
    if (this.index != activity.themeDetail.getImage_list().size()) {
      activity.currentPage = this.index;
    }

    activity.hideAllImageList();

  }

}
