/*
 * Implements a one-argument callback whose invoke runs one of many numbered behaviours, chosen by
 * caseId, against the receiver captured at construction. Each branch casts receiver and o to the
 * types it expects. Both fields are vals set once by either constructor, so an instance keeps
 * running the same branch. Any state that changes lives in the receiver or argument objects.
 * Branches cover several kinds of work: rendering collection and map elements without endless
 * self-reference, building cached border drawing for a node, turning drag deltas into list or grid
 * scroll, describing edit commands, and shutting down a recomposer. Others simply forward o to the
 * receiver, wrap the receiver in another callback object, or return Unit.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.makeramen.roundedimageview.RoundedImageView

import java.util.concurrent.CancellationException

import kotlin.math.ceil

import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.view.direct.messaging.MessagingFragment
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightItemsFragment
import live.bodygram.android.view.report_detail.ReportResponseFragment

/**
 * Single-argument function that runs one of several small callbacks, selected by [caseId],
 * against the captured [receiver].
 */
class DispatchingFunction : Function1 {

    /**
     * Selects the branch in invoke. Ids with no branch of their own, such as 12 to 14 or anything
     * above 28, reach the else branch and return Unit.
     */
    @JvmField
    val caseId: Int

    /**
     * Each branch casts this to its own expected type, so a receiver of the wrong type for the
     * chosen caseId fails only when invoke runs, not at construction. Branch 21 is the only one
     * written to accept null here.
     */
    @JvmField
    val receiver: Any?

    // The third argument is accepted but not stored.
    constructor(caseId: Int, receiver: Any?, ignored: Any?) {
        this.caseId = caseId
        this.receiver = receiver
    }

    /**
     * Takes the same two values as the three-argument constructor, but with receiver first;
     * callers must keep each constructor's argument order, since an Int receiver would otherwise
     * be taken for the id.
     */
    constructor(receiver: Any?, caseId: Int) {
        this.caseId = caseId
        this.receiver = receiver
    }

