// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): a flower of
// `density` hue petals round a centre that shows the selected colour; a tap on a petal's side selects it.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public List<ColorChangedListener> colorChangedListeners = new ArrayList<>();
    public int selectedColor = Color.WHITE;
    public ColorShape.Shape shape = ColorShape.Shape.FLOWER;
    public int density = 10;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int hueColor(int petal) {
        return Color.HSVToColor(new float[]{360f * petal / density, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (260 * getResources().getDisplayMetrics().density);
        int width = resolveSize(side, widthMeasureSpec);
        int height = resolveSize(side, heightMeasureSpec);
        setMeasuredDimension(width, Math.min(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float half = Math.min(cx, cy);
        float ring = half * 0.68f;
        float petal = Math.min(half - ring, (float) (ring * Math.sin(Math.PI / density))) * 0.95f;
        for (int i = 0; i < density; i++) {
            double angle = 2 * Math.PI * i / density;
            float px = cx + (float) (ring * Math.cos(angle));
            float py = cy + (float) (ring * Math.sin(angle));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hueColor(i));
            canvas.drawCircle(px, py, petal, paint);
            if (hueColor(i) == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(petal / 5);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(px, py, petal, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, ring - petal * 1.3f, paint);
    }

    /** A tap outside the centre selects the petal whose side of the flower it fell on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float centre = Math.min(getWidth(), getHeight()) * 0.2f;
            if (dx * dx + dy * dy > centre * centre) {
                double angle = Math.atan2(dy, dx);
                // Only full-strength hues are offered here, unlike the library's wheel, which also
                // varies saturation with distance from the centre; with density 10 an angle of 0.6
                // rad rounds to petal 1 (hue 36 degrees), and -0.6 rad rounds to -1, which the
                // modulo turns into petal 9 (hue 324).
                int petal = (int) Math.round(angle / (2 * Math.PI) * density);
                selectedColor = hueColor((petal + density) % density);
                for (ColorChangedListener listener : colorChangedListeners) {
                    listener.onColorChanged(selectedColor);
                }
                invalidate();
            }
        }
        return true;
    }
}
