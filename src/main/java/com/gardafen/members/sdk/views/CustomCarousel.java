/*
 * Turns a field's options into carousel pages, one per option, holding its text, its value and a
 * text color, then shows them in a Carousel with a page indicator underneath. Option text is
 * rendered as markdown or HTML when the field's params ask for it. With no options the constructor
 * stops before creating the carousel, so each method that reaches it checks for null first. The
 * view holds no field value.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;

import java.util.ArrayList;

public final class CustomCarousel extends LinearLayout implements FieldValueHandler
{
    /**
     * Filled in option order, and filled even when it ends up empty.
     */
    public ArrayList<CarouselPage> pages = new ArrayList<>();
    private Field field;
    private Carousel carousel;
    private PageIndicatorView pageIndicatorView;

    public CustomCarousel(Activity activity, Field fld)
    {
        super(activity);

        field = fld;

        field.view = this;

        setOrientation(VERTICAL);

        float density = getResources().getDisplayMetrics().density;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                Math.round(field.padding.left * density),
                Math.round(field.padding.top * density) + field.topMargin,
                Math.round(field.padding.right * density),
                Math.round(field.padding.bottom * density));
        setLayoutParams(layoutParams);

        for (int i = 0; i < field.options.size(); i++)
        {
            FieldOption opt = field.options.get(i);
            CharSequence string = opt.text;

            // Markdown takes precedence over HTML when both params are present; otherwise the raw
            // option text is used.
            if (field.params.contains("TDFieldOptionMarkdown"))
            {
                string = Misc.setTextWithMarkdown(activity, null, opt.text);
            }
            else if (field.params.contains("TDFieldOptionHTML"))
            {
                string = Html.fromHtml(opt.text);
            }

            int color = Color.BLACK;

            if (!field.textColor.isEmpty())
            {
                // One text color from the field, black when empty, is applied to every page.
                color = ColorUtils.colorForColorString(activity, field.textColor);
            }

            // The option's value is stored as the page's author.
            CarouselPage page = new CarouselPage(string, opt.value, color);

            pages.add(page);
        }

        // With no pages the view stays an empty vertical layout holding neither carousel nor
        // indicator.
        if (pages.size() == 0)
        {
            return;
        }

        boolean autoscroll = field.params.contains("TDFieldOptionAutoScroll");

        // The single autoscroll param feeds both boolean arguments of the Carousel.
        carousel = new Carousel(activity, pages, autoscroll, autoscroll);
        addView(carousel);

        pageIndicatorView = new PageIndicatorView(activity);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_page_indicator_margin);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        pageIndicatorView.setLayoutParams(layoutParams);
        // The indicator gets one dot per page before the carousel is linked to it.
        pageIndicatorView.setPagesCount(pages.size());
        addView(pageIndicatorView);

        carousel.setPageIndicator(pageIndicatorView);

        // Dots keep their default color when field.color is empty or "white" in any letter case.
        if (!field.color.isEmpty() && !field.color.equalsIgnoreCase("white"))
        {
            pageIndicatorView.setDotColor(ColorUtils.colorForColorString(activity, field.color));
        }
    }

    /**
     * Listeners are dropped without notice when there are no pages.
     */
    public void setOnPositionChangedListener(OnPositionChangedListener listener)
    {
        if (carousel == null)
        {
            return;
        }

        carousel.setOnPositionChangedListener(listener);
    }

    public void setOnScrollListener(OnScrollListener listener)
    {
        if (carousel == null)
        {
            return;
        }

        carousel.setOnScrollListener(listener);
    }

    public class CarouselPage
    {
        CharSequence text;
        CharSequence author;
        int textColor;

        CarouselPage(CharSequence text, CharSequence author, int textColor)
        {
            // Null text or author becomes an empty string, so a page never holds null.
            if (text == null)
            {
                text = "";
            }

            if (author == null)
            {
                author = "";
            }

            this.text = text;
            this.author = author;
            this.textColor = textColor;
        }
    }

    @Override
    public Field getField()
    {
        return field;
    }

    @Override
    public void onConfigurationChanged()
    {
        if (carousel == null)
        {
            return;
        }

        carousel.onConfigurationChanged();
    }

    @Override
    public String getFieldValue()
    {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {}

    @Override
    public int getBottomMargin()
    {
        return 0;
    }

    @Override
    public void conditionalFieldAction() {}

    public interface OnScrollListener
    {
        void onScroll();
    }

    public interface OnPositionChangedListener
    {
        void onPositionChange(float progress);
        void onRelease();
    }
}
