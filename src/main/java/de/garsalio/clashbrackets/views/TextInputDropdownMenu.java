/*
 * Auto-complete text view used as a read-only dropdown: every constructor sets input type 0, which
 * is InputType.TYPE_NULL and takes no keyboard input, and getFreezesText returning false keeps the
 * text out of saved instance state.
 */
package de.garsalio.clashbrackets.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class TextInputDropdownMenu extends AppCompatAutoCompleteTextView {
    public TextInputDropdownMenu(Context context) {
        super(context);
        setInputType(0);
    }

    public TextInputDropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(0);
    }

    public TextInputDropdownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(0);
    }

    @Override
    public boolean getFreezesText() {
        return false;
    }
}
