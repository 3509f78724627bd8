/*
 * Item consumer whose onItem ignores every receiver it gets.
 */
package unnamed;

public final class NoOpSink extends BaseNode implements ItemConsumer {
    public NoOpSink() {
    }

    @Override
    public final void onItem(ItemReceiver receiver) {
    }
}
