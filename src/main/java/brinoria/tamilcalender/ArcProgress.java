/*
 * Draws a grey track arc, then a coloured arc over it whose sweep is the share progress/max of the
 * track, then two centred strings. Each setter stores its value and calls invalidate. onDraw then
 * recomputes the geometry from the current view size on every frame, so nothing is cached between
 * sizes.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Download progress: an open arc that fills from max and progress, a centre text and a bottom text. */
public class ArcProgress extends View {

    /**
     * The 90 degrees not swept form the gap at the bottom of the ring.
     */
    private static final float SWEEP = 270f;

    private int max = 100;
    private int progress = 0;
    private String text = "";
    private String bottomText = "";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8dp in pixels; on a density-2 screen it is 16px.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        // arcPaint copies the track's style, cap and width, so only its colour differs.
        arcPaint.set(trackPaint);
        arcPaint.setColor(Color.parseColor("#CC004C"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        // A null string is stored as "", so drawText never receives null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The largest square that fits is centred, then inset by the stroke width so the stroke
        // stays inside the view. For example, width 300 and height 200 give size 200 and left = 50
        // + stroke.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // The start is 90 + 45 = 135 degrees, so the arc runs clockwise from lower left to lower
        // right, around the top.
        float start = 90f + (360f - SWEEP) / 2f;
        canvas.drawArc(oval, start, SWEEP, false, trackPaint);
        // A max of zero or less draws only the track, which avoids dividing by zero.
        if (max > 0) {
            // The share is clamped to 0..1. Progress 150 of 100 fills the full 270 degrees, and -5
            // fills nothing.
            float part = Math.min(1f, Math.max(0f, progress / (float) max));
            canvas.drawArc(oval, start, SWEEP * part, false, arcPaint);
        }
        textPaint.setTextSize(size / 10f);
        // Both strings are horizontally centred and placed by their baselines: the first at the
        // ring's centre, the second one stroke above the bottom of the oval.
        canvas.drawText(text, oval.centerX(), oval.centerY(), textPaint);
        textPaint.setTextSize(size / 13f);
        canvas.drawText(bottomText, oval.centerX(), oval.bottom - stroke, textPaint);
    }
}
