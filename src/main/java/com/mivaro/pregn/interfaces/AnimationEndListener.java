package com.mivaro.pregn.interfaces;

import android.view.animation.Animation;

/**
 * A base that stubs the repeat and start callbacks, so subclasses implement only onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
