// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library,
// not served by Maven Central): a LinearLayout holding the refreshable view. A drag past the start
// or end of the content, in the directions the Mode allows, calls the OnRefreshListener once until
// onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allows(boolean fromEnd) {
			return this == BOTH || this == (fromEnd ? PULL_FROM_END : PULL_FROM_START);
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	/** Called by the refreshable view when a touch drag runs past its content's start or end. */
	protected final void onPulled(boolean fromEnd) {
		if (!refreshing && mode.allows(fromEnd) && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh(this);
		}
	}
}
