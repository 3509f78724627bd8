/*
 * Sends item change events to every registered ItemChangeObserver. Each notify method walks the
 * observer list from the last registered to the first. An observer added later therefore hears
 * about a change before one added earlier.
 */
package unnamed;

import android.database.Observable;

public final class ItemChangeObservable extends Observable {
    public final boolean isObserved() {
        // True while at least one observer is registered.
        return !this.mObservers.isEmpty();
    }

    public final void notifyChanged() {
        // Walking backwards lets an observer unregister itself during its callback, because
        // removing the current index leaves the lower indices still to visit unchanged.
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((ItemChangeObserver) this.mObservers.get(size)).onChanged();
        }
    }

    /**
     * The payload obj is passed to every observer as given.
     */
    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object obj) {
        int size = this.mObservers.size() - 1;
        while (true) {
            int i = size;
            if (i >= 0) {
                ((ItemChangeObserver) this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, obj);
                size = i - 1;
            } else {
                return;
            }
        }
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        int size = this.mObservers.size() - 1;
        while (true) {
            int i = size;
            if (i >= 0) {
                ((ItemChangeObserver) this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
                size = i - 1;
            } else {
                return;
            }
        }
    }

    /**
     * A move is reported as a range move of exactly one item from fromPosition to toPosition.
     */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        int size = this.mObservers.size() - 1;
        while (true) {
            int i = size;
            if (i >= 0) {
                ((ItemChangeObserver) this.mObservers.get(i)).onItemRangeMoved(fromPosition, toPosition, 1);
                size = i - 1;
            } else {
                return;
            }
        }
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        int size = this.mObservers.size() - 1;
        while (true) {
            int i = size;
            if (i >= 0) {
                ((ItemChangeObserver) this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
                size = i - 1;
            } else {
                return;
            }
        }
    }

    /**
     * Forwards a change of the state restoration policy to each observer.
     */
    public final void notifyPolicyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((ItemChangeObserver) this.mObservers.get(size)).onStateRestorationPolicyChanged();
        }
    }
}
