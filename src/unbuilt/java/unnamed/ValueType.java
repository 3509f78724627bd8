/*
 * ENUM and MESSAGE default to null; every other kind defaults to a zero, false or empty value.
 */
package unnamed;

import java.io.Serializable;

/** Value kinds, each with its default value. */
public enum ValueType {
  INT(0),
  LONG(0L),
  FLOAT(0.0f),
  DOUBLE(0.0d),
  BOOLEAN(false),
  STRING(""),
  BYTE_STRING(ByteStrings.EMPTY),
  ENUM(null),
  MESSAGE(null);

  public final Object defaultValue;

  private ValueType(Serializable defaultValue) {
    this.defaultValue = defaultValue;
  }
}
