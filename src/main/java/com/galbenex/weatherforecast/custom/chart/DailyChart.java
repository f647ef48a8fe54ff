/*
 * setData stores the days and the column width, then asks for a new layout and draw. onMeasure
 * sizes the view to one column per day. onDraw scales every high and low into the space between
 * fixed top and bottom margins, draws the two lines and records where each icon goes. After the
 * first draw following setData, the listener is told through a posted call, so it runs after
 * drawing, when getListIconCoords already holds the coordinates.
 */
package com.galbenex.weatherforecast.custom.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.galbenex.weatherforecast.helper.ThemeHelper;

import java.util.ArrayList;

/**
 * Seven-day chart of a weather page: one column per day, the high temperatures joined by one line
 * and the lows by another, each point labelled with its value. Above each high point it leaves room
 * for the day's icon, which the day list laid over the chart draws at getListIconCoords().
 */
public class DailyChart extends View {
    private static final int VISIBLE_COLUMNS = 5;
    private static final int HIGH_COLOR = Color.parseColor("#FB8C00");
    private static final int LOW_COLOR = Color.parseColor("#1E88E5");

    public interface OnChartDrawnListener {
        void onChartDrawn();
    }

    /**
     * Public field with no setter; assign it before setData to hear about the next draw.
     */
    public OnChartDrawnListener onChartDrawnListener;
    private final ArrayList<ChartPoint> points = new ArrayList<>();
    private final ArrayList<PointF> iconCoords = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int distance2Cols;
    /**
     * setData resets this, so the listener fires once per data set, not on every redraw.
     */
    private boolean drawnReported;

    public DailyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the given days; VISIBLE_COLUMNS of them fit across the screen and the rest scroll.
     */
    public void setData(ArrayList<ChartPoint> list, int screenWidthPx) {
        points.clear();
        points.addAll(list);
        // A 1080 px screen gives 1080 / 5 = 216 px per column, so seven days measure 1512 px wide
        // and two columns scroll off.
        distance2Cols = screenWidthPx / VISIBLE_COLUMNS;
        drawnReported = false;
        requestLayout();
        invalidate();
    }

    public int getDistance2Cols() {
        return distance2Cols;
    }

    public ArrayList<PointF> getListIconCoords() {
        return iconCoords;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the parent's spec; width follows the data and is 0 before setData.
        setMeasuredDimension(distance2Cols * points.size(),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (ChartPoint point : points) {
            max = Math.max(max, point.high);
            min = Math.min(min, point.low);
        }
        // From the top: the day name, the icon and the high label; at the bottom the low label and
        // the rain probability. The lines use what is left.
        float top = 80 * density;
        float plotHeight = getHeight() - top - 40 * density;
        // At least 1, so days that all share one temperature don't divide by zero; dividing the
        // int difference by this float gives a float.
        float range = Math.max(1, max - min);
        textPaint.setColor(ThemeHelper.isLightTheme() ? Color.BLACK : Color.WHITE);
        iconCoords.clear();
        float prevX = 0, prevHigh = 0, prevLow = 0;
        for (int i = 0; i < points.size(); i++) {
            ChartPoint point = points.get(i);
            float x = distance2Cols * (i + 0.5f);
            // With max 30, min 20 and plotHeight 200 px, a high of 25 lands at top + 5 / 10 × 200
            // = top + 100.
            float yHigh = top + (max - point.high) / range * plotHeight;
            float yLow = top + (max - point.low) / range * plotHeight;
            if (i > 0) {
                linePaint.setColor(HIGH_COLOR);
                canvas.drawLine(prevX, prevHigh, x, yHigh, linePaint);
                linePaint.setColor(LOW_COLOR);
                canvas.drawLine(prevX, prevLow, x, yLow, linePaint);
            }
            linePaint.setColor(HIGH_COLOR);
            canvas.drawCircle(x, yHigh, 3 * density, linePaint);
            linePaint.setColor(LOW_COLOR);
            canvas.drawCircle(x, yLow, 3 * density, linePaint);
            canvas.drawText(point.high + "°", x, yHigh - 6 * density, textPaint);
            canvas.drawText(point.low + "°", x, yLow + 16 * density, textPaint);
            // The icon anchor is 36 dp above the high point. The list is cleared and refilled on
            // every draw, and getListIconCoords hands out this same list, which is empty until the
            // first draw.
            iconCoords.add(new PointF(x, yHigh - 36 * density));
            prevX = x;
            prevHigh = yHigh;
            prevLow = yLow;
        }
        if (!drawnReported && onChartDrawnListener != null) {
            drawnReported = true;
            post(() -> onChartDrawnListener.onChartDrawn());
        }
    }
}
