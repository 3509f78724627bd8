/*
 * Tags one of four reason families with an integer code and checks whether a number is a valid
 * value within that family. DISMISS, EVENT, FETCH_ERROR and RENDER_ERROR carry codes 0 to 3.
 * isKnownCode maps the number to a constant of the matching enum and reports whether one was
 * found.
 */
package unnamed;

final public class ReasonCategory
{
    public final int code;
    public static final ReasonCategory DISMISS = new ReasonCategory(0);
    public static final ReasonCategory EVENT = new ReasonCategory(1);
    public static final ReasonCategory FETCH_ERROR = new ReasonCategory(2);
    public static final ReasonCategory RENDER_ERROR = new ReasonCategory(3);
    
    
    public ReasonCategory(final int code) {
        this.code = code;
    }
    
    
    /**
     * Codes 0 and 2 and the fallback branch accept 0 to 3, while code 1 accepts only 0 to 2. Any
     * code other than 0, 1 or 2, not just RENDER_ERROR's 3, uses the render-failure branch.
     * Example: EVENT.isKnownCode(3) is false while DISMISS.isKnownCode(3) is true, and negative
     * numbers are never known.
     */
    public final boolean isKnownCode(final int n) {
        Enum value = null;
        switch (this.code) {
            case 0: {
                if (n == 0) {
                    value = DismissKind.UNKNOWN_DISMISS_TYPE;
                }
                else if (n == 1) {
                    value = DismissKind.AUTO;
                }
                else if (n == 2) {
                    value = DismissKind.CLICK;
                }
                else if (n == 3) {
                    value = DismissKind.SWIPE;
                }
                return value != null;
            }
            case 1: {
                if (n == 0) {
                    value = EventKind.UNKNOWN_EVENT_TYPE;
                }
                else if (n == 1) {
                    value = EventKind.IMPRESSION_EVENT_TYPE;
                }
                else if (n == 2) {
                    value = EventKind.CLICK_EVENT_TYPE;
                }
                return value != null;
            }
            case 2: {
                if (n == 0) {
                    value = FetchFailure.UNSPECIFIED_FETCH_ERROR;
                }
                else if (n == 1) {
                    value = FetchFailure.SERVER_ERROR;
                }
                else if (n == 2) {
                    value = FetchFailure.CLIENT_ERROR;
                }
                else if (n == 3) {
                    value = FetchFailure.NETWORK_ERROR;
                }
                return value != null;
            }
            default: {
                if (n == 0) {
                    value = RenderFailure.UNSPECIFIED_RENDER_ERROR;
                }
                else if (n == 1) {
                    value = RenderFailure.IMAGE_FETCH_ERROR;
                }
                else if (n == 2) {
                    value = RenderFailure.IMAGE_DISPLAY_ERROR;
                }
                else if (n == 3) {
                    value = RenderFailure.IMAGE_UNSUPPORTED_FORMAT;
                }
                return value != null;
            }
        }
    }
}
