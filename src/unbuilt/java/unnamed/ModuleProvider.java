/*
 * Provider whose kind selects which field of the shared MultiRoleHelper get() returns.
 */
package unnamed;

public final class ModuleProvider implements Provider2 {
    public final int kind;
    public final MultiRoleHelper module;

    public ModuleProvider(MultiRoleHelper multiRoleHelper, int i) {
        this.kind = i;
        this.module = multiRoleHelper;
    }

    @Override
    public final Object get() {
        int valueOf = this.kind;
        MultiRoleHelper testComponentModule = this.module;
        // Kind 0 yields primary, and every other kind yields secondary.
        switch (valueOf) {
            case 0:
                Primary primary = (Primary) testComponentModule.primary;
                // A null value throws with this message instead of being returned, so get() never
                // returns null.
                CheckUtils.checkNotNull(primary,
                        "Cannot return null from a non-@Nullable @Provides method");
                return primary;
            default:
                Secondary secondary = (Secondary) testComponentModule.secondary;
                CheckUtils.checkNotNull(secondary,
                        "Cannot return null from a non-@Nullable @Provides method");
                return secondary;
        }
    }
}
