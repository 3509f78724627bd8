/*
 * Bundles several unrelated three-argument callbacks in one class: the kind fixed at construction
 * picks the body, and the single captured object is cast to the type that body needs. Several
 * kinds emit Compose UI and follow Compose's changed-bits convention, skipping their work when the
 * composer reports nothing changed. Others forward an argument to the captured object or release a
 * lock. Kinds 0, 1 and 3 through 8 return unit, kind 2 returns a Boolean, and kind 9 and the
 * default return modifiers built from helpers cached in remembered slots.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import live.bodygram.android.R;

public final class LambdaHolder implements Function3 {
   public final int kind;
   public final Object captured;

   /**
    * Fixes kind 7, the branch that clears the mutex owner and unlocks it.
    */
   public LambdaHolder(Mutex mutex, LockOwner owner) {
      this.kind = 7;
      this.captured = mutex;
   }

   public LambdaHolder(Object captured, int kind) {
      this.kind = kind;
      this.captured = captured;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      EmptyMarker empty = Composers.EMPTY;
      UnitValue unit = UnitValue.INSTANCE;
      Object result;
      switch(this.kind) {
         case 0: {
            // The captured state holds the title string that decides whether the placeholder label
            // is drawn.
            State title = (MutableState)this.captured;
            Function2 content = (Function2)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            content.getClass();
            // When the caller left content's change state unknown (bits of value 2 and 4 both
            // clear), it is computed here: 4 if the lambda instance differs, 2 if it is the same.
            if ((changed & 6) == 0) {
               changed |= composer.changedInstance(content) ? 4 : 2;
            }

            // The body runs unless the masked bits equal 18, meaning content is reported unchanged
            // with bit 16 set and bit 1 clear; otherwise the whole group is skipped.
            if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
               UiModifier modifier = BackgroundModifiers.background(ComposeUtils.padding(BaseModifiers.INSTANCE, 0.0F, 8.0F, 1), ComposeUtils.colorResource(R.color.color_f3, composer), RoundedShapes.rounded(8.0F));
               LayoutPolicy policy = BoxLayouts.measurePolicy(Alignments.TOP_START, false);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               CompositionLocals locals = composer.currentLocals();
               UiModifier materialized = ModifierUtils.materialize(composer, modifier);
               UiNodes.COMPANION.getClass();
               NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
               composer.startReusableNode();
               // A new box node is created only while inserting; during recomposition the existing
               // node is reused and the setters below update it.
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               ComposeHelpers.update(UiNodeSetters.SET_MEASURE_POLICY, composer, policy);
               ComposeHelpers.update(UiNodeSetters.SET_LOCALS, composer, locals);
               Integer boxedKeyHash = keyHash;
               ComposeHelpers.update(UiNodeSetters.SET_KEY_HASH, composer, boxedKeyHash);
               ComposeHelpers.applyHook(composer, UiNodeSetters.APPLY_HOOK);
               ComposeHelpers.update(UiNodeSetters.SET_MODIFIER, composer, materialized);
               String value = (String)title.getValue();
               // Both branches open a group with a distinct key, so the composer keeps the
               // empty-title placeholder case and the no-placeholder case apart.
               if (value != null && value.length() != 0) {
                  composer.startReplaceableGroup(-1429713238);
                  composer.endGroup(false);
               } else {
                  // placeholder label shown while the title is empty
                  composer.startReplaceableGroup(-1412450330);
                  String label = ResourceHelpers.stringResource(R.string.highlight_title_label, composer);
                  FontFamily fontFamily = FontFamilies.create(FontFactory.font(R.font.sans_medium));
                  long fontSize = ComposeHelpers.sp(18);
                  long color = ComposeUtils.colorResource(R.color.gray_button, composer);
                  TextComposables.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, new TextStyleSpec(color, fontSize, null, fontFamily, 0L, 3, 0L, 16678876), composer, 0, 0, 131070);
                  composer.endGroup(false);
               }

               // Only content's own change bits (mask 0xe) are passed on to it.
               content.invoke(composer, changed & 0xe);
               composer.endGroup(true);
            } else {
               // Skipping leaves the previously emitted box node and its children in place.
               composer.skipToGroupEnd();
            }

            result = unit;
            break;
         }
         case 1:
            ((CancelHandler)this.captured).invoke((Throwable)first);
            result = unit;
            break;
         // Applies a requested selection range start..end to the controller's text field and
         // returns whether it was accepted.
         case 2: {
            SelectionController controller = (SelectionController)this.captured;
            int start = (Integer)first;
            int end = (Integer)second;
            boolean adjusting = (Boolean)third;
            boolean handled = true;
            // Both ends are logged only for final, non-adjusting requests.
            if (!adjusting) {
               controller.offsets.add(start);
            }

            if (!adjusting) {
               controller.offsets.add(end);
            }

            if (controller.enabled) {
               long selection = controller.value.selection;
               int rangeMarker = TextRanges.MARKER;
               // The current selection packs start in the high 32 bits and end in the low 32, and
               // a request identical to it is rejected.
               if (start != (int)(selection >> 32) || end != (int)(selection & 4294967295L)) {
                  int min = Math.min(start, end);
                  HandleState hidden = HandleState.None;
                  // The range must fit the text: with length 5, start 2 and end 7 give a max of 7
                  // > 5, so the handles are hidden and false is returned.
                  if (min >= 0 && Math.max(start, end) <= controller.value.annotated.text.length()) {
                     // Handles show only for a final, non-empty range; a collapsed or
                     // still-adjusting range hides the toolbar and handles.
                     if (!adjusting && start != end) {
                        controller.selectionManager.setHandlesVisible(true);
                     } else {
                        SelectionManager manager = controller.selectionManager;
                        manager.setToolbarVisible(false);
                        manager.setHandleState(hidden);
                     }

                     // The new value keeps the current text and replaces only the selection.
                     controller.state.onValueChange.invoke(new TextFieldValue(controller.value.annotated, ModifierUtils.packRange(start, end), null));
                  } else {
                     SelectionManager manager = controller.selectionManager;
                     manager.setToolbarVisible(false);
                     manager.setHandleState(hidden);
                     handled = false;
                  }
               } else {
                  handled = false;
               }
            } else {
               handled = false;
            }

            result = handled;
            break;
         }
         case 3: {
            Function1 callback = (Function1)this.captured;
            // Only the second argument's position is used; it is wrapped and passed to the
            // callback.
            long position = ((PointerChange)second).position;
            callback.invoke(new PackedOffset(position));
            result = unit;
            break;
         }
         case 4: {
            String text = (String)this.captured;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            // The body runs unless the 0x11-masked bits equal 16 with bit 1 clear, which means
            // nothing changed.
            if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
               // A null captured text is shown as an empty string.
               String shown = text == null ? "" : text;
               FontFamily fontFamily = FontFamilies.create(FontFactory.font(R.font.sans_medium));
               long fontSize = ComposeHelpers.sp(14);
               long color = ComposeUtils.colorResource(R.color.white, composer);
               TextComposables.text(shown, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, new TextStyleSpec(color, fontSize, null, fontFamily, 0L, 3, 0L, 16744412), composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            result = unit;
            break;
         }
         case 5: {
            Function0 onClick = (Function0)this.captured;
            ItemScope scope = (ItemScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
               // Renders the screen with the captured click handler; the scope argument only gets
               // a null check.
               ScreenComposables.render(onClick, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            result = unit;
            break;
         }
         case 6: {
            State saving = (State)this.captured;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
               String label = ResourceHelpers.stringResource(R.string.save, composer);
               FontFamily fontFamily = FontFamilies.create(FontFactory.font(R.font.sans_bold));
               long fontSize = ComposeHelpers.sp(14);
               // Text is colorPrimary while saving is false and gray_button while it is true.
               long color = ComposeUtils.colorResource(!((Boolean)saving.getValue()) ? R.color.colorPrimary : R.color.gray_button, composer);
               TextComposables.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, new TextStyleSpec(color, fontSize, null, fontFamily, 0L, 0, 0L, 16777180), composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            result = unit;
            break;
         }
         case 7: {
            Mutex mutex = (Mutex)this.captured;
            // The owner field is cleared first, and then unlock is called with a null owner.
            Mutex.OWNER_UPDATER.set(mutex, null);
            mutex.unlock(null);
            result = unit;
            break;
         }
         case 8:
            ((Releasable)this.captured).release();
            result = unit;
            break;
         case 9: {
            TapTarget target = (TapTarget)this.captured;
            Composer composer = (Composer)second;
            // Remembered slots are read in a fixed order (scope, state, effect, handler), and each
            // recomposition must read them in that same order to get back matching values.
            composer.startReplaceableGroup(-102778667);
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
               scopeValue = Effects.rememberScope(composer);
               composer.updateRememberedValue(scopeValue);
            }

            TaskScope scope = (TaskScope)scopeValue;
            Object stateValue = composer.rememberedValue();
            if (stateValue == empty) {
               stateValue = ComposeUtils.mutableStateOf(null);
               composer.updateRememberedValue(stateValue);
            }

            MutableState state = (MutableState)stateValue;
            MutableState currentTarget = ComposeUtils.rememberUpdatedState(target, composer);
            // The effect is keyed on null, so its lambda is built on first composition and reused
            // while that key reports no change.
            boolean keyChanged = composer.changed((Object)null);
            Object effectValue = composer.rememberedValue();
            if (keyChanged || effectValue == empty) {
               effectValue = new EffectLambda(state, 9);
               composer.updateRememberedValue(effectValue);
            }

            Effects.launchEffect(null, (Function1)effectValue, composer);
            // The pointer handler is rebuilt when the scope instance or the updated-target state
            // changes.
            boolean inputsChanged = composer.changedInstance(scope) | composer.changed((Object)null) | composer.changed(currentTarget);
            Object handlerValue = composer.rememberedValue();
            if (inputsChanged || handlerValue == empty) {
               handlerValue = new TapPointerHandler(scope, state, currentTarget);
               composer.updateRememberedValue(handlerValue);
            }

            PointerInputEventHandler handler = (PointerInputEventHandler)handlerValue;
            // Returns a fresh modifier carrying only the pointer handler; the first and third
            // arguments are not read.
            UiModifier modified = PointerInputs.pointerInput(EmptyModifier.INSTANCE, null, handler);
            composer.endGroup(false);
            result = modified;
            break;
         }
         default: {
            SelectionManager manager = (SelectionManager)this.captured;
            UiModifier modifier = (UiModifier)first;
            Composer composer = (Composer)second;
            composer.startReplaceableGroup(1980580247);
            // Density comes from the composition locals, so a density change rebuilds the second
            // callback.
            DensityInfo density = (DensityInfo)composer.consume(Locals.DENSITY);
            Object sizeValue = composer.rememberedValue();
            if (sizeValue == empty) {
               // Shared size state starts at packed size 0 and is handed to both callbacks.
               sizeValue = ComposeUtils.mutableStateOf(new PackedSize(0L));
               composer.updateRememberedValue(sizeValue);
            }

            MutableState size = (MutableState)sizeValue;
            boolean managerChanged = composer.changedInstance(manager);
            Object firstValue = composer.rememberedValue();
            // The first callback is recreated whenever a different manager instance arrives.
            if (managerChanged || firstValue == empty) {
               firstValue = new IndexedLambda(20, manager, size);
               composer.updateRememberedValue(firstValue);
            }

            Function0 firstCallback = (Function0)firstValue;
            boolean densityChanged = composer.changed(density);
            Object secondValue = composer.rememberedValue();
            if (densityChanged || secondValue == empty) {
               secondValue = new DensityLambda(density, size, 0);
               composer.updateRememberedValue(secondValue);
            }

            Function1 secondCallback = (Function1)secondValue;
            ModifierKey defaultKey = ModifierKeys.DEFAULT;
            UiModifier modified = ModifierUtils.withElement(modifier, new CallbackPair(firstCallback, secondCallback, 2));
            composer.endGroup(false);
            result = modified;
         }
      }

      return result;
   }
}
