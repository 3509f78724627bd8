/*
 * Glide model loader that turns a GlideUrl into load data backed by an HttpUrlFetcher. When a
 * model cache is present, equal URLs are swapped for the first cached instance. The fetcher's
 * timeout comes from the TIMEOUT option, whose default is 2500.
 */
package unnamed;

import java.util.ArrayDeque;

public final class HttpGlideUrlLoader implements ModelLoader {
    public static final Option TIMEOUT = Option.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final TopicSubscriber modelCache;

    public HttpGlideUrlLoader(TopicSubscriber topicSubscriber) {
        this.modelCache = topicSubscriber;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl glideUrl = (GlideUrl) model;
        TopicSubscriber topicSubscriber = modelCache;
        if (topicSubscriber != null) {
            EntryCache cached = (ModelCache) topicSubscriber.cache;
            ModelKey key = ModelKey.get(glideUrl);
            GlideUrl url = (GlideUrl) cached.getEntry(key);
            ArrayDeque arrayDeque = ModelKey.keyPool;
            synchronized (arrayDeque) {
                // The lookup key goes back to the shared pool under its lock right after use. A
                // store then takes a fresh key from ModelKey.get, so the pooled key is never kept
                // by the cache.
                arrayDeque.offer(key);
            }
            if (url == null) {
                cached.put(ModelKey.get(glideUrl), glideUrl);
            } else {
                glideUrl = url;
            }
        }
        return new LoadData(glideUrl, new HttpUrlFetcher(glideUrl, (Integer) options.get(TIMEOUT)));
    }

    @Override
    public final boolean handles(Object model) {
        // Every model is accepted, so a non-GlideUrl model fails later with a ClassCastException
        // in buildLoadData.
        return true;
    }
}
