/*
 * Click handler for one bottom navigation item, bound to that item's index, that reports the
 * selection to the navigation's listener.
 */
package app.sydelix.listener;

import android.view.View;

import kr.zendero.sydelix.renewal.interfaces.OnNavigationSelectedListener;
import kr.zendero.sydelix.renewal.ui.HPVBottomNavigation;

public class NavigationItemClickListener implements View.OnClickListener {

    public final HPVBottomNavigation navigation;
    public final int index;

    public NavigationItemClickListener (final HPVBottomNavigation navigation, final int index) {

        this.navigation = navigation;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        // Clicking the item already shown does nothing, so the listener hears only changes; this
        // class reads currentIndex but never updates it.
        if (index == navigation.currentIndex) return;

        OnNavigationSelectedListener listener = navigation.navigationListener;
        if (listener != null) listener.onNavigationSelected(index);
    }
}
