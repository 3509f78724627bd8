/*
 * Single-method contract that is given a view and a float array holding a matrix.
 */
package unnamed;

import android.view.View;

public interface ViewTransformer {
	void transformMatrix(View view, float[] matrix);
}
