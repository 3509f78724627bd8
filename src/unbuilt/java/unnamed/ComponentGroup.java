package unnamed;

import java.util.ArrayList;

/** A component that holds an array of child components. */
public abstract class ComponentGroup extends Component {
    /**
     * Only the first childCount slots are in use.
     */
    public Component[] children = new Component[4];
    public int childCount = 0;

    // Adds every child to the collector, then gathers each child in turn.
    public final void gatherChildren(int clipSpaceWidth, Collector collector, ArrayList clipSpaceUnit) {
        int count;
        int j = 0;
        for (int i = 0; i < this.childCount; i++) {
            Component child = this.children[i];
            ArrayList<Component> arrayList = collector.items;
            if (!arrayList.contains(child)) {
                arrayList.add(child);
            }
        }
        while (true) {
            count = this.childCount;
            if (j < count) {
                Gatherer.gather(this.children[j], clipSpaceWidth, clipSpaceUnit, collector);
                j++;
            } else {
                return;
            }
        }
    }

    public void reset() { }
}
