/*
 * Records one drawing stroke as a path together with the paint used for it.
 */
package photoeditor.drawing;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawingState {

    public final Paint paint;
    public final Path path;

    /**
     * Copies both arguments, so later edits to the caller's path or paint leave this state
     * unchanged.
     */
    public DrawingState(Path path, Paint paint) {
        this.paint = new Paint(paint);
        this.path = new Path(path);
    }
}
