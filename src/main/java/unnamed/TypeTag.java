/*
 * Names a Java class for display and gives each created tag a unique id from one process-wide
 * counter.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class TypeTag {
    /**
     * Shared by all tags; incrementAndGet makes the first created id 1 and keeps ids unique across
     * threads.
     */
    public static final AtomicLong idCounter = new AtomicLong();
    public final String description;
    public final long id;
    public final String typeName;

    public TypeTag(String typeName, String description, long id) {
        // Guava's checkArgument throws IllegalArgumentException for an empty name; description may
        // be null.
        Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.description = description;
        this.id = id;
    }

    public static TypeTag create(Class cls, String description) {
        String simpleName = cls.getSimpleName();
        String typeName;
        // Anonymous classes have an empty simple name, so the binary name minus the package and
        // its dot is used; for example, com.app.Outer$1 becomes Outer$1.
        if (simpleName.isEmpty()) {
            String pkg = cls.getPackage().getName();
            typeName = cls.getName();
            typeName = typeName.substring(pkg.length() + 1);
        } else {
            typeName = simpleName;
        }
        long idCounter = TypeTag.idCounter.incrementAndGet();
        return new TypeTag(typeName, description, idCounter);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces Name<5>, followed by ": (text)" when a description exists.
        builder.append(this.typeName + "<" + this.id + ">");
        String description = this.description;
        if (description != null) {
            builder.append(": (");
            builder.append(description);
            builder.append(')');
        }
        return builder.toString();
    }
}
