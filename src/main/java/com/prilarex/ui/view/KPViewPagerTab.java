/*
 * Shows a horizontally scrolling row of checkable text tabs, one for each page of a ViewPager,
 * with optional top icons, dividers and small dots. setViewPager must be given a pager that
 * already has an adapter. It installs a page change listener and then calls populateTabs to build
 * one CheckedTextView per adapter page. currentTab tracks which tab is checked, and setCurrentTab
 * keeps it in step with the pager. The public static accessors let the helper listener classes
 * read and write this view's private scroll and selection state. onDraw paints dividers and dots
 * over the tabs, and on the first draw it scrolls so that a preselected tab is in view.
 */
package com.prilarex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.OnTabSelectedListener;
import unnamed.PositionMapper;
import unnamed.ResourceIds;
import unnamed.SavedStateCreator;
import unnamed.TabClickListener;
import unnamed.TabDataObserver;
import unnamed.TabLayoutListener;
import unnamed.TabPageChangeListener;

public class KPViewPagerTab extends HorizontalScrollView {
    private ViewPager viewPager;
    // The adapter that a TabDataObserver of this view is registered with.
    private PagerAdapter observedAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Every tab shares one of these two instances. expandParams has width 0 and weight 1, so the
     * tabs split the full width equally, while wrapParams sizes each tab to its text.
     */
    private final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private final LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
    private boolean shouldExpand = true;
    private int indicatorColor = 0xff3995d5;
    private int indicatorHeight = 2;
    private int underlineColor = 0xffdcdcdc;
    private int underlineHeight = 1;
    private int dividerColor = 0x1a000000;
    private int dividerWidth = 0;
    private int dividerPadding = 0;
    /**
     * Pixels left between the strip's left edge and a tab scrolled into view. The default 80 is
     * raw pixels until a unit-based setter converts a value.
     */
    private int scrollOffset = 80;
    private int tabPaddingLeftRight = 20;
    private int tabIconWidth = 0;
    private int tabIconHeight = 0;
    private int tabIconPadding = 0;
    /**
     * Held in pixels, and android:textSize from XML replaces the default 12 when present.
     */
    private int textSize = 12;
    private ColorStateList textColor = null;
    /**
     * Index of the checked tab. It is changed by setCurrentTab and by the static setter, and
     * populateTabs reads it to decide which tab starts checked.
     */
    private int currentTab = 0;
    /**
     * The only value kept across save and restore, carried by SavedState.
     */
    private int savedPosition = 0;
    /**
     * Equals the adapter count after populateTabs and 0 before it, and bounds every loop over the
     * tab views.
     */
    private int tabCount;
    private float positionOffset = 0.0F;
    private int scrollState = 0;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    /**
     * Holds boxed Integer tab positions that get a dot. Positions may be added before the tabs
     * exist, and drawNewPointIndicators skips any that are out of range.
     */
    private ArrayList newPointTabs = new ArrayList();
    private Paint newPointPaint;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * One-shot flag that lets onDraw make its initial scroll to a preselected tab only once.
     */
    private boolean needsInitialScroll = true;

    private LinearLayout tabsContainer;

    public KPViewPagerTab(Context context) {
        this(context, null);
    }

    public KPViewPagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to the full width when the tabs are narrower than
        // the view, which the weighted expandParams need.
        this.setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this line no dividers or dots would be
        // painted.
        this.setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A HorizontalScrollView accepts a single child, so every tab lives inside this container.
        addView(tabsContainer);

        // The array order fixes the indices read below: 0 is textSize and 1 is textColor.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});

        textSize = a.getDimensionPixelSize(0, textSize);
        // The result is null when the attribute is absent, and populateTabs then leaves each tab's
        // default text color alone.
        textColor = a.getColorStateList(1);
        a.recycle();

