// Stand-in for com.dinuscxj.progressbar.CircleProgressBar (outside library that no registry serves):
// a View that draws progress 0..100 as a circle, in style LINE (stroked arc), SOLID (filled wedge)
// or SOLID_LINE (filled wedge inside a ring).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    public static final int LINE = 0;
    public static final int SOLID = 1;
    public static final int SOLID_LINE = 2;

    public int style = LINE;
    public int progress;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(67, 160, 71));
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 8f;
        boolean solid = style == SOLID || style == SOLID_LINE;
        bounds.set(stroke / 2f, stroke / 2f, size - stroke / 2f, size - stroke / 2f);
        // the track: a faint disc under SOLID, a ring under LINE and SOLID_LINE
        trackPaint.setStyle(style == SOLID ? Paint.Style.FILL : Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        canvas.drawOval(bounds, trackPaint);
        if (style == SOLID_LINE) {
            bounds.inset(stroke * 1.5f, stroke * 1.5f);
        }
        // the progress, clockwise from the top: a wedge when solid, else an arc
        progressPaint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        canvas.drawArc(bounds, -90f, progress * 3.6f, solid, progressPaint);
    }
}
