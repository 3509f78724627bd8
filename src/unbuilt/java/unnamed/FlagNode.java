/*
 * Holds two boolean flags and a callback behind the PropertyNode methods. applyTo hands the
 * receiver to the callback, which does the configuring. primaryFlag and configure can be
 * reassigned later, while secondaryFlag is fixed at construction.
 */
package unnamed;

public final class FlagNode extends ModifierNode implements PropertyNode {
    public boolean primaryFlag;
    public final boolean secondaryFlag;
    public FragmentCallback configure;

    public FlagNode(boolean primaryFlag, boolean secondaryFlag, FragmentCallback configure) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.configure = configure;
    }

    @Override
    public final boolean isSecondary() {
        return this.secondaryFlag;
    }

    @Override
    public final void applyTo(PropertyReceiver receiver) {
        this.configure.invoke(receiver);
    }

    @Override
    public final boolean isPrimary() {
        return this.primaryFlag;
    }
}
