/*
 * Slides each ViewPager2 page sideways in proportion to its position, converting a dp offset to
 * pixels with the fragment's context.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.views.BracketFragment;

public final class BracketPageShiftTransformer implements ViewPager2.PageTransformer {
    public final BracketFragment fragment;

    public BracketPageShiftTransformer(BracketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void transformPage(View view, float position) {
        // Position 1 gives -104 dp, -1 gives 104 dp and 0.5 gives -52 dp; the int cast truncates
        // toward zero, so 0.01 becomes -1 dp.
        view.setTranslationX(ConversionUtils.dpToPx(fragment.requireContext(), (int) (position * -104.0F)));
    }
}
