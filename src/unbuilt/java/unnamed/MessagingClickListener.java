package unnamed;

import android.content.Intent;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class MessagingClickListener implements View.OnClickListener {

    public final int actionId;

    public final MessagingFragment fragment;

    public MessagingClickListener(MessagingFragment messagingFragment, int i) {
        this.actionId = i;
        this.fragment = messagingFragment;
    }

    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        MessagingFragment fragment = this.fragment;
        switch (id) {
            case 0:
                int i = MessagingFragment.DEFAULT_ID;
                fragment.resetRecordingUi();
                break;
            case 1:
                int i2 = MessagingFragment.DEFAULT_ID;
                fragment.closeConversation();
                break;
            // case 2: moved to MessagingFragment.onSendClicked
            case 2:
                break;
            case 3:
                ViewBindingHolder binding2 = fragment.binding;
                binding2.getClass();
                ((ConstraintLayout) binding2.composerLayout).setVisibility(0);
                ViewBindingHolder binding3 = fragment.binding;
                binding3.getClass();
                ((ConstraintLayout) binding3.previewLayout).setVisibility(8);
                ViewBindingHolder binding4 = fragment.binding;
                binding4.getClass();
                ((LinearLayoutCompat) binding4.inputBar).setVisibility(0);
                ViewBindingHolder binding5 = fragment.binding;
                binding5.getClass();
                ((ConstraintLayout) binding5.recordingLayout).setVisibility(8);
                fragment.resetRecorderAndPlayer();
                break;
            case 4:
                int i3 = MessagingFragment.DEFAULT_ID;
                fragment.showGeneralInformation();
                break;
            case 5:
                int i4 = MessagingFragment.DEFAULT_ID;
                fragment.showGeneralInformation();
                break;
            // case 6: moved to MessagingFragment.onBookmarkClicked
            case 6:
                break;
            case 7:
                int i6 = MessagingFragment.DEFAULT_ID;
                fragment.getViewModel();
                if (fragment.getViewModel().otherUserId != 0) {
                    String str = "https://admin.messaging.example/#/users/%2Fusers%2F" + fragment.getViewModel().otherUserId + "/show";
                    Log.v("url-admin", str);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    fragment.startActivity(intent);
                    break;
                }
                break;
            case 8:
                int i7 = MessagingFragment.DEFAULT_ID;
                ViewBindingHolder binding6 = fragment.binding;
                binding6.getClass();
                ((RecyclerView) binding6.messageList).post(new MessagingTask(fragment, 3));
                break;
            case 9:
                int i8 = MessagingFragment.DEFAULT_ID;
                fragment.resetRecordingUi();
                break;
            case 10:
                int i9 = MessagingFragment.DEFAULT_ID;
                ViewBindingHolder binding7 = fragment.binding;
                binding7.getClass();
                ((Chronometer) binding7.recordTimer).stop();
                RecorderHolder recorderHolder = fragment.recorderHolder;
                recorderHolder.getClass();
                recorderHolder.stopRecording();
                if (!TextUtils.isEmpty(fragment.pendingTitle)) {
                    long now = SystemClock.elapsedRealtime();
                    ViewBindingHolder binding8 = fragment.binding;
                    binding8.getClass();
                    int base = (int) (now - ((Chronometer) binding8.recordTimer).getBase());
                    Log.v("recorder timer", base + " - " + fragment.pendingTitle);
                    String str2 = fragment.pendingTitle;
                    Log.v("fileUri", String.valueOf(str2));
                    if (str2 == null) {
                        str2 = "";
                    }
                    File file = new File(str2);
                    MultipartBody.Part.Companion companion = MultipartBody.Part.Companion_2;
                    String name = file.getName();
                    RequestBody.Companion companion2 = RequestBody.Companion_2;
                    MediaType.Companion companion3 = MediaType.Companion;
                    MultipartBody.Part part = companion.createFormData("file", name, companion2.create(companion3.parse("audio/*"), file));
                    RequestBody body = companion2.create(companion3.parse("text/plain"), String.valueOf(base));
                    fragment.getViewModel().sendVoice(part, str2, body);
                    fragment.resetRecordingUi();
                    break;
                }
                break;
            case 11:
                String[] permissions = fragment.requiredPermissions;
                int length = permissions.length;
                int i10 = 0;
                while (i10 < length) {
                    if (PermissionHelper.checkPermission(fragment.requireContext(), permissions[i10]) == 0) {
                        i10++;
                        continue;
                    }
                    ArrayList arrayList2 = new ArrayList();
                    for (String str3 : permissions) {
                        if (SelfPermissions.check(fragment.requireContext(), str3) != 0) {
                            arrayList2.add(str3);
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        // The settings screen is shown only when every missing permission wants a rationale
                        boolean allNeedRationale = true;
                        if (!arrayList2.isEmpty()) {
                            Iterator it = arrayList2.iterator();
                            while (it.hasNext()) {
                                if (!fragment.shouldShowRequestPermissionRationale((String) it.next())) {
                                    allNeedRationale = false;
                                    break;
                                }
                            }
                        }
                        if (!allNeedRationale) {
                            PermissionHelper.requestPermissions(fragment.requireActivity(), (String[]) arrayList2.toArray(new String[0]), 202);
                            fragment.resetRecordingUi();
                            return;
                        }
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.permission_audio_denied), 0).show();
                        Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                        fragment.startActivity(action);
                    }
                    fragment.resetRecordingUi();
                    return;
                }
                fragment.isFirstLoad = true;
                ViewBindingHolder binding9 = fragment.binding;
                binding9.getClass();
                ((Chronometer) binding9.recordTimer).setBase(SystemClock.elapsedRealtime());
                ViewBindingHolder binding10 = fragment.binding;
                binding10.getClass();
                ((Chronometer) binding10.recordTimer).stop();
                ViewBindingHolder binding11 = fragment.binding;
                binding11.getClass();
                ((Chronometer) binding11.recordTimer).start();
                ViewBindingHolder binding12 = fragment.binding;
                binding12.getClass();
                ((LinearLayoutCompat) binding12.inputBar).setVisibility(8);
                ViewBindingHolder binding13 = fragment.binding;
                binding13.getClass();
                ((ConstraintLayout) binding13.recordingLayout).setVisibility(0);
                if (fragment.isFirstLoad) {
                    new ToneGenerator(3, 70).startTone(44, 150);
                }
                new Handler().postDelayed(new MessagingTask(fragment, 2), 50L);
                break;
            // default: moved to MessagingFragment.onAttachClicked
        }
    }
}
