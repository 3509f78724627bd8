/*
 * Pairs an event sink with its own single-thread executor, so tasks submitted to it run one at a
 * time, in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
	public final ExecutorService executor;
	public final EventSink listener;

	public ExecutorHolder(EventSink eventSink) {
		this.executor = Executors.newSingleThreadExecutor();
		this.listener = eventSink;
	}
}
