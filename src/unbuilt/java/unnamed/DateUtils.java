/*
 * Static helpers with little in common. Most take all they need as arguments, and the
 * color-state-list cache guarded by ColorStateListCache.LOCK is the notable shared state. Date
 * strings are parsed with SimpleDateFormat and read back through PersianCalendar;
 * parseIsoDateMillis feeds formatDateTimeLabel, and toGregorianDateString runs the reverse
 * calendar arithmetic. Among the reflection helpers, getRawType underlies
 * getCollectionElementType, and typesEqual understands the ResolvedParameterizedType values that
 * newParameterizedType builds. Text helpers decode packed long ranges through TextRanges,
 * heapInsert and heapSort keep one max-heap order on a BinaryHeap, and the composable functions
 * follow the composer's restart-group protocol with bit-packed change flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Pattern;

import live.bodygram.android.R;

public abstract class DateUtils {
    public static final int NONE;
    public static final float[] FLOAT_TABLE;
    public static final StackTraceElement[] EMPTY_STACK_TRACE;
    public static final Object FIRST_MARKER;
    public static final Object SECOND_MARKER;
    public static final Object THIRD_MARKER;
    public static final Object FOURTH_MARKER;
    public static final Object FIFTH_MARKER;

    static {
        NONE = 0;
        FLOAT_TABLE = new float[91];
        // A shared zero-length array, so a caller needing an empty stack trace does not allocate
        // one each time.
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        // Each marker is its own new Object, so it can only ever be equal to itself and works as
        // an identity sentinel.
        FIRST_MARKER = new Object();
        SECOND_MARKER = new Object();
        THIRD_MARKER = new Object();
        FOURTH_MARKER = new Object();
        FIFTH_MARKER = new Object();
    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm" string in the default time zone and returns the dayOfMonth
     * field that PersianCalendar holds after setTimeInMillis. A null or empty string returns 0,
     * and an unparseable one throws ParseException.
     */
    public static final int parseDayOfMonth(String str) throws ParseException {
        if (str != null && str.length() != 0) {
            // DateFormat.parse(String) only needs a matching prefix, so trailing seconds or an
            // offset after the minutes are ignored rather than rejected.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(str);
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(date.getTime());
            return persianCalendar.dayOfMonth;
        }
        return 0;
    }

    /**
     * Returns the final element. A List is read by index in constant time, and any other Iterable
     * is walked to its end.
     */
    public static Object last(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            // An empty list goes to Failures.throwEmptyList; the null return after it only
            // satisfies the compiler's need for a return value.
            Failures.throwEmptyList();
            return null;
        }
        // next() is called before the first hasNext(), so an empty non-List iterable fails inside
        // the iterator instead of returning null.
        Iterator iterator = iterable.iterator();
        Object item;
        do {
            item = iterator.next();
        } while (iterator.hasNext());
        return item;
    }

    /**
     * Reduces any reflective Type to the Class that erasure would give, recursing for array
     * components and wildcard bounds.
     */
    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array type has no Class object of its own, so a zero-length array of the
            // raw component is created just to read its class: List<String>[] yields List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Type variables erase to Object here; their declared bounds are not consulted.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used, so "? extends Number" gives Number and "? super
            // Integer", whose upper bound is Object, gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        // Any other Type implementation, or null, is reported with its runtime class name, or
        // "null", in the message.
        Failures.throwUnexpectedType("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ",
                type == null ? "null" : type.getClass().getName());
        return null;
    }

    /**
     * Starts at the outer node of the wrapper's layout node and keeps jumping to the parent's
     * lookaheadRoot while the parent has one. It then returns the coordinates of the inner
     * coordinator of the node where the climb stopped.
     */
    public static final LayoutNodeWrapper getRootLayoutNode(LayoutNodeWrapper layoutNodeWrapper) {
        UiNode node = layoutNodeWrapper.layoutNode.outer;
        while (true) {
            UiNode parent = node.getParent();
            // Stops when there is no parent or when the parent's lookaheadRoot is null, so a node
            // whose parent is outside any lookahead scope returns its own coordinates.
            if ((parent != null ? parent.lookaheadRoot : null) == null) {
                break;
            }
            UiNode nextParent = node.getParent();
            node = nextParent.lookaheadRoot;
        }
        LayoutNodeWrapper root = ((Coordinator) node.nodes.innerCoordinator).getCoordinates();
        return root;
    }

    /**
     * The selection is a long packing start and end, which TextRanges decodes. A collapsed
     * selection, where start equals end, yields an empty subsequence.
     */
    public static final AnnotatedText getSelectedText(TextFieldContent content) {
        AnnotatedText text = content.annotatedText;
        long selection = content.selection;
        return text.subSequence(TextRanges.start(selection), TextRanges.end(selection));
    }

    /**
     * Returns up to maxChars characters following the selection end. With text length 10,
     * selection end 4 and maxChars 100, the limit 104 is cut to 10 and the result covers 4 to 10.
     * With end 5 and maxChars Integer.MAX_VALUE the sum wraps negative, and the sign test sends it
     * to the text length.
     */
    public static final AnnotatedText getTextAfterSelection(TextFieldContent content, int maxChars) {
        AnnotatedText text = content.annotatedText;
        AnnotatedText fullText = content.annotatedText;
        long selection = content.selection;
        int end = TextRanges.end(selection);
        int selectionEnd = TextRanges.end(selection);
        int limit = selectionEnd + maxChars;
        // an overflowing sum is clamped to the text length
        return text.subSequence(end,
                Math.min(((maxChars ^ limit) & (selectionEnd ^ limit)) < 0 ? fullText.text.length() : limit,
                        fullText.text.length()));
    }

    /**
     * Returns up to maxChars characters ending at the selection start. With start 3 and maxChars
     * 10 the limit is -7, Math.max raises it to 0, and the result covers 0 to 3.
     */
    public static final AnnotatedText getTextBeforeSelection(TextFieldContent content, int maxChars) {
        AnnotatedText text = content.annotatedText;
        long selection = content.selection;
        int start = TextRanges.start(selection);
        int limit = start - maxChars;
        // an overflowing difference is clamped to the text start
        return text.subSequence(Math.max(0, ((start ^ limit) & (maxChars ^ start)) < 0 ? 0 : limit),
                TextRanges.start(selection));
    }

    /**
     * Formats the current instant in the default time zone. Locale.ENGLISH keeps the digits ASCII
     * whatever the device language is.
     */
    public static final String getTodayDate() {
        Date date = new Date();
        String formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        return formatted;
    }

    // withinOneMinute: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter

    public static final int parseYear(String str) throws ParseException {
        // Same parse path as parseDayOfMonth, but it returns PersianCalendar's year field; null or
        // empty input gives 0.
        if (str != null && str.length() != 0) {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(str);
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(date.getTime());
            return persianCalendar.year;
        }
        return 0;
    }

    /**
     * nextSpanTransition starting at -1 returns the first offset where a span of cls starts or
     * ends, or the limit when there is none. Any result other than length() means at least one
     * such span exists; an empty Spanned returns false.
     */
    public static final boolean hasSpanOfType(Spanned spanned, Class cls) {
        return spanned.nextSpanTransition(-1, spanned.length(), cls) != spanned.length();
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" followed by a numeric offset into epoch milliseconds. Blank
     * input and every parse failure return 0, so a string that parses exactly to epoch 0 cannot be
     * told apart from a failure.
     */
    public static final long parseIsoDateMillis(String str) {
        if (StringChecks.isBlank(str)) {
            return 0L;
        }
        try {
            // The Z pattern of SimpleDateFormat expects an offset without a colon, so "+03:30" is
            // rewritten to "+0330" before parsing. Text without such an offset, for example one
            // ending in a literal Z, does not match Z and falls to the catch.
            Pattern pattern = Pattern.compile("([+-]\\d{2}):(\\d{2})");
            String replaceAll = pattern.matcher(str).replaceAll("$1$2");
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat.parse(replaceAll);
            if (parse != null) {
                return parse.getTime();
            }
        } catch (Exception unused) {
        }
        // Reached when parse returns null or any exception was swallowed above.
        return 0L;
    }

    /**
     * At least one type argument is required; the owner type is always null, so only top-level
     * generic classes are modeled by this helper.
     */
    public static ResolvedParameterizedType newParameterizedType(Class cls, Type... typeArr) {
        if (typeArr.length == 0) {
            ErrorReporter.throwIllegalArgumentMessage(MessageBuilder.buildMessage(cls, "Missing type arguments for "));
            return null;
        }
        return new ResolvedParameterizedType(null, cls, typeArr);
    }

    // formatDuration: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter

    public static void requestPermissionsCompat(Activity activity, String[] strArr, int i) {
        // Holds the indices of entries that are dropped on this platform level; the array itself
        // is never modified.
        HashSet hashSet = new HashSet<>();
        int index = 0;
        for (int i2 = 0; i2 < strArr.length; i2++) {
            // The whole request is abandoned on the first null or empty entry, before anything is
            // sent.
            if (TextUtils.isEmpty(strArr[i2])) {
                ErrorReporter.throwIllegalArgumentMessage(WindowUtils.appendAndBuild(
                        new StringBuilder("Permission request for permissions "), Arrays.toString(strArr),
                        " must not contain null or empty values"));
                return;
            }
            // POST_NOTIFICATIONS is only a runtime permission from API 33, so below that its index
            // is recorded.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(strArr[i2], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(i2);
            }
        }
        int size = hashSet.size();
        // strArr2 receives the entries whose indices are not in hashSet, kept in their original
        // order; with nothing recorded it is the same array.
        String[] strArr2 = size > 0 ? new String[strArr.length - size] : strArr;
        if (size > 0) {
            // When every entry was POST_NOTIFICATIONS on an older platform, the method returns
            // without calling requestPermissions.
            if (size == strArr.length) {
                return;
            }
            int i3 = 0;
            for (; index < strArr.length; index++) {
                if (!hashSet.contains(index)) {
                    strArr2[i3] = strArr[index];
                    i3++;
                }
            }
        }
        // A FragmentActivity gets to check the request code before the platform call is made.
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            ((androidx.fragment.app.FragmentActivity) activity).validateRequestPermissionsRequestCode(i);
        }
        activity.requestPermissions(strArr, i);
    }

    /**
     * Answers whether a rationale should be shown for one permission, with platform-level special
     * cases. POST_NOTIFICATIONS below API 33 always answers false because there is no runtime
     * dialog for it there.
     */
    public static boolean shouldShowRationale(PermissionHost permissionHost, String str) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return false;
        }
        if (sdk >= 32) {
            return permissionHost.shouldShowRequestPermissionRationale(str);
        }
        // On API 31 alone the PackageManager method of the same name is called by reflection. If
        // that method cannot be found, invoked or accessed, the host's own answer is used instead.
        if (sdk == 31) {
            try {
                PackageManager packageManager = permissionHost.getApplication().getPackageManager();
                Class[] clsArr = {String.class};
                return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", clsArr)
                        .invoke(packageManager, str);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException unused) {
                return permissionHost.shouldShowRequestPermissionRationale(str);
            }
        }
        return permissionHost.shouldShowRequestPermissionRationale(str);
    }

    /**
     * Walks from the last index down to just above i2, removing items the predicate accepts, then
     * removes every item from i2 - 1 down to i without testing them. The item at i2 is never
     * tested or removed. For size 6, i 1 and i2 3, indices 5 and 4 are tested, then 2 and 1 are
     * removed.
     */
    public static void removeIfInRange(List list, ItemPredicate itemPredicate, int i, int i2) {
        // Going from high to low means a removal only shifts indices that have already been
        // visited.
        for (int size = list.size() - 1; size > i2; size--) {
            if (itemPredicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            list.remove(i3);
        }
    }

    /**
     * Treats the heap as a max-heap and removes every copy of its root value, returning that
     * value; the heap must not be empty because get(0) is read first. For [9, 9, 4]: the root
     * becomes 4 and sinks below the other 9, giving [9, 4]; the new root is still 9, so 4 is moved
     * up again, leaving [4], and 9 is returned.
     */
    public static final int heapSort(BinaryHeap binaryHeap) {
        int size = binaryHeap.size;
        int max = binaryHeap.get(0);
        // Looping while the root still equals max removes duplicates that heapInsert let in.
        while (binaryHeap.size != 0 && binaryHeap.get(0) == max) {
            // The last value is moved into the root before the size shrinks; with one element left
            // it overwrites itself and is then truncated away.
            binaryHeap.set(0, binaryHeap.lastValue());
            binaryHeap.truncate(binaryHeap.size - 1);
            int count = binaryHeap.size;
            // Only indices below count / 2 have a left child, so the sift stops once the index
            // reaches half.
            int half = count >>> 1;
            int index = 0;
            // sift the moved value down
            while (index < half) {
                int current = binaryHeap.get(index);
                // Children of index i sit at 2i + 1 and 2i + 2; right is computed first as (i + 1)
                // * 2.
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = binaryHeap.get(left);
                if (right < count) {
                    int rightValue = binaryHeap.get(right);
                    // The strict comparison sends ties to the left child, and the current value
                    // only moves down while a child is strictly larger.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            binaryHeap.set(index, rightValue);
                            binaryHeap.set(right, current);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= current) {
                    break;
                }
                binaryHeap.set(index, leftValue);
                binaryHeap.set(left, current);
                index = left;
            }
        }
        return max;
    }

    /**
     * Builds a label of weekday name, separator, day of month, separator, month name, " - " and a
     * zero-padded hour and minute, then passes the whole string through
     * MeasurementFormatter.localizeDigits. A null string throws from length(); empty or
     * unparseable input returns "".
     */
    public static final String formatDateTimeLabel(String str) {
        if (str.length() != 0) {
            long parseIsoDateMillis = parseIsoDateMillis(str);
            // 0 is parseIsoDateMillis's failure value, so it yields the empty label.
            if (parseIsoDateMillis != 0L) {
                PersianCalendar persianCalendar = new PersianCalendar();
                persianCalendar.setTimeInMillis(parseIsoDateMillis);
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                int weekday = persianCalendar.get(7);
                String[] strArr = persianCalendar.weekdayNames;
                // Field 7 is mapped onto weekdayNames: 7 goes to index 0, values 1 to 5 go to the
                // same index, and anything else, which is 6, goes to index 6.
                StringBuilder dayPart = sb2.append(weekday != 1
                        ? weekday != 2 ? weekday != 3 ? weekday != 4 ? weekday != 5 ? weekday != 7 ? strArr[6] : strArr[0] : strArr[5] : strArr[4] : strArr[3] : strArr[2]
                        : strArr[1]);
                String separator = persianCalendar.separator;
                // Fields 11 and 12 are formatted with %02d, so hour 7 and minute 5 become "07:05".
                return MeasurementFormatter.localizeDigits(sb.append(dayPart.append(separator).append(persianCalendar.dayOfMonth)
                        .append(separator).append(persianCalendar.monthNames[persianCalendar.month]).toString())
                        .append(" - ")
                        .append(String.format("%02d:%02d", Integer.valueOf(persianCalendar.get(11)),
                                Integer.valueOf(persianCalendar.get(12))))
                        .toString());
            }
        }
        return "";
    }

    /**
     * Parses and reformats a "yyyy-MM-dd" date, which pads it: lenient parsing turns "2020-1-5"
     * into "2020-01-05" and rolls out-of-range fields over. Null or empty gives "".
     */
    public static final String formatDateOnly(String str) {
        try {
            if (str != null && str.length() != 0) {
                Locale locale = Locale.ENGLISH;
                Date date = new SimpleDateFormat("yyyy-MM-dd", locale).parse(str);
                String format = new SimpleDateFormat("yyyy-MM-dd", locale).format(date);
                return format;
            }
            return "";
        } catch (Throwable thrown) {
            // A ParseException, which is checked, leaves this method unchanged though the
            // signature declares nothing.
            throw sneakyThrow(thrown);
        }
    }

    // formatTimeOnly: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter

    public static final String normalizeDate(String str) {
        // Like formatDateOnly, but the parser uses the default locale while the output is always
        // written with Locale.ENGLISH digits.
        try {
            if (str != null && str.length() != 0) {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
                String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
                return format;
            }
            return "";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks from group up through each ancestor until parentOf returns a negative index. Each
     * group is passed to the collector with its key, its value or EmptyMarker.VALUE, its slot and
     * the location from the previous step, which for the starting group is the caller's location.
     */
    public static final ArrayList collectNodes(NodeTree nodeTree, int group, Integer location) {
        Object nodeLocation = location;
        NodeCollector collector = new LinkedToRelationshipInvoker(nodeTree);
        int parent = nodeTree.parentOf(group);
        NodeIndex index = nodeTree.nodeIndexAt(group);
        while (group >= 0) {
            // Groups without a value are given the EmptyMarker sentinel so the collector can tell
            // "no value" from a stored null.
            Object objectKey = nodeTree.hasValue(group) ? nodeTree.readValue(nodeTree.data, group) : EmptyMarker.VALUE;
            collector.add(nodeTree.keyAt(group), objectKey, nodeTree.store.slotAt(group), nodeLocation);
            // Each step shifts the window up one level: the child's node index becomes the
            // location reported for its parent.
            if (parent >= 0) {
                NodeIndex parentIndex = nodeTree.nodeIndexAt(parent);
                int grandParent = nodeTree.parentOf(parent);
                NodeIndex previous = index;
                index = parentIndex;
                group = parent;
                parent = grandParent;
                nodeLocation = previous;
                continue;
            }
            // At the root, group becomes the negative parent and the loop ends.
            group = parent;
            nodeLocation = index;
        }
        return (ArrayList) collector.result;
    }

    /**
     * Adjusts range for the deletion of the text in deleted, returning a new packed range. For
     * range (5,10): deleting (2,4) shifts it to (3,8); (6,8) shrinks it to (5,8); (8,12) trims the
     * tail to (5,8); (3,7) gives (3,6); and (4,12) collapses it to (4,4).
     */
    public static final long intersectTextRange(long range, long deleted) {
        int start = TextRanges.start(range);
        int end = TextRanges.end(range);
        int deletedStart = TextRanges.start(deleted);
        int rangeEnd = TextRanges.end(range);
        int none = 0;
        int length;
        // The two ranges overlap when each starts before the other ends; touching ends do not
        // count as overlap.
        if (((deletedStart < rangeEnd ? 1 : 0) & (TextRanges.start(range) < TextRanges.end(deleted) ? 1 : 0)) != 0) {
            // The deletion covers the whole range, so the range collapses to an empty range at the
            // deletion start.
            if (((TextRanges.start(deleted) <= TextRanges.start(range) ? 1 : 0)
                    & (TextRanges.end(range) <= TextRanges.end(deleted) ? 1 : 0)) != 0) {
                start = TextRanges.start(deleted);
                end = start;
            } else if (((TextRanges.start(range) <= TextRanges.start(deleted) ? 1 : 0)
                    & (TextRanges.end(deleted) <= TextRanges.end(range) ? 1 : none)) != 0) {
                // The range fully contains the deletion, so only its end moves back by the deleted
                // length.
                length = TextRanges.length(deleted);
                end -= length;
            } else {
                // Partial overlap: when the deletion starts inside the range, the range is cut at
                // the deletion start. Otherwise the start moves to the deletion start and the end
                // moves back by the deleted length.
                int otherStart = TextRanges.start(deleted);
                if (start >= TextRanges.end(deleted) || otherStart > start) {
                    end = TextRanges.start(deleted);
                } else {
                    start = TextRanges.start(deleted);
                    length = TextRanges.length(deleted);
                    end -= length;
                }
            }
        } else if (end > TextRanges.start(deleted)) {
            // No overlap and the range ends after the deletion starts, so the deletion lies wholly
            // before it and both ends shift back; a deletion after the range leaves it as it is.
            start -= TextRanges.length(deleted);
            length = TextRanges.length(deleted);
            end -= length;
        }
        return ComposeSupport.textRange(start, end);
    }

    // ... stands in IntroSurveyComposables.BodyTypeButton (src/main/java/unnamed/IntroSurveyComposables.kt)

    public static boolean equalsNullable(Object obj, Object obj2) {
        // Identity, including two nulls, counts as equal; otherwise the first argument's equals
        // decides, and a null first argument is never equal to a non-null second.
        if (obj != obj2) {
            return obj != null && obj.equals(obj2);
        }
        return true;
    }

    /**
     * Emits one layout built from modifier wrapped by applyPrimaryWrapper around fragmentCallback,
     * and lets the composer skip it when neither argument changed.
     */
    public static final void ClippedContent(Result modifier, FragmentCallback fragmentCallback, UiComposer composer, int changed) {
        composer.startRestartGroup(-932836462);
        // Each argument gets its own bits: 4 marks modifier as changed and 2 as unchanged, and 32
        // and 16 do the same for fragmentCallback.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changedInstance(fragmentCallback) ? 32 : 16);
        // dirty & 0x13 equals 18 only when both "unchanged" bits, 2 and 16, are set and bit 0 is
        // clear; any other combination runs the body.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            KotlinExtensionKt.emitLayout(composer, applyPrimaryWrapper(modifier, fragmentCallback));
        } else {
            composer.skipToGroupEnd();
        }
        // The stored RestartBlock keeps the same arguments and the caller's original changed
        // flags, so the composer can re-run just this function later.
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scroller = new RestartBlock(modifier, fragmentCallback, changed, 3);
        }
    }

    /**
     * Wraps a font resource id with normal weight and default FontSettings.
     */
    public static FontResource createFont(int resId) {
        FontWeights weight = FontWeights.NORMAL;
        return new FontResource(resId, weight, new FontSettings());
    }

    // ... stands in IntroSurveyComposables.IntroSurveyScreen (src/main/java/unnamed/IntroSurveyComposables.kt)

    public static final void SurveyContent(Result result, SurveyState surveyState, SurveyAnimation surveyAnimation,
            ContentPadding contentPadding, SurveyAction surveyAction, boolean userScrollEnabled, ChipStyle chipStyle,
            ItemShape itemShape, ItemTextStyle itemTextStyle, FragmentCallback content, UiComposer composer, int changed,
            int changed1) {
        // Lays out a vertically scrolling lazy list bound to surveyState, remembering the item
        // provider, semantics state, coroutine scope and measure policy between compositions and
        // rebuilding each only when the inputs it depends on change.
        composer.startRestartGroup(708740370);
        int dirty;
        // Flags use a 3-bit slot per parameter. If the caller's slot is 0 the value is compared
        // here, setting 4 for changed or 2 for unchanged, and slot k sits k * 3 bits above bit 1,
        // so surveyState uses 32 and 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(result) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(surveyState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // When the caller sets bit 0x200, surveyAnimation is compared by instance identity
            // rather than by equals.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(surveyAnimation) : composer.changedInstance(surveyAnimation)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(contentPadding) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // Slots four and five hold the constants false and true, which still take part in the
            // flag layout and in the remember keys below.
            dirty |= composer.changed(false) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(true) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(surveyAction) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(userScrollEnabled) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(chipStyle) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(itemShape) ? 536870912 : 268435456;
        }
        int dirty1;
        // itemTextStyle and content do not fit in the ten slots of dirty, so they continue in
        // dirty1 from bit 1.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(itemTextStyle) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedInstance(content) ? 32 : 16;
        }
        // 0x12492492 is the "unchanged" value 2 placed in all ten slots; the body is skipped only
        // when every slot of both words reports unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18)) {
            // There are no default parameter expressions, so the defaults block only marks the
            // boundary the composer expects.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // Shifting by 3 moves surveyState's slot to the lowest position, where the key tests
            // below read it as stateFlags.
            int shifted = dirty >> 3;
            int stateFlags = shifted & 0xe;
            int providerFlags = stateFlags | dirty1 & 0x70;
            ValueHolder3 latestContent = ComposeUtils.rememberValueState(content, composer);
            // A slot that is neither 2 nor 4 falls back to composer.changed, and 4 counts as
            // changed without asking. Only surveyState's slot is tested, because content reaches
            // the provider through latestContent.
            int providerChanged = (providerFlags & 0xe ^ 6) > 4 && composer.changed(surveyState) || (providerFlags & 6) == 4 ? 1 : 0;
            Object rememberedProvider = composer.rememberedValue();
            EmptyValue emptyValue = EmptyMarker.VALUE;
            // Each rememberedValue read takes the next remembered slot in order, so these blocks
            // must keep the same order on every composition.
            if (providerChanged != 0 || rememberedProvider == emptyValue) {
                LayoutConstants policy = LayoutConstants.STRUCTURAL;
                // The provider is made of two DerivedState layers: one reads the latest content,
                // and the factory combines it with surveyState; the PropertyReference exposes the
                // outer state's value.
                LazyValueInvoker contentReader = new LazyValueInvoker(latestContent, 12);
                MutationPolicy defaultPolicy = SnapshotPolicies.DEFAULT;
                Class<ItemProviderState> providerClass = ItemProviderState.class;
                DerivedState contentState = new DerivedState(contentReader, policy);
                ItemProviderFactory providerFactory = new ItemProviderFactory(14, contentState, surveyState);
                DerivedState providerState = new DerivedState(providerFactory, policy);
                rememberedProvider = new PropertyReference(0, 0, providerClass, providerState, "value", "getValue()Ljava/lang/Object;");
                composer.updateRememberedValue(rememberedProvider);
            }
            ItemProviderRef itemProvider = (ItemProviderRef) rememberedProvider;
            // Combines surveyState's slot with the slot of the constant false, so the semantics
            // state is keyed on both.
            int semanticsFlags = stateFlags | dirty >> 9 & 0x70;
            int semanticsChanged = ((semanticsFlags & 0xe ^ 6) > 4 && composer.changed(surveyState) || (semanticsFlags & 6) == 4 ? 1 : 0)
                    | ((semanticsFlags & 0x70 ^ 0x30) > 32 && composer.changed(false) || (semanticsFlags & 0x30) == 32 ? 1 : 0);
            Object rememberedSemantics = composer.rememberedValue();
            if (semanticsChanged != 0 || rememberedSemantics == emptyValue) {
                rememberedSemantics = new SemanticState(surveyState);
                composer.updateRememberedValue(rememberedSemantics);
            }
            SemanticState semanticState = (SemanticState) rememberedSemantics;
            // The coroutine scope has no key, so it is created once and kept for as long as this
            // composition keeps the slot.
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == emptyValue) {
                rememberedScope = ScopeHelpers.createCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScopeRef coroutineScope = (CoroutineScopeRef) rememberedScope;
            GraphicsContext graphicsContext = (GraphicsContext) composer.consume(CompositionLocals.GRAPHICS);
            // While inspection mode is on, no prefetch scheduler is supplied.
            PrefetchScheduler prefetchScheduler = !((Boolean) composer.consume(CompositionLocals.INSPECTION_MODE)).booleanValue()
                    ? PrefetchSchedulers.DEFAULT : null;
            // Repacks the flags so that the slots for surveyState through the constant true stay
            // in place, itemTextStyle moves up from dirty1, and itemShape moves down from the top
            // of dirty.
            int policyFlags = dirty & 0x7fff0 | dirty1 << 18 & 0x380000 | dirty >> 6 & 0x1c00000;
            boolean stateChanged = (policyFlags & 0x70 ^ 0x30) > 32 && composer.changed(surveyState) || (policyFlags & 0x30) == 32;
            boolean inputsChanged = ((policyFlags & 0x380 ^ 0x180) > 256 && composer.changed(surveyAnimation) || (policyFlags & 0x180) == 256)
                    | stateChanged
                    | ((policyFlags & 0x1c00 ^ 0xc00) > 2048 && composer.changed(contentPadding) || (policyFlags & 0xc00) == 2048)
                    | ((0xe000 & policyFlags ^ 0x6000) > 16384 && composer.changed(false) || (policyFlags & 0x6000) == 16384)
                    | ((0x70000 & policyFlags ^ 0x30000) > 131072 && composer.changed(true) || (policyFlags & 0x30000) == 131072)
                    | ((policyFlags & 0x380000 ^ 0x180000) > 1048576 && composer.changed(itemTextStyle) || (policyFlags & 0x180000) == 1048576);
            // The measure policy is also rebuilt when the graphics context changes; surveyAction,
            // chipStyle and userScrollEnabled are not among its keys.
            boolean policyChanged = ((policyFlags & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(itemShape)
                    || (policyFlags & 0xc00000) == 8388608) | inputsChanged | composer.changed(graphicsContext);
            Object rememberedPolicy = composer.rememberedValue();
            Object measurePolicy;
            if (!policyChanged && rememberedPolicy != emptyValue) {
                measurePolicy = rememberedPolicy;
            } else {
                ItemProviderRef providerRef;
                measurePolicy = new ListMeasurePolicy(surveyState, contentPadding, providerRef = itemProvider, surveyAnimation,
                        itemShape, itemTextStyle, coroutineScope, graphicsContext, prefetchScheduler);
                itemProvider = providerRef;
                composer.updateRememberedValue(measurePolicy);
            }
            MeasurePolicyRef policyRef = (MeasurePolicyRef) measurePolicy;
            ScrollOrientation orientation = ScrollOrientation.Vertical;
            Result boundsModifier;
            // The two branches use different replace-group keys, so the remembered bounds object
            // only exists while scrolling is enabled and is dropped when it turns off.
            if (userScrollEnabled) {
                composer.startReplaceGroup(27281635);
                // Tests the same surveyState slot as stateFlags does.
                int boundsChanged = (stateFlags ^ 6) > 4 && composer.changed(surveyState) || (shifted & 6) == 4 ? 1 : 0;
                Object rememberedBounds = composer.rememberedValue();
                if (boundsChanged != 0 || rememberedBounds == emptyValue) {
                    rememberedBounds = new ScrollBoundsInfo(surveyState);
                    composer.updateRememberedValue(rememberedBounds);
                }
                boundsModifier = ScrollModifiers.withBeyondBounds((ScrollBoundsInfo) rememberedBounds,
                        surveyState.interactionSource, orientation);
                composer.end(false);
            } else {
                composer.startReplaceGroup(27577840);
                composer.end(false);
                boundsModifier = ModifierRoot.INSTANCE;
            }
            // The modifier order runs: caller's modifier, remeasure and await-layout hooks,
            // semantics, beyond-bounds handling, placement, then the scrollable container built
            // from chipStyle, surveyAction and the state's scroll config.
            ConstantsHolder.lazyLayout(itemProvider,
                    ModifierExtensions.scrollableContainer(
                            LayoutSemantics.lazyLayoutSemantics(
                                    result.then(surveyState.remeasureModifier).then(surveyState.awaitLayoutModifier),
                                    itemProvider, semanticState, orientation, userScrollEnabled)
                                    .then(boundsModifier).then((Result) surveyState.placement.modifier),
                            surveyState, orientation, chipStyle, userScrollEnabled, surveyAction, surveyState.scrollConfig),
                    surveyState.prefetchState, policyRef, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart lambda receives the original changed words, not the computed dirty ones.
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scroller = new SurveyContentRestart(result, surveyState, surveyAnimation, contentPadding, surveyAction,
                    userScrollEnabled, chipStyle, itemShape, itemTextStyle, content, changed, changed1);
        }
    }

    /**
     * Builds a paragraph from the string and style with empty lists in both list positions, the
     * given maxLines and constraints, and 1 as the third constructor argument.
     */
    public static StyledParagraph createStyledText(String str, TextStyleSpec style, long constraints, DensityInfo density,
            FontResolver fontResolver, int maxLines, int flags) {
        EmptyItems empty = EmptyItems.INSTANCE;
        return new StyledParagraph(new StyledTextSpec(str, style, empty, empty, fontResolver, density), maxLines, 1, constraints);
    }

    // ... stands in IntroSurveyComposables.IntroSurveyStep1 (src/main/java/unnamed/IntroSurveyComposables.kt)

    // ... stands in IntroSurveyComposables.IntroSurveyStep2 (src/main/java/unnamed/IntroSurveyComposables.kt)

    // ... stands in IntroSurveyComposables.IntroSurveyStep3 (src/main/java/unnamed/IntroSurveyComposables.kt)

    // ... stands in IntroSurveyComposables.IntroSurveyStep4 (src/main/java/unnamed/IntroSurveyComposables.kt)

    // ... stands in IntroSurveyComposables.BodyTypeImage (src/main/java/unnamed/IntroSurveyComposables.kt)

    public static final boolean isNearZero(float f) {
        // NaN is treated as near zero, and the bound is exclusive: 0.49 gives true, while 0.5 and
        // -0.5 give false.
        return Float.isNaN(f) || Math.abs(f) < 0.5F;
    }

    /**
     * Adds value to a max-heap with a sift-up that moves parents down into the hole and writes
     * value once at the end.
     */
    public static final void heapInsert(BinaryHeap binaryHeap, int value) {
        // A value equal to the current root or to the last slot is not added; other positions are
        // not checked, so duplicates can still enter, and heapSort then removes them all together.
        if (binaryHeap.size != 0 && (binaryHeap.get(0) == value || binaryHeap.get(binaryHeap.size - 1) == value)) {
            return;
        }
        int index = binaryHeap.size;
        binaryHeap.add(value);
        int parent;
        // sift the new value up
        for (; index > 0; index = parent) {
            // ((index + 1) >>> 1) - 1 is the parent of index, so index 4 has parent 1; equal
            // values stop the climb because of the <= test.
            parent = (index + 1 >>> 1) - 1;
            int parentValue = binaryHeap.get(parent);
            if (value <= parentValue) {
                break;
            }
            binaryHeap.set(index, parentValue);
        }
        binaryHeap.set(index, value);
    }

    /**
     * Collects group and the siblings after it under the cursor, returning the collector's list,
     * or EmptyItems.INSTANCE when the cursor is done or has no children.
     */
    public static final List collectChildren(NodeCursor nodeCursor, Integer num, int group, Integer num2) {
        Object nodeLocation = num;
        if (!nodeCursor.done && nodeCursor.childCount() != 0) {
            NodeCollector collector = new LinkedToRelationshipInvoker(nodeCursor);
            int next;
            // A caller-supplied num2 fixes the next group; otherwise the cursor's first child
            // index is used, and when that is negative the end of group itself.
            if (num2 != null) {
                next = num2;
            } else {
                next = nodeCursor.firstChildIndex;
                if (next < 0) {
                    next = nodeCursor.findEnd(nodeCursor.data, group);
                }
            }
            // Without a supplied location, it is derived from the current key minus the group's
            // node size, plus any offset cached for this group.
            if (num == null) {
                int offset = nodeCursor.currentKey - nodeCursor.nodeSize(nodeCursor.data, nodeCursor.groupIndex(group));
                ChildCache childCache = nodeCursor.cache;
                ChildInfo childInfo;
                int extra;
                if (childCache != null && (childInfo = (ChildInfo) childCache.get(group)) != null) {
                    extra = childInfo.offset;
                } else {
                    extra = 0;
                }
                num = offset + extra;
                nodeLocation = num;
            }
            // Each group record takes five ints, so an address past the end of data means group
            // has no record and the walk starts at next.
            int address = nodeCursor.groupIndex(group) * 5;
            int[] groups = nodeCursor.data;
            int slot;
            if (address < groups.length) {
                slot = nodeCursor.slotAt(group);
            } else {
                // When starting from next, the sibling after it is found with findEnd before group
                // is moved forward.
                int after = next >= 0 ? nodeCursor.findEnd(groups, next) : next;
                slot = nodeCursor.slotAt(next);
                group = next;
                next = after;
            }
            while (group >= 0) {
                int index = nodeCursor.groupIndex(group);
                // Bit 0x20000000 in the record's second int marks that the group stores a value;
                // groups without one get EmptyMarker.VALUE.
                collector.add(slot, (nodeCursor.data[index * 5 + 1] & 0x20000000) != 0 ? nodeCursor.valueAt(group) : EmptyMarker.VALUE,
                        nodeCursor.nodeIndex(group), nodeLocation);
                // The node of the group just collected becomes the location reported for the
                // following sibling.
                nodeLocation = nodeCursor.nodeAt(group);
                if (next >= 0) {
                    int after = nodeCursor.findEnd(nodeCursor.data, next);
                    slot = nodeCursor.slotAt(next);
                    group = next;
                    next = after;
                    continue;
                }
                group = next;
            }
            return (ArrayList) collector.result;
        }
        return EmptyItems.INSTANCE;
    }

    /**
     * Returns 0 for granted and -1 for denied, the platform's PackageManager values, for the
     * calling process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so whether
            // notifications are enabled stands in for the grant state.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                if (new NotificationHelper(context).notificationManager.areNotificationsEnabled()) {
                    return 0;
                }
                return -1;
            }
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        // A null permission is reported through ErrorReporter; the 0 after it only satisfies the
        // compiler.
        ErrorReporter.throwNullPointerMessage("permission must be non-null");
        return 0;
    }

    /**
     * Finds the element type of a Collection type by resolving its Collection supertype against
     * the given type; a raw type with no parameterized supertype yields Object.class.
     */
    public static Type getCollectionElementType(Type type) {
        Class rawType = getRawType(type);
        if (Collection.class.isAssignableFrom(rawType)) {
            // The fresh LinkedHashSet is the visited set for the resolver's walk, so each call
            // starts with nothing visited.
            Type supertype = TypeResolver.resolve(type, rawType,
                    TypeResolver.getGenericSupertype(type, rawType, Collection.class), new LinkedHashSet<>());
            // A wildcard result is narrowed to its first upper bound before the type argument is
            // read.
            if (supertype instanceof WildcardType) {
                supertype = ((WildcardType) supertype).getUpperBounds()[0];
            }
            if (supertype instanceof ParameterizedType) {
                return ((ParameterizedType) supertype).getActualTypeArguments()[0];
            }
            return Object.class;
        }
        // Types whose raw class is not a Collection are rejected through ThrowHelpers.
        ThrowHelpers.throwIllegalArgument();
        return null;
    }

    /**
     * Runs block inline when the database is in compatibility mode, open and already in a
     * transaction. It also runs inline when the coroutine context has a TransactionMarkers.KEY
     * element.
     */
    public static final Object withTransaction(Database database, FragmentCallback block, SuspendContinuation continuation) {
        if (database.inCompatibilityMode() && database.isOpenInternal$room_runtime() && database.inTransaction()) {
            return block.invoke(continuation);
        }
        if (continuation.getContext().get(TransactionMarkers.KEY) != null) {
            return block.invoke(continuation);
        }
        // A transaction element already in the context supplies the dispatcher that the block runs
        // on.
        DispatcherRef dispatcher = null;
        TransactionBlock transactionBlock = new TransactionBlock(block, null, 26);
        TransactionElement element = (TransactionElement) continuation.getContext().get(TransactionElement.KEY);
        if (element != null) {
            dispatcher = element.dispatcher;
        }
        if (dispatcher != null) {
            return CoroutineLauncherKt.withContext(dispatcher, transactionBlock, continuation);
        }
        // Without such a dispatcher, the continuation is wrapped in a cancellable task and the
        // block is handed to the database's transaction executor; getResult returns the value once
        // the task completes.
        CancellableTask task = new CancellableTask(1, ComposeUtils.intercepted(continuation));
        task.initCancellability();
        try {
            database.getTransactionExecutor().execute(new TransactionRunnable(task, database, transactionBlock, 8));
        } catch (RejectedExecutionException e) {
            task.cancel(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        return task.getResult();
    }

    // converts a Persian (Jalali) date into a Gregorian "yyyy-MM-dd'T'HH:mm" string at midnight
    public static final String toGregorianDateString(int year, int month, int day) {
        // The month argument is 1-based and is stored unchanged, while monthIndex is its 0-based
        // form for the month-length table. Input (1400, 1, 1) ends as set(2021, 2, 21), a 0-based
        // month, and is formatted as "2021-03-21T00:00".
        PersianCalendar persianCalendar = new PersianCalendar();
        int monthIndex = month - 1;
        persianCalendar.year = year;
        persianCalendar.month = month;
        persianCalendar.dayOfMonth = day;
        if (monthIndex <= 11 && monthIndex >= -11) {
            // Years are counted from base year 979, which the arithmetic below pairs with
            // Gregorian year 1600.
            int persianYear = year - 979;
            int dayIndex = day - 1;
            // Each full 33-year cycle adds 8 leap days, and (y % 33 + 3) / 4 counts those in the
            // partial cycle. The operands are ints, so Math.floor receives an already truncated
            // value: for year 1400, 96 + 153665 + 7 gives 153768.
            int dayCount = persianYear / 33 * 8 + persianYear * 365 + (int) Math.floor((persianYear % 33 + 3) / 4);
            for (int m = 0; m < monthIndex; m++) {
                dayCount += PersianCalendar.PERSIAN_MONTH_DAYS[m];
            }
            // Adds the days of the current year, then the 79-day gap between the two base dates;
            // for year 1400 this gives 153847.
            int totalDays = dayCount + dayIndex + 79;
            // 146097 is the number of days in 400 Gregorian years; 153847 gives one full cycle,
            // year 2000 and 7750 days left.
            int gregorianYear = (int) Math.floor(totalDays / 146097) * 400 + 1600;
            int remaining = totalDays % 146097;
            int leap;
            // 36525 is the first century of a 400-year cycle, which keeps its leap year; each
            // later century has 36524 days and starts with a non-leap year unless more than 365
            // days remain.
            if (remaining >= 36525) {
                remaining--;
                gregorianYear += (int) Math.floor(remaining / 36524) * 100;
                remaining %= 36524;
                if (remaining < 365) {
                    leap = 0;
                } else {
                    remaining++;
                    leap = 1;
                }
            } else {
                leap = 1;
            }
            // 1461 days make a 4-year block starting with a leap year: 7750 gives five blocks,
            // year 2020 and day 445.
            int yearWithCycles = (int) Math.floor(remaining / 1461) * 4 + gregorianYear;
            int yearDay = remaining % 1461;
            // Beyond the first 366 days the remaining years have 365 days and are not leap years,
            // so 445 becomes year 2021, day 79 and leap 0.
            if (yearDay >= 366) {
                yearDay--;
                yearWithCycles += (int) Math.floor(yearDay / 365);
                yearDay %= 365;
                leap = 0;
            }
            int monthOfYear = 0;
            while (true) {
                int monthLength = PersianCalendar.GREGORIAN_MONTH_DAYS[monthOfYear];
                // February, index 1, gains one day in a leap year; that index doubles as the extra
                // day. Day 79 passes January's 31 and February's 28 and stops at index 2 with 20
                // left.
                if (yearDay < (monthOfYear == 1 && leap == 1 ? monthOfYear : 0) + monthLength) {
                    break;
                }
                yearDay -= monthLength + (monthOfYear == 1 && leap == 1 ? monthOfYear : 0);
                monthOfYear++;
            }
            // set takes a 0-based month and a 1-based day; updatePersianFields then refreshes the
            // Persian fields from the new time.
            persianCalendar.set(yearWithCycles, monthOfYear, yearDay + 1);
            persianCalendar.updatePersianFields();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH);
            Calendar instance = Calendar.getInstance();
            instance.setTime(persianCalendar.getTime());
            // Hour of day, minute, second and millisecond are zeroed, so the result is midnight in
            // the default time zone.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            // The formatted string passes through MeasurementFormatter.normalizeDigits before it
            // is returned.
            return MeasurementFormatter.normalizeDigits(format.format(instance.getTime()));
        }
        ThrowHelpers.throwIllegalArgument();
        return null;
    }

    /**
     * Passes when the first index is at most the second, so equal values are allowed; otherwise
     * ThrowHelpers builds the toIndex message from both numbers.
     */
    public static final void checkRangeIndex(int i, int i2) {
        if (i <= i2) {
            return;
        }
        ThrowHelpers.throwIndexOutOfBounds("toIndex (", i, i2, ") is greater than size (");
    }

    /**
     * Appends the element after the existing chain, so it applies after every modifier already in
     * result.
     */
    public static final Result applyPrimaryWrapper(Result result, FragmentCallback block) {
        return result.then(new PrimaryWrapperElement(block));
    }

    public static final Result applySecondaryWrapper(Result result, FragmentCallback block) {
        return result.then(new SimpleNodeModifierElement(block));
    }

    public static final Result applyTertiaryWrapper(Result result, FragmentCallback block) {
        return result.then(new ValueModifierElement(block));
    }

    /**
     * Compares reflective types structurally, so a Class and a GenericArrayType with equal
     * components, such as String[].class, count as the same type.
     */
    public static boolean typesEqual(Type type, Type type2) {
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            // getComponentType returns null for a non-array class, and the recursion then returns
            // false unless the other side is null too.
            if (type2 instanceof GenericArrayType) {
                return typesEqual(((Class) type).getComponentType(), ((GenericArrayType) type2).getGenericComponentType());
            }
            return type.equals(type2);
        } else if (type instanceof ParameterizedType) {
            if (type2 instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                ParameterizedType parameterizedType2 = (ParameterizedType) type2;
                // Arguments are read straight from the field when the type is a
                // ResolvedParameterizedType, and from getActualTypeArguments otherwise.
                Type[] actualTypeArguments = parameterizedType instanceof ResolvedParameterizedType
                        ? ((ResolvedParameterizedType) parameterizedType).typeArguments : parameterizedType.getActualTypeArguments();
                Type[] actualTypeArguments2 = parameterizedType2 instanceof ResolvedParameterizedType
                        ? ((ResolvedParameterizedType) parameterizedType2).typeArguments : parameterizedType2.getActualTypeArguments();
                // Owner types are compared recursively, so two null owners match through the
                // identity check.
                return typesEqual(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType())
                        && parameterizedType.getRawType().equals(parameterizedType2.getRawType())
                        && Arrays.equals(actualTypeArguments, actualTypeArguments2);
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            if (type2 instanceof Class) {
                return typesEqual(((Class) type2).getComponentType(), ((GenericArrayType) type).getGenericComponentType());
            }
            if (type2 instanceof GenericArrayType) {
                return typesEqual(((GenericArrayType) type).getGenericComponentType(), ((GenericArrayType) type2).getGenericComponentType());
            }
            return false;
        } else if (type instanceof WildcardType) {
            if (type2 instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) type;
                WildcardType wildcardType2 = (WildcardType) type2;
                // Wildcards match only when both their upper and lower bound arrays are equal
                // element by element, in the same order.
                return Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds())
                        && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds());
            }
            return false;
        } else if (type instanceof TypeVariable) {
            if (type2 instanceof TypeVariable) {
                TypeVariable typeVariable = (TypeVariable) type;
                TypeVariable typeVariable2 = (TypeVariable) type2;
                // Type variables match when they come from the same declaring element and have the
                // same name.
                if (typeVariable.getGenericDeclaration() == typeVariable2.getGenericDeclaration()
                        && typeVariable.getName().equals(typeVariable2.getName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Searches groups from group up to, but not including, end in pre-order and returns the first
     * group whose source descriptor holds exactly key, or null.
     */
    public static final Integer findSourceIndex(NodeTree nodeTree, SourceKey key, int group, int end) {
        int[] groups = nodeTree.data;
        while (true) {
            SourceDescriptor sourceDescriptor = null;
            if (group >= end) {
                return null;
            }
            // The fourth int of a group's record is its size, so group + size is the next sibling
            // at the same depth.
            int next = groups[group * 5 + 3] + group;
            // A candidate must be a leaf keyed 206 whose value equals SourceMarkers.SOURCE_TAG;
            // its first slot must then contain a SourceHolder.
            if (nodeTree.isLeaf(group) && nodeTree.keyAt(group) == 206
                    && ViewModelUtilsKt.areEqual(nodeTree.readValue(groups, group), SourceMarkers.SOURCE_TAG)) {
                Object valueAt = nodeTree.valueAt(group, 0);
                SourceHolder sourceHolder;
                if (valueAt instanceof SourceHolder) {
                    sourceHolder = (SourceHolder) valueAt;
                } else {
                    sourceHolder = null;
                }
                SourceData data;
                if (sourceHolder != null) {
                    data = sourceHolder.descriptor;
                } else {
                    data = null;
                }
                if (data instanceof SourceDescriptor) {
                    sourceDescriptor = (SourceDescriptor) data;
                }
                // Keys are compared by identity, not equals.
                if (sourceDescriptor != null && sourceDescriptor.key == key) {
                    return group;
                }
            }
            // Children occupy the range from group + 1 up to next, so the recursion searches only
            // this group's subtree before moving to its sibling.
            if (nodeTree.hasChildren(group)) {
                group++;
                Number found = findSourceIndex(nodeTree, key, group, next);
                if (found != null) {
                    return found.intValue();
                }
            }
            group = next;
        }
    }

    /**
     * Climbs from view through its parents and returns the first SavedStateOwner stored under the
     * view_tree_saved_state_registry_owner tag, or null.
     */
    public static final SavedStateOwner findSavedStateOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateOwner owner;
            if (tag instanceof SavedStateOwner) {
                owner = (SavedStateOwner) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            // The climb ends at the first parent that is not a View.
            ViewParent parent = PlatformHelpers.getParentOrViewRoot(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * Loads a color state list, caching inflated ones per resource id under a key made of the
     * Resources and Theme.
     */
    public static ColorStateList getColorStateListCompat(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceKey resourceKey = new ResourceKey(resources, theme);
        ColorStateList loadColorStateListFromXml = null;
        ColorStateList cached = null;
        // The lookup and the later insert each hold the lock only briefly, and inflation happens
        // outside it.
        synchronized (ColorStateListCache.LOCK) {
            SparseArray sparseArray = (SparseArray) ColorStateListCache.CACHE.get(resourceKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListEntry colorStateListEntry = (ColorStateListEntry) sparseArray.get(i);
                if (colorStateListEntry != null) {
                    // A cached entry is reused only if the configuration still equals the current
                    // one and the theme hash matches, with 0 standing for no theme; a stale entry
                    // is removed.
                    if (colorStateListEntry.config.equals(resources.getConfiguration())
                            && (theme == null && colorStateListEntry.themeHash == 0
                                    || theme != null && colorStateListEntry.themeHash == theme.hashCode())) {
                        cached = colorStateListEntry.value;
                    } else {
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // The TypedValue is kept per thread so repeated lookups on one thread reuse one object
        // without sharing it across threads.
        ThreadLocal threadLocal = ColorStateListCache.TYPED_VALUE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // With resolveRefs true, references are followed to the final value before its type is
        // checked.
        resources.getValue(i, typedValue, true);
        int type = typedValue.type;
        // plain color values are left to the framework
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                loadColorStateListFromXml = ColorStateLists.inflate(resources, xml, theme);
            } catch (Exception e) {
                // Inflation failures are logged, and the method falls back to the framework below.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (loadColorStateListFromXml != null) {
            synchronized (ColorStateListCache.LOCK) {
                WeakHashMap weakHashMap = ColorStateListCache.CACHE;
                SparseArray sparseArray2 = (SparseArray) weakHashMap.get(resourceKey);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray<>();
                    weakHashMap.put(resourceKey, sparseArray2);
                }
                // Only XML-inflated lists are cached, each with the configuration and theme it was
                // made for, so the next lookup can validate it.
                sparseArray2.append(i, new ColorStateListEntry(loadColorStateListFromXml, resourceKey.resources.getConfiguration(), theme));
            }
        } else {
            // Color literals and failed inflations are loaded by Resources.getColorStateList with
            // the theme and are not cached.
            loadColorStateListFromXml = resources.getColorStateList(i, theme);
        }
        return loadColorStateListFromXml;
    }

    /**
     * Subclasses decide which work items apply here; none of the static methods above call test or
     * handle.
     */
    public abstract boolean test(WorkItem item);

    public abstract void handle(WorkItem item);

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; declaring a
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" to end a
        // branch.
        throw (T) thrown;
    }
}
