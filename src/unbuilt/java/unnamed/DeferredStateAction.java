/*
 * Runnable that reports one analytics event, picked by mode, through the dispatcher reached from
 * its ToolbarBinding's owner. Each typed constructor fixes the mode and keeps only the binding, so
 * its other arguments have no effect on what is sent; the last constructor takes the mode
 * directly. The dispatcher is looked up when run executes, and each event is sent with a time
 * stamp, a numeric code and a new payload object.
 */
package unnamed;

public final class DeferredStateAction implements Runnable {
    public final ToolbarBinding host;
    public final int mode;

    /**
     * Mode 4: code 1021, with the time of the queue's reading period.
     */
    public DeferredStateAction(ToolbarBinding toolbarBinding, long j, int i) {
        this.mode = 4;
        this.host = toolbarBinding;
    }

    /**
     * Mode 0: code 1016, stamped with readingEventTime.
     */
    public DeferredStateAction(ToolbarBinding toolbarBinding, String str, long j, long j2) {
        this.mode = 0;
        this.host = toolbarBinding;
    }

    /**
     * Mode 6: code 1017.
     */
    public DeferredStateAction(ToolbarBinding toolbarBinding, BrightnessRange brightnessRange, FrameTransform frameTransform) {
        this.mode = 6;
        this.host = toolbarBinding;
    }

    /**
     * Mode 3: code 1018, with the time of the queue's reading period.
     */
    public DeferredStateAction(ToolbarBinding toolbarBinding, int i, long j) {
        this.mode = 3;
        this.host = toolbarBinding;
    }

    /**
     * Takes the mode from i; modes 1, 2 and 5 come only through here, and any value outside 0 to 6
     * reaches the default branch, which sends the same event as mode 6.
     */
    public DeferredStateAction(ToolbarBinding toolbarBinding, Object obj, int i) {
        this.mode = i;
        this.host = toolbarBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // host.owner must be an AnalyticsBridge, or the cast throws ClassCastException
                // inside run.
                AnalyticsBridge bridge = (AnalyticsBridge) this.host.owner;
                String tag = LogTags.TAG;
                AnalyticsDispatcher dispatcher = bridge.parent.analytics;
                dispatcher.sendEvent(dispatcher.readingEventTime(), 1016, new ListenerEvent(6));
                break;
            case 1:
                AnalyticsBridge bridge2 = (AnalyticsBridge) this.host.owner;
                String tag2 = LogTags.TAG;
                AnalyticsDispatcher dispatcher2 = bridge2.parent.analytics;
                dispatcher2.sendEvent(dispatcher2.readingEventTime(), 1030, new DispatchEvent(6));
                break;
            case 2:
                AnalyticsBridge bridge3 = (AnalyticsBridge) this.host.owner;
                String tag3 = LogTags.TAG;
                AnalyticsDispatcher dispatcher3 = bridge3.parent.analytics;
                dispatcher3.sendEvent(dispatcher3.readingEventTime(), 1019, new CallbackEvent(26));
                break;
            case 3:
                AnalyticsBridge bridge4 = (AnalyticsBridge) this.host.owner;
                String tag4 = LogTags.TAG;
                AnalyticsDispatcher dispatcher4 = bridge4.parent.analytics;
                // Modes 3 and 4 stamp the event with the time of the queue's reading period, which
                // must be a MediaPeriodRef; the other modes use readingEventTime.
                dispatcher4.sendEvent(dispatcher4.eventTimeFor((MediaPeriodRef) dispatcher4.queue.readingPeriod), 1018, new ListenerEvent(16));
                break;
            case 4:
                AnalyticsBridge bridge5 = (AnalyticsBridge) this.host.owner;
                String tag5 = LogTags.TAG;
                AnalyticsDispatcher dispatcher5 = bridge5.parent.analytics;
                dispatcher5.sendEvent(dispatcher5.eventTimeFor((MediaPeriodRef) dispatcher5.queue.readingPeriod), 1021, new ListenerEvent(17));
                break;
            case 5:
                AnalyticsBridge bridge6 = (AnalyticsBridge) this.host.owner;
                String tag6 = LogTags.TAG;
                AnalyticsDispatcher dispatcher6 = bridge6.parent.analytics;
                dispatcher6.sendEvent(dispatcher6.readingEventTime(), 1015, new ListenerEvent(24));
                break;
            case 6:
                AnalyticsBridge bridge7 = (AnalyticsBridge) this.host.owner;
                String tag7 = LogTags.TAG;
                AnalyticsDispatcher dispatcher7 = bridge7.parent.analytics;
                dispatcher7.sendEvent(dispatcher7.readingEventTime(), 1017, new ListenerEvent(21));
                break;
            default:
                AnalyticsBridge bridge8 = (AnalyticsBridge) this.host.owner;
                String tag8 = LogTags.TAG;
                AnalyticsDispatcher dispatcher8 = bridge8.parent.analytics;
                dispatcher8.sendEvent(dispatcher8.readingEventTime(), 1017, new ListenerEvent(21));
                break;
        }
    }
}
