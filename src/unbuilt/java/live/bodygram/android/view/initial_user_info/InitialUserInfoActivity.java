package live.bodygram.android.view.initial_user_info;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import dagger.hilt.android.internal.managers.a;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.WeakHashMap;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqUserUpdate;

import unnamed.BaseActivity;
import unnamed.ClassRefFactory;
import unnamed.ClickListener;
import unnamed.CollectionsKt2;
import unnamed.ContextListener;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import unnamed.ExtendedMarker;
import unnamed.FocusListener;
import unnamed.InitialUserInfoBinding;
import unnamed.InputTextWatcher;
import unnamed.LateinitChecks;
import unnamed.MultiTypeHandler;
import unnamed.PlansObserver;
import unnamed.ReceiptLayoutBinding;
import unnamed.UserRecordConsumer;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import unnamed.ViewModelSource;
import unnamed.ViewTagMap;

/**
 * First-run form where the user fills in height, birthday, city, career and bio. Changes are
 * collected into userUpdateRequest and sent through InitialUserInfoViewModel.
 */
public final class InitialUserInfoActivity extends BaseActivity implements ExtendedMarker {
   public static final int DEFAULT_VALUE = 0;
   public volatile a componentManager;
   public int retryCount;
   public InitialUserInfoBinding binding;
   public final Object lock = new Object();
   public boolean injected = false;
   public final ReceiptLayoutBinding viewModelDelegate;
   public String pendingValue;
   public final ApiReqUserUpdate userUpdateRequest;
   public int defaultHeight;
   public int selectedOption;
   public int selectedUnit;

   public InitialUserInfoActivity() {
      addOnContextAvailableListener(new ContextListener(this, 6));
      ViewModelSource factoryProducer = new ViewModelSource(this, 0);
      this.viewModelDelegate = new ReceiptLayoutBinding(ClassRefFactory.instance.fromClass(InitialUserInfoViewModel.class), new ViewModelSource(this, 1), factoryProducer, new ViewModelSource(this, 2));
      this.pendingValue = "";
      this.userUpdateRequest = new ApiReqUserUpdate();
      // Starting height value. Its unit depends on selectedUnit, which is set elsewhere.
      this.defaultHeight = 1370;
      // selectedOption and selectedUnit both start at 1.
      this.selectedOption = 1;
      this.selectedUnit = 1;
   }

   public final a componentManager() {
      if (this.componentManager == null){
         synchronized (this.lock){
            if (this.componentManager == null){
               this.componentManager = new a(this);
            }
         }
      }
      return this.componentManager;
   }

   /**
    * The superclass onCreate must run before the component manager's d() call.
    */
   public final void initOnCreate(Bundle savedInstance){
      super.onCreate(savedInstance);
      this.componentManager().d();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().a();
   }

