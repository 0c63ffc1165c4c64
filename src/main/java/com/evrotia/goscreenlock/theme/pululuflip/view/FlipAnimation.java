package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view about the horizontal line through its centre (the X axis), from 0 to -180 degrees.
 */
public class FlipAnimation extends Animation {

	float pivotX;
	float pivotY;

	float fromDegrees;
	float toDegrees;
	float degreeSpan;

	Camera camera;

	public FlipAnimation() {
		fromDegrees = 0;
		toDegrees = -180;

		degreeSpan = toDegrees - fromDegrees;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		final Matrix matrix = t.getMatrix();

		// calculate current rotation angle
		float degrees = fromDegrees + (degreeSpan * interpolatedTime);
		// Past -90 the back face would show. Shifting by 180 keeps the front upright: at time
		// 0.75, -135 becomes -315, the same as +45.
		if(degrees < -90){
			// mirror the view so that it can be seen from front
			degrees -= 180; 
		}
		
		camera.save();

		// Translate z, then rotate...
		camera.translate(0, 0, 0);
		camera.rotateX(degrees); 

		// copy the camera transformation into the matrix
		camera.getMatrix(matrix);
		camera.restore();

		// move rotation centre so that rotation occurs about the centre of the view
		matrix.postTranslate(pivotX, pivotY);

		// pre translate the matrix so that the pivot point is at the matrix origin
		matrix.preTranslate(-pivotX, -pivotY);	
	}

	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {

		super.initialize(width, height, parentWidth, parentHeight);

		// The pivot is the view's own centre: half its width and half its height.
		pivotX = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, width, parentWidth);

		pivotY = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, height, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		// Only a matrix transform is applied, so the view's bounds never change.
		return false;
	}
}
