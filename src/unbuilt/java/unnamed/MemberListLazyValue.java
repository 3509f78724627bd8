/*
 * Computes one lazily evaluated value for a deserialized member scope, and kind chooses which list
 * or map it builds from the owner's state. Kinds 2, 3 and 4 load type-alias, function and property
 * descriptors from their protobuf messages. Kinds 0 and 1 extend the declared functions or
 * properties with entries the scope adds for each name. Kinds 5 and 6, and any other value, index
 * functions, properties or type aliases by name. Each list is read from the owner's lazy values
 * through a fixed slot of delegatedProperties.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.storage.StorageKt;

public final class MemberListLazyValue extends LambdaBase implements Function0 {

    public final ProtoContext owner;
    /**
     * Picks the branch of invoke; values above 6 fall through to the type-alias map.
     */
    public final int kind;


    @Override
    public final Object invoke() {
        ProtoContext owner = this.owner;
        switch (kind) {
            case 0: {
                NotNullLazyValue declaredFunctions = owner.declaredFunctions;
                // Slot 0 holds the declared functions; the result starts with them and ends with
                // the collected extras.
                List functions = (List) StorageKt.getValue(declaredFunctions, owner, ProtoContext.delegatedProperties[0]);
                DeserializedMemberScope scope = owner.scope;
                Iterable names = (Iterable) scope.g();
                ArrayList nonDeclared = new ArrayList<>();
                for (Name name : (Iterable<Name>) names) {
                    // Re-read for each name and filtered afresh, so sameName starts with only the
                    // declared descriptors sharing that name.
                    Iterable declared = (List) StorageKt.getValue(declaredFunctions, owner, ProtoContext.delegatedProperties[0]);
                    ArrayList sameName = new ArrayList<>();
                    for (Object element : declared) {
                        if (Intrinsics.areEqual(((DeclarationDescriptor) element).getName(), name)) {
                            sameName.add(element);
                        }
                    }
                    // The size before scope.c marks where new entries begin: with two declared
                    // descriptors of that name and one entry appended, subList(2, 3) takes only
                    // the new one.
                    int offset = sameName.size();
                    scope.c(name, sameName);
                    // Only the descriptors appended by the scope are collected.
                    CollectionUtils.addAll(nonDeclared, sameName.subList(offset, sameName.size()));
                }
                // Declared functions come first, then the extras in the order of the names from
                // g().
                return ListUtils.plus(functions, nonDeclared);
            }
            case 1: {
                NotNullLazyValue declaredProperties = owner.declaredProperties;
                List properties = (List) StorageKt.getValue(declaredProperties, owner, ProtoContext.delegatedProperties[1]);
                DeserializedMemberScope scope = owner.scope;
                Iterable names = (Iterable) scope.h();
                ArrayList nonDeclared = new ArrayList<>();
                for (Name name : (Iterable<Name>) names) {
                    Iterable declared = (List) StorageKt.getValue(declaredProperties, owner, ProtoContext.delegatedProperties[1]);
                    ArrayList sameName = new ArrayList<>();
                    for (Object element : declared) {
                        if (Intrinsics.areEqual(((DeclarationDescriptor) element).getName(), name)) {
                            sameName.add(element);
                        }
                    }
                    // The same offset rule as for functions, using scope.d and property slot 1.
                    int size = sameName.size();
                    scope.d(name, sameName);
                    CollectionUtils.addAll(nonDeclared, sameName.subList(size, sameName.size()));
                }
                return ListUtils.plus(properties, nonDeclared);
            }
            case 2: {
                Iterable protos = owner.typeAliasProtos;
                DeserializedMemberScope scope = owner.scope;
                ArrayList descriptors = new ArrayList<>();
                for (MessageLite proto : (Iterable<MessageLite>) protos) {
                    TypeAliasDescriptor descriptor = scope.a.getMemberDeserializer()
                            .loadTypeAlias((ProtoBuf.TypeAlias) proto);
                    // A null result from loadTypeAlias is skipped, so the list holds only loaded
                    // aliases.
                    if (descriptor != null) {
                        descriptors.add(descriptor);
                    }
                }
                return descriptors;
            }
            case 3: {
                Iterable protos = owner.functionProtos;
                DeserializedMemberScope scope = owner.scope;
                ArrayList descriptors = new ArrayList<>();
                for (MessageLite proto : (Iterable<MessageLite>) protos) {
                    SimpleFunctionDescriptor descriptor = scope.a.getMemberDeserializer()
                            .loadFunction((ProtoBuf.Function) proto);
                    // A descriptor that scope.j rejects is set to null and then skipped, so only
                    // accepted functions are returned.
                    if (!scope.j(descriptor)) {
                        descriptor = null;
                    }
                    if (descriptor != null) {
                        descriptors.add(descriptor);
                    }
                }
                return descriptors;
            }
            case 4: {
                Iterable protos = owner.propertyProtos;
                DeserializedMemberScope scope = owner.scope;
                ArrayList descriptors = new ArrayList<>();
                for (MessageLite proto : (Iterable<MessageLite>) protos) {
                    PropertyDescriptor descriptor = scope.a.getMemberDeserializer()
                            .loadProperty((ProtoBuf.Property) proto);
                    if (descriptor != null) {
                        descriptors.add(descriptor);
                    }
                }
                return descriptors;
            }
            case 5: {
                // Slot 3 holds the loaded functions. Grouping keeps names in first-seen order and
                // each group in source order, so overloads sharing a name end up in one list.
                Iterable functions = (List) StorageKt.getValue(owner.functions, owner, ProtoContext.delegatedProperties[3]);
                LinkedHashMap byName = new LinkedHashMap<>();
                for (Object element : functions) {
                    Name name = ((SimpleFunctionDescriptor) element).getName();
                    Object group = byName.get(name);
                    if (group == null) {
                        group = new ArrayList<>();
                        byName.put(name, group);
                    }
                    ((List) group).add(element);
                }
                return byName;
            }
            case 6: {
                // The same grouping for the properties in slot 4.
                Iterable properties = (List) StorageKt.getValue(owner.properties, owner, ProtoContext.delegatedProperties[4]);
                LinkedHashMap byName = new LinkedHashMap<>();
                for (Object element : properties) {
                    Name name = ((PropertyDescriptor) element).getName();
                    Object group = byName.get(name);
                    if (group == null) {
                        group = new ArrayList<>();
                        byName.put(name, group);
                    }
                    ((List) group).add(element);
                }
                return byName;
            }
            default: {
                Iterable typeAliases = (List) StorageKt.getValue(owner.typeAliases, owner, ProtoContext.delegatedProperties[2]);
                int capacity = MapUtils.mapCapacity(IterableUtils.collectionSizeOrDefault(typeAliases, 10));
                // The initial capacity is never below 16, whatever the alias count.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map byName = new LinkedHashMap<>(initialCapacity);
                for (Object element : typeAliases) {
                    Name name = ((TypeAliasDescriptor) element).getName();
                    // If two aliases share a name, the later one replaces the earlier one in the
                    // map.
                    byName.put(name, element);
                }
                return byName;
            }
        }
    }

    public MemberListLazyValue(ProtoContext owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
