// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (library not served by
// any registry): a View that draws its data as slices sized by each entry's share of the total, with
// a centre hole, a transparent ring around it and a centre text. A tap on a slice highlights it and
// reports it to the OnChartValueSelectedListener; a tap elsewhere, or on the highlighted slice,
// clears the highlight and reports onNothingSelected. Dragging turns the chart while rotation is
// enabled. Offsets, radii in dp; hole and ring radii in percent of the chart's radius.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Extends View here, unlike MPAndroidChart, where PieChart descends from Chart, which extends
 * ViewGroup.
 */
public class PieChart extends View {

    private PieData data;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener listener;
    private final Description description = new Description();

    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float extraLeft, extraTop, extraRight, extraBottom;

    /** Share of each slice's angle drawn so far; animateY runs it from 0 to 1. */
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    // chart geometry of the last layout, used by drawing and by touch handling
    private float centerX, centerY, radius;

    // touch state
    private float downX, downY;
    private float touchStartAngle;
    private boolean dragging;
    private float lastMoveAngle;
    private long lastMoveTime;
    private float angularVelocity;
    private long lastDecelerationTime;
    private final int touchSlop;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(dp(8f));
        descriptionPaint.setColor(Color.BLACK);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Highlights the given values without telling the listener; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Description getDescription() {
        return description;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** When set, the slices' values are written as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** Share of the turning speed kept per frame (1/60 s) once a drag is released (0 stops at once). */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Angle in degrees, clockwise from three o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalize(angle);
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Grows the slices from nothing to their full angle over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    private static float normalize(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }

    private float selectionShiftPx() {
        return data == null ? 0f : dp(data.getDataSet().getSelectionShift());
    }

    private void computeGeometry() {
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        // room is left around the pie for a highlighted slice to reach out
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - selectionShiftPx());
    }

