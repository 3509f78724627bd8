/*
 * Gives subclasses a toString that writes the object as lenient JSON text into a StringWriter
 * through JsonElementWriter. An IOException is handed to ErrorReporter.throwAssertionError, and
 * null is returned if that call comes back.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonSerializableBase {
  @Override
  public final String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonTextWriter writer = new JsonTextWriter(stringWriter);
      writer.lenient = true;
      ValueAdapter adapter = com.google.gson.internal.bind.f.a;
      JsonElementWriter.write(writer, this);
      return stringWriter.toString();
    } catch (IOException e) {
      ErrorReporter.throwAssertionError(e);
      return null;
    }
  }
}
