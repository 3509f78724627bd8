/*
 * Creates threads in one of two ways, fixed by the constructor used. The no-argument form numbers
 * threads from 1 with an atomic counter and names them with a fixed prefix, so the first is
 * "FIAM-EventListeners-1". Those threads are non-daemon with priority 9. The string form delegates
 * to the default factory, wraps each runnable in a RunnableWrapper, and gives every thread the
 * same given name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final int kind;
  // Thread counter for kind 0, delegate factory otherwise.
  public final Object counterOrFactory;
  public final String namePrefix;

  public NamedThreadFactory() {
    this.kind = 0;
    this.counterOrFactory = new AtomicInteger(1);
    this.namePrefix = "EventListeners-";
  }

  public NamedThreadFactory(String str) {
    this.kind = 1;
    this.counterOrFactory = Executors.defaultThreadFactory();
    this.namePrefix = str;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    int kind = this.kind;
    String str = this.namePrefix;
    Object obj = this.counterOrFactory;
    switch (kind) {
      case 0:
        // getAndIncrement returns the old value, so names run 1, 2, 3 and stay unique even when
        // threads are created concurrently.
        Thread thread = new Thread(runnable, "FIAM-" + str + ((AtomicInteger) obj).getAndIncrement());
        thread.setDaemon(false);
        thread.setPriority(9);
        return thread;
      default:
        Thread thread2 = ((ThreadFactory) obj).newThread(new RunnableWrapper(3, runnable));
        thread2.setName(str);
        return thread2;
    }
  }
}
