/*
 * Value object for a reference to a function, holding its owner class, receiver, name, signature,
 * arity and flags. equals and hashCode compare all seven fields, and toString hands the object to
 * a shared renderer.
 */
package unnamed;

import java.io.Serializable;

public class FunctionReference implements FunctionBase, Serializable {
    public final int arity;
    public final boolean adaptedFlag;
    public final int flags;
    public final Object receiver;
    public final String name;
    public final String signature;
    public final Class owner;

    public FunctionReference(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Never true for objects built by this constructor, though it still takes part in equals
        // and hashCode.
        this.adaptedFlag = false;
        this.arity = arity;
        // The lowest bit of the given flags is dropped, so flags of 5 and 4 both store 2 and
        // compare equal.
        this.flags = flags >> 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FunctionReference) {
            FunctionReference functionReference = (FunctionReference) obj;
            // receiver, owner, name and signature are each dereferenced, so all must be non-null
            // for equals to work.
            return this.adaptedFlag == functionReference.adaptedFlag && this.arity == functionReference.arity && this.flags == functionReference.flags && this.receiver.equals(functionReference.receiver) && this.owner.equals(functionReference.owner) && this.name.equals(functionReference.name) && this.signature.equals(functionReference.signature);
        }
        return false;
    }

    @Override // unnamed.FunctionBase
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final int hashCode() {
        int result = this.receiver.hashCode() * 31;
        // Fields are folded with multiplier 31 in a fixed order; 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        return ((HashUtils.combine(HashUtils.combine((this.owner.hashCode() + result) * 31, 31, this.name), 31, this.signature) + (this.adaptedFlag ? 1231 : 1237)) * 31 + this.arity) * 31 + this.flags;
    }

    @Override
    public final String toString() {
        return ClassRefFactory.renderer.render(this);
    }
}
