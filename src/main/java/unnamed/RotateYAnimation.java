package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Y-axis twin of RotateXAnimation; the first two flip stages use it.
 */
public class RotateYAnimation extends Animation 
    {
        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private Camera camera;

        /**
         * Creates a new 3D rotation on the Y axis. The rotation is defined by its
         * start angle and its end angle. Both angles are in degrees. The rotation
         * is performed around a center point on the 2D space, defined by a pair
         * of X and Y coordinates, called centerX and centerY.
         *
         * @param fromDegrees the start angle of the 3D rotation
         * @param toDegrees the end angle of the 3D rotation
         * @param centerX the X center of the 3D rotation
         * @param centerY the Y center of the 3D rotation
         */
        public RotateYAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
        }
        /**
         * <p>Initializes the animation.</p>
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // A fresh camera is made on each initialize; a frame applied before this would find no
            // camera.
            camera = new Camera();
        }

        /**
         * <p>Applies the animation transformation. The transformation is defined
         * by the start angle, the end angle, the center X and the center Y.
         * The rotation along the Y axis is performed using
         * {@link android.graphics.Camera#rotateY(float)} and applied to the
         * transformation matrix using {@link android.graphics.Camera#getMatrix(Matrix)}.</p>
         *
         * @param interpolatedTime the animation's progress, from 0 to 1.0
         * @param transformation the transformation whose matrix is filled in
         */
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Angle of rotation in degrees.
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

            // The angle is linear in interpolatedTime; for example, 270 to 360 at 0.5 gives 315.
            float centerX = this.centerX;
            float centerY = this.centerY;
            Camera camera = this.camera;

            final Matrix matrix = transformation.getMatrix();

            // The camera keeps state between frames; restoring it after copying the matrix means
            // each frame starts from no rotation.
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Without these two translations the turn would pivot on the top-left corner; pre
            // moves the centre to the origin and post moves it back.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
