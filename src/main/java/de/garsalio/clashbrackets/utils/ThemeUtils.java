/*
 * Looks up an attribute in the context's theme and turns it into a color, whether the theme holds
 * the color inline or points at a color resource.
 */
package de.garsalio.clashbrackets.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

public class ThemeUtils {
    public static int resolveColorAttr(Context context, @AttrRes int attrId) {
        TypedValue resolvedAttr = resolveThemeAttr(context, attrId);
        // a color given directly in the theme has no resource id; its value is already in data
        if (resolvedAttr.resourceId == 0) {
            return resolvedAttr.data;
        }
        return ContextCompat.getColor(context, resolvedAttr.resourceId);
    }

    public static TypedValue resolveThemeAttr(Context context, @AttrRes int attrId) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // Passing true follows references to the final value; the boolean result is ignored, so an
        // unresolved attribute returns the fresh TypedValue unchanged.
        theme.resolveAttribute(attrId, typedValue, true);
        return typedValue;
    }
}
