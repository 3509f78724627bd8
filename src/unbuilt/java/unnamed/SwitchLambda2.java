/*
 * A one-argument function whose kind picks how it acts on the captured target and the argument.
 * Its cases complete a future from a job's termination cause and serve Kotlin reflection lookups
 * of annotations, member scopes, type parameters, packages, nullability states, parameter types
 * and erased bounds. Other cases return pooled items, label elements for collection text, filter
 * reflected methods, copy shadow and transform settings onto a graphics layer, cancel a pending
 * continuation and hand out counter values. Many cases call getClass on the argument only to throw
 * NullPointerException early on null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.util.TypeRegistry;
import kotlin.reflect.jvm.internal.impl.utils.SmartSet;

public final class SwitchLambda2 extends LambdaBase implements  FragmentCallback {

    public final Object target;
    public final int kind;
    public SwitchLambda2(Object arg, int kind)
    {
        super(1);
        this.kind =kind;
        this.target = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind1 = kind;
        String selfLabel = "(this)";
        Object resultObj = null;
        Unit unit = Unit.INSTANCE;
        Object captured = target ;

        switch (kind1)
        {

            case 0:
            {
                // Case 0 mirrors a finished job onto its future. A null cause requires the future
                // to be done already, and cancellation cancels it with interrupt. Any other
                // failure sets the throwable's cause if it has one, else the throwable, e.g. a
                // throwable wrapping X sets X.
                Throwable throwable = (Throwable)obj;
                SettableResult future = ((JobFutureAdapter) captured).future;
                if (throwable == null) {
                    if (!future.isDone()) {
                        ErrorReporter.throwIllegalArgument("Failed requirement.");
                        return resultObj;
                    }
                } else if (throwable instanceof CancellationException) {
                    future.cancel(true);
                } else {
                    Throwable cause = throwable.getCause();
                    future.setException(cause != null ? cause : throwable);
                }
                return unit;
            }
            case 1:
            {
                JavaAnnotation javaAnnotation = (JavaAnnotation) obj;
                // The getClass call makes a null annotation fail before the mapper is reached.
                javaAnnotation.getClass();
                LazyJavaAnnotations lazyJavaAnnotations = (LazyJavaAnnotations) captured;
                JavaAnnotationMapper javaAnnotationMapper = JavaAnnotationMapper.INSTANCE;
                return javaAnnotationMapper.mapOrResolveJavaAnnotation(
                        javaAnnotation, lazyJavaAnnotations.a, lazyJavaAnnotations.c);
            }
            case 2:
            {
                KotlinTypeRefiner kotlinTypeRefiner = (KotlinTypeRefiner) obj;
                kotlinTypeRefiner.getClass();
                LazyJavaClassDescriptor lazyJavaClassDescriptor = (LazyJavaClassDescriptor) captured;
                // Case 2 builds a new member scope for the captured class descriptor on every
                // call; the refiner argument is only null-checked.
                return new LazyJavaClassMemberScope(lazyJavaClassDescriptor.k,
                        lazyJavaClassDescriptor,
                        lazyJavaClassDescriptor.getJClass(), lazyJavaClassDescriptor.j != null,
                        lazyJavaClassDescriptor.r);
            }
            case 3:
            {
                JavaTypeParameter p0 = (JavaTypeParameter) obj;
                p0.getClass();
                LazyJavaTypeParameterResolver lazyJavaTypeParameterResolver = (LazyJavaTypeParameterResolver) captured;
                Map<JavaTypeParameter, Integer> typeParameterIndices = lazyJavaTypeParameterResolver.d;
                // Case 3 gives null for a parameter missing from map d. A known one gets a
                // descriptor whose index is field c plus its map value, e.g. 2 + 1 = 3.
                Integer invoke = (Integer) typeParameterIndices.get(p0);

                if (invoke != null) {
                    int unboxedInt = invoke.intValue();
                    // The child context is derived first and then given default type qualifiers
                    // from the annotations of field b.
                    LazyJavaResolverContext child = ContextKt.child(lazyJavaTypeParameterResolver.a, lazyJavaTypeParameterResolver);
                    LazyJavaResolverContext  p02 = ContextKt.copyWithNewDefaultTypeQualifiers(child, lazyJavaTypeParameterResolver.b.getAnnotations());
                    return (new LazyJavaTypeParameterDescriptor(p02, p0, lazyJavaTypeParameterResolver.c + unboxedInt,
                            lazyJavaTypeParameterResolver.b));
                }
                return resultObj ;
            }

            case 4:
            {
                FqName  p0 = (FqName) obj;
                p0.getClass();
                ModuleDescriptorImpl moduleDescriptorImpl = (ModuleDescriptorImpl) captured;
                // Case 4 passes the module, the name and field c to the compute call on field f.
                return (moduleDescriptorImpl.f.compute(moduleDescriptorImpl, p0, moduleDescriptorImpl.c));
            }

            case 5:
            {
                PooledItem insetsController = (PooledItem) obj;

                ThreadLocalPool  lambdaArg =  (ThreadLocalPool) captured;
                lambdaArg.release(insetsController);
                // Case 5 releases the item back to the captured pool and always answers true.
                return true;
            }

            case 6:
            {
                FqName p0 = (FqName) obj;
                p0.getClass();
                // Case 6 makes an empty package fragment for whatever name is asked for.
                return new EmptyPackageFragmentDescriptor(((NotFoundClasses) captured).b, p0);
            }

            case 7:
            {
                FqName p0 = (FqName) obj;
                p0.getClass();
                NullabilityAnnotationStatesImpl n = (NullabilityAnnotationStatesImpl) captured;
                // Case 7 returns the state recorded for the most specific enclosing name of the
                // given FqName.
                return FqNamesUtilKt.findValueForMostSpecificFqname(p0, n.getStates());
            }

            case 8:
            {
                KeyCollection b1 = (KeyCollection) captured;
                // Cases 8, 9 and 12 render elements for a collection's text form, and write
                // "(this)" when the element is the collection itself so printing cannot recurse
                // without end.
                Object obj2 = obj != b1 ? String.valueOf(obj) : selfLabel;
                return obj2;
            }

            case 9:
            {
                ValueCollection previousVisibility = (ValueCollection) captured;
                Object obj3 = obj != previousVisibility ? String.valueOf(obj) : selfLabel;
                return obj3;
            }

            case 10:
            {
                SmartSet smartSet = (SmartSet) captured;
                obj.getClass();
                // Case 10 adds the element to the captured set; a null element fails at getClass
                // instead.
                smartSet.add(obj);
                return unit;
            }

            case 11:
            {
                Method m = (Method) obj;

                ReflectJavaClass  klass = (ReflectJavaClass) captured;
                // Case 11 keeps non-synthetic methods, except that for enum classes it drops those
                // that the values-or-valueOf check matches.
                if (!m.isSynthetic()) {
                    if (!klass.isEnum()
                            || !ReflectJavaClass._access$isEnumValuesOrValueOf(klass, m))
                        return true;
                }
                return false;
            }

            case 12:
                return obj != (EntryCollection) captured ? String.valueOf(obj) : selfLabel;

            case 13:
            {
                PropertyReceiver veneer  = (PropertyReceiver) obj;
                PropertyValue veneer1 = (PropertyValue) captured;
                // Case 13 writes the captured value onto the receiver through PropertyWriter.
                PropertyWriter.write(veneer, veneer1.value);
                return  unit;
            }

            case 14:
                ((List<Object>)(obj)).add((Float) ((ValueSupplier)   captured).invoke());
                return true;

            case 15:
            {
                LayerScope runAction = (LayerScope) obj;
                ShadowSpec shadow = (ShadowSpec) captured;
                float elevation = shadow.elevation;
                // Case 15 scales elevation by the layer's density, e.g. 4 at density 2.5 gives 10,
                // then copies shape, clip and both shadow colors.
                runAction.setShadowElevation(runAction.density.getDensity() * elevation);
                runAction.setShape(shadow.shape);
                runAction.setClip(shadow.clip);
                runAction.setAmbientShadowColor(shadow.ambientColor);
                runAction.setSpotShadowColor(shadow.spotColor);
                resultObj = unit;
                return resultObj;
            }

            case 16:
            {
                CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) obj;
                callableMemberDescriptor.getClass();
                ValueParameterDescriptor v = (ValueParameterDescriptor) captured;
                List<ValueParameterDescriptor> valueParameters = (List<ValueParameterDescriptor>) callableMemberDescriptor.getValueParameters();
                // Case 16 takes the callable's parameter at the captured parameter's index, so the
                // callable needs at least that many parameters; that parameter's type is returned
                // after a null check.
                ValueParameterDescriptor p0 =
                        (valueParameters.get(v.getIndex()));
                KotlinType p1 = (KotlinType) p0.getType();
                p1.getClass();
                return  p1;
            }

            case 17:
            {
                LayerScope composeAction = (LayerScope) obj;
                LayerTransform transform = (LayerTransform) captured;
                composeAction.setScaleX(transform.scaleX);
                composeAction.setScaleY(transform.scaleY);
                composeAction.setAlpha(transform.alpha);
                // Translation and rotation are reset to zero on every call rather than copied from
                // the transform.
                composeAction.setTranslationX(0.0F);
                composeAction.setTranslationY(0.0F);
                composeAction.setShadowElevation(transform.shadowElevation);
                composeAction.setRotationX(0.0F);
                composeAction.setRotationY(0.0F);
                composeAction.setRotationZ(0.0F);
                float cameraDistance = transform.cameraDistance;
                // Camera distance and compositing strategy are written to fields directly, so
                // their mutatedFields bits, 0x800 and 0x80000, are set by hand and only when the
                // value changes.
                if (composeAction.cameraDistance != cameraDistance) {
                    composeAction.mutatedFields |= 0x800;
                    composeAction.cameraDistance = cameraDistance;
                }
                composeAction.setTransformOrigin(transform.transformOrigin);
                composeAction.setShape(transform.shape);
                composeAction.setClip(transform.clip);
                composeAction.setAmbientShadowColor(transform.ambientShadowColor);
                composeAction.setSpotShadowColor(transform.spotShadowColor);
                int compositingStrategy = transform.compositingStrategy;
                if (composeAction.compositingStrategy != compositingStrategy) {
                    composeAction.mutatedFields |= 0x80000;
                    composeAction.compositingStrategy = compositingStrategy;
                }
                return unit;
            }

            case 18:
            {
                Throwable throwable = (Throwable) obj;
                ContinuationHolder holder = (ContinuationHolder) captured;
                PendingContinuation pending = holder.continuation;
                // Case 18 cancels any pending continuation with the throwable, and the field is
                // cleared in every case.
                if (pending != null) {
                    pending.cancel(throwable);
                }
                holder.continuation = null;
                return unit;
            }

            case 19:
            {
                ErasureKey key = (ErasureKey) obj;
                TypeParameterUpperBoundEraser p1 = (TypeParameterUpperBoundEraser)captured;
                // Case 19 computes the erased upper bound from the key's type parameter and type
                // attributes.
                return TypeParameterUpperBoundEraser._access$getErasedUpperBoundInternal(p1, key.typeParameter, key.typeAttr);
            }

            case 20:
            {
                TypeRegistry  p11 = (TypeRegistry) captured;
                ( (String)obj).getClass();
                // Case 20 uses the string only for its null check and returns the result of
                // getAndIncrement on field b.
                return p11.b.getAndIncrement();
            }

            default :
            {
                // Any other kind uses the module only for its null check and returns the captured
                // KotlinType.
                ModuleDescriptor descriptor = (ModuleDescriptor) obj;
                descriptor.getClass();
                return (KotlinType)  captured;
            }

        }

    }
}
