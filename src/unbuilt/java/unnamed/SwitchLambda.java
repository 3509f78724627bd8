/*
 * Packs many unrelated no-argument functions into one class: $id picks a case in invoke, and the
 * two stored objects are cast to whatever operands that case needs. Some cases serve Kotlin
 * reflection descriptor work: type refinement, package fragments, lookup of functions by JVM
 * signature and creation of built-in class descriptors. Others drive UI work: layout-node
 * traversal, text-handle repositioning, state toggles and event dispatch. Cases run for their side
 * effect return UnitValue.INSTANCE, and the rest return the computed value. An $id paired with
 * objects of the wrong types fails with ClassCastException at the first cast.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefinerKt;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

public final class SwitchLambda extends LambdaBase implements NullaryFunction {
    /**
     * Selects the case in invoke; any value without its own case, such as 26 or -1, runs the
     * default attach branch.
     */
    public final int $id;
    public final Object $lambdaarg;
    /**
     * Filled from the constructor's first object argument; most cases use it as the receiver that
     * acts on $lambdaarg.
     */
    public final Object $sentLambdaarg;

    /**
     * n becomes $id, object becomes $sentLambdaarg and object2 becomes $lambdaarg; nothing is
     * checked until invoke casts them.
     */
    public SwitchLambda(int n, Object object, Object object2) {
        super(0);
        this.$id = n;
        this.$sentLambdaarg = object;
        this.$lambdaarg = object2;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            // Fallback for every id not matched below: attaches the module held in $lambdaarg to
            // the view.
            default: {
                ((AttachableView) this.$sentLambdaarg).attach((AttachmentModule) this.$lambdaarg);
                return UnitValue.INSTANCE;
            }
            case 25: {
                ((HostView) this.$sentLambdaarg).removeOnAttachStateChangeListener((AttachStateListener) this.$lambdaarg);
                return UnitValue.INSTANCE;
            }
            case 24: {
                // Applies the holder's function field b to the refiner and casts the result to
                // MemberScope.
                return (MemberScope) ((ScopesHolderForClass) this.$sentLambdaarg).b.invoke((KotlinTypeRefiner) this.$lambdaarg);
            }
            case 23: {
                // LAYOUT_STATE is one static object: the callback fills its key, flag and
                // arguments, and this case reads and overwrites those fields on each run.
                FragmentCallback fragmentCallback = (FragmentCallback) this.$sentLambdaarg;
                LayoutState layoutState = DrawElement.LAYOUT_STATE;
                fragmentCallback.invoke(layoutState);
                DrawElement element = (DrawElement) this.$lambdaarg;
                boolean bl2 = RuntimeChecks.areEqual(element.cachedKey, layoutState.key);
                // bl3 is true exactly when the new flag differs from the cached one: cached false
                // with flag true, or cached true with flag false.
                boolean bl3 = !element.cachedFlag == layoutState.flag;
                if (!bl2 || bl3) {
                    element.cachedKey = layoutState.key;
                    element.cachedFlag = layoutState.flag;
                    // The first run only records the cache, because initialized is still false.
                    // Later runs invalidate when the flag flips, or when the key changes while the
                    // flag is true. For example, a key change with the flag staying false updates
                    // the cache but does not invalidate.
                    if (element.initialized && (bl3 || layoutState.flag && !bl2)) {
                        element.owner.invalidate();
                    }
                }
                element.initialized = true;
                // The result is written back into the shared LAYOUT_STATE, so callers read it
                // there rather than from the return value.
                layoutState.result = layoutState.key.compute(layoutState.arg1, layoutState.arg2, layoutState.arg3);
                return UnitValue.INSTANCE;
            }
            case 22: {
                // Returns a new list of the constructor's supertypes, each refined with the given
                // refiner, in the supertypes' iteration order.
                Iterable iterable = ((NewCapturedTypeConstructor) this.$sentLambdaarg).getSupertypes();
                KotlinTypeRefiner kotlinTypeRefiner = (KotlinTypeRefiner) this.$lambdaarg;
                ArrayList collection = new ArrayList<>(IterableExtensionsKt.collectionSizeOrDefault(iterable, 10));
                for (UnwrappedType type : (Iterable<UnwrappedType>) iterable) {
                    collection.add(type.refine_2(kotlinTypeRefiner));
                }
                return collection;
            }
            case 21: {
                LazyWrappedType lazyWrappedType = (LazyWrappedType) this.$lambdaarg;
                // Forces the wrapped type's computation through field c and refines the result;
                // here the refiner sits in $sentLambdaarg, the reverse of case 22.
                return ((KotlinTypeRefiner) this.$sentLambdaarg).refineType_2((KotlinTypeMarker) lazyWrappedType.c.invoke());
            }
            case 20: {
                LazyJavaPackageScope lazyJavaPackageScope = (LazyJavaPackageScope) this.$lambdaarg;
                LazyJavaResolverContext lazyJavaResolverContext = (LazyJavaResolverContext) this.$sentLambdaarg;
                // Asks the finder which class names it knows in the package named by the scope's
                // field n.
                return lazyJavaResolverContext.getComponents().getFinder().knownClassNamesInPackage(lazyJavaPackageScope.n.getFqName());
            }
            case 19: {
                // Builds a fresh fragment for the Java package each time, using the provider's
                // field a as its context.
                return new LazyJavaPackageFragment(((LazyJavaPackageFragmentProvider) this.$sentLambdaarg).a, (JavaPackage) this.$lambdaarg);
            }
            case 18: {
                NodeSequence chain = ((LayoutTreeNode) this.$sentLambdaarg).nodeChain;
                // holder.element carries the current ObserverState across nodes: a node that asks
                // for notification replaces it, and later nodes keep observing that same state
                // until another one replaces it.
                ObjectHolder holder = (ObjectHolder) this.$lambdaarg;
                // visits every node of kind 8, including the ones reached through delegates
                if ((((Node) chain.tail).aggregateChildKindSet & 8) != 0) {
                    // The tail's aggregate check above skips the whole walk when no node carries
                    // kind bit 8; otherwise each node from head along child is tested on its own
                    // kindSet.
                    for (Node node5 = (HeadNode) chain.head; node5 != null; node5 = node5.child) {
                        if ((node5.kindSet & 8) != 0) {
                            Node node = node5;
                            // node is the current item of a depth-first walk; pool is a stack
                            // created only when a delegator has two or more matching delegates.
                            ThreadLocalPool pool = null;
                            while (node != null) {
                                if (node instanceof ObservingNode) {
                                    ObservingNode observingNode = (ObservingNode) node;
                                    // A node that asks for notification starts a new state marked
                                    // notifyOnAttach, and that state is handed to it and to the
                                    // nodes after it.
                                    if (observingNode.shouldNotify()) {
                                        ObserverState state = new ObserverState();
                                        holder.element = state;
                                        state.notifyOnAttach = true;
                                    }
                                    // Marks whichever state is current as dirty, which may be one
                                    // created by an earlier node.
                                    if (observingNode.isDirty()) {
                                        ((ObserverState) holder.element).dirty = true;
                                    }
                                    observingNode.observe((StateObserver) holder.element);
                                } else if ((node.kindSet & 8) != 0 && node instanceof DelegatorNode) {
                                    // Follows the delegate chain through parent, counting in n2
                                    // each delegate that has bit 8.
                                    Node delegate = ((DelegatorNode) node).delegate;
                                    int n2 = 0;
                                    for (; delegate != null; delegate = delegate.parent) {
                                        if ((delegate.kindSet & 8) != 0) {
                                            // The first match becomes the next node without using
                                            // the stack; from the second match on, the pending
                                            // node and each further match are pushed. With matches
                                            // A, B and C, the stack receives A, B and C, and node
                                            // becomes null.
                                            if (++n2 == 1) {
                                                node = delegate;
                                            } else {
                                                if (pool == null) {
                                                    pool = new ThreadLocalPool(new Node[16]);
                                                }
                                                if (node != null) {
                                                    pool.push(node);
                                                    node = null;
                                                }
                                                pool.push(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one match, the loop goes straight into it; with
                                    // zero or several, the next node comes from the stack.
                                    if (n2 == 1) {
                                        continue;
                                    }
                                }
                                // Reached after an ObservingNode, a node without bit 8, or a
                                // delegator without exactly one match; the walk for this chain
                                // node ends once pop yields null.
                                node = ConstantsHolder.pop(pool);
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 17: {
                LazyType lazyType = (LazyType) this.$sentLambdaarg;
                List<TypeProjection> list = lazyType.type.getArguments();
                // A type with no arguments returns the shared empty list without creating the lazy
                // value below.
                if (list.isEmpty()) {
                    return EmptyLists.EMPTY_LIST;
                }
                // One lazy value is created per call and shared by every argument provider built
                // in the loop.
                LazyValue lazyValue = LazyFactory.lazy(ThreadSafetyMode.PUBLICATION, new LazyArgumentSupplier(lazyType, 0));
                NullaryFunction function0 = (NullaryFunction) this.$lambdaarg;
                ArrayList list2 = new ArrayList<>(IterableExtensionsKt.collectionSizeOrDefault(list, 10));
                int n = 0;
                for (TypeProjection typeProjection : list) {
                    int n3 = n + 1;
                    // n is the argument index and turns negative only after int overflow, which is
                    // reported before n is used.
                    if (n < 0) {
                        ListHelpers.throwIndexOverflow();
                        throw null;
                    }
                    TypeArgument typeArgument;
                    // Star projections map to the single TypeArgument.STAR and get no LazyType.
                    if (typeProjection.isStarProjection()) {
                        typeArgument = TypeArgument.STAR;
                    } else {
                        // Each non-star argument is wrapped in its own LazyType; it gets a
                        // provider for index n only when $lambdaarg is non-null, and a null
                        // argument type throws NullPointerException here.
                        LazyType argumentType = new LazyType(Objects.requireNonNull(typeProjection.getType()), function0 == null ? null : new LazyArgumentProvider(lazyType, n, lazyValue));
                        Variance projectionKind = typeProjection.getProjectionKind();
                        switch (projectionKind) {
                            case INVARIANT: {
                                typeArgument = new TypeArgument(VarianceKind.INVARIANT, argumentType);
                                break;
                            }
                            case IN_VARIANCE: {
                                typeArgument = new TypeArgument(VarianceKind.IN, argumentType);
                                break;
                            }
                            case OUT_VARIANCE: {
                                typeArgument = new TypeArgument(VarianceKind.OUT, argumentType);
                                break;
                            }
                            // Any projection kind other than the three above is reported and makes
                            // the whole call return null instead of a partial list.
                            default: {
                                ErrorReporter.report();
                                return null;
                            }
                        }
                    }
                    list2.add(typeArgument);
                    n = n3;
                }
                return list2;
            }
            case 16: {
                SignatureHolder signatureHolder = (SignatureHolder) this.$sentLambdaarg;
                ClassScope scope = signatureHolder.scope;
                String name = (String) this.$lambdaarg;
                String jvmSignature = signatureHolder.jvmSignature;
                Iterable iterable;
                ArrayList list;
                // The name "<init>" selects constructors; any other name is looked up as a
                // function by identifier.
                if (name.equals("<init>")) {
                    iterable = CollectionHelpers.toList((Iterable) scope.getConstructorDescriptors());
                    list = new ArrayList<>();
                    for (Object candidate : iterable) {
                        ConstructorDescriptor constructorDescriptor = (ConstructorDescriptor) candidate;
                        String string;
                        if (constructorDescriptor.isPrimary()) {
                            ClassifierDescriptorWithTypeParameters containingDeclaration = constructorDescriptor.getContainingDeclaration();
                            // Primary constructors of multi-field value classes get their
                            // signature rebuilt: it must start with "constructor-impl" and end
                            // with ")V". The trailing V is then replaced by the mapped class, so
                            // "constructor-impl(II)V" becomes "constructor-impl(II)" followed by
                            // that class.
                            if (InlineClassesUtilsKt.isMultiFieldValueClass(containingDeclaration)) {
                                String constructorSignature = SignatureMapper.mapSignature(constructorDescriptor).asString();
                                if (!StringSearchKt.startsWith(constructorSignature, "constructor-impl", false)
                                        || !StringSearchKt.endsWith(constructorSignature, ")V", false)) {
                                    Failures.raise("Invalid signature of ", constructorDescriptor, ": ", constructorSignature);
                                    return null;
                                }
                                String withoutReturnType = StringEdits.removeSuffix(constructorSignature, "V");
                                ClassId classId = DescriptorUtilsKt.getClassId(constructorDescriptor.getContainingDeclaration());
                                string = withoutReturnType + ClassMapperLite.mapClass(classId.asString());
                            } else {
                                string = SignatureMapper.mapSignature(constructorDescriptor).asString();
                            }
                        } else {
                            string = SignatureMapper.mapSignature(constructorDescriptor).asString();
                        }
                        // Only candidates whose computed signature equals jvmSignature are kept.
                        if (RuntimeChecks.areEqual(string, jvmSignature)) {
                            list.add(candidate);
                        }
                    }
                } else {
                    Name functionName = Name.identifier(name);
                    iterable = (Iterable) scope.getFunctions(functionName);
                    list = new ArrayList<>();
                    for (Object candidate : iterable) {
                        if (RuntimeChecks.areEqual(SignatureMapper.mapSignature((FunctionDescriptor) candidate).asString(), jvmSignature)) {
                            list.add(candidate);
                        }
                    }
                }
                // Exactly one match is required. Zero or several matches throw ResolutionError
                // listing every candidate of the scope on its own line, or " no members found"
                // when there are none.
                if (list.size() != 1) {
                    String rendered = CollectionHelpers.joinToString(iterable, "\n", null, null, DescriptorFormatter.FUNCTION, 30);
                    throw new ResolutionError(StringBuilders.of("Function '", name, "' (JVM signature: ", jvmSignature, ") not resolved in ")
                            .append(scope).append(':').append(rendered.length() == 0 ? " no members found" : "\n".concat(rendered)).toString());
                }
                return (FunctionDescriptor) CollectionHelpers.single(list);
            }
            case 15: {
                // Copies the descriptor with the EMPTY resolver cache and the given class
                // descriptor as the second argument.
                return ((LazyJavaClassDescriptor) this.$sentLambdaarg).copy$descriptors_jvm(JavaResolverCache.EMPTY, (ClassDescriptor) this.$lambdaarg);
            }
            case 14: {
                JvmBuiltInClassDescriptorFactory factory = (JvmBuiltInClassDescriptorFactory) this.$sentLambdaarg;
                StorageManager manager = (StorageManager) this.$lambdaarg;
                // Builds an abstract interface descriptor whose container is factory.b applied to
                // factory.a, named by the factory's field f, with the builtins' Any type as its
                // only supertype and no source.
                ClassDescriptorImpl impl = new ClassDescriptorImpl((DeclarationDescriptor) factory.b.invoke(factory.a), JvmBuiltInClassDescriptorFactory.f, Modality.ABSTRACT, ClassKind.INTERFACE, ListHelpers.listOf(factory.a.getBuiltIns().getAnyType()), SourceElement.NO_SOURCE, false, manager);
                // Must run before the descriptor is used: it installs a CloneableClassScope over
                // the same storage manager, an empty set and null.
                impl.initialize(new CloneableClassScope(manager, impl), EmptySets.EMPTY_SET, null);
                return impl;
            }
            case 13: {
                JavaAnnotationDescriptor javaAnnotationDescriptor = (JavaAnnotationDescriptor) this.$lambdaarg;
                // Resolves the built-in class with the annotation's fully qualified name and
                // returns its default type.
                SimpleType defaultType = ((LazyJavaResolverContext) this.$sentLambdaarg).getModule().getBuiltIns().getBuiltInClassByFqName(javaAnnotationDescriptor.getFqName()).getDefaultType();
                return defaultType;
            }
            case 12: {
                ((NodeRegistry) this.$sentLambdaarg).attachNode((Node) this.$lambdaarg);
                return UnitValue.INSTANCE;
            }
            case 11: {
                ((ObjectHolder) this.$sentLambdaarg).element = ((Store) this.$lambdaarg).snapshot();
                return UnitValue.INSTANCE;
            }
            case 10: {
                ((ObjectHolder) this.$sentLambdaarg).element = StreamOps.observe((ValueSource) this.$lambdaarg, DispatcherProvider.DEFAULT);
                return UnitValue.INSTANCE;
            }
            case 9: {
                Annotations annotations = (Annotations) this.$lambdaarg;
                // Same computation as case 8, but fed the annotations directly rather than through
                // a descriptor.
                return ContextKt.computeNewDefaultTypeQualifiers((LazyJavaResolverContext) this.$sentLambdaarg, annotations);
            }
            case 8: {
                ClassOrPackageFragmentDescriptor classOrPackageFragmentDescriptor = (ClassOrPackageFragmentDescriptor) this.$lambdaarg;
                return ContextKt.computeNewDefaultTypeQualifiers((LazyJavaResolverContext) this.$sentLambdaarg, classOrPackageFragmentDescriptor.getAnnotations());
            }
            case 7: {
                MutableBooleanState mutableBooleanState = (MutableBooleanState) this.$sentLambdaarg;
                // Unboxes the state value, so a null value throws here; a false value becomes true
                // and the tracker is flagged as changed.
                boolean bl4 = (Boolean) mutableBooleanState.getValue();
                mutableBooleanState.setValue(!bl4);
                ((ChangeTracker) this.$lambdaarg).changed = true;
                return UnitValue.INSTANCE;
            }
            case 6: {
                SimpleNode node = (SimpleNode) this.$sentLambdaarg;
                NodeState state = (NodeState) this.$lambdaarg;
                // Forwards the given state to the node's onStateChanged function.
                node.onStateChanged.invoke(state);
                return UnitValue.INSTANCE;
            }
            case 5: {
                NullaryFunction iconProvider = (NullaryFunction) this.$sentLambdaarg;
                // A non-null icon from the provider wins. Otherwise the case falls back to the
                // element's value converted to a color, paired with 0L through ofDuration, and
                // returns null when the element's state is not enabled.
                if (iconProvider != null) {
                    ResolvedIcon icon = (ResolvedIcon) iconProvider.invoke();
                    if (icon != null) {
                        return icon;
                    }
                }
                DrawElement element = (DrawElement) this.$lambdaarg;
                if (!element.getState().enabled) {
                    element = null;
                }
                if (element != null) {
                    return CoroutineUtils.ofDuration(0L, ColorConversions.toColor(element.value));
                }
                return null;
            }
            case 4: {
                Class annotationClass = (Class) this.$sentLambdaarg;
                Map map = (Map) this.$lambdaarg;
                // Renders "@", the canonical name, then the map entries mapped by MAPPER_14,
                // joined with ", " and wrapped in parentheses; a local or anonymous class has no
                // canonical name and appends "null".
                StringBuilder sb = new StringBuilder();
                sb.append('@');
                sb.append(annotationClass.getCanonicalName());
                CollectionHelpers.joinTo((Iterable) map.entrySet(), sb, ", ", "(", ")", TypeMapFunction.MAPPER_14, 48);
                return sb.toString();
            }
            case 3: {
                TextHandleController selectionController = (TextHandleController) this.$lambdaarg;
                DragState dragState = (DragState) this.$sentLambdaarg;
                ValueProvider valueProvider = dragState.startProvider;
                ValueProvider valueProvider2 = dragState.endProvider;
                Float startValue = dragState.startValue;
                Float endValue = dragState.endValue;
                // Each delta is the provider's current value minus the last recorded one, or 0
                // when the provider or the recorded value is missing; a recorded start of 10 with
                // a current value of 14 gives f = 4.
                float f = valueProvider != null && startValue != null ? ((Number) valueProvider.provider.invoke()).floatValue() - startValue.floatValue() : 0.0f;
                float f2 = valueProvider2 != null && endValue != null ? ((Number) valueProvider2.provider.invoke()).floatValue() - endValue.floatValue() : 0.0f;
                // Handles are repositioned only when at least one side moved; both handle windows
                // are updated and IllegalStateException from either is ignored.
                if (f != 0.0f || f2 != 0.0f) {
                    int n = selectionController.findPointerIndex(dragState.pointerId);
                    HandleInfo startHandle = (HandleInfo) selectionController.handles().get(selectionController.startKey);
                    if (startHandle != null) {
                        try {
                            HandleWindow handleWindow = selectionController.startWindow;
                            if (handleWindow != null) {
                                Rect rect = selectionController.toRect(startHandle);
                                handleWindow.window.setBoundsInScreen(rect);
                            }
                        } catch (IllegalStateException illegalStateException) {
                            // ignored
                        }
                    }
                    HandleInfo endHandle = (HandleInfo) selectionController.handles().get(selectionController.endKey);
                    if (endHandle != null) {
                        try {
                            HandleWindow handleWindow = selectionController.endWindow;
                            if (handleWindow != null) {
                                Rect rect = selectionController.toRect(endHandle);
                                handleWindow.window.setBoundsInScreen(rect);
                            }
                        } catch (IllegalStateException illegalStateException) {
                            // ignored
                        }
                    }
                    selectionController.view.invalidate();
                    // The handle found for the dragged pointer's index gets its providers stored
                    // under that index, and its layout is reported as changed, but only when it
                    // has a selection with a layout.
                    HandleInfo handleInfo = (HandleInfo) selectionController.handles().get(n);
                    if (handleInfo != null) {
                        HandleSelection selection = handleInfo.selection;
                        if (selection != null) {
                            LayoutTreeNode layout = selection.layout;
                            if (layout != null) {
                                if (valueProvider != null) {
                                    selectionController.startOffsets.put(n, valueProvider);
                                }
                                if (valueProvider2 != null) {
                                    selectionController.endOffsets.put(n, valueProvider2);
                                }
                                selectionController.onLayoutChanged(layout);
                            }
                        }
                    }
                }
                // Runs whether or not anything moved, so the next call measures from these values;
                // on the first call both recorded values are null, so nothing is repositioned and
                // only the baseline is stored.
                if (valueProvider != null) {
                    dragState.startValue = (Float) valueProvider.provider.invoke();
                }
                if (valueProvider2 != null) {
                    dragState.endValue = (Float) valueProvider2.provider.invoke();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                // Returns whatever the handler's static touch dispatch returns for this event.
                return ViewEventHandler.dispatchTouchEvent((ViewEventHandler) this.$sentLambdaarg, (MotionEvent) this.$lambdaarg);
            }
            case 1: {
                // Returns whatever the handler's static key dispatch returns for this event.
                return ViewEventHandler.dispatchKeyEvent((ViewEventHandler) this.$sentLambdaarg, (KeyEvent) this.$lambdaarg);
            }
            case 0: {
                RefinerHolder refinerHolder = (RefinerHolder) this.$sentLambdaarg;
                AbstractTypeConstructor abstractTypeConstructor = (AbstractTypeConstructor) this.$lambdaarg;
                // Refines the constructor's supertypes with the refiner held by the holder and
                // returns the refined collection.
                return KotlinTypeRefinerKt.refineTypes(refinerHolder.refiner, abstractTypeConstructor.getSupertypes());
            }
        }
    }
}
