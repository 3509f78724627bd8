/*
 * Calls, through reflection, a static constructor-impl method and a box-impl method found on the
 * owner class, for a function whose parameters may each unbox into several values. The constructor
 * records, for each parameter, either a list of unbox methods or null. It then derives the Java
 * types each parameter expands to and flattens them into one parameter list. At call time each
 * argument is unboxed with the methods recorded for its position. The values are flattened in the
 * same order and passed as one array, and the result of box-impl is returned.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt;

public final class InlineClassCaller implements JavaMemberCaller {
    public final Method constructorMethod;
    public final Method boxMethod;
    public final ArrayList unboxParamTypes;
    public final ArrayList parameterMethodTypes;
    public final ArrayList flattenedParamTypes;

    public InlineClassCaller(FunctionDescriptor functionDescriptor, MemberLookup memberLookup, final String memberName, List parameterDescriptors) {
        super();

        Method findMethod = memberLookup.findMethod("constructor-impl", memberName);
        // getClass() fails fast with NullPointerException when the lookup finds nothing, here and
        // at the later null checks.
        findMethod.getClass();
        constructorMethod = findMethod;

        Method findMethod2 = memberLookup.findMethod("box-impl", StringExtensionsKt.withReturnType(memberName, "V") + ReflectClassUtilKt.getDesc(memberLookup.getOwnerClass()));
        findMethod2.getClass();
        boxMethod = findMethod2;

        // Holds one entry per parameter, in declaration order. The entry is the parameter's unbox
        // methods; if it has none but its type maps to a class, a one-element list from
        // getBoxMethods; otherwise null.
        ArrayList arrayList = new ArrayList<>(IterableExtensionsKt.sizeOrDefault(parameterDescriptors, 10));
        for (Object next : parameterDescriptors) {
            KotlinType type = ((ParameterDescriptor) next).getType();
            SimpleType asSimpleType = TypeSubstitutionKt.asSimpleType(type);
            ArrayList unboxMethods = CoroutineUtils.getUnboxMethods(asSimpleType);
            if (unboxMethods == null) {
                Class classOrNull = CoroutineUtils.getClassOrNull(asSimpleType);
                unboxMethods = classOrNull != null ? CoroutineLauncherKt.singletonList(CoroutineUtils.getBoxMethods(classOrNull, functionDescriptor)) : null;
            }
            arrayList.add(unboxMethods);
        }
        this.unboxParamTypes = arrayList;

        ArrayList arrayList2 = new ArrayList<>(IterableExtensionsKt.sizeOrDefault(parameterDescriptors, 10));
        int i = 0;
        for (Object next2 : parameterDescriptors) {
            // Guards the int position counter against overflow; i must stay aligned with the
            // entries of unboxParamTypes.
            if (i < 0) {
                CoroutineLauncherKt.throwIndexOverflow();
                throw null;
            }
            ClassifierDescriptor declarationDescriptor = ((ParameterDescriptor) next2).getType().getConstructor().getDeclarationDescriptor();
            declarationDescriptor.getClass();
            ClassDescriptor classDescriptor = (ClassDescriptor) declarationDescriptor;
            ArrayList arrayList3 = this.unboxParamTypes;
            List list = (List) arrayList3.get(i);
            List types;
            // A parameter with unbox methods expands to their return types: two methods returning
            // int and long give [int, long]. Otherwise the parameter keeps its own Java class as a
            // single type.
            if (list != null) {
                ArrayList returnTypes = new ArrayList<>(IterableExtensionsKt.sizeOrDefault(list, 10));
                types = returnTypes;
                for (Method method : (Iterable<Method>) list) {
                    returnTypes.add(method.getReturnType());
                }
            } else {
                Class javaClass = ClassMapper.toJavaClass(classDescriptor);
                javaClass.getClass();
                types = CoroutineLauncherKt.singletonList(javaClass);
            }
            arrayList2.add(types);
            i++;
        }
        this.parameterMethodTypes = arrayList2;

        // Concatenates in parameter order, so [[int, long], [String]] becomes [int, long, String],
        // the list that getParameterTypes returns.
        ArrayList arrayList4 = new ArrayList();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            CollectionUtils.addAllTo(arrayList4, (Iterable) it.next());
        }
        this.flattenedParamTypes = arrayList4;
    }

    @Override
    public List getParameterTypes() {
        return this.flattenedParamTypes;
    }

    @Override
    public Member getMember() {
        return null;
    }

    @Override
    public Object call(final Object[] args) throws IllegalAccessException, InvocationTargetException {
        ArrayList arrayList = this.unboxParamTypes;
        Iterator listIterator = arrayList.listIterator();
        // Pairs arguments with unbox lists up to the shorter of the two. With three args and two
        // parameters, the third arg is dropped.
        int length = args.length;
        ArrayList arrayList2 = new ArrayList(Math.min(IterableExtensionsKt.sizeOrDefault(arrayList, 10), length));
        int i = 0;
        while (listIterator.hasNext() && i < length) {
            arrayList2.add(new ArgumentBinding(args[i], listIterator.next()));
            i++;
        }

        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            ArgumentBinding argumentBinding = (ArgumentBinding) it.next();
            Object argument = argumentBinding.first;
            List unboxMethods = (List) argumentBinding.second;
            List values;
            // A null list passes the argument through unchanged. Otherwise each unbox method is
            // invoked on the argument with no arguments, and the results keep the method order, so
            // the flat array lines up with flattenedParamTypes.
            if (unboxMethods != null) {
                ArrayList unboxedValues = new ArrayList(IterableExtensionsKt.sizeOrDefault(unboxMethods, 10));
                values = unboxedValues;
                for (Method method : (Iterable<Method>) unboxMethods) {
                    unboxedValues.add(method.invoke(argument, (Object[]) null));
                }
            } else {
                values = CoroutineLauncherKt.singletonList(argument);
            }
            CollectionUtils.addAllTo(arrayList3, values);
        }
        Object[] array = arrayList3.toArray(new Object[0]);

        Object[] copyOf = Arrays.copyOf(array, array.length);
        this.constructorMethod.invoke(null, copyOf);
        Object[] copyOf2 = Arrays.copyOf(array, array.length);
        return this.boxMethod.invoke(null, copyOf2);
    }

    @Override
    public Type getReturnType() {
        // Reports the declared return type of box-impl, not that of constructor-impl.
        Class cls = this.boxMethod.getReturnType();
        cls.getClass();
        return cls;
    }
}
