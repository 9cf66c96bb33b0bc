/*
 * Runs when a team deletion reports success. It posts a result whose success flag is always true
 * to the parent fragment manager under the delete-team request key, then leaves the details screen
 * by navigating up.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.Objects;

public final class DeleteTeamResultCallback implements Observer {

  public final TableDetailsFragment fragment;

  public DeleteTeamResultCallback(TableDetailsFragment tableDetailsFragment) {
    this.fragment = tableDetailsFragment;
  }

  @Override
  public final void onChanged(Object data) {
    TableDetailsFragment fragment = this.fragment;
    String clanTag = (String) data;
    Objects.requireNonNull(fragment);
    Bundle bundle = new Bundle();
    bundle.putBoolean("com.example.clashbrackets.KEY_SUCCESSFULLY_DELETED_TEAM", true);
    // The result is set before navigating up, so the screen returned to can pick it up once it is
    // back in front.
    fragment.getParentFragmentManager().setFragmentResult("com.example.clashbrackets.REQUEST_DELETE_TEAM", bundle);
    Navigation.findNavController(fragment.requireView()).navigateUp();
  }
}
