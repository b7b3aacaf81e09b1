/*
 * Callbacks for a brush drawing view, fired when a view is added or removed and when drawing
 * starts or stops.
 */
package photoeditor.drawing;

import ja.burhanrashid52.photoeditor.BrushDrawingView;

public interface DrawingViewListener {
    public void onViewRemoved(BrushDrawingView brushDrawingView);
    public void onViewAdd(BrushDrawingView brushDrawingView);
    public void onStartDrawing();
    public void onStopDrawing();

}
