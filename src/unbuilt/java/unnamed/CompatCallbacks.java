/*
 * Groups many small callback implementations in one class. These include Kotlin reflection
 * resolver-cache and type-checker callbacks that only reject null arguments, typeface choice by
 * weight and style, and status-code conversion to and from ASCII digits. They also include a
 * SHA-256 digest factory, hit-test policies, profile-installer logging and removal of an entry
 * from a shared ordered set. The int kind chosen at construction is switched on by several
 * methods, but only toString treats a value (21) differently; the others give one result for every
 * kind. The two static report methods turn an argument index into a message and always throw, and
 * the record and assert methods call them on null input.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;

public final class CompatCallbacks implements JavaResolverCache, AsciiCodec, LoaderFactory, HitTestPolicy, TypefaceProvider, ObjectFactory, KeyUpdater, ProfileDiagnostics, ElapsedClock, StatusCodec, ItemPolicy, SizedType, TypeCheckingProcedureCallbacks, NodeMatcher {
  public static CompatCallbacks sharedInstance;
  public static CompatCallbacks secondaryInstance;
  /**
   * Read by the switch methods below; among them, only toString's case 21 reacts to a specific
   * value.
   */
  public final int kind;

  public CompatCallbacks(int i) {
    this.kind = i;
  }

  public static void reportResolverCacheNull(int i) {
    String format;
    Object[] objArr = new Object[3];
    switch (i) {
      case 1:
        objArr[0] = "member";
        break;
      case 2:
      case 4:
      case 6:
      case 8:
        objArr[0] = "descriptor";
        break;
      case 3:
        objArr[0] = "element";
        break;
      case 5:
        objArr[0] = "field";
        break;
      case 7:
        objArr[0] = "javaClass";
        break;
      default:
        objArr[0] = "fqName";
        break;
    }
    // The second format slot is a fixed class path string, not this class's own name.
    objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/JavaResolverCache$1";
    switch (i) {
      case 1:
      case 2:
        objArr[2] = "recordMethod";
        break;
      case 3:
      case 4:
        objArr[2] = "recordConstructor";
        break;
      case 5:
      case 6:
        objArr[2] = "recordField";
        break;
      case 7:
      case 8:
        objArr[2] = "recordClass";
        break;
      default:
        objArr[2] = "getClassResolvedFromSource";
        break;
    }
    format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
    throw new IllegalArgumentException(format);
  }

  public static void reportTypeCheckerNull(int i) {
    String format;
    Object[] objArr = new Object[3];
    switch (i) {
      case 1:
      case 4:
        objArr[0] = "b";
        break;
      case 2:
      case 7:
        objArr[0] = "typeCheckingProcedure";
        break;
      case 5:
      case 10:
        objArr[0] = "subtype";
        break;
      case 6:
      case 11:
        objArr[0] = "supertype";
        break;
      case 8:
        objArr[0] = "type";
        break;
      case 9:
        objArr[0] = "typeProjection";
        break;
      default:
        objArr[0] = "a";
        break;
    }
    objArr[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
    switch (i) {
      case 3:
      case 4:
        objArr[2] = "assertEqualTypeConstructors";
        break;
      case 5:
      case 6:
      case 7:
        objArr[2] = "assertSubtype";
        break;
      case 8:
      case 9:
        objArr[2] = "capture";
        break;
      case 10:
      case 11:
        objArr[2] = "noCorrespondingSupertype";
        break;
      default:
        objArr[2] = "assertEqualTypes";
        break;
    }
    format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
    throw new IllegalArgumentException(format);
  }

  // Unlinks the adapter from the shared ordered set, retrying until the state swap succeeds.
  public static final void removeEntry(MediaDataSourceAdapter adapter) {
    MutableState2 state;
    OrderedEntries current;
    OrderedEntries updated;
    // Optimistic update: it reads the shared state, builds a new immutable value from it, and
    // publishes that only if no other writer replaced the state in between.
    do {
      state = CoroutineHolder.registry;
      current = (OrderedEntries) state.getValue();
      HashTrieMap map = current.map;
      EntryLinks links = (EntryLinks) map.get(adapter);
      // An adapter that is absent leaves the state unchanged, so the loop ends without any
      // compareAndSet.
      if (links == null) {
        updated = current;
      } else {
        Object previous = links.previous;
        Object next = links.next;
        TrieNode root = map.root;
        // A null key hashes as 0. Removal from the trie returns a new root and leaves the old map
        // untouched.
        TrieNode newRoot = root.remove(adapter != null ? adapter.hashCode() : 0, 0, adapter);
        if (root != newRoot) {
          // An empty trie maps to the shared EMPTY map; otherwise the size drops by exactly one.
          if (newRoot == null) {
            map = HashTrieMap.EMPTY;
          } else {
            map = new HashTrieMap(newRoot, map.size - 1);
          }
        }
        // ChainEnd marks a missing neighbour at either end of the order.
        ChainEnd end = ChainEnd.INSTANCE;
        // Rewires the neighbours around the removed entry. For A↔B↔C, removing B gives A the links
        // (end, C) and C the links (A, end).
        if (previous != end) {
          EntryLinks previousLinks = (EntryLinks) map.get(previous);
          map = map.put(previous, new EntryLinks(previousLinks.previous, next));
        }
        if (next != end) {
          EntryLinks nextLinks = (EntryLinks) map.get(next);
          map = map.put(next, new EntryLinks(previous, nextLinks.next));
        }
        // An entry with no previous neighbour was the first, so its next becomes first. An entry
        // with no next neighbour was the last, so its previous becomes last. Removing the only
        // entry sets both first and last to ChainEnd.
        Object first = previous != end ? current.first : next;
        Object last = previous;
        if (next != end) {
          last = current.last;
        }
        updated = new OrderedEntries(first, last, map);
      }
    } while (current != updated && !state.compareAndSet(current, updated));
  }

  /**
   * Returns Typeface.DEFAULT only for style 0, NORMAL weight and no family name. Otherwise weight
   * and style become one platform style, applied to the named family when given and to the default
   * family otherwise.
   */
  public static Typeface createTypeface(final String s, final FontWeightInfo fontWeight, final int fontStyle) {
    if (fontStyle == 0 && Equality.areEqual(fontWeight, FontWeightInfo.NORMAL) && (s == null || s.length() == 0)) {
      return Typeface.DEFAULT;
    }
    final int style = Dimension.toTypefaceStyle(fontWeight, fontStyle);
    if (s != null) {
      if ((s.length() != 0)) {
        return Typeface.create(s, style);
      }
    }
    return Typeface.defaultFromStyle(style);
  }

  @Override
  public boolean interceptsOutOfBounds(final Node node) {
    switch (kind) {
      default: {
        return false;
      }
    }
  }

  @Override
  public boolean assertEqualTypeConstructors(final TypeConstructor typeConstructor, final TypeConstructor typeConstructor2) {
    // reportTypeCheckerNull always throws, so the throw null lines after it are never reached.
    if (typeConstructor == null) {
      reportTypeCheckerNull(3);
      throw null;
    }
    if (typeConstructor2 == null) {
      reportTypeCheckerNull(4);
      throw null;
    }
    return typeConstructor.equals(typeConstructor2);
  }

  /**
   * Each call wraps a new SHA-256 digest. A missing algorithm is passed to
   * MultiTypeHandler.throwRuntime, and null is returned if that call comes back.
   */
  @Override
  public Object create() {
    try {
      return new DigestHolder(MessageDigest.getInstance("SHA-256"));
    }
    catch (final NoSuchAlgorithmException ex) {
      MultiTypeHandler.throwRuntime(ex);
      return null;
    }
  }

  @Override
  public Typeface createDefault(final FontWeightInfo fontWeight, final int fontStyle) {
    // With no family name, this takes the DEFAULT or default-family path of createTypeface.
    return createTypeface(null, fontWeight, fontStyle);
  }

  @Override
  public byte[] toAsciiBytes(final Object o) {
    switch (kind) {
      default: {
        return ((RpcStatus) o).code.asciiValue;
      }
    }
  }

  @Override
  public int getSize() {
    switch (kind) {
      default: {
        return 8;
      }
    }
  }

  @Override
  public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
    switch (kind) {
      default: {
      }
    }
  }

  @Override
  public boolean acceptsNode(final Node node) {
    return CoroutineUtils.isActive(DispatcherProvider.lookup(ConstantsHolder.resolve(node), false));
  }

  /**
   * After the null check it returns null for every name, so no resolved class is ever supplied
   * from here.
   */
  @Override
  public ClassDescriptor getClassResolvedFromSource(final FqName fqName) {
    if (fqName == null) {
      reportResolverCacheNull(0);
      throw null;
    }
    return null;
  }

  @Override
  public boolean accepts(final Object o) {
    switch (kind) {
      default: {
        return true;
      }
    }
  }

  /**
   * Milliseconds since boot, including deep sleep, so the value is unaffected by wall-clock
   * changes.
   */
  @Override
  public long elapsedRealtime() {
    switch (kind) {
      default: {
        return SystemClock.elapsedRealtime();
      }
    }
  }

  @Override
  public void childHitTest(final ErrorHandler errorHandler, final long position, final HitResults results, final int pointerType, final boolean isInLayer) {
    final CoordinatorChain chain = errorHandler.nodes;
    long localPosition = ((ComposeRoot) chain.outer).fromParentPosition(position);
    ((ComposeRoot) chain.outer).hitTestChild(ComposeRoot.SEMANTICS_SOURCE, localPosition, results, 1, isInLayer);
  }

  @Override
  public int getPriority(final Object o) {
    switch (kind) {
      default: {
        return 5;
      }
    }
  }

  /**
   * Wraps the registry's Uri-to-AssetFileDescriptor loader in a DelegatingDataLoader with mode 0.
   */
  @Override
  public DataLoader build(final DataLoaderRegistry registry) {
    return new DelegatingDataLoader(registry.loaderFor(Uri.class, AssetFileDescriptor.class), 0);
  }

  @Override
  public void onProfileCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public void onResultReceived(final int code, final Object data) {
    final String s = "ProfileInstaller";
    String result;
    switch (code) {
      case 1:
        result = "RESULT_INSTALL_SUCCESS";
        break;
      case 2:
        result = "RESULT_ALREADY_INSTALLED";
        break;
      case 3:
        result = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4:
        result = "RESULT_NOT_WRITABLE";
        break;
      case 5:
        result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6:
        result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7:
        result = "RESULT_IO_EXCEPTION";
        break;
      case 8:
        result = "RESULT_PARSE_EXCEPTION";
        break;
      case 10:
        result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11:
        result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      default:
        result = "";
        break;
    }
    if (code != 6 && code != 7 && code != 8) {
      Log.d(s, result);
      return;
    }
    Log.e(s, result, (Throwable) data);
  }

  @Override
  public boolean interceptsHit(final HitResults results, final ErrorHandler errorHandler) {
    switch (kind) {
      default: {
        return false;
      }
    }
  }

  @Override
  public boolean shouldHitTestChildren(final ErrorHandler errorHandler) {
    final SemanticsSettings semantics = errorHandler.getSemantics();
    return !(semantics != null && semantics.mergesDescendants);
  }

  @Override
  public Object parseAsciiString(final String s) {
    switch (kind) {
      default: {
        return s;
      }
    }
  }

  @Override
  public Typeface createNamed(final FontFamilyKind family, final FontWeightInfo fontWeight, final int fontStyle) {
    // Maps the weight in hundreds onto the closest system sans-serif family.
    final int weightBucket = fontWeight.weight / 100;
    String s;
    if (0 <= weightBucket && weightBucket < 2) {
      s = "sans-serif-thin";
    }
    else if (2 <= weightBucket && weightBucket < 4) {
      s = "sans-serif-light";
    }
    else if (weightBucket == 4) {
      s = "sans-serif";
    }
    else if (weightBucket == 5) {
      s = "sans-serif-medium";
    }
    else if (6 <= weightBucket && weightBucket < 8) {
      s = "sans-serif";
    }
    else if (8 <= weightBucket && weightBucket < 11) {
      s = "sans-serif-black";
    }
    else {
      s = "sans-serif";
    }
    final int length = s.length();
    Typeface typeface = null;
    if (length != 0) {
      // The candidate is kept only if it differs from both the default typeface in this style and
      // the default-family result. Matching either means the named family gave nothing different,
      // and plain sans-serif is used instead.
      final Typeface candidate = createTypeface(s, fontWeight, fontStyle);
      int matchesFallback;
      if (!Equality.areEqual(candidate, Typeface.create(Typeface.DEFAULT, Dimension.toTypefaceStyle(fontWeight, fontStyle)))) {
        matchesFallback = (Equality.areEqual(candidate, createTypeface(null, fontWeight, fontStyle)) ? 1 : 0);
      }
      else {
        matchesFallback = 1;
      }
      // matchesFallback is 0 or 1, so the XOR is non-zero only when neither fallback matched.
      if ((matchesFallback ^ 0x1) != 0x0) {
        typeface = candidate;
      }
    }
    Typeface result;
    if ((typeface == null)) {
      result = createTypeface("sans-serif", fontWeight, fontStyle);
    }
    else {
      result = typeface;
    }
    return result;
  }

  @Override
  public void recordClass(final JavaClass javaClass, final ClassDescriptor classDescriptor) {
    if (javaClass == null) {
      reportResolverCacheNull(7);
      throw null;
    }
    if (classDescriptor == null) {
      reportResolverCacheNull(8);
      throw null;
    }
  }

  @Override
  public void recordConstructor(final JavaElement javaElement, final ConstructorDescriptor constructorDescriptor) {
    if (javaElement == null) {
      reportResolverCacheNull(3);
      throw null;
    }
    if (constructorDescriptor == null) {
      reportResolverCacheNull(4);
      throw null;
    }
  }

  @Override
  public void recordField(final JavaField javaField, final PropertyDescriptor propertyDescriptor) {
    if (javaField == null) {
      reportResolverCacheNull(5);
      throw null;
    }
    if (propertyDescriptor == null) {
      reportResolverCacheNull(6);
      throw null;
    }
  }

  @Override
  public void recordMethod(final JavaMember javaMember, final SimpleFunctionDescriptor simpleFunctionDescriptor) {
    if (javaMember == null) {
      reportResolverCacheNull(1);
      throw null;
    }
    if (simpleFunctionDescriptor == null) {
      reportResolverCacheNull(2);
      throw null;
    }
  }

  @Override
  public Object parseAsciiBytes(final byte[] array) {
    final int length = array.length;
    int i = 0;
    if (length == 1 && array[0] == 48) {
      return RpcStatus.OK;
    }
    final int length1 = array.length;
    parse: {
      int tens;
      // A length of 0, or of three or more bytes, skips parsing and produces UNKNOWN.
      if (length1 != 1) {
        if (length1 != 2) {
          break parse;
        }
        final byte first = array[0];
        if (first < 48 || first > 57) {
          break parse;
        }
        tens = (first - 48) * 10;
        i = 1;
      }
      else {
        tens = 0;
      }
      final byte digit = array[i];
      if (digit >= 48 && digit <= 57) {
        final int code = digit - 48 + tens;
        final List byCode = RpcStatus.byCode;
        if (code < byCode.size()) {
          return (RpcStatus) byCode.get(code);
        }
      }
    }
    // Non-digits and indexes past the table fall through to here. The returned UNKNOWN carries
    // "Unknown code " followed by the raw bytes as text.
    final RpcStatus unknown = RpcStatus.UNKNOWN;
    final StringBuilder sb = new StringBuilder();
    sb.append("Unknown code ");
    sb.append(new String(array, TextCharsets.DEFAULT));
    return unknown.withDescription(sb.toString());
  }

  @Override
  public String toString() {
    switch (kind) {
      default: {
        return super.toString();
      }
      case 21: {
        return "ReusedSlotId";
      }
    }
  }

  @Override
  public String toAsciiString(final Object o) {
    switch (kind) {
      default: {
        return (String)o;
      }
    }
  }
}
