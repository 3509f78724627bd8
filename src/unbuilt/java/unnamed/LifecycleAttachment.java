/*
 * Ties a tagged payload from the owner's holder to a target once per lifecycle. attachTo registers
 * this observer and attaches the payload. ON_DESTROY clears the flag and unregisters, so attachTo
 * can run again.
 */
package unnamed;

public final class LifecycleAttachment implements LifecycleObserver, AutoCloseable {
	public final AttachSpec owner;

	public final String tag;
	public boolean attached;

	public LifecycleAttachment(String tag, AttachSpec owner) {
		this.tag = tag;
		this.owner = owner;
	}

	public final void attachTo(AttachTarget target, LifecycleTracker lifecycle) {
		target.getClass();
		lifecycle.getClass();
		// getClass makes a null argument throw at once. A second attach before destroy fails with
		// an illegal-state error.
		if (!attached) {
			this.attached = true;
			lifecycle.register(this);
			Payload payload = (Payload) this.owner.holder.payload;
			target.attach(this.tag, payload);
		} else {
			ErrorReporter.throwIllegalStateMessage("Already attached to lifecycleOwner");
		}
	}


	@Override
	public final void onStateChanged(LifecycleProvider source, LifecycleEvent event) {
		if (event == LifecycleEvent.ON_DESTROY) {
			this.attached = false;
			source.getLifecycle().unregister(this);
		}
	}

	@Override
	public final void close() {
	}
}
