/*
 * A ReplacementSpan that draws its text centered over a drawable, with extra width of two and a
 * half paddings. getSize and draw use the same width formula, so the space laid out matches the
 * space painted.
 */
package kr.zendero.sydelix.ralvilio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.zendero.sydelix.R;

public class CircleTextSpan extends ReplacementSpan
{
    public Drawable icon = null;

    public final int textSize;
    public final int textColor;
    public final int padding;
    

    public CircleTextSpan(Context context, int textColor, int textSize, int padding)
    {
        icon = context.getResources().getDrawable(R.drawable.ez_icon_pink_20_x);

        this.textSize = textSize;
        this.textColor = textColor;
        this.padding = padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint)
    {
        float textWidth = paint.measureText( text, start, end);

        // padding / 2 is integer division. For example, a text width of 40 and a padding of 10
        // give 40 + 20 + 5 = 65, and the drawable then spans x+10 to x+55.
        float totalWidth = textWidth + (padding * 2) + (padding / 2);

        Rect rect = new Rect((int) x + padding, top, (int) (x + totalWidth - padding) ,bottom);
        icon.setBounds(rect);
        icon.draw(canvas);
        
        Paint p = new Paint(paint);
        p.setTextSize( textSize );
        p.setColor( textColor );
        p.setTextAlign(Paint.Align.CENTER);

        // Width is measured with the incoming paint, but the text is drawn at textSize. Its
        // baseline is raised by a tenth of y.
        canvas.drawText(text, start, end, x + (totalWidth / 2), y - (y / 10), p );
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetrics)
    {
        float textWidth = paint.measureText( text, start, end);
        float totalWidth = textWidth + (padding * 2) + (padding / 2);
        return Math.round(totalWidth);
    }





}
