/*
 * Converts between dp and pixels using the context's display metrics, and wraps text in Unicode
 * direction marks.
 */
package de.garsalio.clashbrackets.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Provides utils to convert between dp an px
 */
public class ConversionUtils {
    public static int dpToPx(Context context, int dp) {
        // Rounds up, so 1 dp at density 1.5 gives 1.5 and then 2 px; pxToDp rounds to the nearest
        // value instead.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) px / density);
    }

    public static String makeLtr(String text) {
        return "\u200E\u200F" + text + "\u200E";
    }

}
