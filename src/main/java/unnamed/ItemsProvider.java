/*
 * Supplies item lists per group index and reports whether items exist.
 */
package unnamed;

import java.util.List;

public interface ItemsProvider {

    List getItems(Integer groupIndex);

    boolean hasItems();

}
