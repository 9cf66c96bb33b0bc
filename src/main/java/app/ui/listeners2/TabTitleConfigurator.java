/*
 * Sets each tab's text from a list of titles, indexed by tab position.
 */
package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List titles;

    public TabTitleConfigurator(List titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The list needs an entry for every tab position and each entry must be a CharSequence;
        // position 2 takes the third title.
        tab.setText((CharSequence) titles.get(position));
    }
}
