/*
 * Shows one bracket of a tournament as round pages in a ViewPager2 with matching tabs.
 * onCreateView asks BracketViewModel for the tournament by the id argument. onTournamentLoaded
 * then picks the bracket whose title equals the title argument, works out admin rights and whether
 * a dropdown is present, and passes the bracket to setViews. setViews fills in team badges, sets
 * the adapter, page transformer and tab titles, and registers a page callback that resizes every
 * round's match rows and pages when a page is selected. mRounds and hasDropdown are set before
 * setViews, because that callback reads them.
 */
package de.garsalio.clashbrackets.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.ui.listeners2.BracketPageShiftTransformer;
import app.ui.listeners2.BracketPageSlideTransformer;
import app.ui.listeners2.TabTitleConfigurator;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentRoundAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.BracketViewModel;
import de.garsalio.clashbrackets.viewmodels.MainActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BracketFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Round count of the bracket being shown. It is set in onTournamentLoaded and used by the page
     * callback for all size calculations.
     */
    private int mRounds;
    private int mNextPage;
    private boolean mIsAdmin;
    private BracketViewModel mViewModel;
    /**
     * True when the tournament has tables or more than one bracket. In that case 49 dp is taken
     * from the page height for the dropdown.
     */
    private boolean hasDropdown;
    private ViewPager2 mViewPager;
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;

    /**
     * Changes the match objects in place before the adapter gets them. A team whose tag has a logo
     * URL gets that URL as its badge; other teams keep their badge.
     */
    private void setViews(View view, Bracket bracket, Map<String, String> urls) {
        List<TournamentRound> rounds = bracket.getRounds();

        for (TournamentRound round :
                rounds) {
            for (Match match : round.getMatches()) {
                if (urls.get(match.getFirstTeam().getTag()) != null) {
                    match.getFirstTeam().setBadge(urls.get(match.getFirstTeam().getTag()));
                }
                if (urls.get(match.getSecondTeam().getTag()) != null) {
                    match.getSecondTeam().setBadge(urls.get(match.getSecondTeam().getTag()));
                }
            }
        }

        // set up view pager
        if (getArguments() != null) {
            // Without arguments no adapter is set and the pager stays empty.
            String id = BracketFragmentArgs.fromBundle(getArguments()).getId();
            TournamentRoundAdapter pagerAdapter = new TournamentRoundAdapter(BracketFragment.this, rounds, mIsAdmin, id, bracket.getTitle());
            // Keeps every round page alive, so getTournamentRoundFragment can find them all when
            // resizing, also in brackets of five or more rounds.
            mViewPager.setOffscreenPageLimit(rounds.size());
            mViewPager.setAdapter(pagerAdapter);
        }
        // set transformer
        // get width of screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthInPx = displayMetrics.widthPixels;

        // convert width to dp to choose the page transformer

        int widthInDp = ConversionUtils.pxToDp(requireContext(), widthInPx);
        // Screens wider than 600 dp get the slide transformer, which is given the width; narrower
        // screens get the shift transformer.
        if (widthInDp > 600) {
            mViewPager.setPageTransformer(new BracketPageSlideTransformer(BracketFragment.this, widthInDp));
        } else {
            mViewPager.setPageTransformer(new BracketPageShiftTransformer(BracketFragment.this));
        }
        // Set the text for each tab
        ArrayList<String> tabTitles = new ArrayList<>();
        // Makes one title per round. For example, 4 rounds give 16, so the titles are "round of
        // 16", quarterfinal, semifinal and final. 1 round gives only the final, and 0 rounds give
        // 1 and no titles.
        int participants = (int) Math.pow(2, rounds.size());
        // rounds before the quarterfinal are named by their number of participants
        while (participants > 8) {
            tabTitles.add(String.format(getResources().getString(R.string.round_of_x), participants));
            participants /= 2;
        }
        if (participants == 8) {
            tabTitles.add(getResources().getString(R.string.quarterfinal));
            participants /= 2;
        }
        if (participants == 4) {
            tabTitles.add(getResources().getString(R.string.semifinal));
            participants /= 2;
        }
        if (participants == 2) {
            tabTitles.add(getResources().getString(R.string.final_match));
        }

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        new TabLayoutMediator(tabLayout, mViewPager, new TabTitleConfigurator(tabTitles)).attach();


        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each round's match height doubles per round to the right of the selected page.
                // With page 2 selected, round 2 gets 2×93 = 186 dp and round 3 gets 372 dp. Round
                // 1 gets 93 dp, and round 0 gets 2^-1, which Math.round makes 1, so also 93 dp.
                // Rounds three or more to the left get 0.
                for (int i = 0; i < mRounds; i++) {
                    getTournamentRoundFragment(i).setMatchHeight(
                            ConversionUtils.dpToPx(requireContext(),
                                    (int) Math.round(Math.pow(2, i - position + 1)) * 93));
                }
                TypedValue typedValue = new TypedValue();
                int actionBarHeight = 0;

                // Stays 0 if the theme does not define actionBarSize.
                if (requireActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                }

                int tabLayoutHeight = ConversionUtils.dpToPx(requireContext(), 48);
                int spinnerHeight;
                if (hasDropdown) {
                    spinnerHeight = ConversionUtils.dpToPx(requireContext(), 49);
                } else {
                    spinnerHeight = 0;
                }


                Rect rect = new Rect();
                Window window = requireActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                // The top of the visible display frame is taken as the status bar height.
                int statusBarHeight = rect.top;
                int contentViewHeight = requireActivity().getWindow().findViewById(android.R.id.content).getHeight();
                // Example in pixels: a content height of 2000 minus a 60 status bar, a 150 action
                // bar, a 130 tab bar and no dropdown leaves 1660.
                int pageHeight = contentViewHeight - statusBarHeight - actionBarHeight - spinnerHeight - tabLayoutHeight;

                // use the height needed for all matches if it exceeds the available height
                if (ConversionUtils.dpToPx(requireContext(), (int) Math.round(Math.pow(2, mRounds)) * 93) > pageHeight) {
                    pageHeight = ConversionUtils.dpToPx(requireContext(), (int) Math.round(Math.pow(2, mRounds)) * 93);
                }


                // Treats every child fragment as a round page that can be found by its position
                // tag. Only the height changes; the width keeps its measured value.
                for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                    View page = getTournamentRoundFragment(i).requireView();
                    ViewGroup.LayoutParams params = page.getLayoutParams();
                    params.width = page.getMeasuredWidth();
                    params.height = pageHeight;
                    page.setLayoutParams(params);

                }
            }
        };

        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        view.findViewById(R.id.app_bar_layout).setVisibility(View.VISIBLE);
    }

    public void onTournamentLoaded(View view, Tournament tournament) {
        if (tournament == null) {
            return;
        }

        // check if current user is admin (organisator)
        mIsAdmin = (FirebaseAuth.getInstance().getCurrentUser() != null && tournament.getOrganizers().contains(FirebaseAuth.getInstance().getCurrentUser().getUid()));

        hasDropdown = !tournament.getTables().isEmpty() || tournament.getBrackets().size() > 1;

        for (Bracket bracket : tournament.getBrackets()) {
            // The first bracket with a matching title wins. If none matches, setViews never runs
            // and the progress bar stays visible.
            String title = BracketFragmentArgs.fromBundle(getArguments()).getTitle();
            if (bracket.getTitle().equals(title)) {
                mRounds = bracket.getRounds().size();
                setViews(view, bracket, tournament.getLogos());
                break;
            }
        }
    }


    /**
     * Finds a round page by the tag "f" followed by its position. It returns null when no such
     * child exists.
     */
    public TournamentRoundFragment getTournamentRoundFragment(int position) {
        return (TournamentRoundFragment) getChildFragmentManager().findFragmentByTag("f" + position);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        mViewModel = new ViewModelProvider(this).get(BracketViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_bracket, container, false);
        // change actionbar again
        if (getArguments() != null) {
            // Uses the activity-scoped view model, so the activity shows the bracket title.
            // onDestroyView clears it.
            new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class).setActionBarTitle(BracketFragmentArgs.fromBundle(getArguments()).getTitle());
        }

        mViewPager = v.findViewById(R.id.view_pager);

        // set view pager and tab layout
        String id = BracketFragmentArgs.fromBundle(getArguments()).getId();
        // Every emission runs onTournamentLoaded, and with it setViews, again.
        mViewModel.getTournament(id).observe(getViewLifecycleOwner(), tournament -> onTournamentLoaded(v, tournament));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback uses requireContext and child fragment views, so it is removed together
        // with the view.
        mViewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        // change actionbar back
        new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class).setActionBarTitle("");
    }
}
