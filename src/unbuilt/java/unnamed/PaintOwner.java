/*
 * Obtains a painter for a size and content, and draws content at a size.
 */
package unnamed;

public interface PaintOwner {
	PainterHandle obtainPainter(long size, PaintContent content, CoroutineContextScope scope);

	void drawContent(long size, DrawTarget drawScope);
}
