/*
 * Decodes from a ContentBuffer at an offset into a target object, returning an int.
 */
package unnamed;

import java.io.IOException;

public interface BufferDecoder {
   int decode(ContentBuffer buffer, int offset, Object target, int limit) throws IOException;
}
