/*
 * Draws a tab strip's decorations over its child tab views: a thin bottom border, a thicker
 * indicator under the selected tab and short dividers between tabs. setSelectedPosition stores the
 * selected index and a 0 to 1 offset toward the next tab, then calls invalidate. onDraw slides the
 * indicator between the two tabs by that offset and blends its color. Colors come from the custom
 * colorizer when one is set, otherwise from the default one, which the constructor builds from the
 * theme's foreground color.
 */
package ralvilio.ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import kr.zendero.sydelix.ralvilio.component.SlidingTabLayout;

/**
 * SlidingTabLayout 의 탭 뷰들을 담는 줄
 * <br/>
 * <br/>아래 테두리, 선택 탭 밑줄(다음 탭 쪽으로 offset 만큼 이동), 탭 사이 구분선을 그린다.
 */
public class SlidingTabStrip extends LinearLayout {

	/**
	 * 기본 색 (배열의 position 번째 색, 배열 길이로 나눈 나머지)
	 */
	public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
		public int[] indicatorColors;
		public int[] dividerColors;

		@Override
		public int getIndicatorColor(int position) {
			// The modulo cycles the array, e.g. three colors and position 4 give index 1. The
			// array must be non-empty.
			return indicatorColors[position % indicatorColors.length];
		}

		@Override
		public int getDividerColor(int position) {
			return dividerColors[position % dividerColors.length];
		}
	}

	/**
	 * When null, colorizer() falls back to defaultTabColorizer.
	 */
	public SlidingTabLayout.TabColorizer customTabColorizer;
	public SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

	public int selectedPosition = 0;
	public float selectionOffset = 0f;

	public Paint borderPaint = new Paint();
	public Paint indicatorPaint = new Paint();
	public Paint dividerPaint = new Paint();
	public float density;

	public SlidingTabStrip(Context context) {
		super(context);
		// A LinearLayout skips onDraw by default; without this the strip would draw nothing of its
		// own.
		setWillNotDraw(false);

		density = getResources().getDisplayMetrics().density;

		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
		// value.data is used as a packed color int, so only its red, green and blue parts are
		// reused below.
		int foreground = value.data;

		defaultTabColorizer.indicatorColors = new int[] { 0xFF33B5E5 };
		// Dividers use the foreground color at alpha 0x20 (32 of 255), and the border below uses
		// alpha 0x26 (38 of 255).
		defaultTabColorizer.dividerColors = new int[] { Color.argb(0x20, Color.red(foreground), Color.green(foreground), Color.blue(foreground)) };

		borderPaint.setColor(Color.argb(0x26, Color.red(foreground), Color.green(foreground), Color.blue(foreground)));
		// The divider line is 1 dp wide.
		dividerPaint.setStrokeWidth(density);
	}

	/**
	 * @param position 선택 탭
	 * @param offset 다음 탭 쪽으로 이동한 비율(0~1), 1 이상이면 0 으로 본다
	 */
	public void setSelectedPosition(int position, float offset) {
		selectedPosition = position;
		// Negative values and values of 1 or more reset to 0, so an offset of 1.0 draws the
		// indicator resting on position.
		selectionOffset = (offset >= 0f && offset < 1f) ? offset : 0f;
		invalidate();
	}

	public SlidingTabLayout.TabColorizer colorizer() {
		return customTabColorizer != null ? customTabColorizer : defaultTabColorizer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int count = getChildCount();
		SlidingTabLayout.TabColorizer colorizer = colorizer();

		// 선택 탭 밑줄
		if (count > 0 && selectedPosition < count) {
			// The guard above keeps this index inside the children, so getChildAt does not return
			// null.
			View selected = getChildAt(selectedPosition);
			float left = selected.getLeft();
			float right = selected.getRight();
			int color = colorizer.getIndicatorColor(selectedPosition);

			// Interpolates only when a next tab exists. With offset 0.25, the current tab at 0–100
			// and the next at 100–300, left is 25 and right is 150.
			if (selectionOffset > 0f && selectedPosition < count - 1) {
				View next = getChildAt(selectedPosition + 1);
				left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
				right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
				// The next tab's color is weighted by offset, so 0.25 gives 25% next color and 75%
				// current color.
				color = blend(colorizer.getIndicatorColor(selectedPosition + 1), color, selectionOffset);
			}

			indicatorPaint.setColor(color);
			// The indicator is 3 dp tall along the bottom edge.
			canvas.drawRect(left, height - 3 * density, right, height, indicatorPaint);
		}

		// 아래 테두리
		canvas.drawRect(0, height - density, getWidth(), height, borderPaint);

		// 탭 구분선
		int dividerTop = height / 4;
		// Draws count − 1 dividers, one at the right edge of every tab except the last, spanning
		// the middle half of the height.
		for (int i = 0; i < count - 1; i++) {
			View child = getChildAt(i);
			dividerPaint.setColor(colorizer.getDividerColor(i));
			canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, dividerPaint);
		}
	}

	public static int blend(int color1, int color2, float ratio) {
		float inverse = 1f - ratio;
		// Channels are mixed linearly and truncated, and alpha is dropped, so the result is
		// opaque. Red 255 blended with 0 at ratio 0.5 gives 127.
		return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
				(int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
				(int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
	}
}