   @Override
   public final ViewModelFactory getDefaultViewModelProviderFactory() {
      return CollectionsKt2.wrap(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onCreate(Bundle bundle) {
      this.initOnCreate(bundle);
      // The view is inflated with no parent and not attached, and setContentView installs it
      // afterwards. Each required child is looked up in order below.
      View view = this.getLayoutInflater().inflate(R.layout.activity_initial_user_info, null, false);
      // missingId always holds the ID being checked at that moment. If any lookup returns null,
      // the nesting falls through to the failure below and names exactly the view that is absent.
      int missingId = R.id.btnSubmit;
      MaterialButton submitButton = (MaterialButton) ViewFinder.findChildViewById(R.id.btnSubmit, view);
      if (submitButton != null) {
         missingId = R.id.imgLogo;
         if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.imgLogo, view) != null) {
            missingId = R.id.inputlayoutBio;
            if ((TextInputLayout) ViewFinder.findChildViewById(R.id.inputlayoutBio, view) != null) {
               missingId = R.id.inputlayoutBirthday;
               TextInputLayout birthdayLayout = (TextInputLayout) ViewFinder.findChildViewById(R.id.inputlayoutBirthday, view);
               if (birthdayLayout != null) {
                  missingId = R.id.inputlayoutCareer;
                  if ((TextInputLayout) ViewFinder.findChildViewById(R.id.inputlayoutCareer, view) != null) {
                     missingId = R.id.inputlayoutCity;
                     if ((TextInputLayout) ViewFinder.findChildViewById(R.id.inputlayoutCity, view) != null) {
                        missingId = R.id.inputlayoutHeight;
                        TextInputLayout heightLayout = (TextInputLayout) ViewFinder.findChildViewById(R.id.inputlayoutHeight, view);
                        if (heightLayout != null) {
                           missingId = R.id.layoutBirthdaytError;
                           LinearLayoutCompat birthdayErrorLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(R.id.layoutBirthdaytError, view);
                           if (birthdayErrorLayout != null) {
                              missingId = R.id.layoutContactInfo;
                              if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.layoutContactInfo, view) != null) {
                                 missingId = R.id.layoutForm;
                                 if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.layoutForm, view) != null) {
                                    missingId = R.id.layoutHeightError;
                                    LinearLayoutCompat heightErrorLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(R.id.layoutHeightError, view);
                                    if (heightErrorLayout != null) {
                                       // The inflated root is itself the ConstraintLayout, so it
                                       // is passed twice to the binding: once as the root and once
                                       // as the form container.
                                       ConstraintLayout rootLayout = (ConstraintLayout) view;
                                       missingId = R.id.lblBioTitle;
                                       if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.lblBioTitle, view) != null) {
                                          missingId = R.id.lblBirthdayError;
                                          if ((MaterialTextView) ViewFinder.findChildViewById(R.id.lblBirthdayError, view) != null) {
                                             missingId = R.id.lbl_error_message;
                                             AppCompatTextView errorMessageLabel = (AppCompatTextView) ViewFinder.findChildViewById(R.id.lbl_error_message, view);
                                             if (errorMessageLabel != null) {
                                                missingId = R.id.lblFormTitle;
                                                if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.lblFormTitle, view) != null) {
                                                   missingId = R.id.lblHeightError;
                                                   if ((MaterialTextView) ViewFinder.findChildViewById(R.id.lblHeightError, view) != null) {
                                                      missingId = R.id.lblName;
                                                      AppCompatTextView nameLabel = (AppCompatTextView) ViewFinder.findChildViewById(R.id.lblName, view);
                                                      if (nameLabel != null) {
                                                         missingId = R.id.lblPhoneNumber;
                                                         if ((AppCompatTextView) ViewFinder.findChildViewById(R.id.lblPhoneNumber, view) != null) {
                                                            missingId = R.id.lblPhoneNumberAmount;
                                                            AppCompatTextView phoneNumberAmountLabel = (AppCompatTextView) ViewFinder.findChildViewById(R.id.lblPhoneNumberAmount, view);
                                                            if (phoneNumberAmountLabel != null) {
                                                               missingId = R.id.scrollview;
                                                               ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(R.id.scrollview, view);
                                                               if (scrollView != null) {
                                                                  missingId = R.id.txtBio;
                                                                  TextInputEditText bioText = (TextInputEditText) ViewFinder.findChildViewById(R.id.txtBio, view);
                                                                  if (bioText != null) {
                                                                     missingId = R.id.txtBirthday;
                                                                     AppCompatEditText birthdayText = (AppCompatEditText) ViewFinder.findChildViewById(R.id.txtBirthday, view);
                                                                     if (birthdayText != null) {
                                                                        missingId = R.id.txtCareer;
                                                                        TextInputEditText careerText = (TextInputEditText) ViewFinder.findChildViewById(R.id.txtCareer, view);
                                                                        if (careerText != null) {
                                                                           missingId = R.id.txtCity;
                                                                           TextInputEditText cityText = (TextInputEditText) ViewFinder.findChildViewById(R.id.txtCity, view);
                                                                           if (cityText != null) {
                                                                              missingId = R.id.txtHeight;
                                                                              TextInputEditText heightText = (TextInputEditText) ViewFinder.findChildViewById(R.id.txtHeight, view);
                                                                              if (heightText != null) {
                                                                                 // A binding is only built once every required child
                                                                                 // has been found, so none of its fields are ever
                                                                                 // null.
                                                                                 this.binding = new InitialUserInfoBinding(rootLayout, submitButton, birthdayLayout,
                                                                                       heightLayout, birthdayErrorLayout, heightErrorLayout, rootLayout,
                                                                                       errorMessageLabel, nameLabel, phoneNumberAmountLabel, scrollView, bioText, birthdayText,
                                                                                       careerText, cityText, heightText);
                                                                                 this.setContentView(rootLayout);
                                                                                 InitialUserInfoBinding currentBinding = this.binding;
                                                                                 // Each repeated null check on binding keeps the
                                                                                 // lateinit contract. It never fails here because
                                                                                 // binding was just assigned, but it would throw if
                                                                                 // that assignment were moved.
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 ConstraintLayout root = currentBinding.root;
                                                                                 MultiTypeHandler insetsHandler = new MultiTypeHandler(28);
                                                                                 // Touches the shared view tag map so its holder is initialised
                                                                                 WeakHashMap viewTags = ViewCompatHelper.tagMap;
                                                                                 // Inset handling is attached to the root so system
                                                                                 // bar insets are applied to the whole form.
                                                                                 ViewTagMap.setOnApplyWindowInsetsListener(root, insetsHandler);
                                                                                 ReceiptLayoutBinding viewModelDelegate = this.viewModelDelegate;
                                                                                 ((InitialUserInfoViewModel) viewModelDelegate.getValue()).checkAutoFillUsername(this);
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 // This lets the height field take focus from touch,
                                                                                 // so its focus listener below fires when the user
                                                                                 // taps it.
                                                                                 currentBinding.txtHeight.setFocusableInTouchMode(true);
                                                                                 ((InitialUserInfoViewModel) viewModelDelegate.getValue()).userInfoState
                                                                                       .observe(this, new PlansObserver(this, 2));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.btnSubmit.setOnClickListener(new ClickListener(this, 0));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtHeight.addTextChangedListener(new InputTextWatcher(this, 0));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtBirthday.addTextChangedListener(new InputTextWatcher(this, 1));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtHeight.setOnFocusChangeListener(new FocusListener(this, 0));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtCity.setOnFocusChangeListener(new FocusListener(this, 1));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtCareer.setOnFocusChangeListener(new FocusListener(this, 2));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtBio.setOnFocusChangeListener(new FocusListener(this, 3));
                                                                                 currentBinding = this.binding;
                                                                                 if (currentBinding == null) {
                                                                                    LateinitChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                 }
                                                                                 currentBinding.txtBirthday.setOnClickListener(new ClickListener(this, 1));
                                                                                 InitialUserInfoViewModel viewModel = (InitialUserInfoViewModel) viewModelDelegate.getValue();
                                                                                 // The user record is loaded on the IO scheduler and
                                                                                 // delivered on the main thread, so
                                                                                 // UserRecordConsumer can touch views safely. The
                                                                                 // subscription is added to the view model's
                                                                                 // disposables so it is released together with the
                                                                                 // view model. Errors only go to ErrorLogger.onError.
                                                                                 viewModel.disposables.add(viewModel.repository.getUserRecord()
                                                                                       .subscribeOn(Schedulers.io())
                                                                                       .observeOn(AndroidSchedulers.mainThread())
                                                                                       .subscribe(new UserRecordConsumer(viewModel, 0), ErrorLogger.onError));
                                                                                 // The early return skips the failure report, which
                                                                                 // runs only if a lookup above returned null.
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
      // Reports the resource name of the first missing child, for example the entry name for
      // R.id.txtHeight if only that view is missing.
      ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The component manager is released after the superclass teardown.
      this.componentManager().b();
   }

   @Override
   public final void onResume() {
      super.onResume();
      InitialUserInfoBinding currentBinding = this.binding;
      if (currentBinding == null) {
         LateinitChecks.throwUninitialized("binding");
         throw null;
      }
      // Clearing focus on resume stops the height field from keeping focus when the user comes
      // back to the screen.
      currentBinding.txtHeight.clearFocus();
      currentBinding = this.binding;
      if (currentBinding == null) {
         LateinitChecks.throwUninitialized("binding");
         throw null;
      }
      // 33 is View.FOCUS_UP, so fullScroll moves the form back to its top on every resume.
      currentBinding.scrollView.fullScroll(33);
   }
}
