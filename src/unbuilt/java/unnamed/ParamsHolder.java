/*
 * Holds an owner with two fixed values, a count that can change after construction, and a listener
 * that stays null until assigned.
 */
package unnamed;

public final class ParamsHolder {
    public final ParamsOwner owner;
    public final Object first;
    public final Object second;
    public int count;
    public ContentLambda listener;

    public ParamsHolder(ParamsOwner owner, int count, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.count = count;
    }
}