    /**
     * The return type depends on the branch: a String for 0, 1 and 8, a draw result for 5, a Float
     * for 16 and 20, a Boolean for 21, the value returned by the receiver's method for 10, 15 and
     * 19, wrapper objects for 4, 11, 17, 18 and 24, and Unit otherwise.
     */
    override fun invoke(o: Any?): Any? {
        when (caseId) {
            0 -> {
                // The identity check stops a collection that contains itself from recursing
                // forever while being rendered; a null element goes through Any?.toString and
                // becomes "null".
                return if (o === receiver as AbstractCollection) "(this Collection)" else o.toString()
            }
            1 -> {
                // Renders one entry as key=value, guarding both sides against the map itself. For
                // example, key "a" with value 1 gives "a=1", and an entry whose value is the
                // enclosing map gives "a=(this Map)".
                val map = receiver as AbstractMap
                val entry = o as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            2 -> {
                val node = receiver as CompositionLocalCallbackNode
                // The composition local value is read for this node at each invocation, so the
                // callback sees the value current at that moment rather than one captured earlier.
                node.callback.invoke(o, CompositionLocalReader.currentValueOf(node, AndroidCompositionLocals_androidKt.b))
                return Unit.INSTANCE
            }
            3 -> {
                // The handle position is asked of the cursor state each time the semantics are
                // built, so the reported position follows the cursor.
                val cursorState = receiver as TextCursorState
                (o as SemanticsPropertyReceiver).set(
                    SelectionSemantics.handleInfoKey,
                    SelectionHandleInfo(Handle.Cursor, cursorState.cursorHandlePosition(), SelectionHandleAnchor.Middle, true)
                )
                return Unit.INSTANCE
            }
            4 -> {
                // Ignores o. Branches 17 and 18 follow the same pattern with ids 7 and 9 for the
                // disposable.
                return DispatchingDisposable(receiver, 4)
            }
            5 -> {
                // Builds the cached drawing for a border. The packed Long from scope.a.h() is read
                // with its high 32 bits as width and its low 32 bits as height, as the inner size
                // below shows.
                val node = receiver as BorderModifierNode
                val scope = o as CacheDrawScope
                val width = node.r
                val result: DrawResult?
                if (scope.b() * width >= 0.0f && Size.c(scope.a.h()) > 0.0f) {
                    val widthPx: Float
                    // When Dp.b(node.r, 0) holds, the width is fixed at one pixel. Otherwise it is
                    // the ceiling of the scaled value; for example, 1.5 scaled by 2.0 gives 3.0.
                    if (Dp.b(node.r, 0.0f)) {
                        widthPx = 1.0f
                    } else {
                        val widthDp = node.r
                        widthPx = ceil(scope.b() * widthDp)
                    }
                    // Caps the border at half of Size.c, rounded up. For example, a 12-pixel width
                    // with Size.c of 20 becomes min(12, 10) = 10.
                    val borderWidth = Math.min(widthPx, ceil(Size.c(scope.a.h()) / 2.0f))
                    val halfWidth = borderWidth / 2.0f
                    // Packs halfWidth into both 32-bit halves. Masking the low half keeps the sign
                    // extension from toLong out of the high half.
                    val halfOffset = (halfWidth.toRawBits().toLong() shl 32) or (halfWidth.toRawBits().toLong() and 0xffffffffL)
                    val innerWidth = Float.fromBits((scope.a.h() shr 32).toInt()) - borderWidth
                    val innerHeight = Float.fromBits((scope.a.h() and 0xffffffffL).toInt()) - borderWidth
                    // Packs the size reduced by the border on each axis. For example, 100 by 60
                    // with a border of 4 gives 96 by 56.
                    val innerSize = (innerWidth.toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val strokeWidth = borderWidth * 2.0f
                    val fillsArea: Boolean
                    // Only true when the rounded-up cap lets the doubled border exceed Size.c. For
                    // example, with Size.c of 15 the cap is ceil(7.5) = 8, the stroke width is 16,
                    // and 16 > 15, so the whole area is filled.
                    if (strokeWidth > Size.c(scope.a.h())) {
                        fillsArea = true
                    } else {
                        fillsArea = false
                    }
                    // The outline's type decides which of the three drawing paths is used.
                    val outline = node.t.a(scope.a.h(), scope.a.layoutDirection, scope)
                    if (outline is GenericOutline) {
                        val brush = node.s
                        val outlinePath = outline.path
                        if (fillsArea) {
                            // A border that fills the area needs no bitmap, so the outline and
                            // brush are handed straight to PairedDispatchingFunction with id 6.
                            result = scope.a(PairedDispatchingFunction(6, outline, brush))
                        } else {
                            // Render the border into a cached bitmap and draw that.
                            val bitmapConfig: Int
                            val colorFilter: BlendModeColorFilter?
                            if (brush != null) {
                                val opaqueColor = Color.b(brush.a, 1.0f)
                                colorFilter = BlendModeColorFilter(opaqueColor, 5)
                                bitmapConfig = 1
                            } else {
                                bitmapConfig = 0
                                colorFilter = null
                            }
                            val bounds = outlinePath.d()
                            val top = bounds.b
                            val left = bounds.a
                            // The cache and its path live on the node and are created on first use
                            // only, so later invocations reuse them instead of allocating again.
                            if (node.q == null) {
                                node.q = BorderCache()
                            }
                            val cache = node.q!!
                            var path = cache.d
                            if (path == null) {
                                path = Paths.create()
                                cache.d = path
                            }
                            path.g()
                            AndroidPath.b(path, bounds)
                            path.f(path, outlinePath, 0)
                            val bitmapRef = ObjectRef()
                            val bitmapWidth = ceil(bounds.c - left).toInt()
                            // Width goes in the high 32 bits and height in the low, each rounded
                            // up. For example, a horizontal extent of 10.2 and a vertical extent
                            // of 5.5 become 11 and 6.
                            val bitmapSize = (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL) or (bitmapWidth.toLong() shl 32)
                            val bitmapCache = node.q!!
                            var imageBitmap = bitmapCache.a
                            var canvas = bitmapCache.b
                            val currentConfig: ImageBitmapConfig?
                            if (imageBitmap != null) {
                                currentConfig = ImageBitmapConfig(imageBitmap.a())
                            } else {
                                currentConfig = null
                            }
                            val configMatches: Boolean
                            // Three outcomes. With no cached bitmap both configs are null and the
                            // result is false. A cached config equal to 0 matches any request. Any
                            // other cached config must equal bitmapConfig; for example, cached 1
                            // with requested 0 is false, which forces a new bitmap.
                            if (currentConfig == null || currentConfig.a != 0) {
                                val existingConfig: ImageBitmapConfig?
                                if (imageBitmap != null) {
                                    existingConfig = ImageBitmapConfig(imageBitmap.a())
                                } else {
                                    existingConfig = null
                                }
                                if (existingConfig == null || bitmapConfig != existingConfig.a) {
                                    configMatches = false
                                } else {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }
                            var reuseBitmap = false
                            // Reuse needs both a bitmap and a canvas in the cache, a bitmap at
                            // least as large as the scope size on each axis, and matching configs.
                            // For example, a cached 100 by 100 bitmap with a 120 by 80 scope is
                            // replaced.
                            if (imageBitmap != null && canvas != null) {
                                val drawWidth = Float.fromBits((scope.a.h() shr 32).toInt())
                                val bitmap: Bitmap = imageBitmap.a
                                if (!(drawWidth > bitmap.width) &&
                                    !(Float.fromBits((scope.a.h() and 0xffffffffL).toInt()) > bitmap.height) &&
                                    configMatches
                                ) {
                                    reuseBitmap = true
                                }
                            }
                            if (!reuseBitmap) {
                                // The new bitmap is sized from bitmapSize, which is the bounds
                                // extent rather than the scope size checked above.
                                imageBitmap = ImageBitmaps.create((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), bitmapConfig)
                                bitmapCache.a = imageBitmap
                                canvas = Canvases.create(imageBitmap)
                                bitmapCache.b = canvas
                            }
                            var drawScope = bitmapCache.c
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                bitmapCache.c = drawScope
                            }
                            val drawContext = drawScope.b
                            val drawParams = drawScope.a
                            val canvasSize = IntSizes.toSize(bitmapSize)
                            val layoutDirection = scope.a.layoutDirection
                            // The shared draw scope's four parameters are saved here and put back
                            // after drawing, so the caller's settings for it are left as they
                            // were.
                            val previousDensity = drawParams.a
                            val bitmapScope: DrawScope = drawScope
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = canvas
                            drawParams.d = canvasSize
                            // This save is paired with the canvas.o() call made after the
                            // translated drawing finishes.
                            canvas.save()
                            DrawScope.s0(bitmapScope, Color.b, canvasSize, 0.0f, null, 58)
                            // Shifts drawing by the negated bounds corner so the bounds' origin
                            // lands at the bitmap's origin. For example, left 5 and top 3 give a
                            // shift of (-5, -3); the finally block applies the opposite shift even
                            // if drawing throws.
                            val translateX = -left
                            val translateY = -top
                            (drawContext.b as DrawTransform).v(translateX, translateY)
                            try {
                                // Strokes with strokeWidth, which is twice borderWidth.
                                DrawScope.a0(bitmapScope, outline.path, brush, 0.0f, Stroke(strokeWidth, 0, 0.0f, 0, 30), 52)
                                // Each factor grows its axis by one pixel. For example, a
                                // horizontal extent of 100, read from the high bits of
                                // bitmapScope.h(), gives 101 / 100 = 1.01.
                                val scaleX = (Float.fromBits((bitmapScope.h() shr 32).toInt()) + 1.0f) /
                                    Float.fromBits((bitmapScope.h() shr 32).toInt())
                                val scaleY = (Float.fromBits((bitmapScope.h() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((bitmapScope.h() and 0xffffffffL).toInt())
                                val pivot = bitmapScope.q0()
                                // savedSize and the canvas save are undone in the finally block,
                                // in reverse order, so the scale never leaks into later drawing.
                                val savedSize = drawContext.t()
                                drawContext.n().save()
                                try {
                                    (drawContext.b as DrawTransform).u(scaleX, scaleY, pivot)
                                    DrawScope.a0(bitmapScope, path, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.n().o()
                                    drawContext.L(savedSize)
                                }
                            } finally {
                                (drawContext.b as DrawTransform).v(-translateX, -translateY)
                            }
                            canvas.o()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // Bitmap.prepareToDraw asks the platform to ready the finished bitmap
                            // before the draw callback uses it.
                            imageBitmap.a.prepareToDraw()
                            // Carried in an ObjectRef so the drawer built on the next line
                            // captures the bitmap by reference together with bounds, bitmapSize
                            // and the color filter.
                            bitmapRef.element = imageBitmap
                            result = scope.a(BitmapBorderDrawer(bounds, bitmapRef, bitmapSize, colorFilter, 0))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.s
                        val roundRect = outline.roundRect
                        // A simple rounded rectangle needs only one radius, roundRect.e, and skips
                        // the cached path entirely.
                        if (RoundRects.isSimple(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = Stroke(borderWidth, 0, 0.0f, 0, 30)
                            result = scope.a(
                                SimpleRoundRectBorderDrawer(fillsArea, brush, cornerRadius, halfWidth, borderWidth, halfOffset, innerSize, stroke)
                            )
                        } else {
                            if (node.q == null) {
                                node.q = BorderCache()
                            }
                            val cache = node.q!!
                            var path = cache.d
                            if (path == null) {
                                path = Paths.create()
                                cache.d = path
                            }
                            path.g()
                            AndroidPath.c(path, roundRect)
                            if (!fillsArea) {
                                // Cut out the inner rounded rectangle to leave only the border.
                                val innerPath = Paths.create()
                                // The inner rectangle is measured from the origin, not from
                                // roundRect.a. For example, left 10, right 110 and a border of 4
                                // give an inner span from 4 to 96.
                                val innerRight = roundRect.c - roundRect.a - borderWidth
                                val innerBottom = roundRect.d - roundRect.b - borderWidth
                                // Radii are read from e, f, h and g and passed in the
                                // constructor's order; swapping the last two would exchange the
                                // bottom corners.
                                val topLeftRadius = GeometryUtils.shrinkCornerRadius(roundRect.e, borderWidth)
                                val topRightRadius = GeometryUtils.shrinkCornerRadius(roundRect.f, borderWidth)
                                val bottomLeftRadius = GeometryUtils.shrinkCornerRadius(roundRect.h, borderWidth)
                                val bottomRightRadius = GeometryUtils.shrinkCornerRadius(roundRect.g, borderWidth)
                                AndroidPath.c(
                                    innerPath,
                                    RoundRect(borderWidth, borderWidth, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                )
                                path.f(path, innerPath, 0)
                            }
                            // When fillsArea is true the path still holds the whole rounded
                            // rectangle, because no inner cut was made.
                            result = scope.a(PairedDispatchingFunction(5, path, brush))
                        }
                    } else if (outline is RectangleOutline) {
                        val brush = node.s
                        // A filled rectangle starts at the origin with the full size. A stroked
                        // one is inset by half the border on each side and uses innerSize; for
                        // example, a border of 4 on 100 by 60 starts at (2, 2) with size 96 by 56.
                        val topLeft = if (fillsArea) 0L else halfOffset
                        val rectSize = if (fillsArea) scope.a.h() else innerSize
                        val style = if (fillsArea) DrawStyles.fill else Stroke(borderWidth, 0, 0.0f, 0, 30)
                        result = scope.a(RectBorderDrawer(brush, topLeft, rectSize, style))
                    } else {
                        // Any other outline type goes through WhenBranches.unmatched; if that call
                        // returns, the result is null.
                        WhenBranches.unmatched()
                        result = null
                    }
                } else {
                    // Reached when the product of scope.b() and the width is negative, or when
                    // Size.c is not positive.
                    result = scope.a(IndexedDrawFunction(7))
                }
                return result
            }
            6 -> {
                val colorState = receiver as State
                val scope = o as DrawScope
                // The state's value is read on every draw, so a change takes effect on the next
                // frame without rebuilding this function.
                val color = (colorState.value as Color).a
                if (!Color.c(color, Color.g)) {
                    DrawScope.s0(scope, color, 0L, 0.0f, null, 126)
                }
                return Unit.INSTANCE
            }
            7 -> {
                val handler = receiver as DragHandler
                val change = o as PointerInputChange
                // Only the low 32 bits of the packed delta reach the callback, as a Float. The
                // callback is also read from its state at each event, so a replaced callback is
                // used at once.
                val delta = GeometryUtils.positionChange(change, false)
                val callbackState = handler.onDelta
                change.a()
                (callbackState.value as Function1).invoke(Float.fromBits((delta and 0xffffffffL).toInt()))
                val done = Unit.INSTANCE
                change.a()
                return done
            }
            8 -> {
                val current = receiver as EditCommand
                val command = o as EditCommand
                // The current command is marked with " > ", and every other command gets three
                // spaces so lines stay aligned.
                val marker = if (current === command) " > " else "   "
                val description: String
                // Text commands report a length rather than their text. For example, if
                // command.a.b has length 3 and command.b is 1, the current command renders as " >
                // CommitTextCommand(text.length=3, newCursorPosition=1)".
                if (command is CommitTextCommand) {
                    val builder = StringBuilder("CommitTextCommand(text.length=")
                    builder.append(command.a.b.length)
                    builder.append(", newCursorPosition=")
                    description = StringConcat.appendIntAndChar(builder, command.b, ')')
                } else if (command !is SetComposingTextCommand) {
                    if (command is SetComposingRegionCommand) {
                        description = command.toString()
                    } else if (command is DeleteSurroundingTextCommand) {
                        description = command.toString()
                    } else if (command is DeleteSurroundingTextInCodePointsCommand) {
                        description = command.toString()
                    } else if (command is SetSelectionCommand) {
                        description = command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        description = "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        description = "DeleteAllCommand()"
                    } else {
                        // Unlisted subclasses are still described, using a placeholder when the
                        // class has no simple name.
                        val name = command::class.simpleName
                        description = "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val builder = StringBuilder("SetComposingTextCommand(text.length=")
                    builder.append(command.a.b.length)
                    builder.append(", newCursorPosition=")
                    description = StringConcat.appendIntAndChar(builder, command.b, ')')
                }
                return marker + description
            }
            9 -> {
                val buffer = receiver as ItemBuffer
                val items = buffer.items
                val size = buffer.size
                var index = 0
                // Releases only the first size entries; any slots past size are left alone, and an
                // empty buffer does nothing.
                while (index < size) {
                    (items[index] as Releasable).release()
                    index++
                }
                return Unit.INSTANCE
            }
            10 -> {
                val resolver = receiver as FontFamilyResolverImpl
                val request = o as TypefaceRequest
                // The request is rebuilt with its first argument set to null and the other four
                // copied, so the caller's value in that slot plays no part in resolution.
                return resolver.a(TypefaceRequest(null, request.b, request.c, request.d, request.e)).value
            }
            11 -> {
                val viewModel = receiver as FreeLayerViewModel
                // Starts a refresh and returns a new RefreshResult.
                viewModel.refresh()
                return RefreshResult()
            }
            // ... case 12 stands in FullscreenPlayerActivity's back callback (openHomeScreen is its returnToSplash)
            // case 13: moved to HighlightAdminViewModel.setPublished
            // case 14: moved to HighlightItemsFragment
            15 -> {
                // o must be a boxed Int, or the cast throws.
                return (receiver as IndexedItemProvider).itemAt(o as Int)
            }
            16 -> {
                val state = receiver as ListScrollState
                // The incoming delta is negated, handled, then negated again on return. A drag
                // toward a direction that cannot scroll consumes nothing; for example, o = 10
                // gives delta -10, which needs canScrollForward.
                var delta = -(o as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || state.canScrollForward()) && (!(delta > 0.0f) || state.canScrollBackward())) {
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        // Each drag step expects leftovers from the previous step to have been
                        // cleared at the end of this branch.
                        Preconditions.illegalState("entered drag with non-zero pending scroll")
                    }
                    state.pendingScroll += delta
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val intDelta = MathUtils.roundToInt(pending)
                        var shiftedInfo: ListLayoutInfo? = null
                        // The in-place shift counts only if the approach layout, when there is
                        // one, can also be shifted. Otherwise shiftedInfo stays null and a full
                        // remeasure is forced instead.
                        val shifted = (state.layoutInfoState.value as ListLayoutInfo).shiftedBy(intDelta, !state.lookaheadPassed)
                        if (shifted != null) {
                            val approach = state.approachLayoutInfo
                            if (approach != null) {
                                val shiftedApproach = approach.shiftedBy(intDelta, true)
                                if (shiftedApproach != null) {
                                    state.approachLayoutInfo = shiftedApproach
                                    shiftedInfo = shifted
                                }
                            } else {
                                shiftedInfo = shifted
                            }
                        } else {
                            shiftedInfo = shifted
                        }
                        if (shiftedInfo != null) {
                            state.applyMeasureResult(shiftedInfo, state.lookaheadPassed, true)
                            state.placementInvalidator.value = Unit.INSTANCE
                            // Reports how far pendingScroll moved during the calls above.
                            state.notifyScrolled(pending - state.pendingScroll, shiftedInfo)
                        } else {
                            val remeasurer = state.remeasurer
                            if (remeasurer != null) {
                                remeasurer.forceRemeasure()
                            }
                            state.notifyScrolled(pending - state.pendingScroll, state.currentLayoutInfo())
                        }
                    }
                    // Any remainder above half a pixel is taken back out of the consumed amount
                    // and cleared. For example, o = 3.2 gives delta -3.2. If the calls above leave
                    // -0.2 pending, 3.2 is returned; if they leave -3.2, nothing is consumed and 0
                    // is returned.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    consumed = delta
                }
                return -consumed
            }
            17 -> {
                return DispatchingDisposable(receiver, 7)
            }
            18 -> {
                return DispatchingDisposable(receiver, 9)
            }
            19 -> {
                val provider = receiver as KeyedItemProvider
                return provider.getItem(o as Int, provider.source)
            }
            20 -> {
                val state = receiver as GridScrollState
                // Follows the same steps as branch 16, except that scrollStarted is set and
                // Math.round does the rounding, so a change to either branch likely needs matching
                // in the other.
                var delta = -(o as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || state.canScrollForward()) && (!(delta > 0.0f) || state.canScrollBackward())) {
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        Preconditions.illegalState("entered drag with non-zero pending scroll")
                    }
                    state.scrollStarted = true
                    state.pendingScroll += delta
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val intDelta = Math.round(pending)
                        var shiftedInfo: GridLayoutInfo? = null
                        val shifted = (state.layoutInfoState.value as GridLayoutInfo).shiftedBy(intDelta, !state.lookaheadPassed)
                        if (shifted != null) {
                            val approach = state.approachLayoutInfo
                            if (approach != null) {
                                val shiftedApproach = approach.shiftedBy(intDelta, true)
                                if (shiftedApproach != null) {
                                    state.approachLayoutInfo = shiftedApproach
                                    shiftedInfo = shifted
                                }
                            } else {
                                shiftedInfo = shifted
                            }
                        } else {
                            shiftedInfo = shifted
                        }
                        if (shiftedInfo != null) {
                            state.applyMeasureResult(shiftedInfo, state.lookaheadPassed, true)
                            state.placementInvalidator.value = Unit.INSTANCE
                            state.notifyScrolled(pending - state.pendingScroll, shiftedInfo)
                        } else {
                            val remeasurer = state.remeasurer
                            if (remeasurer != null) {
                                remeasurer.forceRemeasure()
                            }
                            state.notifyScrolled(pending - state.pendingScroll, state.currentLayoutInfo())
                        }
                    }
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    consumed = delta
                }
                return -consumed
            }
            21 -> {
                val predicate = receiver as ValuePredicate?
                return if (predicate != null) predicate.test(o) else true
            }
            22 -> {
                val fragment = receiver as MessagingFragment
                val intent = o as Intent
                // Hands the intent to the fragment's launcher.
                fragment.intentLauncher.launch(intent)
                return Unit.INSTANCE
            }
            23 -> {
                (receiver as CompletionTarget).complete(null)
                return Unit.INSTANCE
            }
            24 -> {
                val collected = receiver as ObjectRef
                // Collects each visited item into a list created on the first call. Returning
                // SkipSubtreeAndContinueTraversal keeps a matched node's descendants out of the
                // list.
                val item = (o as TraversableItemNode).item
                @Suppress("UNCHECKED_CAST")
                var items = collected.element as MutableList<Any?>?
                if (items != null) {
                    items.add(item)
                } else {
                    items = mutableListOf(item)
                }
                collected.element = items
                return TraversalDecision.SkipSubtreeAndContinueTraversal
            }
            25 -> {
                val progress = receiver as FloatProvider
                val semantics = o as SemanticsPropertyReceiver
                // Progress is read once for the test and again for the value. Zero or negative
                // progress leaves the range info unset.
                if (progress.invoke() > 0.0f) {
                    val rangeInfo = ProgressInfo(progress.invoke(), FloatRange(1.0f))
                    val key = SemanticsKeys.progressBarRangeInfo
                    semantics.set(key, rangeInfo)
                }
                return Unit.INSTANCE
            }
            26 -> {
                (receiver as ValueConsumer).accept(o)
                return Unit.INSTANCE
            }
            27 -> {
                val recomposer = receiver as Recomposer
                val cause = o as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                // State changes happen under the lock on recomposer.c. With a job present, the
                // state moves to ShuttingDown and a completion callback with id 29 is registered.
                // Without one, the exception is kept in recomposer.e and the state goes straight
                // to ShutDown.
                synchronized(recomposer.c) {
                    val job = recomposer.d
                    if (job != null) {
                        val stateFlow = recomposer.u
                        stateFlow.j(null, RecomposerState.ShuttingDown)
                        job.h(cancellation)
                        recomposer.r = null
                        job.k0(PairedDispatchingFunction(29, recomposer, cause))
                    } else {
                        recomposer.e = cancellation
                        val stateFlow = recomposer.u
                        stateFlow.j(null, RecomposerState.ShutDown)
                    }
                }
                return Unit.INSTANCE
            }
            28 -> {
                (receiver as EditCommandSink).send(o as EditCommand)
                return Unit.INSTANCE
            }
            else -> {
                // else: moved to ReportResponseFragment (showReport)
                return Unit.INSTANCE
            }
        }
    }
}
