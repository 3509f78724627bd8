/*
 * Defines a composition local seeded with an indexed lambda, plus a helper that gives the empty
 * modifier when no flow spec is present.
 */
package unnamed;

public abstract class FlowProvidersKt {
    public static final LocalHolder CacheLocal;

    static {
        CacheLocal = new LocalHolder(new IndexedLambda(16));
    }

    public static final UiModifier flowOrEmpty(FlowState flowState, FlowSpec flowSpec) {
        return flowSpec == null ? EmptyModifier.INSTANCE : new FlowModifier(flowState, flowSpec);
    }
}
