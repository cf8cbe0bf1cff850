// Stand-in for DecoView: a View that draws its series as concentric-centred arcs, one over the
// other in the order added. The track spans the total angle set by configureAngles (360 until then)
// with the gap centred at the bottom, turned by the rotate angle; each visible series is drawn from
// the track's start for the share of the track its current value takes of its range. Events show or
// hide series, or move a series' value (animated over the event's duration, at once when it is 0).
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private static final class Series {
        final SeriesItem item;
        float position;
        boolean visible;
        ValueAnimator animator;

        Series(SeriesItem item) {
            this.item = item;
            this.position = item.getInitialValue();
            this.visible = item.getInitialVisibility();
        }
    }

    private final List<Series> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series and returns its index, for events that target it. */
    public int addSeries(SeriesItem item) {
        series.add(new Series(item));
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        for (int i = 0; i < series.size(); i++) {
            if (event.getIndex() < 0 || event.getIndex() == i) {
                apply(series.get(i), event);
            }
        }
        invalidate();
    }

    /** totalAngle: degrees the track spans (1–360); rotateAngle: degrees the track is turned clockwise. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = Math.max(1, Math.min(360, totalAngle));
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    private void apply(final Series target, DecoEvent event) {
        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
            target.visible = event.isShow();
            return;
        }
        float end = Math.max(target.item.getMinValue(), Math.min(target.item.getMaxValue(), event.getEndPosition()));
        target.visible = true;
        if (target.animator != null) {
            target.animator.cancel();
            target.animator = null;
        }
        if (event.getDuration() <= 0) {
            target.position = end;
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(target.position, end);
        animator.setDuration(event.getDuration());
        animator.addUpdateListener(animation -> {
            target.position = (Float) animation.getAnimatedValue();
            invalidate();
        });
        target.animator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widest = 0f;
        for (Series s : series) {
            widest = Math.max(widest, s.item.getLineWidth());
        }
        float inset = widest / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0f) {
            return;
        }
        bounds.set(bounds.centerX() - size / 2f, bounds.centerY() - size / 2f,
                bounds.centerX() + size / 2f, bounds.centerY() + size / 2f);

        // Canvas angles: 0 is three o'clock, 90 six o'clock. A full circle starts at twelve.
        float start = totalAngle >= 360 ? 270f + rotateAngle : 90f + (360 - totalAngle) / 2f + rotateAngle;
        for (Series s : series) {
            if (!s.visible) {
                continue;
            }
            float range = s.item.getMaxValue() - s.item.getMinValue();
            float share = (s.position - s.item.getMinValue()) / range;
            float sweep = totalAngle * Math.max(0f, Math.min(1f, share));
            if (sweep <= 0f) {
                continue;
            }
            paint.setColor(s.item.getColor());
            paint.setStrokeWidth(s.item.getLineWidth());
            canvas.drawArc(bounds, start, sweep, false, paint);
        }
    }
}
