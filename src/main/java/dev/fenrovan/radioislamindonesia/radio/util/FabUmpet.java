/*
 * A CoordinatorLayout behavior that slides a floating action button below its resting spot when a
 * nested child scrolls one way and slides it back when it scrolls the other way.
 * onStartNestedScroll accepts only vertical scrolls, so onNestedScroll runs only for those, and
 * the sign of deltaY decides which animation starts.
 */
package dev.fenrovan.radioislamindonesia.radio.util;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabUmpet extends FloatingActionButton.Behavior {
    /**
     * Both arguments are ignored; this two-argument signature is the one CoordinatorLayout uses to
     * create a behavior named in layout XML.
     */
    public FabUmpet(Context context, AttributeSet attrs) {
    }

    /**
     * axes is a bit mask, so plain equality also rejects a scroll reported on both axes at once.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int axes) {

        //Return true if the proposed scroll axis should be handled or false if not.

        //SCROLL_AXIS_VERTICAL
        //Indicates scrolling along the vertical axis.

        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;

    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull FloatingActionButton child, @NonNull View target,
                               int deltaX, int deltaY, int scrollX, int scrollY) {
        super.onNestedScroll(coordinatorLayout, child, target, deltaX, deltaY, scrollX, scrollY);

        // A deltaY of zero starts neither animation, so the button keeps its current position.
        if (deltaY < 0) {

            //hide.

            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // The hide offset adds the bottom margin to the height, so the button ends fully below
            // its resting spot; for example, a 56 px button with a 16 px margin moves down 72 px.
            int marginBot = p.bottomMargin;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {

                child.animate()
                        .translationY(child.getHeight() + marginBot)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        } else if (deltaY > 0) {

            //show.

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {

                // Translation 0 returns the button to its laid-out position, whatever offset the
                // hide animation left.
                child.animate()
                        .translationY(0)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        }
    }
}
