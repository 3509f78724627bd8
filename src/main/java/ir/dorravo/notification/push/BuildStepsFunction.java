/*
 * Assembles the notification build steps for one Notification.Builder and runs them through the
 * pipeline, then hands the collected step outcomes to StepResultsHandler. Each step pairs a
 * NotificationStepType with a build action and an optional fallback, and all of them write into
 * the same builder. The result is a Single that completes only after runSteps finishes and the
 * handler's Single resolves.
 */
package ir.dorravo.notification.push;

import android.app.Notification;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BuildStepsFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public BuildStepsFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    /**
     * Called through invoke with the builder from the previous stage; every step object captures
     * this builder, so their effects land on one shared builder.
     */
    public final Single buildSteps(Notification.Builder builder) {
        NotificationPipeline notificationPipeline = this.pipeline;
        // Eighteen steps; only SMALL_ICON has a fallback, SmallIconFallbackStep, handed to runStep
        // alongside SmallIconStep, and DIALOG_ICON is the one step that does not receive the
        // builder.
        BuildStep[] steps = new BuildStep[]{
                new BuildStep(NotificationStepType.ACTION_INTENT, null, new ActionIntentStep(notificationPipeline, builder)),
                new BuildStep(NotificationStepType.DISMISS_INTENT, null, new DismissIntentStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.BACKGROUND_IMAGE, null, new BackgroundImageStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.CONTENT, null, new ContentStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.BIG_CONTENT, null, new BigContentStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.IMAGE, null, new ImageStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.SMALL_ICON, new SmallIconFallbackStep(this.pipeline, builder), new SmallIconStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.ICON, null, new IconStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.DIALOG_ICON, null, new DialogIconStep(this.pipeline)),
                new BuildStep(NotificationStepType.BUTTONS, null, new ButtonsStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.TICKER, null, new TickerStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.AUTO_CANCEL, null, new AutoCancelStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.ON_GOING, null, new OnGoingStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.CHANNEL_ID, null, new ChannelIdStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.LED, null, new LedStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.SOUND, null, new SoundStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.BADGE, null, new BadgeStep(this.pipeline, builder)),
                new BuildStep(NotificationStepType.PRIORITY, null, new PriorityStep(this.pipeline, builder))
        };
        // toList gathers every value runSteps emits into one list, so the handler runs once with
        // all outcomes rather than once per step.
        Single results = notificationPipeline.runSteps(steps).toList();
        StepResultsHandler resultsHandler = new StepResultsHandler(builder, this.pipeline);
        return results.flatMap(value -> (SingleSource) resultsHandler.invoke(value));
    }

    @Override
    public final Object invoke(Object obj) {
        return buildSteps((Notification.Builder) obj);
    }
}
