/*
 * On each checked change, sets both sliders' enabled state to the button's checked state. The pair
 * stays disabled or enabled until the next change.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.google.android.material.slider.Slider;

public final class SliderPairToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Slider firstSlider, secondSlider;

    public SliderPairToggleListener(Slider firstSlider, Slider secondSlider) {
        this.firstSlider = firstSlider;
        this.secondSlider = secondSlider;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button,
                                       boolean isChecked) {
        this.firstSlider.setEnabled(isChecked);
        this.secondSlider.setEnabled(isChecked);
    }
}
