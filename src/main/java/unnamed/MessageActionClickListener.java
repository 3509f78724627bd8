/*
 * Handles a tap on one action of a message's bottom sheet, and the action index given at
 * construction picks the behaviour: 0 copies the message text to the clipboard, 1 queues a
 * download of an image attachment, 2 asks the view model's repository to delete the message, and
 * any other value only closes the sheet. Each branch reads the sheet's message and its fragment
 * delegate at tap time, so the sheet must have both set before a tap. Every path ends by
 * dismissing the sheet.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

public final class MessageActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch of onClick and never changes, so one listener serves one action button.
     */
    public final int actionType;
    public final MessageItemDialog sheet;


    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ConversationMessageItem conversation = this.sheet.item;
                // With no message loaded, the action is skipped and the sheet still closes.
                if (conversation != null) {
                    MessagingFragment fragment = this.sheet.delegate;
                    // A null delegate means it was never assigned; the Kotlin runtime helper then
                    // throws UninitializedPropertyAccessException naming it, so onClick does not
                    // return.
                    if (fragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("delegate");

                        throw null;
                    }

                    String copied = conversation.getText();

                    // A failure while getting the clipboard service or setting the clip becomes a
                    // toast instead of an exception escaping the tap handler.
                    try {
                        Object clipboard = fragment.requireContext().getSystemService("clipboard");
                        ((ClipboardManager) clipboard).setPrimaryClip(ClipData.newPlainText("", copied));
                    } catch (Exception e) {
                        fragment.showToast("error!");
                    }
                }

                this.sheet.dismiss();
                break;
            }
            case 1: {
                ConversationMessageItem conversation = this.sheet.item;
                if (conversation != null) {
                    MessagingFragment fragment = this.sheet.delegate;
                    if (fragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("delegate");
                        throw null;
                    }

                    AttachmentFile attachment = conversation.getAttachment();
                    if (attachment != null) {
                        String mimeType = attachment.getMimeType();
                        // Only MIME types containing "image" are downloaded, and the match is
                        // case-sensitive because ignoreCase is false; other attachments close the
                        // sheet with no toast.
                        if (mimeType != null && StringsKt.contains(mimeType, "image", false)) {
                            Context context = fragment.requireContext();
                            AttachmentFile currentAttachment = conversation.getAttachment();
                            String url = null;
                            if (currentAttachment != null) {
                                url = currentAttachment.getUrl();
                            }

                            // A missing or empty URL shows the failure toast instead of queuing a
                            // request.
                            if (context != null && url != null && url.length() != 0) {
                                // The file name is the current time in milliseconds with a fixed
                                // .jpg extension whatever the image type, so two downloads started
                                // in the same millisecond get the same name.
                                DownloadManager.Request request = (new DownloadManager.Request(Uri.parse(url))).setAllowedNetworkTypes(3).setNotificationVisibility(1).setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "MyApp/" + System.currentTimeMillis() + ".jpg");
                                Object downloadService = context.getSystemService("download");
                                ((DownloadManager) downloadService).enqueue(request);
                                // Shown as soon as the request is queued; the system download
                                // manager finishes the download later.
                                fragment.showToast(R.string.download_message_successful);
                            } else {
                                fragment.showToast(R.string.download_message_failed);
                            }
                        }
                    }
                }

                this.sheet.dismiss();
                break;
            }
            case 2: {
                ConversationMessageItem conversation = this.sheet.item;
                if (conversation != null) {
                    MessagingFragment message = this.sheet.delegate;
                    if (message == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("delegate");

                        throw null;
                    }

                    MessagingViewModel model = message.getViewModel();
                    // The delete runs on the io scheduler and its result arrives on the main
                    // thread, going to one consumer on success and the other on error. Adding the
                    // subscription to the model's disposables lets the model dispose of it along
                    // with its other work.
                    model.disposables.addAll(model.repository.deleteMessage(conversation.get_id_IRI()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageDeletedConsumer(model, conversation), new ConversationResultConsumer(model, 2)));
                    this.sheet.dismiss();
                    break;
                }

                this.sheet.dismiss();
                break;
            }
            default:
                this.sheet.dismiss();
        }

    }

    public MessageActionClickListener(MessageItemDialog sheet, int actionType) {
        this.actionType = actionType;
        this.sheet = sheet;
    }
}
