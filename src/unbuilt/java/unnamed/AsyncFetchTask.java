/*
 * Loads one report value, chosen by variant, from the ReportSession in holder into a shared
 * AtomicReference that also serves as the lock and signal for a waiting thread. Variants 0 to 3
 * fetch the profile, the cached name, the count and the record, and any other value fetches the
 * token. Every branch sets the reference while holding its monitor and calls notify in finally. A
 * thread that waits on the same reference is therefore woken after the value is stored, or after
 * the fetch throws with no value set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AsyncFetchTask implements Runnable {
   // Selects which value this task loads into the shared reference.
   public final int variant;
   public final FetchHolder holder;
   /**
    * The value slot and the monitor that a waiting thread must hold to wait on it.
    */
   public final AtomicReference result;

   public AsyncFetchTask(FetchHolder holder, AtomicReference result, int variant) {
      this.variant = variant;
      this.holder = holder;
      this.result = result;
   }

   /**
    * Used only for variant 3, with the same lock, store and notify steps as the inline cases.
    */
   private final void fetchAndStore() {
      synchronized (this.result) {
         try {
            AtomicReference result = this.result;
            ReportSession session = (ReportSession)this.holder.session;
            result.set(session.service.fetchRecord(session.currentRequest().getId(), ReportKeys.KEY_RECORD));
         } finally {
            // notify is legal here because the synchronized block holds the monitor, and it wakes
            // one thread waiting on it.
            this.result.notify();
         }
      }
   }

   // Each variant stores its value and then wakes the thread waiting on the reference.
   public final void run() {
      switch (this.variant) {
         case 0:
            synchronized (this.result) {
               try {
                  AtomicReference result = this.result;
                  ReportSession session = (ReportSession)this.holder.session;
                  result.set(session.service.fetchProfile(session.currentRequest().getId(), ReportKeys.KEY_PROFILE));
               } finally {
                  this.result.notify();
               }
            }
            return;
         case 1:
            synchronized (this.result) {
               try {
                  AtomicReference result = this.result;
                  ReportSession session = (ReportSession)this.holder.session;
                  ReportService service = session.service;
                  String id = session.currentRequest().getId();
                  ReportKey key = ReportKeys.KEY_NAME;
                  String value;
                  // A null id skips the cache read, and the key converts null instead.
                  if (id == null) {
                     value = (String)key.convert((Object)null);
                  } else {
                     value = (String)key.convert(service.cache.read(id, key.name));
                  }

                  result.set(value);
               } finally {
                  this.result.notify();
               }
            }
            return;
         case 2:
            synchronized (this.result) {
               try {
                  AtomicReference result = this.result;
                  ReportSession session = (ReportSession)this.holder.session;
                  result.set(session.service.fetchCount(session.currentRequest().getId(), ReportKeys.KEY_COUNT));
               } finally {
                  this.result.notify();
               }
            }
            return;
         case 3:
            this.fetchAndStore();
            return;
         // Any variant besides 0 to 3 lands here.
         default:
            synchronized (this.result) {
               try {
                  AtomicReference result = this.result;
                  ReportSession session = (ReportSession)this.holder.session;
                  result.set(session.service.fetchToken(session.currentRequest().getId(), ReportKeys.KEY_TOKEN));
               } finally {
                  this.result.notify();
               }
            }
            return;
      }
   }
}