        // Replaces the default of 2 with a dimension resource found by name.
        indicatorHeight = getResources().getDimensionPixelSize(ResourceIds.getDimenId("px_3"));

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // dividerWidth is still 0 at this point, and a Paint with stroke width 0 draws one-pixel
        // hairlines.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    // Static accessors used by the tab's listeners.
    public static float setPositionOffset(KPViewPagerTab tab, float positionOffset) {
        tab.positionOffset = positionOffset;
        return positionOffset;
    }

    public static int getScrollState(KPViewPagerTab tab) {
        return tab.scrollState;
    }

    public static int setSavedPosition(KPViewPagerTab tab, int savedPosition) {
        tab.savedPosition = savedPosition;
        return savedPosition;
    }

    public static ViewPager getViewPager(KPViewPagerTab tab) {
        return tab.viewPager;
    }

    public static LinearLayout getTabsContainer(KPViewPagerTab tab) {
        return tab.tabsContainer;
    }

    public static OnTabSelectedListener getTabSelectedListener(KPViewPagerTab tab) {
        return tab.tabSelectedListener;
    }

    public static void scrollToChild(KPViewPagerTab tab, int position, int offset) {
        tab.scrollToChild(position, offset);
    }

    public static int getCurrentTab(KPViewPagerTab tab) {
        return tab.currentTab;
    }

    public static int setScrollState(KPViewPagerTab tab, int scrollState) {
        tab.scrollState = scrollState;
        return scrollState;
    }

    public static int getSavedPosition(KPViewPagerTab tab) {
        return tab.savedPosition;
    }

    public static int setCurrentTabIndex(KPViewPagerTab tab, int currentTab) {
        tab.currentTab = currentTab;
        return currentTab;
    }

