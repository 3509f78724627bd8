/*
 * Keeps image cache and bitmap counters and reports them as snapshots, together with the cache's
 * current and maximum size. The constructor starts a handler thread and attaches both a keep-alive
 * handler and a stats handler to its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.LruCache;

public final class StatsTracker {
   public long cacheHits;
   public long cacheMisses;
   public long totalDownloadSize;
   public long totalOriginalBitmapSize;
   public long totalTransformedBitmapSize;
   public long downloadByteCount;
   public long originalBitmapByteCount;
   public long transformedBitmapByteCount;
   public int downloadCount;
   public int originalBitmapCount;
   public int transformedBitmapCount;
   public final TopicSubscriber cache;
   public final StatsHandler handler;

   public StatsTracker(TopicSubscriber cache) {
      this.cache = cache;
      // Priority 10 is Android's background thread priority.
      HandlerThread thread = new HandlerThread("Picasso-Stats", 10);
      thread.start();
      Looper looper = thread.getLooper();
      StringBuilder builder = ImageUtils.BUILDER;
      Handler keepAlive = new KeepAliveHandler(looper, 1);
      // The keep-alive handler gets its first message one second after start.
      keepAlive.sendMessageDelayed(keepAlive.obtainMessage(), 1000L);
      this.handler = new StatsHandler(thread.getLooper(), this, 3);
   }

   public final StatsSnapshot snapshot() {
      LruCache lru = (LruBitmapCache)this.cache.store;
      // Each snapshot copies the counters at call time and stamps them with the wall-clock time in
      // milliseconds.
      return new StatsSnapshot(lru.maxSize(), lru.size(), this.cacheHits, this.cacheMisses, this.totalDownloadSize, this.totalOriginalBitmapSize, this.totalTransformedBitmapSize, this.downloadByteCount, this.originalBitmapByteCount, this.transformedBitmapByteCount, this.downloadCount, this.originalBitmapCount, this.transformedBitmapCount, System.currentTimeMillis());
   }
}
