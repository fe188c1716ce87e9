// Stand-in for the ColorSeekBar widget library (outside code that no registry serves): a hue bar with an optional alpha bar.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour bar positions 0..maxPosition run once round the hue circle; alpha bar positions 0..255
 * run from opaque to clear. Sizes are set in dp. Every change of a position, by a setter or by
 * touch, calls the listener with both positions and the colour they give.
 */
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public static final int ALPHA_MAX = 255;
    public int maxPosition = 100, colorBarPosition, alphaBarPosition;
    public boolean showAlphaBar, draggingAlpha;
    public float density, barHeight, thumbHeight, barMargin;
    public OnColorChangeListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barHeight = 5 * density;
        thumbHeight = 30 * density;
        barMargin = 10 * density;
    }

    public void setMaxPosition(int max) {
        maxPosition = max;
        setColorBarPosition(colorBarPosition);
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        changed();
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(ALPHA_MAX, position));
        changed();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    public void setBarHeight(float dp) {
        barHeight = dp * density;
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp * density;
        requestLayout();
        invalidate();
    }

    public void setBarMargin(float dp) {
        barMargin = dp * density;
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return (ALPHA_MAX - alphaBarPosition) << 24 | (hueColor(colorBarPosition) & 0xFFFFFF);
    }

    /**
     * Position maps straight onto the hue circle here, whereas the library takes the colour from
     * its colour list, which can be changed with setColorSeeds, so the same position can give
     * another colour there.
     */
    public int hueColor(int position) {
        return Color.HSVToColor(new float[]{360f * position / Math.max(1, maxPosition) % 360f, 1f, 1f});
    }

    public void changed() {
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        int height = (int) (rows * thumbHeight + (rows - 1) * barMargin) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    public float barWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbHeight / 2 - barLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft(), width = barWidth();
        float y = getPaddingTop() + thumbHeight / 2;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{60f * i % 360f, 1f, 1f});
        }
        drawRow(canvas, new LinearGradient(left, 0, left + width, 0, hues, null, Shader.TileMode.CLAMP),
                y, left + width * colorBarPosition / Math.max(1, maxPosition), hueColor(colorBarPosition));
        if (showAlphaBar) {
            int opaque = hueColor(colorBarPosition);
            drawRow(canvas, new LinearGradient(left, 0, left + width, 0, opaque, opaque & 0xFFFFFF, Shader.TileMode.CLAMP),
                    y + thumbHeight + barMargin, left + width * alphaBarPosition / ALPHA_MAX, getColor());
        }
    }

    public void drawRow(Canvas canvas, Shader shader, float y, float thumbX, int thumbColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
        canvas.drawRect(barLeft(), y - barHeight / 2, barLeft() + barWidth(), y + barHeight / 2, paint);
        paint.setShader(null);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, y, thumbHeight / 2 - density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, y, thumbHeight / 2 - density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            draggingAlpha = showAlphaBar && event.getY() > getPaddingTop() + thumbHeight + barMargin / 2;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - barLeft()) / barWidth()));
        if (draggingAlpha) {
            setAlphaBarPosition(Math.round(fraction * ALPHA_MAX));
        } else {
            setColorBarPosition(Math.round(fraction * maxPosition));
        }
        return true;
    }
}
