package ir.dorravo.internal;

import java.util.Map;

import unnamed.DateUtils;
import unnamed.Function0;
import unnamed.LambdaBase;

/**
 * Lazy supplier for the storage's Moshi adapter of Map<String, Long>; it is only built the first
 * time invoke() runs.
 */
// Stands twice: ir.dorravo.internal.StoredMapAdapterProvider (src/main) is the built, fuller copy (a map
// adapter for any value type). This one's Map<String, Long> adapter, the stored maps' expiry
// times, is MetrixStorage.storeTimeMapAdapter.
public final class MapAdapterProvider extends LambdaBase implements Function0 {
    public final MetrixStorage this$0;

    public MapAdapterProvider(MetrixStorage metrixStorage) {
        super(0);
        this.this$0 = metrixStorage;
    }

    @Override
    public final Object invoke() {
        return this.this$0.moshi.adapter(DateUtils.newParameterizedType(Map.class, String.class, Long.class));
    }
}
