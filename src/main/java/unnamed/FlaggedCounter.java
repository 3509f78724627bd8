/*
 * Both fields are public and unsynchronized; callers read and update them directly.
 */
package unnamed;

/**
 * A mutable counter with an on/off flag, both starting at zero and false.
 */
public final class FlaggedCounter {
	public int count = 0;
	public boolean enabled = false;
}
