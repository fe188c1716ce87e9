package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the byte array in waveform in one of three styles chosen by visualizationMode: 0 is a
 * connected waveform, 1 is vertical bars and 2 is lines radiating from a circle. Any other mode
 * draws nothing, and a null waveform draws nothing either, except the mode 2 circle.
 */
public class Color_NavBarMusicVisualizer extends View {
    public float density = 50f;
    public Paint paint = new Paint();
    public int visualizationMode;
    public int gap = 4;
    public byte[] waveform;
    public Rect bounds = new Rect();
    public float[] pointsBuffer;
    public int sampleCount;
    public Paint circlePaint = new Paint();
    public int radius;
    public final void initPaint() {
        waveform = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(android.R.color.black));
    }
    public Color_NavBarMusicVisualizer(Context context) {
        super(context);
        initPaint();
    }

    public Color_NavBarMusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }
    public Color_NavBarMusicVisualizer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visualizationMode == 0) {
            paint.setStrokeWidth(1f);
            if (waveform == null) {
                return;
            }
            // The buffer is kept across frames and only grown, never shrunk. Each segment takes
            // four floats (x0, y0, x1, y1), so N samples need 4N floats, and only the N - 1
            // segments of this frame are drawn.
            if (pointsBuffer == null || pointsBuffer.length < waveform.length * 4) {
                pointsBuffer = new float[waveform.length * 4];
            }
            bounds.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < waveform.length - 1; i++) {
                // This is integer arithmetic. With a width of 1000 and 11 samples, segments step
                // exactly 100 px.
                pointsBuffer[i * 4] = bounds.width() * (i) / (waveform.length - 1);
                // Adding 128 and casting to byte flips the sign bit. With a height of 200, a byte
                // of 0 becomes -128 and y = 100 + (-128 * 100) / 128 = 0, the top edge.
                pointsBuffer[i * 4 + 1] = bounds.height() / 2 + ((byte) (waveform[i] + 128))
                        * (bounds.height() / 2) / 128;
                pointsBuffer[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
                pointsBuffer[i * 4 + 3] = bounds.height() / 2 + ((byte) (waveform[i + 1] + 128))
                        * (bounds.height() / 2) / 128;
            }
            canvas.drawLines(pointsBuffer, 0, (waveform.length - 1) * 4, paint);
        } else if (visualizationMode == 1) {
            if (waveform == null) {
                return;
            }
            paint.setStyle(Paint.Style.FILL);
            // density is the number of bars. With a width of 500 and density 50, each slot is 10
            // px and the stroke is 10 - 4 = 6 px, leaving the gap between bars.
            float barWidth = getWidth() / density;
            float samplesPerBar = waveform.length / density;
            paint.setStrokeWidth(barWidth - gap);
            for (int i = 0; i < density; i++) {
                // With 1024 samples and density 64, samplesPerBar is 16, so bar 3 reads index 48.
                int sampleIndex = (int) Math.ceil(i * samplesPerBar);
                byte sample = waveform[sampleIndex];
                float magnitude = Math.abs(sample);
                // (byte)(128 + |v|) always lies in -128..0, so bars grow upward from the bottom
                // edge. A magnitude of 0 gives a full-height bar and 128 gives none.
                canvas.drawLine(barWidth / 2 + i * barWidth, getHeight(),
                        barWidth / 2 + i * barWidth, getHeight() + (getHeight() * (byte) (128 + magnitude)) / 128,
                        paint);
            }
        } else if (visualizationMode == 2) {
            paint.setStyle(Paint.Style.STROKE); //draw outer circle
            // the radius is recomputed on every frame
            radius = -1;
            if (radius == -1) {
                // The radius is 0.65 of half the shorter side, truncated by the int compound
                // assignments. A 400x200 view gives 200 * 0.65 = 130, then 65.
                radius = getHeight() < getWidth() ? getHeight() : getWidth();
                radius *= 0.65;
                radius /= 2;
                // The stroke is the circumference split into 120 parts, one per 3 degree line. A
                // radius of 65 gives about 3.4 px.
                paint.setStrokeWidth((float) (2 * Math.PI * radius / (120)));
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(4f);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
                    circlePaint);
            if (waveform == null) {
                return;
            }
            int numLines = 120;
            pointsBuffer = null;
            if (pointsBuffer == null || pointsBuffer.length < waveform.length * 4) {
                pointsBuffer = new float[waveform.length * 4];
            }
            double currAngle = 0;
            for (int i = 0; i < numLines; i++) {
                // ceil(i * 8.5) reaches 1012 and is scaled to the data, so a 1024-byte capture
                // reads index 1012 and a 512-byte one index 506.
                int sampleIndex = (int) Math.ceil(i * 8.5) * waveform.length / 1024;
                byte sample = waveform[sampleIndex];
                float negativeMagnitude = -Math.abs(sample);
                // (byte)(128 - |v|) wraps to -128 when |v| is 0, so that line points inward.
                // Otherwise, with a height of 400 and |v| of 28, the line is 100 * 100 / 128 = 78
                // px outward.
                int lineHeight = getHeight() / 4 * (byte) (128 + negativeMagnitude) / 128;
                pointsBuffer[i * 4] = (float) (getWidth() / 2
                        + radius * Math.cos(Math.toRadians(currAngle)));
                pointsBuffer[i * 4 + 1] = (float) (getHeight() / 2
                        + radius * Math.sin(Math.toRadians(currAngle)));
                pointsBuffer[i * 4 + 2] = (float) (getWidth() / 2
                        + (radius + lineHeight) * Math.cos(Math.toRadians(currAngle)));
                pointsBuffer[i * 4 + 3] = (float) (getHeight() / 2
                        + (radius + lineHeight) * Math.sin(Math.toRadians(currAngle)));
                currAngle += 3;
            }
            canvas.drawLines(pointsBuffer, paint);
        }
    }
    /**
     * Clamps to 10..256, so 300 becomes 256 and 5 becomes 10.
     */
    public void setDensity(float value) {
        this.density = value;
        if (density > 256) {
            density = 256;
        } else if (density < 10) {
            density = 10;
        }
    }
}
