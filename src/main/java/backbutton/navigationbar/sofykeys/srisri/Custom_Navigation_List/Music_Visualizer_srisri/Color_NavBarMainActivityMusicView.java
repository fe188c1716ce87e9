package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the bytes in waveform in one of three styles picked by style: 0 joins the samples with
 * lines, 1 draws vertical bars, and 2 draws 120 spokes around a circle. Nothing is drawn in any
 * style while waveform is null, except the style 2 circle.
 */
public class Color_NavBarMainActivityMusicView extends View {
    public byte[] waveform;
    public float[] points;
    public Paint paint = new Paint();
    public Rect bounds = new Rect();
    public float density = 50;
    public int barGap = 4;
    public Paint circlePaint = new Paint();
    public int barIndex =0;
    public int circleRadius;
    public int style;

    public Color_NavBarMainActivityMusicView(Context context) {
        super(context);
        init();
    }

    public Color_NavBarMainActivityMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Color_NavBarMainActivityMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        waveform = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(android.R.color.black));
    }

    // style 0: waveform lines, 1: vertical bars, 2: radial lines around a circle
    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(style == 0 ) {
            paint.setStrokeWidth(1f);
            if (waveform == null) {
                return;
            }
            // The buffer is reused between frames and only grows. It holds four floats per segment
            // (x0, y0, x1, y1), and only this frame's segments are passed to drawLines.
            if (points == null || points.length < waveform.length * 4) {
                points = new float[waveform.length * 4];
            }
            bounds.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < waveform.length - 1; i++) {
                // The segment ends are spread evenly across the width using integer division. For
                // example, a width of 1000 with 1025 samples puts i = 512 at 1000*512/1024 = 500.
                points[i * 4] = bounds.width() * i / (waveform.length - 1);
                // Adding 128 and casting back to byte flips the sign bit, so unsigned 8-bit
                // samples centred on 128 become signed values centred on 0. With a height of 200,
                // the byte for 128 (-128 as a Java byte) becomes 0 and lands on y = 100.
                points[i * 4 + 1] = bounds.height() / 2
                        + ((byte) (waveform[i] + 128)) * (bounds.height() / 2) / 128;
                points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
                points[i * 4 + 3] = bounds.height() / 2
                        + ((byte) (waveform[i + 1] + 128)) * (bounds.height() / 2) / 128;
            }
            canvas.drawLines(points, 0, (waveform.length - 1) * 4, paint);
        }else if(style == 1 ) {
            if (waveform == null) return;
            paint.setStyle(Paint.Style.FILL);
            // barWidth is the slot width per bar and samplesPerBar is the number of samples per
            // bar. A width of 1000 with density 50 gives barWidth = 20 and a stroke of 16 after
            // barGap 4. With 1024 samples, samplesPerBar = 20.48.
            float barWidth = (getWidth() / (density));
            float samplesPerBar = this.waveform.length / (density);

            paint.setStrokeWidth(barWidth - barGap);
            for (int i = 0; i < density; i++) {
                float x = (i * barWidth) + (barWidth / 2);
                float y = (getHeight());
                int ymax = getHeight();
                byte sample = waveform[(int) Math.ceil(i * samplesPerBar)];
                // For |sample| from 0 to 127, 128 + |sample| wraps to -128..-1, so increment is
                // negative and the line runs upward from the bottom edge. sample = 0 gives a
                // full-height bar and |sample| = 127 gives almost none.
                byte level = (byte) (128 + Math.abs(sample));
                int increment = (ymax * level) / 128;
                int y2 = ymax + increment;
                canvas.drawLine(x, y, x, y2, paint);
            }
        }else if(style == 2 ) {
            paint.setStyle(Paint.Style.STROKE);
            circleRadius = -1;
            if (circleRadius == -1) {
                // The radius is 65% of half the shorter side, for example 400x1000 gives 130. The
                // stroke is the circumference split into 120 parts, about 6.8 here, so the spokes
                // nearly touch.
                circleRadius = getHeight() < getWidth() ? getHeight() : getWidth();
                circleRadius = (int) (circleRadius * 0.65 / 2);
                paint.setStrokeWidth((float) (2 * Math.PI * circleRadius / 120));
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(4);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,circleRadius ,circlePaint);
            if (waveform == null) {
                return;
            }

            points = null;
            if (points == null || points.length < waveform.length * 4) {
                points = new float[waveform.length * 4];
            }
            double angle = 0;
            // There are 120 spokes, 3 degrees apart, covering 360 degrees. The sample index
            // ceil(i*8.5) reaches 1012 at i = 119, so waveform must hold at least 1013 bytes.
            for (int i = 0; i < 120; i++) {
                byte sample =  waveform[(int) Math.ceil(i * 8.5)];
                // For nonzero sample this yields 1..128 and pushes the spoke outward by up to a
                // quarter of the height. sample = 0 wraps to -128 and points the spoke inward. With
                // a height of 400 and sample = 64: 100*64/128 = 50.
                byte level = (byte) (-Math.abs(sample) + 128);
                int increment = ((getHeight() / 4) * level) / 128;
                points[i * 4] = (float) ((getWidth() / 2) + (circleRadius * Math.cos(Math.toRadians(angle))));
                points[(i * 4) + 1] = (float) ((getHeight() / 2) + (circleRadius * Math.sin(Math.toRadians(angle))));
                points[(i * 4) + 2] = (float) ((getWidth() / 2) + ((circleRadius + increment) * Math.cos(Math.toRadians(angle))));
                points[(i * 4) + 3] = (float) ((getHeight() / 2) + ((circleRadius + increment) * Math.sin(Math.toRadians(angle))));
                angle += 3;
            }
            canvas.drawLines(points, paint);
        }
    }

    /**
     * Clamped to 10..256. In style 1 this is the bar count, so 256 bars need at least 256 samples.
     */
    public void setDensity(float density){
        this.density =density;
        if(density>256){
            this.density =256;
        }else if (density<10){
            this.density =10;
        }
    }

}
