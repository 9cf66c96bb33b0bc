/*
 * Makes tabs share the screen width by giving each tab view a minimum width before the normal
 * TabLayout measurement runs.
 */
package de.garsalio.clashbrackets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Spreads the tabs evenly across the full screen width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's first child is treated as the strip that holds one view per tab.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        int tabCount = slidingTabStrip.getChildCount();

        if (tabCount != 0) {
            // The share is based on the display width, not the measure spec; for example, 1080 px
            // across 7 tabs gives 154 px each, and the 2 px remainder is dropped.
            int childWidth = this.getContext().getResources().getDisplayMetrics().widthPixels / tabCount;

            for (int i = 0; i < tabCount; i++) {
                View slidingTabStripChild = slidingTabStrip.getChildAt(i);
                slidingTabStripChild.setMinimumWidth(childWidth);
            }
        }
        // The minimum widths are set before super measures, so that measurement takes them into
        // account.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
