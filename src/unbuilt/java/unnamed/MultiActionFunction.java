/*
 * Packs many two-argument callbacks into one BinaryFunction: the kind chosen at construction picks
 * the branch of invoke that runs, and target holds that branch's receiver, which the branch casts
 * back to its own type. The branches compare rectangles, render composables, track remembered
 * values, mark conversations read, size a three-column grid, check saveable lists, react to
 * snapshot applies by signalling channels or resuming a recomposer, check flow contexts, search
 * for delimiters and align sizes. Most composable branches only unbox their integer argument and
 * pass ChangedFlags.update(1) instead. Callers must pass the argument pair their kind expects, or
 * a ClassCastException follows.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import live.bodygram.android.dao.entity.Content;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.HighlightPost;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.direct.list.ConversationsListFragment;
import live.bodygram.android.view.splash.intro.IntroViewModel;

public final class MultiActionFunction implements BinaryFunction {
    /**
     * Kinds 0 to 25 each have their own case, and any other value falls through to the alignment
     * default.
     */
    public final int kind;
    public final Object target;

    public MultiActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiActionFunction(int flags, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds the grid-width branch, kind 10, with spacing as its target.
     */
    public MultiActionFunction(GridCells cells, HorizontalSpacing spacing) {
        this.kind = 10;
        this.target = spacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Scratch slots that some branches fill inside a lock or a search loop and act on
        // afterwards.
        SignalChannel pending = null;
        Object result = null;
        switch (this.kind) {
            // Both rectangles become Bounds. Helper kind 16 asks whether they overlap; any other
            // kind asks whether the second contains the first's center, e.g. a first of (0,0,2,2)
            // has center (1,1), which lies inside a second of (0,0,10,10), giving true.
            case 0:
                ThrowHelpers helpers = (ThrowHelpers) this.target;
                RectF rectF = (RectF) obj;
                RectF rectF2 = (RectF) obj2;
                Bounds bounds = RectConversions.toRect(rectF);
                Bounds bounds2 = RectConversions.toRect(rectF2);
                switch (helpers.kind) {
                    case 16:
                        return Boolean.valueOf(bounds.overlaps(bounds2));
                    default:
                        return Boolean.valueOf(bounds2.contains(bounds.center()));
                }
            // Renders the screen for screenModel with fixed changed flags, whatever integer was
            // passed in.
            case 1:
                ScreenModel screenModel = (ScreenModel) this.target;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.screen(screenModel, composer, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            case 2:
                // Handles one remembered object. The integer argument is only unboxed, and the
                // three instanceof checks are independent, so an object that is several of these
                // types is handled once for each type.
                RememberTracker tracker = (RememberTracker) this.target;
                ((Integer) obj).intValue();
                if (obj2 instanceof RememberedValue) {
                    RememberedValue remembered = (RememberedValue) obj2;
                    ObjectHashSet observers = (ObjectHashSet) tracker.observers;
                    // The observer set is created on first use and stored back, so later calls add
                    // to the same set.
                    if (observers == null) {
                        ObjectHashSet emptySet = EmptySets.EMPTY;
                        observers = new ObjectHashSet();
                        tracker.observers = observers;
                    }
                    // A remembered value goes into both the observer set and the tracker's pool.
                    observers.addEntry(remembered);
                    ((ThreadLocalPool) tracker.pool).add(remembered);
                }
                if (obj2 instanceof TrackedNode) {
                    tracker.track((TrackedNode) obj2);
                }
                if (obj2 instanceof TaskController) {
                    ((TaskController) obj2).release();
                }
                return UnitValue.INSTANCE;
            case 3:
                // Fragment result handler: when MESSAGES_READ is true, each conversation whose id
                // equals CONVERSATION_ID has the current user's new-message flag cleared, and a
                // task is launched for it with its list index.
                ConversationsListFragment conversationsListFragment = (ConversationsListFragment) this.target;
                String requestKey = (String) obj;
                Bundle bundle = (Bundle) obj2;
                int mode = ConversationsListFragment.DEFAULT_MODE;
                // These calls throw a NullPointerException on a null key or bundle before the
                // bundle is read.
                requestKey.getClass();
                bundle.getClass();
                // Bundle.getInt returns 0 for an absent key, so a missing id only matches a
                // conversation whose id is 0.
                int conversationId = bundle.getInt("CONVERSATION_ID");
                if (bundle.getBoolean("MESSAGES_READ")) {
                    List conversationItems = new ArrayList();
                    // Collects every item with the matching id, so duplicates with the same id are
                    // all handled.
                    Iterator it = conversationsListFragment.conversationItems.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((ConversationItem) next).getId() == conversationId) {
                            conversationItems.add(next);
                        }
                    }
                    List jobs = new ArrayList(IterableExtensionsKt.collectionSizeOrDefault(conversationItems, 10));
                    for (ConversationItem conversationItem : (List<ConversationItem>) conversationItems) {
                        IntHolder index = new IntHolder();
                        // indexOf gives the position of the first equal item, so equal duplicates
                        // share one index.
                        index.value = conversationsListFragment.conversationItems.indexOf(conversationItem);
                        Iterator it2 = conversationItem.getMembers().iterator();
                        // Searches the members for the current user; obj ends as that member, or
                        // as null when none matches. Members with a null user are skipped.
                        while (true) {
                            if (!it2.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it2.next();
                            User user = ((ConversationMember) obj).getUser();
                            if (user != null && user.getUserId() == conversationsListFragment.getViewModel().currentUserId) {
                                break;
                            }
                        }
                        ConversationMember conversationMember = (ConversationMember) obj;
                        if (conversationMember != null) {
                            conversationMember.setHasNewMessage(Boolean.FALSE);
                        }
                        // One ScopedTask is launched per matching item, and each returned job is
                        // gathered into jobs.
                        jobs.add(CoroutineLauncherKt.launch(conversationsListFragment.coroutineScope, null, new ScopedTask(conversationsListFragment, index, null, 1), 3));
                    }
                }
                return UnitValue.INSTANCE;
            // Draws the selection handles for the controller with the same fixed flags.
            case 4:
                TextSelectionController selectionController = (TextSelectionController) this.target;
                UiComposer composer2 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                BackPressedHelper.selectionHandles(selectionController, composer2, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            // Returns the entry's label as the composable's value. The start and end group calls
            // must stay paired around the read.
            case 5:
                ContextMenuEntry menuEntry = (ContextMenuEntry) this.target;
                UiComposer composer3 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                composer3.startGroup(666084174);
                String label = menuEntry.label;
                composer3.endGroup(false);
                return label;
            // Renders one content item with fixed flags.
            case 6:
                Content content = (Content) this.target;
                UiComposer composer4 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                BackPressedHelper.contentItem(content, composer4, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            // Renders one highlight post with fixed flags.
            case 7:
                HighlightPost highlightPost = (HighlightPost) this.target;
                UiComposer composer5 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                HighlightComposables.highlightPost(highlightPost, composer5, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            // Renders the item content; render takes the flags first and the composer second.
            case 8:
                ItemContent itemContent = (ItemContent) this.target;
                UiComposer composer6 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                itemContent.render(ChangedFlags.update(1), composer6);
                return UnitValue.INSTANCE;
            // Renders the intro screen for the view model with fixed flags.
            case 9:
                IntroViewModel introViewModel = (IntroViewModel) this.target;
                UiComposer composer7 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                IntroComposables.intro(introViewModel, composer7, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            // Splits the parent's maximum width into three columns after taking away two spacings,
            // then lets spacing place the columns left to right.
            case 10:
                HorizontalSpacing spacing = (HorizontalSpacing) this.target;
                PixelDensity density = (PixelDensity) obj;
                int maxWidth = LayoutConstraints.maxWidth(((LayoutConstraints) obj2).value);
                // An unbounded width, Integer.MAX_VALUE, cannot be split into columns, so it is
                // reported through illegalArgument.
                if (maxWidth == Integer.MAX_VALUE) {
                    InlineChecks.illegalArgument("LazyVerticalGrid's width should be bound by parent.");
                }
                // Example: a maxWidth of 1000 and a spacing of 10 px give 980 available, so
                // cellWidth is 326 and remainder is 2. The widths come out as 327, 327 and 326,
                // which sum to 980.
                int available = maxWidth - density.toPx(spacing.getSpacing()) * 2;
                int cellWidth = available / 3;
                int remainder = available % 3;
                List<Integer> widths = new ArrayList<>(3);
                for (int column = 0; column < 3; column++) {
                    widths.add(Integer.valueOf(cellWidth + (column < remainder ? 1 : 0)));
                }
                int[] sizes = CollectionUtils.toIntArray(widths);
                int[] positions = new int[sizes.length];
                // arrange fills positions with each column's offset in left-to-right order.
                spacing.arrange(density, maxWidth, sizes, FormatHolder.Ltr, positions);
                return new TaggedPair(15, sizes, positions);
            // Wraps an inner list saver: it calls the saver, checks each non-null item against the
            // registry, and returns a copy of the list, or null when the list is empty.
            case 11:
                BinaryFunction function = (BinaryFunction) this.target;
                SaveScope saveScope = (SaveScope) obj;
                List<Object> list = (List) function.invoke(saveScope, obj2);
                int size = list.size();
                for (int position = 0; position < size; position++) {
                    Object item = list.get(position);
                    if (item != null) {
                        SaveRegistry registry = saveScope.registry;
                        // Without a registry nothing is checked. An item that fails the check
                        // throws with its index, e.g. "item at index 2 can't be saved: ...".
                        if (registry != null && !registry.canBeSaved(item)) {
                            throw new IllegalArgumentException(("item at index " + position + " can't be saved: " + item).toString());
                        }
                    }
                }
                // A non-empty list is copied into a new ArrayList, so the caller never gets the
                // saver's own list.
                if (!list.isEmpty()) {
                    return new ArrayList(list);
                }
                return null;
            // Hands the drag delta, as the offset's packed value, to the handler.
            case 12:
                ((DragHandler) this.target).handleDelta(((PointerOffset) obj2).value);
                return UnitValue.INSTANCE;
            // Snapshot apply observer: inside the lock, every observed element goes to a notifier
            // bound to the applied set and to stateObservers. Then every pending channel is
            // offered Unit, and pending is emptied.
            case 13:
                StateObservers stateObservers = (StateObservers) this.target;
                Set set = (Set) obj;
                SnapshotState snapshotState = (SnapshotState) obj2;
                synchronized (stateObservers.lock) {
                    ObjectSet observed = stateObservers.observed;
                    TaggedLambda notifier = new TaggedLambda(25, set, stateObservers);
                    // The notifier is checked as a one-argument function before it is used.
                    LazyFactoryKt.checkArity(1, notifier);
                    // walk the occupied slots of each 8-slot metadata group
                    Object[] observedElements = observed.elements;
                    long[] observedMetadata = observed.metadata;
                    // There is one metadata word per group of eight slots. lastGroup is length
                    // minus 2, and a negative value means there are no groups, so nothing is
                    // walked.
                    int lastGroup = observedMetadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = observedMetadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // slots is 8 for groups before lastGroup and 7 for lastGroup
                                // itself. For example, with lastGroup 2, group 0 gives ~(-2) = 1,
                                // and 1 >>> 31 = 0, so 8 slots; group 2 gives ~0 = -1, and -1 >>>
                                // 31 = 1, so 7 slots.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    // The low byte of word covers the current slot, and a value
                                    // below 128 marks an element to visit. The shift that follows
                                    // moves to the next slot's byte.
                                    if ((word & 0xffL) < 128L) {
                                        notifier.invoke(observedElements[(group << 3) + slot]);
                                    }
                                    word >>= 8;
                                }
                                // Fewer than eight slots means the last group has just been
                                // scanned, so the walk stops.
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Walks the pending set with the same group scan as above.
                    ObjectHashSet pendingSet = stateObservers.pending;
                    Object[] pendingElements = pendingSet.elements;
                    long[] pendingMetadata = pendingSet.metadata;
                    int lastPendingGroup = pendingMetadata.length - 2;
                    if (lastPendingGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = pendingMetadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int slots = 8 - (~(group - lastPendingGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((SignalChannel) pendingElements[(group << 3) + slot]).offer(UnitValue.INSTANCE);
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastPendingGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Emptied after all offers, still inside the lock, so each pending channel is
                    // offered once for this apply.
                    stateObservers.pending.clear();
                }
                return UnitValue.INSTANCE;
            // Recomposer apply observer: while the scheduler state compares at least equal to
            // Idle, changed values are copied into changedObjects and the next work continuation
            // is fetched. That continuation is resumed only after the lock is released.
            case 14:
                RecomposeScheduler scheduler = (RecomposeScheduler) this.target;
                Set values = (Set) obj;
                SnapshotState snapshotState2 = (SnapshotState) obj2;
                synchronized (scheduler.stateLock) {
                    if (((SchedulerState) scheduler.state.getValue()).compareTo(SchedulerState.Idle) >= 0) {
                        ObjectHashSet changed = scheduler.changedObjects;
                        // A wrapped set is walked directly through its metadata, and any other Set
                        // through its iterator. Both paths apply the same filter.
                        if (values instanceof WrappedObjectSet) {
                            ObjectHashSet wrappedSet = ((WrappedObjectSet) values).set;
                            Object[] wrappedElements = wrappedSet.elements;
                            long[] wrappedMetadata = wrappedSet.metadata;
                            int lastIndex = wrappedMetadata.length - 2;
                            if (lastIndex >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = wrappedMetadata[group];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slots = 8 - ((~(group - lastIndex)) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            if ((word & 255) < 128) {
                                                Object element = wrappedElements[(group << 3) + slot];
                                                // Elements that are not StateObjects are always
                                                // added; a StateObject is added only when
                                                // isReadIn(1) returns true.
                                                if (!(element instanceof StateObject) || ((StateObject) element).isReadIn(1)) {
                                                    changed.add(element);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            Iterator iterator = values.iterator();
                            while (iterator.hasNext()) {
                                Object value = iterator.next();
                                if (!(value instanceof StateObject) || ((StateObject) value).isReadIn(1)) {
                                    changed.add(value);
                                }
                            }
                        }
                        result = scheduler.nextWorkContinuation();
                    }
                }
                // Resuming here, outside the synchronized block, means continuation code does not
                // run while stateLock is held.
                if (result != null) {
                    ((ResumableContinuation) result).resumeWith(UnitValue.INSTANCE);
                }
                return UnitValue.INSTANCE;
            // A fold step over the emitting context's elements. The accumulator counts elements
            // that match the collector's, and Integer.MIN_VALUE marks a mismatch. For the job key,
            // the emitting job's ancestry is walked to confirm it descends from the collecting
            // job.
            case 15:
                CollectorContext collectorContext = (CollectorContext) this.target;
                int intValue = ((Integer) obj).intValue();
                ContextElement contextElement = (ContextElement) obj2;
                ContextKey key = contextElement.getKey();
                ContextElement collectElement = collectorContext.collectContext.get(key);
                if (key == JobKeys.JOB) {
                    JobHandle collectJob = (JobHandle) collectElement;
                    JobHandle job = (JobHandle) contextElement;
                    // Climbs parent links from the emitting job until it reaches collectJob or a
                    // job that is not a ScopedJob. A missing link ends the climb with result still
                    // null.
                    while (job != null) {
                        if (job == collectJob || !(job instanceof ScopedJob)) {
                            result = job;
                            break;
                        }
                        ParentLink link = (ParentLink) ParentLinks.LINKS.get((ScopedJob) job);
                        if (link != null) {
                            job = link.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // result equal to collectElement means the emission came from under the
                    // collector's own job. A non-null collect job adds one to the count, e.g. 2
                    // becomes 3, and a null one leaves the count as it is.
                    if (result == collectElement) {
                        if (collectJob != null) {
                            return Integer.valueOf(intValue + 1);
                        }
                        return Integer.valueOf(intValue);
                    }
                    // Any other ancestor means the emission came from another coroutine, and the
                    // message names both the found job and the expected one.
                    StringBuilder sb = new StringBuilder();
                    sb.append("Flow invariant is violated:\n");
                    sb.append("\t\tEmission from another coroutine is detected.\n");
                    sb.append("\t\tChild of ");
                    sb.append(result);
                    sb.append(", expected child of ");
                    sb.append(collectElement);
                    sb.append(".\n");
                    sb.append("\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n");
                    sb.append("\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    throw new IllegalStateException(sb.toString().toString());
                } else if (contextElement == collectElement) {
                    return Integer.valueOf(intValue + 1);
                } else {
                    return Integer.MIN_VALUE;
                }
            // Launches a coroutine in the node's scope with both float values and returns true
            // right away, before that work finishes.
            case 16:
                ScrollableNode scrollableNode = (ScrollableNode) this.target;
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                CoroutineLauncherKt.launch(scrollableNode.getCoroutineScope(), null, new SaveOffsetContinuation(scrollableNode, floatValue, floatValue2, null), 3);
                return Boolean.TRUE;
            case 17:
                // Consumes the pointer change and stores the offset's packed value in holder.
                LongHolder holder = (LongHolder) this.target;
                PointerChange change = (PointerChange) obj;
                PointerOffset offset = (PointerOffset) obj2;
                change.consume();
                holder.value = offset.value;
                return UnitValue.INSTANCE;
            // Read observer: inside the lock, it takes the signal channel if the applied set holds
            // readObject, or any element of readSet when that set exists. The offer itself happens
            // after the lock is released.
            case 18:
                ReadObserver readObserver = (ReadObserver) this.target;
                Set set2 = (Set) obj;
                SnapshotState snapshotState3 = (SnapshotState) obj2;
                synchronized (readObserver.lock) {
                    ObjectHashSet readSet = readObserver.readSet;
                    if (readSet == null) {
                        if (CollectionUtils.contains((Iterable) set2, readObserver.readObject)) {
                            pending = readObserver.signal;
                            result = pending;
                        }
                    } else {
                        Object[] readElements = readSet.elements;
                        long[] readMetadata = readSet.metadata;
                        int lastIndex = readMetadata.length - 2;
                        if (lastIndex >= 0) {
                            int group = 0;
                            scan:
                            while (true) {
                                long word = readMetadata[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slots = 8 - ((~(group - lastIndex)) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((255 & word) < 128 && set2.contains(readElements[(group << 3) + slot])) {
                                            pending = readObserver.signal;
                                            result = pending;
                                            // Breaking to scan leaves both loops at the first hit,
                                            // so the signal is offered at most once for each
                                            // apply, however many read objects changed.
                                            break scan;
                                        }
                                        word >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastIndex) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                }
                if (result != null) {
                    pending.offer(UnitValue.INSTANCE);
                }
                return UnitValue.INSTANCE;
            // Merges the applied set into pendingChanges without a lock. Null becomes the set
            // itself, a single Set becomes a two-element list, and a list gets the set appended.
            // Any other value is reported as an error.
            case 19:
                ApplyObserver applyObserver = (ApplyObserver) this.target;
                Set set3 = (Set) obj;
                SnapshotState snapshotState4 = (SnapshotState) obj2;
                AtomicReference atomicReference = (AtomicReference) applyObserver.pendingChanges;
                retry:
                while (true) {
                    Object current = atomicReference.get();
                    Collection updated;
                    if (current == null) {
                        updated = (Collection) set3;
                    } else if (current instanceof Set) {
                        updated = CoroutineLauncherKt.listOf(new Set[]{(Set) current, set3});
                    } else if (current instanceof List) {
                        updated = CollectionUtils.plus((Collection) current, CoroutineLauncherKt.singletonListOf(set3));
                    } else {
                        RuntimeErrors.composeError("Unexpected notification");
                        KotlinErrors.unreachable();
                        return null;
                    }
                    // When the reference no longer holds current, the retry label rebuilds the
                    // merge from the new value. The inner loop repeats compareAndSet only while
                    // the reference still reads current.
                    while (!atomicReference.compareAndSet(current, updated)) {
                        if (atomicReference.get() != current) {
                            continue retry;
                        }
                    }
                    // The scheduler is asked to run an ApplyTask only after the merge is
                    // published, and only if shouldNotify allows it.
                    if (applyObserver.shouldNotify()) {
                        ((FragmentCallback) applyObserver.scheduler).invoke(new ApplyTask(applyObserver, 1));
                    }
                    return UnitValue.INSTANCE;
                }
            // Finds the first of the given chars at or after startIndex, case-sensitively. It
            // returns the index paired with length 1, because every match is one char, or null
            // when nothing is found.
            case 20:
                char[] chars = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                charSequence.getClass();
                int found = StringExtensionsKt.indexOfAny(charSequence, chars, startIndex, false);
                if (found >= 0) {
                    return new ValuePair(Integer.valueOf(found), 1);
                }
                return null;
            // Finds the earliest position at or after from where any delimiter starts, and returns
            // that position with the delimiter's length, or null. A single delimiter uses indexOf.
            // With several, each position tries them in list order, so the first listed wins when
            // two start at the same place.
            case 21:
                List delimiters = (List) this.target;
                CharSequence text = (CharSequence) obj;
                int from = ((Integer) obj2).intValue();
                text.getClass();
                if (delimiters.size() == 1) {
                    String delimiter = (String) CollectionUtils.single(delimiters);
                    int foundAt = StringExtensionsKt.indexOf(text, delimiter, from, false, 4);
                    if (foundAt >= 0) {
                        result = new ValuePair(Integer.valueOf(foundAt), delimiter);
                    }
                } else {
                    // from is clamped to 0, and the range runs up to text.length() with step 1.
                    // Example: for text "a,b", delimiters "," and ";", and from 0, position 0
                    // fails and position 1 matches ",".
                    IntRangeValue range = new IntRangeValue(from = from < 0 ? 0 : from, text.length(), 1);
                    int step = range.step;
                    int last = range.last;
                    // Strings use String.regionMatches; other CharSequences go through
                    // regionMatchesImpl with the same offsets.
                    if (text instanceof String) {
                        // With step 1, the scan is skipped only when the clamped from is past the
                        // text length.
                        if ((step > 0 && from <= last) || (step < 0 && last <= from)) {
                            while (true) {
                                Iterator candidates = delimiters.iterator();
                                while (true) {
                                    if (!candidates.hasNext()) {
                                        obj = null;
                                        break;
                                    }
                                    obj = candidates.next();
                                    String candidate = (String) obj;
                                    if (candidate.regionMatches(0, (String) text, from, candidate.length())) {
                                        break;
                                    }
                                }
                                String match = (String) obj;
                                if (match != null) {
                                    result = new ValuePair(Integer.valueOf(from), match);
                                    break;
                                } else if (from == last) {
                                    break;
                                } else {
                                    from += step;
                                }
                            }
                        }
                    } else if ((step > 0 && from <= last) || (step < 0 && last <= from)) {
                        while (true) {
                            Iterator candidates = delimiters.iterator();
                            while (true) {
                                if (!candidates.hasNext()) {
                                    obj = null;
                                    break;
                                }
                                obj = candidates.next();
                                String candidate = (String) obj;
                                if (StringExtensionsKt.regionMatchesImpl(candidate, false, 0, text, from, candidate.length())) {
                                    break;
                                }
                            }
                            String match = (String) obj;
                            if (match != null) {
                                result = new ValuePair(Integer.valueOf(from), match);
                                break;
                            } else if (from == last) {
                                break;
                            } else {
                                from += step;
                            }
                        }
                    }
                }
                if (result != null) {
                    // The matched delimiter is swapped for its length, e.g. (4, ", ") becomes (4,
                    // 2).
                    return new ValuePair(((ValuePair) result).first, Integer.valueOf(((String) ((ValuePair) result).second).length()));
                }
                return null;
            // Returns the classification's label as text, wrapped in a group pair.
            case 22:
                TextClassification textClassification = (TextClassification) this.target;
                UiComposer composer8 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                composer8.startGroup(950061013);
                String label2 = String.valueOf(textClassification.getLabel());
                composer8.endGroup(false);
                return label2;
            // Returns the action's title as a String, wrapped in a group pair.
            case 23:
                RemoteAction remoteAction = (RemoteAction) this.target;
                UiComposer composer9 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                composer9.startGroup(-1376593684);
                String title = remoteAction.getTitle().toString();
                composer9.endGroup(false);
                return title;
            // Renders the sheet content with fixed flags, which come before the composer.
            case 24:
                SheetContent sheetContent = (SheetContent) this.target;
                UiComposer composer10 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                sheetContent.render(ChangedFlags.update(1), composer10);
                return UnitValue.INSTANCE;
            // Forwards only the first argument to the callback.
            case 25:
                FragmentCallback callback = (FragmentCallback) this.target;
                callback.invoke(obj);
                return UnitValue.INSTANCE;
            // Every kind not listed above aligns using 0 and the packed size in the given layout
            // direction, and wraps the result as an OffsetValue.
            default:
                Context2 alignment = (Context2) this.target;
                SizeValue sizeValue = (SizeValue) obj;
                FormatHolder direction = (FormatHolder) obj2;
                long packed = sizeValue.packed;
                return new OffsetValue(alignment.align(0, packed, direction));
        }
    }
}
