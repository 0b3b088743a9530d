/*
 * Click listener that does nothing, so a view becomes clickable but performs no action.
 */
package app.story;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
  }
}
