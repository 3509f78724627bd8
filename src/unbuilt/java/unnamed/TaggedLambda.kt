/*
 * Bundles many small callbacks into one ObjectFunction type: each instance carries an integer tag
 * and two captured values, and invoke picks a branch by tag, casts first and second to the types
 * that branch expects, and uses the call's argument as the branch's input. The branches cover
 * listener removal, DAO statement runs, shape and brush drawing, pointer and scroll traversal
 * flags, font resolution with a typeface cache, highlight screens, lazy list and grid building,
 * saved state, layout placement, snapshot scope tracking and runner shutdown. Pairing a tag with
 * values of the wrong types fails at the cast with ClassCastException. Many branches return
 * UnitValue.INSTANCE, while others return Booleans, lists, handles, entries or typeface results,
 * so the caller must know which result its tag yields.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.CancellationException
import live.bodygram.android.dao.db.AppDao_Impl
import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.WaterReminder
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel
import live.bodygram.android.view.home.highlight_story.HighlightStoryActivity

/**
 * The tag and both captured values are fixed at construction, so one instance runs the same branch
 * on every call, and only arg changes between calls.
 */
class TaggedLambda(@JvmField val tag: Int, @JvmField val first: Any?, @JvmField val second: Any?) : ObjectFunction {

   /**
    * The callers of the DAO branches 1 to 3 pass a DbConnection as arg, and the draw branches 5, 6
    * and 10 need a ContentDrawer, so arg's type depends on the tag as much as first and second do.
    */
   override fun invoke(arg: Any?): Any? {
      return when (tag) {
         0 -> {
            val listeners = first as ListenerList
            val listener = second as CompletionListener
            // Unregisters the captured completion listener from the list it was added to; branch
            // 11 does the same for a cancellation listener.
            listeners.remove(listener)
            UnitValue.INSTANCE
         }
         1 -> {
            // Branches 1 to 3 hand the DAO, the entity and the connection to a static helper and
            // return whatever it returns, so the caller gets the statement's result rather than
            // Unit.
            AppDao_Impl.runWaterReminderStatement(first as AppDao_Impl, second as WaterReminder, arg as DbConnection)
         }
         2 -> {
            AppDao_Impl.runUserStatement(first as AppDao_Impl, second as User, arg as DbConnection)
         }
         3 -> {
            AppDao_Impl.runCurrentMonthStatement(first as AppDao_Impl, second as CurrentMonth, arg as DbConnection)
         }
         4 -> {
            val owner = first as ActiveTaskHolder
            val completion = second as CompletionHolder
            val unit = UnitValue.INSTANCE
            // The pending task is cancelled before the reference is cleared, and the waiter is
            // completed with Unit before it is cleared, so nothing stays held after this runs;
            // null fields are skipped.
            val task = owner.pendingTask
            if (task != null) {
               task.cancel()
            }
            owner.pendingTask = null
            val waiter = completion.waiter
            if (waiter != null) {
               waiter.complete(unit)
            }
            completion.waiter = null
            unit
         }
         5 -> {
            val outline = first as ShapeOutline
            val brush = second as BrushPaint
            val drawer = arg as ContentDrawer
            // The content is drawn first, so the shape drawn by the helper ends up on top of it.
            drawer.drawContent()
            DrawHelpers.drawShape(drawer, outline, brush, 0.0f, null, 60)
            UnitValue.INSTANCE
         }
         6 -> {
            val holder = first as OutlineHolder
            val brush = second as BrushPaint
            val drawer = arg as ContentDrawer
            drawer.drawContent()
            // Same as branch 5, except that the outline is read from the holder on each call, so a
            // changed outline is picked up at the next draw.
            DrawHelpers.drawShape(drawer, holder.outline, brush, 0.0f, null, 60)
            UnitValue.INSTANCE
         }
         7 -> {
            val owner = first as WaiterOwner
            val waiter = second as Waiter
            owner.waiters.remove(waiter)
            UnitValue.INSTANCE
         }
         8 -> {
            val event = first as TraversalEvent
            val handled = second as FlagHolder
            // The node is always asked to handle the event, even when an earlier node already did,
            // and the result is ORed into the shared flag. The branch returns true only while no
            // node has handled it: flag false and consumed false gives false stored and true
            // returned; once any node returns true, the flag stays true and every later call
            // returns false.
            val consumed = (arg as EventNode).handleEvent(event)
            val anyHandled: Boolean
            if (!handled.value && !consumed) {
               anyHandled = false
            } else {
               anyHandled = true
            }
            handled.value = anyHandled
            !anyHandled
         }
         9 -> {
            val event = first as ScrollEvent
            val handled = second as FlagHolder
            // Scroll version of branch 8, with the same OR into the shared flag and the same
            // inverted return.
            val consumed = (arg as EventNode).handleScroll(event)
            val anyHandled: Boolean
            if (!handled.value && !consumed) {
               anyHandled = false
            } else {
               anyHandled = true
            }
            handled.value = anyHandled
            !anyHandled
         }
         10 -> {
            val feedState = first as FeedLoadingState
            val brush = second as BrushPaint
            val drawer = arg as ContentDrawer
            drawer.drawContent()
            // The brush rect is drawn over the content only while either the load flow or the
            // load-more flow holds true, and both values are cast to Boolean, so a non-Boolean
            // value in either flow throws.
            if ((feedState.loadStateFlow.value as Boolean) || (feedState.postsLoadingMoreFlow.value as Boolean)) {
               DrawHelpers.drawBrushRect(drawer, brush, 0L, 0L, 0.0f, null, 126)
            }
            UnitValue.INSTANCE
         }
         11 -> {
            val listeners = first as ListenerList
            val listener = second as CancellationListener
            listeners.remove(listener)
            UnitValue.INSTANCE
         }
         12 -> {
            val resolver = first as FontResolver
            val request = second as TypefaceQuery
            val onAsyncComplete = arg as ObjectFunction
            val adapter = resolver.fontListAdapter
            val platformLoader = resolver.platformLoader
            val fallback = resolver.fallback
            val family = request.fontFamily
            var result: Any? = null
            // Only resource-backed families go through the matching and cache path below; any
            // other family leaves result null and falls through to the platform path after it.
            if (family !is FontResourceFamily) {
               result = null
            } else {
               var fonts: List<*> = family.fonts
               val weight = request.fontWeight
               val style = request.fontStyle
               var matches = ArrayList<Any?>(fonts.size)
               for (i in 0 until fonts.size) {
                  val font = fonts[i]
                  // The weight test compares font and request, but the style test reads only the
                  // request, so a request style other than 0 leaves matches empty and sends the
                  // lookup to the nearest-weight search.
                  if (ValueChecks.areEqual((font as FontResourceEntry).weight, weight) && style == 0) {
                     matches.add(font)
                  }
               }
               if (matches.isEmpty()) {
                  val styleMatches = ArrayList<Any?>(fonts.size)
                  for (i in 0 until fonts.size) {
                     val font = fonts[i]
                     if (style == 0) {
                        styleMatches.add(font)
                     }
                  }
                  // styleMatches stays empty unless the requested style is 0, and the font list is
                  // only replaced when it is non-empty.
                  if (!styleMatches.isEmpty()) {
                     fonts = styleMatches
                  }
                  val weightValue = weight.value
                  // Pick the closest available weight, searching below or above depending on the requested weight
                  if (weight.compareTo(FontWeightValue.lowerBound) < 0) {
                     // below tracks the heaviest weight under the request and above the lightest
                     // weight at or over it; an exact match sets both and stops the scan. This
                     // branch prefers below: with fonts of 200 and 500 and a request of 300, below
                     // ends at 200 and above at 500, so 200 is chosen, and above is used only when
                     // nothing is lighter.
                     var below: FontWeightValue? = null
                     var above: FontWeightValue? = null
                     for (i in 0 until fonts.size) {
                        val candidate = (fonts[i] as FontResourceEntry).weight
                        val candidateValue = candidate.value
                        if (ValueChecks.compare(candidateValue, weightValue) < 0) {
                           if (below == null || ValueChecks.compare(candidateValue, below.value) > 0) {
                              below = candidate
                           }
                        } else {
                           if (ValueChecks.compare(candidateValue, weightValue) <= 0) {
                              below = candidate
                              above = below
                              break
                           }
                           if (above == null || ValueChecks.compare(candidateValue, above.value) < 0) {
                              above = candidate
                           }
                        }
                     }
                     if (below == null) {
                        below = above
                     }
                     // Every font whose weight equals the chosen one is collected, so several
                     // entries with the same weight all stay candidates and the first is used
                     // later.
                     matches = ArrayList(fonts.size)
                     for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if (ValueChecks.areEqual((font as FontResourceEntry).weight, below)) {
                           matches.add(font)
                        }
                     }
                  } else {
                     val upper = FontWeightValue.upperBound
                     if (weight.compareTo(upper) > 0) {
                        // Same scan as the branch above, but above wins when present: with 200 and
                        // 500 and a request of 300, 500 is chosen, and below is used only when
                        // nothing is heavier.
                        var below: FontWeightValue? = null
                        var above: FontWeightValue? = null
                        for (i in 0 until fonts.size) {
                           val candidate = (fonts[i] as FontResourceEntry).weight
                           val candidateValue = candidate.value
                           if (ValueChecks.compare(candidateValue, weightValue) < 0) {
                              if (below == null || ValueChecks.compare(candidateValue, below.value) > 0) {
                                 below = candidate
                              }
                           } else {
                              if (ValueChecks.compare(candidateValue, weightValue) <= 0) {
                                 below = candidate
                                 above = below
                                 break
                              }
                              if (above == null || ValueChecks.compare(candidateValue, above.value) < 0) {
                                 above = candidate
                              }
                           }
                        }
                        if (above != null) {
                           below = above
                        }
                        matches = ArrayList(fonts.size)
                        for (i in 0 until fonts.size) {
                           val font = fonts[i]
                           if (ValueChecks.areEqual((font as FontResourceEntry).weight, below)) {
                              matches.add(font)
                           }
                        }
                     } else {
                        var below: FontWeightValue? = null
                        var above: FontWeightValue? = null
                        for (i in 0 until fonts.size) {
                           val candidate = (fonts[i] as FontResourceEntry).weight
                           // Only candidates at or under the upper bound are scanned here, again
                           // preferring the nearest heavier weight and falling back to the nearest
                           // lighter one.
                           if (ValueChecks.compare(candidate.value, upper.value) <= 0) {
                              val candidateValue = candidate.value
                              if (ValueChecks.compare(candidateValue, weightValue) < 0) {
                                 if (below == null || ValueChecks.compare(candidateValue, below.value) > 0) {
                                    below = candidate
                                 }
                              } else {
                                 if (ValueChecks.compare(candidateValue, weightValue) <= 0) {
                                    below = candidate
                                    above = below
                                    break
                                 }
                                 if (above == null || ValueChecks.compare(candidateValue, above.value) < 0) {
                                    above = candidate
                                 }
                              }
                           }
                        }
                        if (above != null) {
                           below = above
                        }
                        matches = ArrayList(fonts.size)
                        for (i in 0 until fonts.size) {
                           val font = fonts[i]
                           if (ValueChecks.areEqual((font as FontResourceEntry).weight, below)) {
                              matches.add(font)
                           }
                        }
                        // When no candidate lies at or under the bound, a second scan over the
                        // weights at or over the bound picks the nearest weight the same way; a
                        // null bound lets every font through.
                        if (matches.isEmpty()) {
                           val upperAgain = FontWeightValue.upperBound
                           var belowAgain: FontWeightValue? = null
                           var aboveAgain: FontWeightValue? = null
                           for (i in 0 until fonts.size) {
                              val candidate = (fonts[i] as FontResourceEntry).weight
                              if (upperAgain == null || ValueChecks.compare(candidate.value, upperAgain.value) >= 0) {
                                 val candidateValue = candidate.value
                                 if (ValueChecks.compare(candidateValue, weightValue) < 0) {
                                    if (belowAgain == null || ValueChecks.compare(candidateValue, belowAgain.value) > 0) {
                                       belowAgain = candidate
                                    }
                                 } else {
                                    if (ValueChecks.compare(candidateValue, weightValue) <= 0) {
                                       belowAgain = candidate
                                       aboveAgain = belowAgain
                                       break
                                    }
                                    if (aboveAgain == null || ValueChecks.compare(candidateValue, aboveAgain.value) < 0) {
                                       aboveAgain = candidate
                                    }
                                 }
                              }
                           }
                           if (aboveAgain != null) {
                              belowAgain = aboveAgain
                           }
                           matches = ArrayList(fonts.size)
                           for (i in 0 until fonts.size) {
                              val font = fonts[i]
                              if (ValueChecks.areEqual((font as FontResourceEntry).weight, belowAgain)) {
                                 matches.add(font)
                              }
                           }
                        }
                     }
                  }
               }
               val cache = adapter.typefaceCache
               val resolved: ValuePair
               if (matches.size > 0) {
                  // Only the first match is loaded, and the cache key is built from that font
                  // entry.
                  val font = matches[0] as FontResourceEntry
                  var loaded: Any? = null
                  run lookup@{
                     // The lock is held only for the two map reads, not for the font load below,
                     // so two threads can miss together and both load the same font.
                     synchronized(cache.lock as CacheLock) {
                        val key = CacheKey(font)
                        // recentResults is checked before permanentResults. A hit in either skips
                        // loading, even when the stored value is null, and a null value then goes
                        // to the fallback at the end of this block.
                        var entry = (cache.recentResults as RecentResultCache).get(key) as CacheEntry?
                        if (entry == null) {
                           entry = (cache.permanentResults as KeyedStore).get(key) as CacheEntry?
                        }
                        if (entry != null) {
                           loaded = entry.value
                           return@lookup
                        }
                     }
                     try {
                        val context = platformLoader.context
                        if (font is FontResourceEntry) {
                           // The typeface is loaded from the entry's resource id and then given
                           // the entry's variation settings using the same context; any Exception
                           // from either step replaces it with the fallback's typeface for the
                           // request.
                           val typeface = FontFileLoader.loadFont(context, font.resId)
                           loaded = TypefaceVariations.applySettings(typeface, font.variationSettings, context)
                        } else {
                           loaded = null
                        }
                     } catch (e: Exception) {
                        loaded = fallback.invoke(request)
                     }
                     val key = CacheKey(font)
                     synchronized(cache.lock as CacheLock) {
                        // A null result goes into the permanent store and a non-null one into the
                        // recent-results cache, so later requests for the same font skip loading
                        // in either case.
                        if (loaded == null) {
                           (cache.permanentResults as KeyedStore).set(key, CacheEntry(null))
                        } else {
                           (cache.recentResults as RecentResultCache).put(key, CacheEntry(loaded))
                        }
                     }
                  }
                  // A null typeface, whether freshly loaded or read from the cache, is replaced by
                  // the fallback before style synthesis, so synthesize always receives the
                  // fallback's value or a loaded typeface.
                  val resolvedTypeface = if (loaded == null) fallback.invoke(request) else loaded
                  val synthesized = StyleSynthesizer.synthesize(request.synthesis, resolvedTypeface, font, request.fontWeight, request.fontStyle)
                  resolved = ValuePair(null, synthesized)
               } else {
                  // With no match at all, the fallback typeface is used directly, without style
                  // synthesis.
                  val fallbackTypeface = fallback.invoke(request)
                  resolved = ValuePair(null, fallbackTypeface)
               }
               // The pair's first slot holds fonts still to be loaded. When it is null, the
               // typeface in the second slot is returned as ready; otherwise a PendingFontLoad
               // runs on the adapter's scope and reports back through onAsyncComplete, while the
               // caller gets a pending result that wraps it.
               val asyncFonts = resolved.first as List<*>?
               val immediate = resolved.second
               if (asyncFonts == null) {
                  result = ReadyTypefaceResult(immediate, true)
               } else {
                  val typefaceCache = adapter.typefaceCache
                  val pendingLoad = PendingFontLoad(asyncFonts, immediate, request, typefaceCache, onAsyncComplete, platformLoader)
                  CoroutineLauncher.launch(adapter.scope, null, SuspendTask(pendingLoad, null, 5), 1)
                  result = PendingTypefaceResult(pendingLoad)
               }
            }
            if (result == null) {
               val typefaces = resolver.platformResolver.typefaces as SystemTypefaceFactory
               val fontFamily = request.fontFamily
               val style = request.fontStyle
               val weight = request.fontWeight
               run platform@{
                  val typeface: Typeface
                  // A null family or the platform default family goes to createDefault, a system
                  // named family goes to createNamed, and any other family type leaves result
                  // null.
                  if (fontFamily != null && fontFamily !is PlatformDefaultFamily) {
                     if (fontFamily !is SystemNamedFamily) {
                        result = null
                        return@platform
                     }
                     typeface = typefaces.createNamed(fontFamily, weight, style)
                  } else {
                     typeface = typefaces.createDefault(weight, style)
                  }
                  result = ReadyTypefaceResult(typeface, true)
               }
               // If neither the resource path nor the platform path yields a result, the call ends
               // in an IllegalStateException with "Could not load font".
               if (result == null) {
                  ErrorHelper.throwIllegalState("Could not load font")
                  result = null
               }
            }
            result
         }
         13 -> {
            val context = first as Context
            val highlightsState = second as ObservableState
            val item = arg as HighlightItem
            // The highlight list is read from the state when the item is clicked, not when the
            // lambda is built, so the story screen gets the list as it stands at that moment.
            HighlightStoryActivity.showHighlights(context, item, highlightsState.value as List<HighlightItem>)
            UnitValue.INSTANCE
         }
         14 -> {
            val items = first as List<*>
            val onItem = second as ObjectFunction
            val builder = arg as ListContentBuilder
            val keySelector = KeySelector(16)
            val count = items.size
            // The key factory, the content type and the item content all capture the same items
            // list, so keys, types and content stay aligned index by index.
            val keyFactory = IndexedKeyLambda(2, keySelector, items)
            val contentType = ContentTypeLambda(items, 0)
            val itemContent = ItemContentLambda(items, onItem)
            val composable = TrackedComposable(itemContent, true, 802480018)
            // One block covering every item is appended to the builder, with count as its size, so
            // an empty list adds a block of size 0.
            builder.blocks.append(count, ItemsBlock(keyFactory, contentType, composable))
            UnitValue.INSTANCE
         }
         15 -> {
            val host = first as ViewHost
            val runnable = second as PendingRunnable
            // Removes the runnable from the view's message queue, so a post that has not run yet
            // never runs.
            host.view.removeCallbacks(runnable)
            UnitValue.INSTANCE
         }
         16 -> {
            val viewModel = first as HighlightAdminViewModel
            val titleState = second as MutableValueState
            val title = arg as String
            // The title state is updated first, so the field shows the new text even when no
            // highlight is being edited.
            titleState.setValue(title)
            val highlightFlow = viewModel.editedHighlight
            var current: Any?
            var item: HighlightItem?
            do {
               val value = highlightFlow.value
               current = value
               item = value as HighlightItem?
            } while (!highlightFlow.compareAndSet(current, if (item != null) item.copy(title = title) else null))
            viewModel.checkDirty()
            UnitValue.INSTANCE
         }
         17 -> {
            val typeface = first as Typeface
            val html = second as String
            val view = arg as MaterialTextView
            view.setTypeface(typeface)
            view.setTextColor(ColorConversions.toArgb(AppColors.textColor))
            // The text color is set before the parsed HTML text, and the flag passed to fromHtml
            // is used as given.
            view.setText(Html.fromHtml(html, 63))
            UnitValue.INSTANCE
         }
         18 -> {
            val tracker = first as InvalidationTracker
            val source = second as InvalidationSource
            // The source is recorded and the invalidated flag is raised at the same time, and the
            // returned handle, built with tag 0, carries the same tracker and source.
            tracker.sources.add(source)
            tracker.isInvalidated.setValue(true)
            DisposeHandle(0, tracker, source)
         }
         19 -> {
            val spanLayout = first as GridSpanLayout
            val lineMeasurer = second as GridLineMeasurer
            val line = spanLayout.lineAt(arg as Int)
            // Item indexes run on from the line's first item, and each span's start slot is the
            // sum of the spans before it. With a first index of 5 and spans 1 and 2, the result
            // holds index 5 with constraints for slot 0 over width 1, then index 6 with
            // constraints for slot 1 over width 2.
            var itemIndex = line.firstItemIndex
            val spans = line.spans
            val result = ArrayList<Any?>(spans.size)
            val count = spans.size
            var startSlot = 0
            for (i in 0 until count) {
               // Each span is stored packed, and its packed value is narrowed to Int before it is
               // used as a slot count.
               val span = (spans[i] as SpanValue).packedValue.toInt()
               val index: Int = itemIndex
               val constraints = lineMeasurer.childConstraints(startSlot, span)
               val box = ConstraintsBox(constraints)
               result.add(ValuePair(index, box))
               itemIndex++
               startSlot += span
            }
            result
         }
         20 -> {
            val lineMeasurer = first as GridLineMeasurer
            val itemMeasurer = second as GridItemMeasurer
            val index = arg as Int
            val spanLayout = lineMeasurer.spanLayout as GridSpanLayout
            val totalSize = spanLayout.totalSize
            val span = spanLayout.spanOf(index)
            // The item is measured with constraints that start at slot 0 and cover the item's own
            // span, so the result depends only on how many slots the item spans, not on where it
            // sits in its line.
            itemMeasurer.getAndMeasure(index, lineMeasurer.childConstraints(0, span), 0, span, itemMeasurer.defaultSpacing)
         }
         21 -> {
            val entry = first as SavedStateEntry
            val key = second
            // The key is added to the entry, and the returned handle, built with tag 1, carries
            // the same entry and key.
            entry.keys.add(key)
            DisposeHandle(1, entry, key)
         }
         22 -> {
            val owner = first as SavedStateOwner
            val entryKey = second as EntryKey
            val values = arg as Map<*, *>
            // The map passed in as arg becomes the new entry's stored values, paired with the
            // captured owner and key.
            SavedStateEntry(owner, values, entryKey)
         }
         23 -> {
            val children = first as List<*>
            val layout = second as ChildLayout
            val placement = arg as PlacementContext
            // When pairing the children with the layout's measurables returns null, nothing is
            // placed.
            val pairs = SupportFunctions.pairWithPlaceables(children, layout.measurables)
            if (pairs != null) {
               val count = pairs.size
               for (i in 0 until count) {
                  val pair = pairs[i] as ValuePair
                  val placeable = pair.first as PlaceableItem
                  val offset = pair.second as OffsetProvider?
                  PlacementContext.placeAtOffset(placement, placeable, if (offset != null) (offset.invoke() as PackedOffset).packedValue else 0L)
               }
            }
            UnitValue.INSTANCE
         }
         24 -> {
            val tracker = first as ScopeTracker
            val scope = second as ObservingScope
            // Each call records the read value paired with the captured scope, so a value read
            // several times is recorded several times.
            tracker.records.add(ObservedRecord(arg, scope))
            UnitValue.INSTANCE
         }
         25 -> {
            val changed = first as Set<*>
            val tracker = second as ScopeTracker
            // Values outside the changed set are ignored; for a changed value, its scopes are
            // added to the invalidated set.
            if (changed.contains(arg)) {
               val scopeMap = tracker.scopeMap
               val invalidated = tracker.invalidatedScopes
               val scopes = scopeMap.get(arg)
               if (scopes != null) {
                  // A value maps either to one ObservingScope or to a ScopeSet, and both forms are
                  // handled.
                  if (scopes is ScopeSet) {
                     val elements = scopes.elements
                     val metadata = scopes.metadata
                     // The metadata array has one more word than the last group index that is
                     // scanned.
                     val lastIndex = metadata.size - 2
                     if (lastIndex >= 0) {
                        var group = 0
                        // Walk the metadata words and visit every occupied slot
                        while (true) {
                           var word = metadata[group]
                           // A whole word is skipped when the masked test shows none of its slots
                           // in use; otherwise each slot whose low byte is below 128 is visited,
                           // and the word is shifted one byte per slot.
                           if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                              // Every group before the last one visits 8 slots; for the last
                              // group, the term (group - lastIndex).inv() ushr 31 becomes 1, so it
                              // visits 7 slots. That shorter count is also what ends the loop.
                              val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                              for (slot in 0 until slotCount) {
                                 if ((word and 0xffL) < 128L) {
                                    // A slot's element index is its group times 8 plus its slot
                                    // number, so slot 3 of group 2 reads element 19.
                                    invalidated.add(elements[(group shl 3) + slot] as ObservingScope)
                                 }
                                 word = word shr 8
                              }
                              if (slotCount != 8) {
                                 break
                              }
                           }
                           if (group == lastIndex) {
                              break
                           }
                           group++
                        }
                     }
                  } else {
                     invalidated.add(scopes as ObservingScope)
                  }
               }
            }
            UnitValue.INSTANCE
         }
         26 -> {
            val node = first as OffsetNode
            val placeable = second as PlaceableItem
            val placement = arg as PlacementContext
            // The node's x and y are rounded to pixels at placement time; rtlAware chooses
            // placeRelative, which depends on layout direction, over place with fixed coordinates.
            val rtlAware = node.rtlAware
            val x = node.x
            if (rtlAware) {
               PlacementContext.placeRelative(placement, placeable, placement.roundToPx(x), placement.roundToPx(node.y))
            } else {
               PlacementContext.place(placement, placeable, placement.roundToPx(x), placement.roundToPx(node.y))
            }
            UnitValue.INSTANCE
         }
         // ... case 27 stands in PathFragmentLambda (PathFragment.openHighlight)
         28 -> {
            val recorder = first as ChangeRecorder
            val observed = second as ScopeSet?
            recorder.record(arg)
            if (observed != null) {
               observed.add(arg)
            }
            UnitValue.INSTANCE
         }
         else -> {
            val runner = first as CompositionRunner
            var cause = second as Throwable?
            var error = arg as Throwable?
            synchronized(runner.stateLock) {
               if (cause != null) {
                  if (error != null) {
                     // A CancellationException from arg is dropped, and any other error is kept as
                     // a suppressed exception on the cause. Without a cause, the error is
                     // discarded and the close cause becomes null.
                     if (error is CancellationException) {
                        error = null
                     }
                     if (error != null) {
                        SupportFunctions.addSuppressed(cause, error)
                     }
                  }
               } else {
                  cause = null
               }
               runner.closeCause = cause
               val state = runner.stateFlow
               // The runner ends in ShutDown whatever the cause, and closeCause is set before the
               // state changes.
               state.updateState(null, RunnerState.ShutDown)
            }
            UnitValue.INSTANCE
         }
      }
   }
}
