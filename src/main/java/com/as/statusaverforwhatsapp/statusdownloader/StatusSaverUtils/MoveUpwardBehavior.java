/*
 * Coordinator behaviour that lifts its view above a Snackbar. The layout calls
 * onDependentViewChanged whenever the snackbar moves, and when the snackbar is removed the view is
 * animated back to zero offset.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View>{

    public MoveUpwardBehavior(){

    }
    public MoveUpwardBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency){
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency){
        // The offset is never positive. For example, a 120 px snackbar at translation 0 gives
        // min(0, -120) = -120, while one still at translation 120 as it slides in gives 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        ViewCompat.setTranslationY(child, translationY);
        // Returning true tells the layout that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency){
        // On removal the child moves back down to where it was before the snackbar.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(child).translationY(0.0f);
        animator.start();
    }


}
