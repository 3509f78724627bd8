/*
 * Opens a full-screen Compose story for one highlight item. A caller uses showHighlights to build
 * the launch intent, which carries the tapped item's id and title and the whole list. onCreate
 * sets the bar icons and closes at once when no usable id arrived; otherwise it hands the window
 * to the Compose content. Hilt is wired as follows: componentManager() makes the manager lazily,
 * the creation extras reach the saved-state holder right after super.onCreate, and that holder is
 * cleared in onDestroy. The view model is built on first use through the Hilt-wrapped factory.
 */
package live.bodygram.android.view.home.highlight_story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import live.bodygram.android.dao.entity.HighlightItem;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;

public final class HighlightStoryActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   public static final int DEFAULT_HIGHLIGHT_ID = 0;
   /**
    * Made once, lazily, by componentManager(); volatile, so the double-checked lock there sees a
    * fully built manager from any thread.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object lock = new Object();
   public boolean injected = false;
   /**
    * Builds the view model on the first getValue and returns the same one after that; it lives in
    * this activity's view model store, so it survives configuration changes.
    */
   public final ViewModelLazy<HighlightStoryViewModel> viewModelDelegate;

   public HighlightStoryActivity() {
      addOnContextAvailableListener(new ContextAvailableListener(this, 4));
      // The factory supplier points at the override below, so the view model always comes from the
      // Hilt-wrapped factory.
      this.viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HighlightStoryViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
   }

   /**
    * Opens the story of one highlight among the row it was tapped in: the screen starts at that
    * item and steps through the list from there.
    */
   public static void showHighlights(Context context, HighlightItem item, List<HighlightItem> highlights) {
      Intent intent = new Intent(context, HighlightStoryActivity.class);
      intent.putExtra("highlight_id", item.getId());
      intent.putExtra("highlight_title", item.getTitle());
      // The extra needs an ArrayList, so whatever List the caller holds is copied into one; the
      // call also needs HighlightItem to be Parcelable.
      intent.putParcelableArrayListExtra("highlights", new ArrayList<>(highlights));
      context.startActivity(intent);
   }

   public final HighlightStoryViewModel getViewModel() {
      return this.viewModelDelegate.getValue();
   }

   /** The story's close button (LazyAction case 12 in the build the code came from). */
   public final void close() {
      this.finish();
   }

   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null){
         synchronized (this.lock){
            // Checked again inside the lock, so two threads racing past the first check still make
            // only one manager.
            if (this.componentManager == null){
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   public final void initOnCreate(Bundle savedInstance){
      // super.onCreate runs first; only then are the creation extras handed to Hilt's saved-state
      // holder, before any view model is made.
      super.onCreate(savedInstance);
      this.componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory with Hilt's, which builds the view models Hilt can inject and
      // passes the rest to the default one.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onCreate(Bundle savebdInstance) {
      this.initOnCreate(savebdInstance);
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      // The compat controller picks the insets controller for the running API level (35, 30, 26
      // or older), as the inlined branches of the original did.
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
      // Passing false asks for light-coloured icons on both the status and navigation bars.
      insetsController.setAppearanceLightStatusBars(false);
      insetsController.setAppearanceLightNavigationBars(false);
      // A missing extra reads as 0, and so does an item whose id is 0; either way the activity
      // finishes, and the return keeps any content from being set.
      if (this.getIntent().getIntExtra("highlight_id", DEFAULT_HIGHLIGHT_ID) == DEFAULT_HIGHLIGHT_ID){
         this.finish();
         return;
      }
      Object content = HighlightStoryScreenKt.highlightStoryContent(this);
      // The Compose content built for this activity becomes the window's content; the null
      // argument means it has no parent composition.
      ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-1610503114, true, content));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Cleared after super.onDestroy, which pairs with the setExtras call in initOnCreate.
      this.componentManager().getSavedStateHandleHolder().clear();
   }
}
