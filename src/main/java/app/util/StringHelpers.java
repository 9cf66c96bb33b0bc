/*
 * Static helpers that build strings by concatenation or through a StringBuilder, plus a few
 * Android UI conveniences for inflating layouts, limiting and showing a date picker, writing a
 * formatted date into a text field and rounding a slider value. The methods share no state and can
 * be called in any order. Methods that take a StringBuilder append to the caller's builder, which
 * keeps the added text, and return its full contents, including anything already in it.
 */
package app.util;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {

    public static String concatInt(String s, int i) {
        return s + i;
    }

    /**
     * Subtracts min, then scales, then shifts, so value 5 with min 2, scale 1.5 and offset 10
     * gives 14.5.
     */
    public static float mapRange(float value, float min, float scale, float offset) {
        return (value - min) * scale + offset;
    }

    public static int mapRangeInt(int value, int multiplier, int divisor, int offset) {
        // Multiplies before dividing, so only the final step truncates toward zero: 7 * 3 / 2 + 1
        // gives 11. A zero divisor throws ArithmeticException, and a large product can overflow int.
        return value * multiplier / divisor + offset;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static String concatFragment(String s, Fragment f, String suffix) {
        return s + f + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }


    public static String concatType(String s, Type type) {
        return s + type;
    }

    /**
     * Earlier contents of sb stay at the front: a builder holding "n=" with 4 and "px" returns
     * "n=4px".
     */
    public static String appendIntAndText(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Formatting uses the given locale rather than the default, and a format that does not match
     * obj throws before anything is appended.
     */
    public static String formatInto(Locale locale, String format, Object[] obj, StringBuilder sb) {
        sb.append(String.format(locale, format, obj));
        return sb.toString();
    }

    /**
     * The parser's position text comes first, so a message such as text is prefixed with where
     * parsing currently stands.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String text) {
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    /**
     * When attach is true, LayoutInflater returns root instead of the inflated view.
     */
    public static View inflateView(ViewGroup parent, int resId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext())
                .inflate(resId, root, attach);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder startBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder startBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder startBuilderTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * The earliest selectable date is now minus offsetMillis, so an offset of 86400000 allows
     * dates from one day back. The limit is set before the dialog is shown.
     */
    public static void setMinDateAndShow(long offsetMillis, DatePicker picker, DatePickerDialog dialog) {
        picker.setMinDate(System.currentTimeMillis() - offsetMillis);
        dialog.show();
    }

    /**
     * The warning logs the builder's whole contents, not just the three parts.
     */
    public static void appendAndLogWarning(StringBuilder builder, String part1, String part2, String part3, String tag) {
        builder.append(part1).append(part2).append(part3);
        Log.w(tag, builder.toString());
    }

    public static void setFormattedDate(Calendar c, DateFormat formatter, TextInputEditText editText) {
        editText.setText(formatter.format(c.getTime()));
    }

    /**
     * Math.round on a float rounds halves upward, so 2.5 gives 3 and -2.5 gives -2, and the int is
     * boxed into an Integer.
     */
    public static Integer roundSliderValue(Slider slider) {
        return Math.round(slider.getValue());
    }

    /**
     * The capacity only presizes the buffer and does not limit the result, while a negative
     * capacity throws NegativeArraySizeException.
     */
    public static String concatFiveParts(int initialCapacity, String a, int b, String c, int d) {
        return new StringBuilder(initialCapacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d)
                .toString();
    }

    public static String appendSimpleNames(Class classRef, StringBuilder builder, String suffix1, String suffix2) {
        return builder.append(classRef.getSimpleName())
                .append(suffix1)
                .append(classRef.getSimpleName())
                .append(suffix2)
                .toString();
    }

}
