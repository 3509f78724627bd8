/*
 * Implements many unrelated callback interfaces over one untyped value field, casting it to
 * whatever each method needs. That can be a ripple node for color, a depth-ordered node set for
 * addNode and removeNode, a descriptor renderer for the visitor methods, a CoordinatorLayout for
 * insets, a bitmap store, a flow emitter, and more. The mode, fixed at construction, picks the
 * first value in the int constructor and selects branches in create and toString. A method called
 * with a value of the wrong type fails at its cast with ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl;
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;

import live.bodygram.android.dao.api.MercureMessagesListener;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.view.direct.list.ConversationsListFragment;

/* One holder shared by several small callbacks; the mode selects which behaviour applies to the held value. */
public final class ModeHolder implements InsetsListener, MercureMessagesListener, Matcher2, ValueFactory, OwnerObserver, DeclarationDescriptorVisitor, StateSource, BindingsBuilder, PositionProvider, SessionSource {
    /**
     * After construction, only create (case 19) and toString (case 11) branch on it.
     * onMessageReceive has a switch, but only its default branch remains.
     */
    public final int mode;
    /**
     * Its runtime type depends on the mode and on which constructor set it. The int constructor
     * leaves it null for mode 27, and the (int, boolean) constructor never assigns it.
     */
    public Object value;

    public ModeHolder(int mode) {
        this.mode = mode;
        // Modes 8, 11, 27 and 29 get a dedicated first value. Any other mode, for example 3, gets
        // a Logger2 built with 8, which createSource later casts back.
        switch (mode) {
            case 8:
                this.value = HandlerFactory.create(Looper.getMainLooper());
                return;
            case 11:
                // createSource is the one method that needs this Logger2; addNode, removeNode and
                // toString need the NodeSet from case 11.
                this.value = new NodeSet(NodeComparators.DEPTH);
                return;
            case 27:
                this.value = null;
                return;
            case 29:
                this.value = new TuningConfig(5, 1.0f, false);
                return;
            default:
                this.value = new Logger2(8);
                return;
        }
    }

    @Override
    public long color() {
        // Tries three sources in turn: the node's own color source, then the RippleSettings found
        // under RippleConfigKey, then the content color. A result equal to 16 moves on to the next
        // source, so a source and settings that both give 16 end at the content color.
        RippleNode rippleNode = (RippleNode) this.value;
        long color = rippleNode.colorSource.color();
        if (color != 16) {
            return color;
        }
        RippleSettings settings = (RippleSettings) LocalValues.current(rippleNode, RippleConfigKey.KEY);
        if (settings != null && settings.color != 16) {
            return settings.color;
        }
        return ((ColorComponents) LocalValues.current(rippleNode, ContentColorKey.KEY)).value;
    }

    @Override
    public Object apply() {
        return (ActionHandle) this.value;
    }

    @Override
    public Object create() {
        switch (this.mode) {
            case 19:
                DependencyPair pair = (DependencyPair) this.value;
                return new CombinedService((ServiceSource) pair.first, (ReportModule) pair.second);
            default:
                Bindings bindings = (Bindings) this.value;
                return new ComposedService((LazyValue) bindings.first, (LazyValue) bindings.second, (LazyValue) bindings.third, (LazyValue) bindings.fourth, (SharedValue) bindings.fifth, (SharedValue) bindings.sixth, (ReportModule) bindings.seventh);
        }
    }

    @Override
    public void onChanged(int value) {
    }

    @Override
    public long calculatePosition(IntBounds bounds, long windowSize, FormatHolder direction, long popupSize) {
        // offset, windowSize and popupSize each pack x in the high 32 bits and y in the low 32.
        // Each axis is aligned on its own: x follows the layout direction, and y always passes
        // true. With offset (10, 20), bounds left 100 and top 50, x is aligned from 110 and y from
        // 70.
        long offset = ((PackedOffset) ((cw1) this.value).invoke()).packed;
        int x = PopupMath.align(bounds.left + ((int) (offset >> 32)), (int) (popupSize >> 32), (int) (windowSize >> 32), direction == FormatHolder.Ltr);
        // Masking the aligned y to its low 32 bits keeps a negative y from overwriting x in the
        // high half.
        return (PopupMath.align(bounds.top + ((int) (offset & 4294967295L)), (int) (popupSize & 4294967295L), (int) (windowSize & 4294967295L), true) & 4294967295L) | (((long) x) << 32);
    }

    public void onAttach(OwnerHandle owner) {
    }

    public void addNode(TreeNode node) {
        // An unattached node makes the call go to Checks.illegalState before the set is touched.
        if (!node.isAttached()) {
            Checks.illegalState("DepthSortedSet.add called on an unattached node");
        }
        ((NodeSet) this.value).add(node);
    }

