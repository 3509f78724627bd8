/*
 * Owns one SharedBuffer, created with the holder and never replaced.
 */
package unnamed;

public final class BufferHolder
{
    public final SharedBuffer buffer;
    
    
    public BufferHolder() {
        this.buffer = new SharedBuffer();
    }
}
