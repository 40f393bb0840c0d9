/*
 * Maps animation time to a damped cosine, 1 - e^(-t/amplitude)·cos(frequency·t): it gives 0 at
 * t=0, then swings around 1 with shrinking swings, and a larger amplitude slows that decay.
 */
package ui;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
	double mAmplitude = 1;
	double mFrequency = 10;

	public BounceInterpolator(double amplitude, double frequency) {
		mAmplitude = amplitude;
		mFrequency = frequency;
	}

	public float getInterpolation(float time) {
		if (mAmplitude == 0){
			mAmplitude = mAmplitude;
		}
		return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
	}
}
