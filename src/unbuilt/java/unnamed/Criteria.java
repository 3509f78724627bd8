/*
 * Abstract filter over Candidate items with an entry list, accept and reject tests, and copying.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Criteria {
    public ArrayList entries;

    public abstract boolean accepts(Candidate item);

    public abstract Criteria copy();

    public abstract boolean rejects(Candidate item);

}
