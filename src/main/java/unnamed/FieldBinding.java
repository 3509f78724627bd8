/*
 * Immutable holder that pairs a name with a reflected Field and a Moshi JsonAdapter, all three
 * public and final.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;

import java.lang.reflect.Field;

public final class FieldBinding {
  public final String name;
  public final Field field;
  public final JsonAdapter adapter;

  public FieldBinding(String name, Field field, JsonAdapter adapter) {
    this.name = name;
    this.field = field;
    this.adapter = adapter;
  }
}
