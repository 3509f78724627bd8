/*
 * Callback that writes one string into a JsonValueWriter through an InAppMessage.Adapter's string
 * adapter, then returns Unit. The adapter and writer are fixed at construction, so every call
 * appends to the same writer.
 */
package ir.dorravo.notification.messages.downstream;

import unnamed.FragmentCallback;
import unnamed.JsonValueWriter;
import unnamed.LambdaBase;
import unnamed.Unit;

public final class InAppMessageWriter extends LambdaBase implements FragmentCallback {
    public final InAppMessage.Adapter adapter;
    public final JsonValueWriter writer;

    public InAppMessageWriter(InAppMessage.Adapter adapter, JsonValueWriter jsonValueWriter) {
        super(1);
        this.adapter = adapter;
        this.writer = jsonValueWriter;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null string throws NullPointerException instead of being written as JSON null.
        str.getClass();
        this.adapter.stringAdapter.toJson(this.writer, str);
        return Unit.INSTANCE;
    }
}
