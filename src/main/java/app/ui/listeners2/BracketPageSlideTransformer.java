/*
 * Shifts ViewPager2 pages by two thirds of a configurable dp offset per unit of page position,
 * converting to pixels through the fragment's context.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.views.BracketFragment;

public final class BracketPageSlideTransformer implements ViewPager2.PageTransformer {
    public final BracketFragment fragment;
    public final int offsetDp;

    public BracketPageSlideTransformer(BracketFragment fragment, int offsetDp) {
        this.fragment = fragment;
        this.offsetDp = offsetDp;
    }

    @Override
    public final void transformPage(View view, float position) {
        // The two-thirds factor is computed in int before the float multiply: offsetDp 10 gives
        // -20 / 3 = -6, so position 0.5 yields -3 dp.
        view.setTranslationX(ConversionUtils.dpToPx(fragment.requireContext(), (int) (-offsetDp * 2 / 3 * position)));
    }
}
