/*
 * Mutable pair of an id and a task state. Two instances are equal when Checks.areEqual accepts
 * their ids and their states are the same reference.
 */
package unnamed;

public final class IdState {
  public String id;
  public TaskState state;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    boolean z = obj instanceof IdState;
    if (z) {
      IdState other = (IdState) obj;
      if (!Checks.areEqual(this.id, other.id) || this.state!= other.state) {
        return false;
      }
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 31 times the id hash plus the state hash: an id hash of 2 and a state hash of 5
    // give 67. It throws NullPointerException if either field is null.
    return this.state.hashCode() + (this.id.hashCode() * 31);
  }

  @Override
  public String toString() {
    return "IdAndState(id=" + this.id + ", state=" + this.state + ")";
  }
}
