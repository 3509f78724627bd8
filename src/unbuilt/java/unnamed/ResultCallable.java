/*
 * Wraps a ResultStore value in a new ValueResult when called: kind 0 reads primaryValue and any
 * other kind reads secondaryValue, each read at call time so later changes to the store are seen.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int kind;
    public final ResultStore store;

    public ResultCallable(ResultStore resultStore, int i) {
        this.kind = i;
        this.store = resultStore;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        ResultStore resultStore = this.store;
        switch (i) {
            case 0:
                return new ValueResult(resultStore.primaryValue);
            default:
                return new ValueResult(resultStore.secondaryValue);
        }
    }
}
