/*
 * Builds a protobuf-lite style message by merging into one working message and then freezing it
 * through its schema. A built flag records that the working message has been made immutable. Any
 * later merge first copies it into a fresh instance, so messages already returned by build or
 * buildPartial are not changed. Schemas come from SchemaRegistry, looked up by message class.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzko;
import com.google.android.gms.internal.measurement.zzmm;

import java.io.IOException;

public abstract class LiteMessageBuilder implements Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage message;
    public boolean built;

    public LiteMessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The working message starts as the object returned by dynamicMethod(4) of the default
        // instance, not as the default itself.
        message = (ProtoMessage) defaultInstance.dynamicMethod(4);
        built = false;
    }

    @Override
    public final LiteMessageBuilder clone() {
        // The copy is a new builder from the default instance, merged with this builder's frozen
        // message, so this builder also ends up built.
        LiteMessageBuilder builder = (LiteMessageBuilder) defaultInstance.dynamicMethod(5);
        builder.mergeFrom(buildPartial());
        return builder;
    }

    public final void mergeFrom(ProtoMessage other) {
        // After a build, ensureMutable swaps in a fresh copy before merging.
        if (built) {
            ensureMutable();
            built = false;
        }
        ProtoMessage message = this.message;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).mergeFrom(message, other);
    }

    public final void mergeFromBytes(byte[] bytes, int length, ExtensionRegistry extensionRegistry) throws zzko {
        if (this.built) {
            ensureMutable();
            this.built = false;
        }
        try {
            if (false) {
                throw (zzko) null;
            }
            MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(this.message.getClass());
            ProtoMessage message = this.message;
            ParseContext parseContext = new ParseContext();
            // A null extensionRegistry throws NullPointerException here, although the parse does
            // not receive it.
            extensionRegistry.getClass();
            schema.mergeFrom(message, bytes, 0, length, parseContext);
            return;
        } catch (zzko exception) {
            throw exception;
        } catch (IndexOutOfBoundsException e) {
            throw zzko.c();
        } catch (IOException e) {
            ErrorLogger2.log("Reading from byte array should not throw IOException.", e);
            return;
        }
    }

    public final ProtoMessage build() {
        ProtoMessage result = buildPartial();
        // The byte from dynamicMethod(1) decides the outcome: 1 returns at once, 0 throws, and any
        // other value asks the schema and calls dynamicMethod(2) before returning or throwing.
        byte initializedState = (Byte) result.dynamicMethod(1);
        if (initializedState != 1) {
            if (initializedState != 0) {
                boolean initialized = SchemaRegistry.INSTANCE.schemaFor(result.getClass()).isInitialized(result);
                result.dynamicMethod(2);
                if (initialized) {
                    return result;
                }
            }
            throw new zzmm("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        }
        return result;
    }

    public final ProtoMessage buildPartial() {
        boolean built = this.built;
        ProtoMessage message = this.message;
        // Repeated calls return the same frozen message without running makeImmutable again.
        if (built) {
            return message;
        }
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        this.built = true;
        return this.message;
    }

    public final void ensureMutable() {
        ProtoMessage newMessage = (ProtoMessage) this.message.dynamicMethod(4);
        ProtoMessage oldMessage = this.message;
        // Copies every field of the frozen message into the new one before replacing the
        // reference.
        SchemaRegistry.INSTANCE.schemaFor(newMessage.getClass()).mergeFrom(newMessage, oldMessage);
        this.message = newMessage;
    }
}