    private boolean isHighlighted(int index) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /** Angles (degrees) of the slices as drawn now, i.e. scaled by the animation's phase. */
    private float[] drawAngles() {
        PieDataSet set = data.getDataSet();
        float[] angles = new float[set.getEntryCount()];
        float sum = data.getYValueSum();
        if (sum <= 0f) {
            return angles;
        }
        for (int i = 0; i < angles.length; i++) {
            angles[i] = Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * phaseY;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeGeometry();
        // With no data this draws nothing but the description, unlike MPAndroidChart, which draws
        // its no-data text ("No chart data available.") instead.
        if (data != null && radius > 0f) {
            drawSlices(canvas);
            drawHole(canvas);
            drawValues(canvas);
            drawCenterText(canvas);
        }
        if (description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5f),
                    getHeight() - getPaddingBottom() - dp(5f), descriptionPaint);
        }
    }

    private void drawSlices(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float[] angles = drawAngles();
        float sliceSpace = dp(set.getSliceSpace());
        float angle = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i];
            if (sweep > 0f) {
                float r = isHighlighted(i) ? radius + selectionShiftPx() : radius;
                // the gap is taken from both edges of the slice, measured at the outer rim
                float gap = angles.length > 1 ? (float) Math.toDegrees(sliceSpace / r) : 0f;
                if (sweep > gap) {
                    slicePaint.setColor(set.getColor(i));
                    box.set(centerX - r, centerY - r, centerX + r, centerY + r);
                    canvas.drawArc(box, angle + gap / 2f, sweep - gap, true, slicePaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas) {
        if (!drawHole) {
            return;
        }
        float holeRadius = radius * holeRadiusPercent / 100f;
        float circleRadius = radius * transparentCircleRadiusPercent / 100f;
        if (circleRadius > holeRadius) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(Math.max(0, Math.min(255, transparentCircleAlpha)));
            canvas.drawCircle(centerX, centerY, circleRadius, holePaint);
        }
        holePaint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
    }

    private void drawValues(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float[] angles = drawAngles();
        float sum = data.getYValueSum();
        float labelRadius = drawHole
                ? (radius + radius * holeRadiusPercent / 100f) / 2f
                : radius * 0.64f;
        PercentFormatter formatter = data.getValueFormatter();
        MPPointF iconsOffset = set.getIconsOffset();
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        float lineHeight = valuePaint.getFontSpacing();
        float angle = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i];
            if (sweep > 0f) {
                PieEntry entry = set.getEntryForIndex(i);
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) (labelRadius * Math.cos(middle));
                float y = centerY + (float) (labelRadius * Math.sin(middle));

                float value = usePercentValues && sum > 0f
                        ? Math.abs(entry.getY()) / sum * 100f : entry.getY();
                String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                // Values are always written here, unlike MPAndroidChart, which skips them for a
                // data set whose value drawing is turned off.
                canvas.drawText(text, x, y, valuePaint);
                if (drawEntryLabels && entry.getLabel() != null) {
                    // Labels use the value paint here, unlike MPAndroidChart, which draws entry
                    // labels with their own paint (white, 13 dp by default).
                    canvas.drawText(entry.getLabel(), x, y + lineHeight, valuePaint);
                }

                Drawable icon = entry.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    float iconRadius = labelRadius + dp(iconsOffset.y);
                    int ix = (int) (centerX + iconRadius * Math.cos(middle));
                    int iy = (int) (centerY + iconRadius * Math.sin(middle) + dp(iconsOffset.x));
                    int w = icon.getIntrinsicWidth() / 2;
                    int h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds(ix - w, iy - h, ix + w, iy + h);
                    icon.draw(canvas);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas) {
        if (!drawCenterText || TextUtils.isEmpty(centerText)) {
            return;
        }
        float innerRadius = drawHole ? radius * holeRadiusPercent / 100f : radius;
        // the widest line fits in the square inscribed in the hole
        int width = (int) (innerRadius * 2f * 0.707f);
        if (width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Angle in degrees, clockwise from three o'clock, of a point seen from the chart's centre. */
    private float angleForPoint(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    /** The slice under a point, or null when the point is off the pie or no slice is there. */
    private Highlight highlightForPoint(float x, float y) {
        computeGeometry();
        if (data == null || Math.hypot(x - centerX, y - centerY) > radius) {
            return null;
        }
        float angle = normalize(angleForPoint(x, y) - rotationAngle);
        float[] angles = drawAngles();
        float end = 0f;
        for (int i = 0; i < angles.length; i++) {
            end += angles[i];
            if (angles[i] > 0f && angle < end) {
                return new Highlight(i);
            }
        }
        return null;
    }

    private void selectByTap(float x, float y) {
        Highlight h = highlightForPoint(x, y);
        if (h == null || isHighlighted((int) h.getX())) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{h});
            if (listener != null) {
                listener.onValueSelected(data.getDataSet().getEntryForIndex((int) h.getX()), h);
            }
        }
    }

    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            float seconds = (now - lastDecelerationTime) / 1000f;
            lastDecelerationTime = now;
            angularVelocity *= Math.pow(dragDecelerationFrictionCoef, seconds * 60f);
            setRotationAngle(rotationAngle + angularVelocity * seconds);
            if (Math.abs(angularVelocity) >= 1f) {
                postOnAnimation(this);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(decelerate);
                computeGeometry();
                downX = x;
                downY = y;
                dragging = false;
                angularVelocity = 0f;
                touchStartAngle = angleForPoint(x, y) - rotationAngle;
                lastMoveAngle = rotationAngle;
                lastMoveTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && rotationEnabled && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    setRotationAngle(angleForPoint(x, y) - touchStartAngle);
                    long time = event.getEventTime();
                    if (time > lastMoveTime) {
                        float turned = rotationAngle - lastMoveAngle;
                        if (turned > 180f) {
                            turned -= 360f;
                        } else if (turned < -180f) {
                            turned += 360f;
                        }
                        angularVelocity = turned / ((time - lastMoveTime) / 1000f);
                        lastMoveAngle = rotationAngle;
                        lastMoveTime = time;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragDecelerationFrictionCoef > 0f && angularVelocity != 0f) {
                        lastDecelerationTime = System.currentTimeMillis();
                        postOnAnimation(decelerate);
                    }
                } else {
                    performClick();
                    if (highlightPerTap) {
                        selectByTap(x, y);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(decelerate);
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
