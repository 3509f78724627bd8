/*
 * Logs a warning about the build steps the pipeline skipped, using pipeline.skippedSteps and the
 * message id; the argument is ignored and Unit returned. Nothing is logged when the list is empty.
 */
package ir.dorravo.notification.push;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class LogSkippedStepsFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public LogSkippedStepsFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        // One skipped step gets a message naming it, e.g. [BADGE] logs "Skipped notification build
        // 'badge' step ..."; two or more get a count plus the list of lowercase step names.
        if (pipeline.skippedSteps.size() == 1) {
            MetrixLogger metrixLogger = Mlog.INSTANCE;
            String lowerCase = ((NotificationStepType) pipeline.skippedSteps.get(0)).name().toLowerCase();
            metrixLogger.warn("Notification", ("Skipped notification build '" + lowerCase + "' step due to too many failures"), new Pair("Message Id", pipeline.message.messageId));
        } else if (!pipeline.skippedSteps.isEmpty()) {
            MetrixLogger metrixLogger2 = Mlog.INSTANCE;
            String s = ("Skipped " + pipeline.skippedSteps.size() + " notification build steps due to too many failures");
            Pair messageIdPair = new Pair("Message Id", pipeline.message.messageId);
            ArrayList skippedSteps = pipeline.skippedSteps;
            // collectionSizeOrDefault returns the list's size here, so the name list is presized
            // to hold every step; the 10 applies only to iterables that are not collections.
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skippedSteps, 10));
            for (NotificationStepType step : (ArrayList<NotificationStepType>) skippedSteps) {
                String stepName = step.name().toLowerCase(Locale.ROOT);
                arrayList.add(stepName);
            }
            metrixLogger2.warn("Notification", s, messageIdPair, new Pair("Skipped Steps", arrayList));
        }
        return Unit.INSTANCE;
    }
}
