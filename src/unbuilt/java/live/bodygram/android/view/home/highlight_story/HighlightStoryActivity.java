package live.bodygram.android.view.home.highlight_story;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import dagger.hilt.android.internal.managers.a;

import unnamed.Api26Controller;
import unnamed.Api30Controller;
import unnamed.Api35Controller;
import unnamed.BaseActivity;
import unnamed.BodyShapeVectorHelper;
import unnamed.ClassRefFactory;
import unnamed.CollectionsKt2;
import unnamed.ComposableLambda;
import unnamed.ComposeHost;
import unnamed.ContentLambda;
import unnamed.ContextListener;
import unnamed.ExtendedMarker;
import unnamed.LegacyController;
import unnamed.RangeChecks;
import unnamed.ReceiptLayoutBinding;
import unnamed.ViewModelFactory;
import unnamed.ViewModelLambda;

/**
 * Activity that shows one highlight story. It needs a nonzero "highlight_id" extra in its launch
 * intent and closes itself at once without one.
 */
public final class HighlightStoryActivity extends BaseActivity implements ExtendedMarker {
   public static final int DEFAULT_HIGHLIGHT_ID = 0;
   public volatile a componentManager;
   public final Object lock = new Object();
   public boolean injected = false;
   public final ReceiptLayoutBinding viewModelDelegate;

   public HighlightStoryActivity() {
      addOnContextAvailableListener(new ContextListener(this, 4));
      ViewModelLambda factoryProducer = new ViewModelLambda(this, 0);
      this.viewModelDelegate = new ReceiptLayoutBinding(ClassRefFactory.instance.fromClass(HighlightStoryViewModel.class), new ViewModelLambda(this, 1), factoryProducer, new ViewModelLambda(this, 2));
   }

   /**
    * Double-checked lazy creation: the volatile field plus the lock means at most one component
    * manager is built, even if two threads ask at the same moment.
    */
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
    * The superclass onCreate must run before the component manager's d() call, and both must come
    * before any field that relies on injection is used.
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
      // Wraps the default factory so view models obtained through viewModelDelegate are created by
      // the wrapping factory rather than the plain default.
      return CollectionsKt2.wrap(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onCreate(Bundle savebdInstance) {
      this.initOnCreate(savebdInstance);
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      BodyShapeVectorHelper helper = new BodyShapeVectorHelper(decorView);
      // Picks the insets controller for the running API level. Each branch covers its level and
      // higher, so for example API 33 takes the Api30Controller branch.
      int sdkInt = Build.VERSION.SDK_INT;
      RangeChecks insetsController;
      if (sdkInt >= 35){
         insetsController = new Api35Controller(window, helper);
      } else if (sdkInt >= 30){
         insetsController = new Api30Controller(window, helper);
      } else if (sdkInt >= 26){
         insetsController = new Api26Controller(window, helper);
      } else {
         insetsController = new LegacyController(window, helper);
      }
      // Turning light bars off for both the status and navigation bars keeps their icons light, so
      // they stay readable over dark content.
      insetsController.setLightStatusBars(false);
      insetsController.setLightNavigationBars(false);
      // Zero is treated as "no highlight". A missing extra and an explicit 0 both end the activity
      // before any content is set.
      if (this.getIntent().getIntExtra("highlight_id", DEFAULT_HIGHLIGHT_ID) == DEFAULT_HIGHLIGHT_ID){
         this.finish();
         return;
      }
      ContentLambda content = new ContentLambda(this, 0);
      // The integer is the key passed to ComposableLambda together with the content lambda.
      // Changing it alters how that lambda is identified.
      ComposeHost.setContent(this, new ComposableLambda(content, true, -1610503114));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.componentManager().b();
   }
}
