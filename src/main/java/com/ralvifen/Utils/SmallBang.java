package com.ralvifen.Utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The tap animation on the favourite icon: the icon swells and springs back to its size.
 */
public class SmallBang {

    /**
     * The activity is not used; each call returns a new instance.
     */
    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang();
    }

    public void bang(View view) {
        // Starts at 1.6 times the view's size and shrinks to 1, pivoting on the view's centre.
        ScaleAnimation animation = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // The overshoot goes past size 1 and comes back, which gives the spring.
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }
}
