/*
 * Shows the matches of one bracket round as a vertical list. The round and its position come from
 * the fragment arguments; each match gets its team star counts copied in and a height that doubles
 * with each later round, so a match lines up against the two it follows. On screens wider than 600
 * dp the list gets a wide right padding. setMatchHeight lets a caller override the heights
 * afterwards and needs onViewCreated to have bound the list first.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.MatchAdapter;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.utils.ConversionUtils;

import app.ui.listeners2.BracketMatchClickListener;

import java.util.ArrayList;
import java.util.List;

public class TournamentRoundFragment extends Fragment {
  /**
   * Stays null when the fragment was created without arguments.
   */
  private MatchAdapter mAdapter;
  private List<Match> mList;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_match_list, container, false);

    DisplayMetrics displayMetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // Only wide layouts get padding: the right side takes two thirds of the screen width in
    // pixels, so on a 1800 px screen the list keeps 1200 px of right padding and 16 dp at the
    // bottom.
    if (ConversionUtils.pxToDp(requireContext(), displayMetrics.widthPixels) > 600) {
      int padding = displayMetrics.widthPixels * 2 / 3;
      view.findViewById(R.id.rv_score_board).setPadding(
          ConversionUtils.dpToPx(requireContext(), 0),
          0,
          padding + ConversionUtils.dpToPx(requireContext(), 0),
          ConversionUtils.dpToPx(requireContext(), 16));
    }

    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = requireView().findViewById(R.id.rv_score_board);

    mList = new ArrayList<>();

    // Without arguments nothing is bound: the list stays empty and no adapter is created.
    if (getArguments() != null) {
      // Reads the round stored as a Serializable under "data".
      TournamentRound round = (TournamentRound) getArguments().getSerializable("data");

      List<Match> roundMatches = round.getMatches();

      // Writes the match star counts onto the team objects so the adapter can read stars from each
      // team; this changes the Match objects held by the round.
      for (Match match : roundMatches) {
        match.getFirstTeam().setStars(match.getClanStars());
        match.getSecondTeam().setStars(match.getOpponentStars());
      }

      mList.addAll(roundMatches);

      int position = getArguments().getInt("position");

      for (Match match : mList) {
        // Set height depending on round
        match.setHeight(ConversionUtils.dpToPx(requireContext(), (int) Math.round(Math.pow(2, position + 1)) * 93));
      }

      // The adapter gets the round type, and taps on a match are handled by a
      // BracketMatchClickListener tied to this fragment and view.
      mAdapter = new MatchAdapter(requireContext(), round.getType());
      mAdapter.setOnItemClickListener(new BracketMatchClickListener(this, view));

      recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
      // Fixed size and no nested scrolling suit a list that sits inside an outer scrolling
      // bracket.
      recyclerView.setHasFixedSize(true);
      recyclerView.setNestedScrollingEnabled(false);

      recyclerView.setAdapter(mAdapter);

      mAdapter.setList(mList);
    }
  }

  /**
   * Sets one pixel height on every match and resubmits the list. It relies on onViewCreated having
   * set mList and mAdapter from the arguments.
   */
  public void setMatchHeight(int height) {
    for (Match match : mList) {
      match.setHeight(height);
    }

    mAdapter.setList(mList);
  }
}
