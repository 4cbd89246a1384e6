/*
 * View animation that turns its target about the X axis in 3D, going linearly from a start angle
 * to an end angle around a given center point. A Camera created in initialize builds each frame's
 * rotation matrix.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateXAnimation extends Animation 
{
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private Camera camera;

    public RotateXAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera exists only after initialize, which the animation framework calls before
        // applying transformations.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Angle of rotation in degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // save and restore stop rotations from piling up across frames; from 0 to 90 at time 0.5,
        // the frame rotates by 45 degrees from zero.
        camera.save();
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting the center to the origin before the rotation and back after makes the view turn
        // about centerX, centerY instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
