/*
 * Pairs a resource with its start time and index and fixes pending at construction; it is true
 * only when the resource is a PendingResource whose own pending flag was set at that moment.
 */
package unnamed;

public final class ResourceRef {
    public final ResourceItem resource;
    public final long startTime;
    public final int index;
    public final boolean pending;

    public ResourceRef(ResourceItem resource_, long startTime_, int index_) {
        resource = resource_;
        startTime = startTime_;
        index = index_;

        pending = resource_ instanceof PendingResource && ((PendingResource) resource_).pending;
    }
}
