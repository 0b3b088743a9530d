/*
 * Animator update listener that sets the heart's progress to the animator's current float on each
 * frame. resetProgress attaches it.
 */
package app.story;

import android.animation.ValueAnimator;

public final class ProgressUpdateListenerOnReset
    implements ValueAnimator.AnimatorUpdateListener {
  public final StoryOverviewAdapter.StoryHolder holder;

  public ProgressUpdateListenerOnReset(StoryOverviewAdapter.StoryHolder storyHolder) {
    this.holder = storyHolder;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animator's value runs from 0.0 to 1.0, which is the Lottie progress range. An
    // Integer-valued animator would fail this cast.
    this.holder.favouriteView.setProgress(
        (Float) valueAnimator.getAnimatedValue());
  }
}
