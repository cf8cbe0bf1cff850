/*
 * Presents a row of labeled slots, one per label, that are filled with dates and times in
 * sequence, and outlines the active slot. setSelections must run first: it builds the child views
 * and the calendars array, then selects slot 0. Each updateSelection call stores a calendar in the
 * active slot, shows it as a formatted date and time, and moves on to the next empty slot.
 * selectView keeps the selected index, notifies the listener and triggers onDraw, which strokes a
 * tab-shaped outline around the selected child.
 */
package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.views.FormTextLabelTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SelectionHolder extends LinearLayout
{
    /**
     * Fired on every selectView call with the chosen child and its stored calendar, which is null
     * until updateSelection has filled that slot.
     */
    interface onSelectListener {
        void onSelect( View view, Calendar calendar );
    }

    private onSelectListener listener = null;
    private Calendar[] calendars;
    /**
     * Index of the active child; it stays -1 until setSelections selects the first slot, so
     * updateSelection and onDraw need setSelections to have run.
     */
    private int selected = -1;

    private Path path;
    private Paint paint;
    private float offset;

    private DateFormat dateFormat;
    private DateFormat timeFormat;

    public SelectionHolder( Context context )
    {
        super(context);
        init();
    }

    public SelectionHolder( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        this.path = new Path();
        this.paint = new   Paint(Paint.ANTI_ALIAS_FLAG);
        this.dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        this.timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

        // LinearLayout skips onDraw by default; without this call the selection outline would
        // never be drawn.
        setWillNotDraw(false);

        this.paint.setColor(ColorUtils.brandPurpleColor(getContext()));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.gardafen_calendar_selection_border_width));
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setPathEffect(new CornerPathEffect(
            getResources().getDimensionPixelSize(R.dimen.gardafen_calendar_selection_corner_radius)));
        // Half the stroke width, used to inset the outline so the stroke is not cut off at the
        // view edges; a 4 px stroke gives an offset of 2 px.
        this.offset = this.paint.getStrokeWidth()/2;
    }

    /**
     * Only affects text formatted by later updateSelection calls; labels already shown keep the
     * old zone.
     */
    public void setTimezone(TimeZone tz)
    {
        this.dateFormat.setTimeZone(tz);
        this.timeFormat.setTimeZone(tz);
    }

    public void setSelections( String[] labels )
    {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        int count = labels.length;
        for ( int i = 0; i < count; i++ )
        {
            FormTextLabelTextView labelView = (FormTextLabelTextView)inflater.inflate(R.layout.gardafen_calendar_selection, this, false);
            // A single slot wraps its content, is centred and is disabled; its selection is shown
            // by a border from updateSelection instead of the drawn outline.
            if ( count == 1 )
            {
                labelView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                setGravity(Gravity.CENTER);
                labelView.setEnabled(false);
            }
            labelView.setText(labels[i]);
            labelView.setOnClickListener(view -> selectView(view));
            // Every slot after the first starts grayed and disabled, and updateSelection enables
            // them one at a time.
            if ( i > 0 )
            {
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_80p));
                labelView.setEnabled(false);
            }
            this.addView(labelView);
        }
        this.calendars = new Calendar[count];
        // Selecting slot 0 here notifies the listener with a null calendar, because the array was
        // just created empty.
        selectView(getChildAt(0));
    }

    public void setOnSelectListener(onSelectListener listener)
    {
        this.listener = listener;
    }

    public void updateSelection(Calendar calendar)
    {
        // Overwrites the active slot, so picking again for an earlier slot replaces its calendar.
        this.calendars[this.selected] = calendar;
        FormTextLabelTextView view = (FormTextLabelTextView)getChildAt(this.selected);
        view.setText(
            this.dateFormat.format(calendar.getTime()) + "\n" +
            this.timeFormat.format(calendar.getTime()));
        // With several slots, focus only moves on when the next slot is still empty. For example,
        // with three slots and calendars[1] already filled, updating slot 0 leaves the selection
        // on slot 0.
        if (this.calendars.length == 1)
        {
            setBorder(view, ColorUtils.brandPurpleColor(getContext()));
        }
        else if (this.selected < this.calendars.length - 1 && this.calendars[this.selected+1] == null)
        {
            FormTextLabelTextView next = (FormTextLabelTextView)getChildAt(this.selected+1);
            next.setTextColor(Color.BLACK);
            next.setEnabled(true);
            selectView(next);
        }
    }

    public Calendar[] getCalendars()
    {
        return this.calendars;
    }

    private void selectView( View view )
    {
        if (this.selected >= 0)
        {
            // Clears any border that setBorder put on the previously selected slot.
            getChildAt(this.selected).setBackground(null);
        }
        this.selected = indexOfChild(view);
        if (this.listener != null)
        {
            this.listener.onSelect(view, this.calendars[this.selected]);
        }
        invalidate();
    }

    private void setBorder( View view, int color )
    {
        GradientDrawable drawable = (GradientDrawable)ContextCompat.getDrawable(getContext(), R.drawable.gardafen_border_white);
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.gardafen_calendar_selection_border_width), color);
        view.setBackground(drawable);
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw(canvas);
        // A single slot is marked by its background border instead of this path.
        if ( this.calendars.length == 1 )
        {
            return;
        }
        View view = getChildAt(this.selected);
        float startX = view.getX();
        // startY holds the selected child's width, which is used below as the horizontal run
        // across the top of the tab.
        float startY = view.getWidth();
        float openY = getHeight() - this.offset;
        // closeY is the height minus the full stroke width, so rising by it from openY reaches the
        // top inset. With height 100 and offset 2, openY is 98 and the top edge is at y 2.
        float closeY = openY - this.offset;
        this.path.reset();
        // The path runs along the bottom from the left inset to the selected child, goes up,
        // crosses its width, comes down and continues to the right edge. The first and last slots
        // skip the leading or trailing bottom segment.
        this.path.moveTo(this.offset, openY);
        if (this.selected != 0)
        {
            this.path.lineTo(startX, openY);
        }
        this.path.rLineTo(0, -closeY);
        this.path.rLineTo(startY, 0);
        this.path.rLineTo(0, closeY);
        if (this.selected != this.calendars.length-1)
        {
            this.path.lineTo(getWidth(), openY);
        }
        canvas.drawPath(this.path, this.paint);
    }
}
