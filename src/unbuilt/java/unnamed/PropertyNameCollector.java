/*
 * Builds a name collection on each invoke. Every property proto in the container is resolved to a
 * name through the owner scope's name resolver. The names are gathered into a LinkedHashSet, and
 * the collection from memberScope.h() is added after them with CollectionsKt2.plus. Nothing is
 * cached between calls.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

public final class PropertyNameCollector extends LambdaBase implements cw1 {
    public final ProtoContext container;
    public final DeserializedMemberScope memberScope;

    public PropertyNameCollector(ProtoContext container, DeserializedMemberScope memberScope) {
        super(0);
        this.container = container;
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        Iterable properties = this.container.propertyProtos;

        // Insertion order keeps names in proto order, and a repeated name is kept only once.
        LinkedHashSet resultSet = new LinkedHashSet();

        DeserializedMemberScope ownerScope = this.container.ownerScope;
        for (MessageLite property : (Iterable<MessageLite>) properties) {
            resultSet.add(NameResolverUtilKt.
                    getName(ownerScope.a.getNameResolver(),
                            ((ProtoBuf.Property) property).getName()));
        }

        return CollectionsKt2.plus(resultSet, (Iterable) this.memberScope.h());
    }
}
