// Stand-in for the brush layer of the PhotoEditor library (ja.burhanrashid52.photoeditor.BrushDrawingView, 1.x line):
// Maven Central serves only the 3.x line, which has no such class. A plain View that draws finger strokes.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import photoeditor.drawing.DrawingState;
import photoeditor.drawing.DrawingViewListener;

public class BrushDrawingView extends View {

	private final List<DrawingState> strokes = new ArrayList<>();
	private final Paint paint = new Paint();
	private final Path path = new Path();
	private DrawingViewListener listener;

	public BrushDrawingView(Context context) {
		this(context, null);
	}

	public BrushDrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
	}

	public void setBrushViewChangeListener(DrawingViewListener listener) {
		this.listener = listener;
	}

	public int getStrokeCount() {
		return strokes.size();
	}

	/** Removes the last stroke; false when there is none. */
	public boolean undo() {
		if (strokes.isEmpty()) return false;
		strokes.remove(strokes.size() - 1);
		invalidate();
		if (listener != null) listener.onViewRemoved(this);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (DrawingState s : strokes) canvas.drawPath(s.path, s.paint);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.reset();
				path.moveTo(x, y);
				if (listener != null) listener.onStartDrawing();
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(x, y);
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				strokes.add(new DrawingState(path, paint));
				path.reset();
				if (listener != null) {
					listener.onStopDrawing();
					listener.onViewAdd(this);
				}
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}
}
