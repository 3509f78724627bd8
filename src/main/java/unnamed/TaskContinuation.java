/*
 * Single-method callback that takes an object and returns a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
  Task then(Object task);
}
