/*
 * Scales the drawable to the view's width, keeping its aspect ratio, and anchors it at the
 * top-left, so overflow is cut off at the bottom. Both constructors select MATRIX scale type so
 * setFrame's matrix is applied.
 */
package kr.zendero.sydelix.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
    @Override 
    public boolean setFrame(int l, int t, int r, int b) { 
        Matrix matrix = getImageMatrix();
        float scaleFactor, scaleFactorWidth;
        // With no drawable the exception is swallowed and the previous matrix stays.
        try {
	        // 너비에 맞춰 확대/축소하고 위쪽 기준으로 배치
	        scaleFactorWidth = (float)(r - l) / (float)getDrawable().getIntrinsicWidth();
	    		scaleFactor = scaleFactorWidth;
	    		matrix.setScale(scaleFactor, scaleFactor, 0, 0);
	    		setImageMatrix(matrix);
        }catch(Exception e){}
    	
        return super.setFrame(l, t, r, b); 
    }

}