    /**
     * Draws a filled dot near the upper right of each tab listed in newPointTabs. Nothing is drawn
     * until setNewPointVisiable(true, ...) has created newPointPaint, and only TextView children
     * are handled.
     */
    private void drawNewPointIndicators(Canvas canvas) {
        if (newPointTabs != null && newPointTabs.size() > 0) {
            // The radius is 3dp in pixels, so at density 2 it is 6 px. The same value also offsets
            // the dot's position.
            int pointWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, getResources().getDisplayMetrics());

            for (int i = 0; i < newPointTabs.size(); i++) {
                int pos = ((Integer) newPointTabs.get(i)).intValue();
                if ((pos >= 0) && (pos < tabCount)) {
                    View tab = tabsContainer.getChildAt(pos);
                    if ((tab != null) && ((tab instanceof TextView)) && (newPointPaint != null)) {
                        float textSize = getTextSize();
                        int textLength = ((TextView) tab).getText().length();

                        int drawableWidth = 0;
                        int drawableHeight = 0;

                        // Index 1 is the top compound drawable, the slot where populateTabs places
                        // tab icons.
                        Drawable drawable = ((TextView) tab).getCompoundDrawables()[1];
                        int padding = ((TextView) tab).getCompoundDrawablePadding();
                        if (drawable != null) {
                            drawableWidth = drawable.getBounds().width();
                            drawableHeight = drawable.getBounds().height();
                        }

                        int fillCircle = 0;
                        int fillCircleTop = 0;
                        // With an icon, x is the icon's right edge, assuming the icon is centered,
                        // and y sits above the stacked icon, padding and text. For a 100x80 tab
                        // with a 40x40 icon, text 24 px, padding 4 and radius 6: x = 50+20 = 70
                        // and y = 40-34-6 = 0.
                        if ((drawableWidth > 0) && (drawableHeight > 0)) {
                            fillCircle = tab.getWidth() / 2 + drawableWidth / 2;
                            fillCircleTop = (int) (tab.getHeight() / 2 - (drawableHeight + (textSize + padding)) / 2.0f - pointWidth);
                        } else {
                            // Without an icon, the text width is estimated as characters times
                            // textSize. Four characters at 24 px in a 100 px tab give x = 50+48 =
                            // 98.
                            fillCircle = (int) (tab.getWidth() / 2 + textLength * textSize / 2.0f);
                            fillCircleTop = (int) (tab.getHeight() / 2 - textSize / 2.0f - pointWidth);
                        }

                        // Adding the tab's left and top moves the point into container
                        // coordinates, and adding the radius makes the point the dot's upper-left
                        // edge rather than its center.
                        canvas.drawCircle(fillCircle + tab.getLeft() + pointWidth, fillCircleTop + tab.getTop() + pointWidth, pointWidth, newPointPaint);
                    }
                }
            }
        }
    }

    /**
     * Computes a scroll target that puts the tab at position scrollOffset pixels from the left
     * edge. It scrolls only under the direction test below, which compares position with
     * currentTab.
     */
    private void scrollToChild(int position, int offset) {
        // With no tabs, getChildAt would return null and the getLeft call would fail.
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;

        // Only the very first tab at offset 0 skips the margin, so it stays at scroll 0. A tab at
        // left 300 with scrollOffset 80 gives a target of 220.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        // Example: currentTab 2, position 3, scrollX 400 and target 220 satisfy the second test,
        // so the view scrolls to 220.
        if ((position < currentTab && newScrollX > getScrollX()) || (position >= currentTab && newScrollX < getScrollX())) {
            scrollTo(newScrollX, 0);
        }
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Rebuilds every tab from the pager's adapter and reapplies text size, color, icons and the
     * checked state.
     */
    public void populateTabs() {
        // Clearing first means a repeated call replaces the tabs instead of appending to them.
        tabsContainer.removeAllViews();
        // With no pager the strip stays empty, and tabCount 0 makes onDraw and the setters skip
        // their work.
        if (viewPager == null) {
            tabCount = 0;
            return;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // viewPager无adapter，抛出异常
            throw new RuntimeException("ViewPager未设置Adapter，请设置Adapter之后再调用setViewPager方法");
        }

        tabCount = adapter.getCount();

        for (int i = 0; i < tabCount; i++) {
            CheckedTextView tab = new CheckedTextView(getContext());

            // A null page title makes toString throw here.
            tab.setText(adapter.getPageTitle(i).toString());
            tab.setFocusable(true);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setBackgroundResource(ResourceIds.getDrawableId("prilarex_tab_bg"));
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            // The unit is pixels because the field already holds a pixel size.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (textColor != null) {
                tab.setTextColor(textColor);
            }

            tab.setOnClickListener(new TabClickListener(this, i));

            // Icons appear only when the adapter implements PositionMapper, whose mapPosition(i)
            // is used as a drawable resource id.
            if (adapter instanceof PositionMapper) {
                // When both stored icon sizes are positive, the icon's bounds are forced to that
                // size. Otherwise the drawable keeps its intrinsic bounds, and in both cases it
                // sits above the text.
                if ((tabIconWidth > 0) && (tabIconHeight > 0)) {
                    Drawable drawable = getResources().getDrawable(((PositionMapper) adapter).mapPosition(i));
                    if (drawable != null) {
                        drawable.setBounds(0, 0, tabIconWidth, tabIconHeight);
                    }
                    tab.setCompoundDrawables(null, drawable, null, null);
                } else {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, ((PositionMapper) adapter).mapPosition(i), 0, 0);
                }

                tab.setCompoundDrawablePadding(tabIconPadding);
            }
            // Only the tab at currentTab starts checked. If currentTab is past the last page, no
            // tab is checked.
            if (i == currentTab) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
            tabsContainer.addView(tab, i, shouldExpand ? expandParams : wrapParams);
        }

        // Moves the pager to the selected tab without animation so that the pager and the strip
        // agree.
        viewPager.setCurrentItem(currentTab, false);

        // Registers a TabLayoutListener holding this view with the view tree observer.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));

        // Registers a TabDataObserver holding this view with the adapter, once for each adapter
        // (support-v4 r7 keeps registerDataSetObserver package-private, hence the reflection).
        if (adapter == observedAdapter) {
            return;
        }
        try {
            java.lang.reflect.Method register = PagerAdapter.class.getDeclaredMethod("registerDataSetObserver", android.database.DataSetObserver.class);
            register.setAccessible(true);
            register.invoke(adapter, new TabDataObserver(this));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        observedAdapter = adapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout-editor previews and empty strips draw nothing beyond the base class.
        if ((isInEditMode()) || (tabCount == 0)) {
            return;
        }

        int height = getHeight();

        // A divider is drawn at the right edge of every tab except the last, inset by
        // dividerPadding at top and bottom. With height 48 and padding 12, it runs from y 12 to y
        // 36.
        if (dividerWidth > 0) {
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }

        // Dots are painted after the dividers, so they appear on top.
        drawNewPointIndicators(canvas);

        // Runs on the first draw while the view is unscrolled and a later tab is selected. The
        // flag is cleared first so that later draws do not pull the view back.
        if ((needsInitialScroll) && (getScrollX() == 0) && (currentTab > 0)) {
            needsInitialScroll = false;
            scrollToChild(currentTab, 0);
            // Places the selected tab scrollOffset pixels from the left edge. A tab at left 600
            // with offset 80 gives scroll 520.
            scrollTo(tabsContainer.getChildAt(currentTab).getLeft() - scrollOffset, 0);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState and throws ClassCastException
        // for any other type.
        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());
        // Only savedPosition is restored, and currentTab is left as it is.
        savedPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so that savedPosition travels in the same Parcelable.
        SavedState savedState = new SavedState(superState);

        savedState.position = savedPosition;

        return savedState;
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // Choosing the current tab again does nothing, so the pager is not moved.
        if (currentTab == position) {
            return;
        }

        if (tabsContainer != null) {
            // getChildAt returns null for an index out of range, and the instanceof checks then
            // skip that tab.
            View child = tabsContainer.getChildAt(currentTab);
            View nextChild = tabsContainer.getChildAt(position);

            if (child instanceof CheckedTextView) {
                ((CheckedTextView) child).setChecked(false);
            }

            if (nextChild instanceof CheckedTextView) {
                ((CheckedTextView) nextChild).setChecked(true);
            }
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }

        // currentTab is updated last so that the lookup above still finds the previously checked
        // tab.
        currentTab = position;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setDividerPadding(int unit, float padding) {
        Context ctx = getContext();
        // Converts the value to pixels with the context's metrics, or the system's when there is
        // no context, and the int cast truncates. For example, 8.5dp at density 1.5 gives 12.75
        // px, which becomes 12.
        setDividerPadding((int) TypedValue.applyDimension(unit, padding, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        dividerPaint.setStrokeWidth(dividerWidth);
        invalidate();
    }

    public void setDividerWidth(int unit, float width) {
        Context ctx = getContext();
        setDividerWidth((int) TypedValue.applyDimension(unit, width, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorHeight(int unit, float height) {
        Context ctx = getContext();
        setIndicatorHeight((int) TypedValue.applyDimension(unit, height, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setNewPointVisiable(boolean visiable, int position) {
        // The paint is created on the first request to show a dot and then kept for all later
        // dots.
        if ((visiable) && (newPointPaint == null)) {
            newPointPaint = new Paint();
            newPointPaint.setAntiAlias(true);
            newPointPaint.setStyle(Paint.Style.FILL);
            newPointPaint.setColor(-2334353);
        }
        // The boxed Integer makes contains and remove match by value. remove(Object) deletes the
        // element rather than the entry at that index.
        Integer pos = new Integer(position);
        // Showing a position twice adds it once, and hiding a position that is not shown does
        // nothing.
        if ((visiable) && (!newPointTabs.contains(pos))) {
            newPointTabs.add(pos);
        } else if ((!visiable) && (newPointTabs.contains(pos))) {
            newPointTabs.remove(pos);
        }

        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * The new offset affects only later scrolls, since nothing recomputes the current scroll
     * position.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    public void setScrollOffset(int unit, float scrollOffset) {
        Context ctx = getContext();
        setScrollOffset((int) TypedValue.applyDimension(unit, scrollOffset, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // shouldExpand is read only in populateTabs, so tabs that already exist keep their layout
        // params until the tabs are rebuilt.
        requestLayout();
    }

    public void setTabIconPadding(int tabIconPadding) {
        this.tabIconPadding = tabIconPadding;
        // Updates the tabs that exist now, and populateTabs uses the stored value for tabs built
        // later.
        for (int i = 0; i < tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            if ((v instanceof TextView)) {
                TextView tv = (TextView) v;
                tv.setCompoundDrawablePadding(tabIconPadding);
            }
        }
        invalidate();
    }

    public void setTabIconPadding(int unit, float tabIconPadding) {
        Context ctx = getContext();
        setTabIconPadding((int) TypedValue.applyDimension(unit, tabIconPadding, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setTabIconSize(int unit, float width, float height) {
        Context ctx = getContext();
        DisplayMetrics dm = ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics();
        setTabIconSize((int) TypedValue.applyDimension(unit, width, dm), (int) TypedValue.applyDimension(unit, height, dm));
    }

    /**
     * Resizes the top drawables of the existing tabs. populateTabs applies the stored size only
     * when both values are positive.
     */
    public void setTabIconSize(int width, int height) {
        tabIconWidth = width;
        tabIconHeight = height;
        for (int i = 0; i < tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            if ((v instanceof TextView)) {
                TextView tv = (TextView) v;
                Drawable drawable = tv.getCompoundDrawables()[1];
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                }
            }
        }
        invalidate();
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
        this.tabPaddingLeftRight = tabPaddingLeftRight;
        // Sets left and right padding on the tabs that exist now and clears their top and bottom
        // padding to 0.
        for (int i = 0; i < tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            if ((v != null)) {
                v.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, 0);
            }
        }
    }

    public void setTabPaddingLeftRight(int unit, float paddingLeftRight) {
        Context ctx = getContext();
        setTabPaddingLeftRight((int) TypedValue.applyDimension(unit, paddingLeftRight, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setTextColorResource(int resId) {
        // Applied to the existing tabs here, and populateTabs uses it for tabs built later.
        textColor = getResources().getColorStateList(resId);
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if ((v instanceof TextView)) {
                ((TextView) v).setTextColor(textColor);
            }
        }
    }

    public void setTextSize(int textSize) {
        // The value is in pixels, the same unit populateTabs passes to setTextSize.
        this.textSize = textSize;
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if ((v instanceof TextView)) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            }
        }
    }

    public void setTextSize(int unit, float textSize) {
        Context ctx = getContext();
        setTextSize((int) TypedValue.applyDimension(unit, textSize, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setUnderlineHeight(int unit, float height) {
        Context ctx = getContext();
        setUnderlineHeight((int) TypedValue.applyDimension(unit, height, ctx == null ? Resources.getSystem().getDisplayMetrics() : ctx.getResources().getDisplayMetrics()));
    }

    /**
     * The pager must already have an adapter, and a null pager fails on the first call made on it.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        viewPager.getAdapter();

        if (viewPager.getAdapter() == null) {
            // viewPager无adapter，抛出异常
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // setOnPageChangeListener holds a single listener, so this replaces any listener already
        // set on the pager.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        populateTabs();
    }

    /*
     * Carries the tab strip's savedPosition through a Parcel together with the superclass view state,
     * writing the int after the superclass data.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int position;

        public SavedState(Parcel in) {
            super(in);
            // Reads the int back in the same order that writeToParcel wrote it.
            position = in.readInt();
        }

        public SavedState(Parcelable state) {
            super(state);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

    }
}
