/*
 * Runs the SOUND_DOWNLOAD step for an already built Notification and yields that same notification
 * on success. Failures are rewrapped by SoundErrorFunction and still fail the Single, while a null
 * from runStep skips the step and passes the notification on unchanged.
 */
package ir.dorravo.notification.push;

import android.app.Notification;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SoundDownloadFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public SoundDownloadFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    public final Single runSoundDownload(Notification notification) {
        NotificationPipeline notificationPipeline = this.pipeline;
        Single stepSingle = notificationPipeline.runStep(NotificationStepType.SOUND_DOWNLOAD, notificationPipeline.downloadSound(notification), null);
        if (stepSingle != null) {
            SoundErrorFunction errorFunction = new SoundErrorFunction(this.pipeline);
            Single resumed = stepSingle.onErrorResumeNext(error -> (SingleSource) errorFunction.invoke(error));
            if (resumed != null) {
                ConstantNotificationFunction constantFunction = new ConstantNotificationFunction(notification);
                // Whatever value the download step emits is discarded and replaced by the input
                // notification, so downstream always receives the notification object that came
                // in.
                Single mapped = resumed.map(value -> (Notification) constantFunction.invoke(value));
                if (mapped != null) {
                    return mapped;
                }
            }
        }
        return Single.just(notification);
    }

    @Override
    public final Object invoke(Object obj) {
        return runSoundDownload((Notification) obj);
    }
}
