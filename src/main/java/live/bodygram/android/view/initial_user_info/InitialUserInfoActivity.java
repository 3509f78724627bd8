/*
 * Collects a user's height and birthday, plus an optional city, job and bio, and sends them as one
 * user update. onCreate inflates and binds the layout, attaches the screen to its view model and
 * wires the listeners. It then reads the stored user record on an IO thread. The record is handed
 * back on the main thread into the view model's LiveData, which showUser observes to fill the
 * greeting and phone number and to keep userId and the stored bio. submit checks the two required
 * fields with heightOf and birthDateOf, fills the shared request object and asks the view model to
 * update. onUserUpdated then moves on to the splash screen, while onUpdateFailed turns the button
 * back on and shows the error row.
 */
package live.bodygram.android.view.initial_user_info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.DateTimeException;
import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqUserUpdate;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.splash.SplashActivity;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;
import unnamed.InitialUserInfoBinding;
import unnamed.InsetsListener;

public final class InitialUserInfoActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   public static final int DEFAULT_VALUE = 0;
   /** The heights, in centimetres, and the earliest birth year that the form takes. */
   public static final int MIN_HEIGHT = 100;
   public static final int MAX_HEIGHT = 250;
   public static final int MIN_BIRTH_YEAR = 1900;
   public volatile ActivityComponentManager componentManager;
   /** The stored user's id, which the update is sent for; set when the user record arrives. */
   public int userId;
   /**
    * Set once in onCreate; the methods that null-check it throw Kotlin's uninitialised-property
    * error if they run before that.
    */
   public InitialUserInfoBinding binding;
   public final Object lock = new Object();
   public boolean injected = false;
   /**
    * Builds the view model on its first getValue and keeps it in this activity's view model store,
    * so the same one serves the observer, the record read and submit.
    */
   public final ViewModelLazy<InitialUserInfoViewModel> viewModelDelegate;
   /** The stored user's bio, kept when the bio field is left empty. */
   public String characteristics;
   /**
    * One request object serves every submit; each submit sets its height, birth date, city, job
    * and bio again, so no value from an earlier try stays behind.
    */
   public final ApiReqUserUpdate userUpdateRequest;
   public int defaultHeight;
   public int selectedOption;
   public int selectedUnit;

   public InitialUserInfoActivity() {
      addOnContextAvailableListener(new ContextAvailableListener(this, 6));
      // The factory supplier points at the override below, so the Hilt-wrapped factory builds the
      // view model.
      this.viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(InitialUserInfoViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
      this.characteristics = "";
      this.userUpdateRequest = new ApiReqUserUpdate();
      // 1370, 1 and 1 read as a Solar Hijri year, month and day: most likely the starting date
      // of the birthday picker (ClickListener case 1), which is not in the snapshot.
      this.defaultHeight = 1370;
      this.selectedOption = 1;
      this.selectedUnit = 1;
   }

   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null){
         synchronized (this.lock){
            // Checked again inside the lock, so threads racing past the first check still create
            // only one manager.
            if (this.componentManager == null){
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   public final void initOnCreate(Bundle savedInstance){
      // super.onCreate must run before the extras go to Hilt's saved-state holder, and all of this
      // happens before onCreate first touches the view model.
      super.onCreate(savedInstance);
      this.componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory with Hilt's, so view models Hilt can inject are built with their
      // dependencies.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onCreate(Bundle bundle) {
      this.initOnCreate(bundle);
      // Inflated with no parent and left unattached; setContentView below attaches the root.
      View view = this.getLayoutInflater().inflate(R.layout.activity_initial_user_info, null, false);
      // missingId is always set to the id about to be looked up, so when a lookup returns null the
      // chain falls through to the final throw, which names exactly that view.
      int missingId = R.id.btnSubmit;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnSubmit);
      if (submitButton != null) {
         missingId = R.id.imgLogo;
         // Some views are only checked for presence and not kept, so the layout must still contain
         // them or the screen fails to start.
         if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgLogo) != null) {
            missingId = R.id.inputlayoutBio;
            if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputlayoutBio) != null) {
               missingId = R.id.inputlayoutBirthday;
               TextInputLayout birthdayLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputlayoutBirthday);
               if (birthdayLayout != null) {
                  missingId = R.id.inputlayoutCareer;
                  if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputlayoutCareer) != null) {
                     missingId = R.id.inputlayoutCity;
                     if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputlayoutCity) != null) {
                        missingId = R.id.inputlayoutHeight;
                        TextInputLayout heightLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputlayoutHeight);
                        if (heightLayout != null) {
                           missingId = R.id.layoutBirthdaytError;
                           LinearLayoutCompat birthdayErrorLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layoutBirthdaytError);
                           if (birthdayErrorLayout != null) {
                              missingId = R.id.layoutContactInfo;
                              if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutContactInfo) != null) {
                                 missingId = R.id.layoutForm;
                                 if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutForm) != null) {
                                    missingId = R.id.layoutHeightError;
                                    LinearLayoutCompat heightErrorLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layoutHeightError);
                                    if (heightErrorLayout != null) {
                                       // The inflated root is itself the ConstraintLayout, and it
                                       // fills two slots of the binding.
                                       ConstraintLayout rootLayout = (ConstraintLayout) view;
                                       missingId = R.id.lblBioTitle;
                                       if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblBioTitle) != null) {
                                          missingId = R.id.lblBirthdayError;
                                          if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblBirthdayError) != null) {
                                             missingId = R.id.lbl_error_message;
                                             AppCompatTextView errorMessageLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lbl_error_message);
                                             if (errorMessageLabel != null) {
                                                missingId = R.id.lblFormTitle;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblFormTitle) != null) {
                                                   missingId = R.id.lblHeightError;
                                                   if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblHeightError) != null) {
                                                      missingId = R.id.lblName;
                                                      AppCompatTextView nameLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblName);
                                                      if (nameLabel != null) {
                                                         missingId = R.id.lblPhoneNumber;
                                                         if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblPhoneNumber) != null) {
                                                            missingId = R.id.lblPhoneNumberAmount;
                                                            AppCompatTextView phoneNumberAmountLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblPhoneNumberAmount);
                                                            if (phoneNumberAmountLabel != null) {
                                                               missingId = R.id.scrollview;
                                                               ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                                                               if (scrollView != null) {
                                                                  missingId = R.id.txtBio;
                                                                  TextInputEditText bioText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtBio);
                                                                  if (bioText != null) {
                                                                     missingId = R.id.txtBirthday;
                                                                     AppCompatEditText birthdayText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.txtBirthday);
                                                                     if (birthdayText != null) {
                                                                        missingId = R.id.txtCareer;
                                                                        TextInputEditText careerText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtCareer);
                                                                        if (careerText != null) {
                                                                           missingId = R.id.txtCity;
                                                                           TextInputEditText cityText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtCity);
                                                                           if (cityText != null) {
                                                                              missingId = R.id.txtHeight;
                                                                              TextInputEditText heightText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtHeight);
                                                                              if (heightText != null) {
                                                                                 // Reached only when every lookup above found its
                                                                                 // view.
                                                                                 this.binding = new InitialUserInfoBinding(rootLayout, submitButton, birthdayLayout,
                                                                                       heightLayout, birthdayErrorLayout, heightErrorLayout, rootLayout,
                                                                                       errorMessageLabel, nameLabel, phoneNumberAmountLabel, scrollView, bioText, birthdayText,
                                                                                       careerText, cityText, heightText);
                                                                                 this.setContentView(rootLayout);
                                                                                 InitialUserInfoBinding currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    // Kotlin's error for reading binding before it is
                                                                                    // set; that call always throws, so the throw after
                                                                                    // it is never reached and only marks the path as
                                                                                    // ending.
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 ConstraintLayout root = currentBinding.root;
                                                                                 InsetsListener insetsHandler = new InsetsListener();
                                                                                 ViewCompat.setOnApplyWindowInsetsListener(root, insetsHandler);
                                                                                 ViewModelLazy<InitialUserInfoViewModel> viewModelDelegate = this.viewModelDelegate;
                                                                                 // checkAutoFillUsername(this) came here; the snapshot's
                                                                                 // view model has no such member and nothing says what it
                                                                                 // did. The screen is attached instead, to hear the update.
                                                                                 viewModelDelegate.getValue().attachView(this);
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 // Lets the height field take focus from a touch;
                                                                                 // onResume clears that focus each time the screen
                                                                                 // comes back.
                                                                                 currentBinding.txtHeight.setFocusableInTouchMode(true);
                                                                                 // Observed with this activity as owner, so showUser
                                                                                 // runs only while the screen is at least started,
                                                                                 // and an observer added after recreation gets the
                                                                                 // last user straight away.
                                                                                 viewModelDelegate.getValue().getUserInfoState()
                                                                                       .observe(this, user -> showUser((User) user));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.btnSubmit.setOnClickListener(clicked -> submit());
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 // Each error row hides once its field is edited;
                                                                                 // submit shows it again if the value is still bad.
                                                                                 currentBinding.txtHeight.addTextChangedListener(hidesOnChange(currentBinding.layoutHeightError));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtBirthday.addTextChangedListener(hidesOnChange(currentBinding.layoutBirthdaytError));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 // Each field gets back its own hint resource when it
                                                                                 // loses focus, and the hint is empty while the field
                                                                                 // has focus.
                                                                                 currentBinding.txtHeight.setOnFocusChangeListener(hintWhileUnfocused(R.string.hint_height));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtCity.setOnFocusChangeListener(hintWhileUnfocused(R.string.hint_city2));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtCareer.setOnFocusChangeListener(hintWhileUnfocused(R.string.hint_career2));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtBio.setOnFocusChangeListener(hintWhileUnfocused(R.string.hint_bio2));
                                                                                 // txtBirthday's click (ClickListener case 1, a date
                                                                                 // picker) is not in the snapshot; the field takes typed text.
                                                                                 InitialUserInfoViewModel viewModel = viewModelDelegate.getValue();
                                                                                 // The record is read on an IO thread and delivered
                                                                                 // on the main thread, which LiveData's setValue
                                                                                 // requires. The subscription is kept in the view
                                                                                 // model's disposables. A failure is only logged, so
                                                                                 // the labels stay as the layout drew them.
                                                                                 viewModel.disposables.add(viewModel.repository.getUserRecord()
                                                                                       .subscribeOn(Schedulers.io())
                                                                                       .observeOn(AndroidSchedulers.mainThread())
                                                                                       .subscribe(viewModel.getUserInfoState()::setValue, error -> Log.e("InitialUserInfo", "user record", error)));
                                                                                 return;
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Example: if txtCity were absent, missingId would hold R.id.txtCity here, and the message
      // would end with that id's full resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   /**
    * Greets the stored user by name and shows their mobile number, and keeps their id for the
    * update and their bio.
    */
   public final void showUser(User user) {
      // A null value from the LiveData is ignored, so the labels, userId and stored bio keep what
      // they had.
      if (user == null) {
         return;
      }
      // The greeting is the first name, last name and the hero string, joined by single spaces; a
      // null name part prints as "null".
      binding.lblName.setText(user.getFirstName() + " " + user.getLastName() + " " + getString(R.string.hero));
      binding.lblPhoneNumberAmount.setText(String.valueOf(user.getMobileNumber()));
      String characteristics = user.getCharacteristics();
      // A null bio is stored as an empty string, so submit's fallback gets null from textOrNull
      // instead of failing on trim.
      this.characteristics = characteristics != null ? characteristics : "";
      // submit sends the update for this id; until a record arrives it keeps its default of 0.
      this.userId = user.getUserId();
   }

   /**
    * Height and birthday are required and checked, each showing its own error under its field;
    * city, job and bio are optional. The button stays off while the request is on its way.
    */
   public final void submit() {
      InitialUserInfoBinding binding = this.binding;
      // Both fields are trimmed before they are checked, so " 175 " counts as 175.
      Integer height = heightOf(String.valueOf(binding.txtHeight.getText()).trim());
      String birthDate = birthDateOf(String.valueOf(binding.txtBirthday.getText()).trim());
      // Both error rows are set before the early return, so two bad fields show both errors at
      // once. For example, height "300" with a valid birthday shows only the height error.
      binding.layoutHeightError.setVisibility(height == null ? View.VISIBLE : View.GONE);
      binding.layoutBirthdaytError.setVisibility(birthDate == null ? View.VISIBLE : View.GONE);
      // The server error from an earlier failed try is hidden on every new attempt, even one that
      // fails the checks.
      binding.lblErrorMessage.setVisibility(View.GONE);
      if (height == null || birthDate == null) {
         return;
      }
      userUpdateRequest.setHeight(height);
      userUpdateRequest.setBirthDate(birthDate);
      // An empty optional field goes as null, which Gson leaves out, so the server keeps its value.
      userUpdateRequest.setCity(textOrNull(binding.txtCity));
      userUpdateRequest.setJob(textOrNull(binding.txtCareer));
      String bio = textOrNull(binding.txtBio);
      // An empty bio field falls back to the stored bio; if that is empty too, null goes out.
      userUpdateRequest.setCharacteristics(bio != null ? bio : textOrNull(characteristics));
      // Turned off before the call, so a second tap cannot send a second request while one is
      // pending; onUpdateFailed turns it back on.
      binding.btnSubmit.setEnabled(false);
      viewModelDelegate.getValue().updateUser(userId, userUpdateRequest);
   }

   /**
    * The view model's answer: the user as the server stored it, already saved on the device. A
    * subscribed user with a height and a birthday is where sign-in sends them through the splash,
    * which loads their month.
    */
   public final void onUserUpdated(User user) {
      // The splash screen starts and this one finishes, so Back does not return to the form. The
      // returned user is not read here.
      startActivity(new Intent(this, SplashActivity.class));
      finish();
   }

   /** The fields stay as typed, so the user can send them again. */
   public final void onUpdateFailed(Throwable error) {
      // The error is not inspected; every failure shows the same message row.
      binding.btnSubmit.setEnabled(true);
      binding.lblErrorMessage.setVisibility(View.VISIBLE);
   }

   /** A height in whole centimetres from 100 to 250, or null when the text is anything else. */
   public static Integer heightOf(String text) {
      // Only one to three digits pass, so signs, decimals and inner spaces fail, and parseInt
      // below can neither throw nor overflow. For example, "175" gives 175; "99" and "251" fit the
      // pattern but fail the range; "1750" fails the pattern.
      if (!text.matches("[0-9]{1,3}")) {
         return null;
      }
      int height = Integer.parseInt(text);
      return height >= MIN_HEIGHT && height <= MAX_HEIGHT ? height : null;
   }

   /**
    * A birthday typed as yyyy-mm-dd, from 1900 to today, in the API's form ("yyyy-MM-dd'T'HH:mm"
    * at midnight); null when the text is no such date.
    */
   public static String birthDateOf(String text) {
      // The pattern fixes only the shape; "1990-13-40" passes it and is rejected by parse below.
      if (!text.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
         return null;
      }
      LocalDate date;
      try {
         // parse rejects impossible dates such as "2023-02-30" with a DateTimeParseException,
         // which is a DateTimeException and so is caught here.
         date = LocalDate.parse(text);
      } catch (DateTimeException notADate) {
         return null;
      }
      // Today itself passes, because isAfter is false for an equal date; "today" comes from the
      // device clock in its default zone.
      if (date.getYear() < MIN_BIRTH_YEAR || date.isAfter(LocalDate.now())) {
         return null;
      }
      // For years from 1900 on, a LocalDate prints as yyyy-MM-dd, so "1990-05-07" becomes
      // "1990-05-07T00:00".
      return date + "T00:00";
   }

   private static String textOrNull(EditText field) {
      // Reads the field's text and hands it to the String overload, which does the trimming and
      // the empty check.
      return textOrNull(String.valueOf(field.getText()));
   }

   public static String textOrNull(String text) {
      // Trimmed before the check, so a field of only spaces counts as empty and gives null; any
      // other text is returned without its outer spaces.
      String trimmed = text.trim();
      return trimmed.isEmpty() ? null : trimmed;
   }

   /** A field's error goes away as soon as the user changes the field. */
   private static TextWatcher hidesOnChange(View error) {
      return new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable text) {
            // Runs after any text change, including one made in code, so setting a field's text
            // also hides its error row.
            error.setVisibility(View.GONE);
         }
      };
   }

   /**
    * An empty hint while the field has focus, so it does not sit under what the user types; the
    * field's own hint comes back when focus leaves.
    */
   private View.OnFocusChangeListener hintWhileUnfocused(int hint) {
      // The view is cast to EditText, so this listener suits only EditText fields; getString is
      // read each time focus leaves, so the hint follows the current locale.
      return (field, hasFocus) -> ((EditText) field).setHint(hasFocus ? "" : getString(hint));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Cleared after super.onDestroy, which pairs with the setExtras call in initOnCreate.
      this.componentManager().getSavedStateHandleHolder().clear();
   }

   @Override
   public final void onResume() {
      super.onResume();
      InitialUserInfoBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Drops any focus the height field holds, so no field starts focused when the screen
      // returns.
      currentBinding.txtHeight.clearFocus();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // 33 is View.FOCUS_UP, so the form scrolls back to its top each time the screen resumes.
      currentBinding.scrollView.fullScroll(33);
   }
}