    /**
     * Stores the bitmap under its key, together with the map and the byte count that BitmapSizes
     * works out for it.
     */
    @Override
    public void onBitmapReady(ImageKey key, Bitmap bitmap, Map map) {
        ((BitmapStore) this.value).put(key, bitmap, map, BitmapSizes.byteCount(bitmap));
    }

    public Bindings createBindings() {
        // The value must be a non-null SubscriptionIntroBinding. Otherwise an
        // IllegalStateException naming that class is thrown and no Bindings is built.
        SubscriptionIntroBinding subscriptionIntroBinding = (SubscriptionIntroBinding) this.value;
        if (subscriptionIntroBinding != null) {
            Bindings bindings = new Bindings();
            // The first three slots hold module providers built with 0, 2 and 1. The first two are
            // memoized; the third is not.
            bindings.first = Memoizer.wrap(new ModuleProvider(subscriptionIntroBinding, 0));
            MemoizedProvider second = Memoizer.wrap(new ModuleProvider(subscriptionIntroBinding, 2));
            bindings.second = second;
            ModuleProvider third = new ModuleProvider(subscriptionIntroBinding, 1);
            bindings.third = third;
            // The four composite slots read the first three, so those must be filled first. The
            // composites take 3, 2, 0 and 1 in order, and each is memoized.
            bindings.fourth = Memoizer.wrap(new CompositeProvider((MemoizedProvider) bindings.first, second, third, 3));
            bindings.fifth = Memoizer.wrap(new CompositeProvider((MemoizedProvider) bindings.first, (MemoizedProvider) bindings.second, (ModuleProvider) bindings.third, 2));
            bindings.sixth = Memoizer.wrap(new CompositeProvider((MemoizedProvider) bindings.first, (MemoizedProvider) bindings.second, (ModuleProvider) bindings.third, 0));
            bindings.seventh = Memoizer.wrap(new CompositeProvider((MemoizedProvider) bindings.first, (MemoizedProvider) bindings.second, (ModuleProvider) bindings.third, 1));
            return bindings;
        }
        throw new IllegalStateException(SubscriptionIntroBinding.class.getCanonicalName() + " must be set");
    }

    public DefaultValue createDefault() {
        return null;
    }

    public DrmSession$DrmSessionException sessionError() {
        return (DrmSession$DrmSessionException) this.value;
    }

    /**
     * If the glyph loader reports load state 1, returns an already completed future holding true.
     * Otherwise returns a settable future that starts at FALSE and hands it, with this holder, to
     * a LoadCallback registered on the loader.
     */
    public StateFuture loadedState() {
        GlyphLoader loader = GlyphLoader.get();
        if (loader.loadState() == 1) {
            return new DoneFuture(true);
        }
        SettableState state = FutureValues.settable(Boolean.FALSE);
        loader.registerCallback(new LoadCallback(state, this));
        return state;
    }

    @Override
    public ImageEntry lookup(ImageKey key) {
        return null;
    }

    /**
     * Ignores the request. It expects value to be a Logger2, as the int constructor's default
     * branch creates, and wraps it in a LoggingSource with 1.
     */
    @Override
    public ResultSource createSource(SourceRequest request) {
        return new LoggingSource((Logger2) this.value, 1);
    }

    public UUID schemeUuid() {
        return SchemeIds.DEFAULT;
    }

    public int state() {
        return 1;
    }

