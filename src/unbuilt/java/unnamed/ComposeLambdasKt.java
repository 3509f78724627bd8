/*
 * Holds three shared content lambdas, each built from a fixed body with a constant key. The static
 * block also builds a fourth one, which is not stored.
 */
package unnamed;

public abstract class ComposeLambdasKt {
    static {
        new ContentLambda(ComposableBodies.extraBody, false, -39202156);
    }

    public static final ContentLambda PrimaryLambda = new ContentLambda(ComposableBodies.primaryBody, false, 1582488484);
    public static final ContentLambda SecondaryLambda = new ContentLambda(ComposableBodies.secondaryBody, false, 414328099);
    public static final ContentLambda TertiaryLambda = new ContentLambda(ComposableBodies.tertiaryBody, false, -1514016380);
}
