/*
 * Immutable pairing of a name with a list of items; both fields are final, and the list is stored
 * exactly as passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A name with a list of items. */
public final class TokenGroup {

  public static final int DEFAULT_INDEX = 0;

  public final String name;

  public final List items;

  static {
    Collections.unmodifiableList(new ArrayList<>());
  }

  public TokenGroup(String name, List items) {
    this.name = name;
    this.items = items;
  }

}
