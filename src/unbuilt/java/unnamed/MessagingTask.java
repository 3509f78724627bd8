package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.UUID;

import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

public final class MessagingTask implements Runnable {
    public final int action;
    public final MessagingFragment fragment;

    public MessagingTask(MessagingFragment messagingFragment, int i) {
        this.action = i;
        this.fragment = messagingFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        String string = "";
        MessagingFragment messagingFragment = this.fragment;
        switch (i) {
            case 0:
                ((RecyclerView) messagingFragment.binding.messageList).smoothScrollToPosition(messagingFragment.messages.size() - 1);
                return;
            case 1:
                int i2 = MessagingFragment.classMarker;
                messagingFragment.onSendStarted(messagingFragment.selectedMessage = MessagingViewModel.createMessageItem(messagingFragment.getViewModel(), null, "image", "", 9));
                return;
            case 2:
                RecorderHolder recorderHolder = messagingFragment.recorderHolder;
                Context context = (Context) recorderHolder.context;
                if (context == null) {
                    ErrorReporter.report("Context cannot be null");
                    return;
                }
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    String absolutePath = externalFilesDir.getAbsolutePath();
                    if (absolutePath != null) {
                        string = absolutePath;
                    }
                }
                MediaRecorder recorder = new MediaRecorder();
                recorderHolder.recorder = recorder;
                recorder.setAudioSource(1);
                MediaRecorder mediaRecorder2 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder2 != null) {
                    mediaRecorder2.setOutputFormat(6);
                }
                MediaRecorder mediaRecorder3 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder3 != null) {
                    mediaRecorder3.setAudioEncodingBitRate(256000);
                }
                MediaRecorder mediaRecorder4 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder4 != null) {
                    mediaRecorder4.setAudioSamplingRate(44100);
                }
                MediaRecorder mediaRecorder5 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder5 != null) {
                    mediaRecorder5.setAudioChannels(2);
                }
                MediaRecorder mediaRecorder6 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder6 != null) {
                    mediaRecorder6.setOnInfoListener(new RecorderInfoListener(recorderHolder));
                }
                recorderHolder.outputPath = string;
                String path = string.concat("/Recorder_" + UUID.randomUUID() + "");
                recorderHolder.outputPath = path;
                MediaRecorder mediaRecorder7 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder7 != null) {
                    mediaRecorder7.setOutputFile(path);
                }
                MediaRecorder mediaRecorder8 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder8 != null) {
                    mediaRecorder8.setAudioEncoder(3);
                }
                try {
                    MediaRecorder mediaRecorder9 = (MediaRecorder) recorderHolder.recorder;
                    if (mediaRecorder9 != null) {
                        mediaRecorder9.prepare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    MessagingFragment messagingFragment2 = (MessagingFragment) recorderHolder.listener;
                    messagingFragment2.pendingTitle = null;
                    messagingFragment2.resetRecordingUi();
                    return;
                }
                MediaRecorder mediaRecorder10 = (MediaRecorder) recorderHolder.recorder;
                if (mediaRecorder10 != null) {
                    mediaRecorder10.start();
                }
                return;
            // default (case 3): moved to MessagingFragment.scrollToBottom
            default:
                return;
        }
    }
}