    /**
     * The view argument is unused. The insets go to the CoordinatorLayout held in value, and its
     * result is returned.
     */
    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        return ((CoordinatorLayout) this.value).setWindowInsets(windowInsets2);
    }

    @Override
    public void onMessageReceive(String message) {
        switch (this.mode) {
            // case 1: moved to live.bodygram.android.view.direct.list.ConversationsMercureListener (the admin list's updates).
            default:
                // The message only has to be non-null, since getClass throws on null. Its content
                // is ignored and the held MutableValue is set to true.
                message.getClass();
                ((MutableValue) this.value).setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public void onMessageTriggered(int i, Bundle bundle) {
        // Only message type 2 is forwarded, by emitting the bundle's "events" string to the held
        // FlowableEmitter. Other types are dropped without effect.
        if (i == 2) {
            ((FlowableEmitter) this.value).onNext(bundle.getString("events"));
        }
    }

    public void onDetach(OwnerHandle owner) {
    }

    public boolean removeNode(TreeNode node) {
        // Same attachment check as addNode. Returns whatever the set's remove reports.
        if (!node.isAttached()) {
            Checks.illegalState("DepthSortedSet.remove called on an unattached node");
        }
        return ((NodeSet) this.value).remove(node);
    }

    /**
     * Under the PRETTY policy it writes the accessor's modifiers, then text such as "getter for ",
     * then the owning property. Under DEBUG it renders the accessor as a function. Any other
     * policy writes nothing.
     */
    public void renderAccessor(PropertyAccessorDescriptor descriptor, StringBuilder builder, String accessorKind) {
        DescriptorRendererImpl descriptorRendererImpl = (DescriptorRendererImpl) this.value;
        PropertyAccessorRenderingPolicy policy = descriptorRendererImpl.getPropertyAccessorRenderingPolicy();
        switch (policy) {
            case PRETTY:
                DescriptorRendererImpl._access$renderAccessorModifiers(descriptorRendererImpl, descriptor, builder);
                builder.append(accessorKind.concat(" for "));
                DescriptorRendererImpl._access$renderProperty(descriptorRendererImpl, descriptor.getCorrespondingProperty(), builder);
                return;
            case DEBUG:
                DescriptorRendererImpl._access$renderFunction(descriptorRendererImpl, descriptor, builder);
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        // Only mode 11 prints the held node set; every other mode uses Object's toString.
        switch (this.mode) {
            case 11:
                return ((NodeSet) this.value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Each visit method below follows one pattern. getClass throws if either argument is null, the
     * descriptor is written into the StringBuilder passed as data using the renderer held in
     * value, and tp5.a is returned.
     */
    @Override
    public Object visitClassDescriptor(ClassDescriptor classDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        classDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderClass((DescriptorRendererImpl) this.value, classDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitConstructorDescriptor(ConstructorDescriptor constructorDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        constructorDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderConstructor((DescriptorRendererImpl) this.value, constructorDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitFunctionDescriptor(FunctionDescriptor functionDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        functionDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderFunction((DescriptorRendererImpl) this.value, functionDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitModuleDeclaration(ModuleDescriptor moduleDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        moduleDescriptor.getClass();
        builder.getClass();
        ((DescriptorRendererImpl) this.value).o(moduleDescriptor, builder, true);
        return tp5.a;
    }

    @Override
    public Object visitPackageFragmentDescriptor(PackageFragmentDescriptor packageFragmentDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        packageFragmentDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderPackageFragment((DescriptorRendererImpl) this.value, packageFragmentDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitPackageViewDescriptor(PackageViewDescriptor packageViewDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        packageViewDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderPackageView((DescriptorRendererImpl) this.value, packageViewDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitPropertyDescriptor(PropertyDescriptor propertyDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        propertyDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderProperty((DescriptorRendererImpl) this.value, propertyDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitPropertyGetterDescriptor(PropertyGetterDescriptor propertyGetterDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        propertyGetterDescriptor.getClass();
        builder.getClass();
        // Getters and setters share renderAccessor and differ only in the label passed, "getter"
        // or "setter".
        renderAccessor(propertyGetterDescriptor, builder, "getter");
        return tp5.a;
    }

    @Override
    public Object visitPropertySetterDescriptor(PropertySetterDescriptor propertySetterDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        propertySetterDescriptor.getClass();
        builder.getClass();
        renderAccessor(propertySetterDescriptor, builder, "setter");
        return tp5.a;
    }

    @Override
    public Object visitReceiverParameterDescriptor(ReceiverParameterDescriptor receiverParameterDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        receiverParameterDescriptor.getClass();
        builder.getClass();
        // The one visit that does not use the renderer: it appends only the receiver parameter's
        // name.
        builder.append(receiverParameterDescriptor.getName());
        return tp5.a;
    }

    @Override
    public Object visitTypeAliasDescriptor(TypeAliasDescriptor typeAliasDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        typeAliasDescriptor.getClass();
        builder.getClass();
        DescriptorRendererImpl._access$renderTypeAlias((DescriptorRendererImpl) this.value, typeAliasDescriptor, builder);
        return tp5.a;
    }

    @Override
    public Object visitTypeParameterDescriptor(TypeParameterDescriptor typeParameterDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        typeParameterDescriptor.getClass();
        builder.getClass();
        ((DescriptorRendererImpl) this.value).w(typeParameterDescriptor, builder, true);
        return tp5.a;
    }

    @Override
    public Object visitValueParameterDescriptor(ValueParameterDescriptor valueParameterDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        valueParameterDescriptor.getClass();
        builder.getClass();
        ((DescriptorRendererImpl) this.value).A(valueParameterDescriptor, true, builder, true);
        return tp5.a;
    }

    /**
     * Stores the given value as it is, so no per-mode first value is applied and the caller must
     * match the value to the mode.
     */
    public ModeHolder(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * Fixes the mode at 17 and holds a TextViewHelper around the view, rather than the view
     * itself.
     */
    public ModeHolder(TextView textView) {
        this.mode = 17;
        this.value = new TextViewHelper(textView);
    }

    /**
     * Same shape as the TextView constructor, with mode 16 and an EditTextHelper.
     */
    public ModeHolder(EditText editText) {
        this.mode = 16;
        this.value = new EditTextHelper(editText);
    }

    /**
     * Sets only the mode. The flag is not read, and value stays null.
     */
    public ModeHolder(int mode, boolean flag) {
        this.mode = mode;
    }
}
