/*
 * Keeps two layers of background tint for one view: an internal tint looked up from the background
 * resource id through the shared drawable manager, and an explicit tint list and mode set by
 * callers. Each setter changes one layer and then calls applyBackgroundTint, which takes the
 * view's current background and applies the chosen tint against the view's drawable state.
 * loadFromAttributes seeds the resource id and internal tint from XML, then sends any tint list
 * and mode attributes through the view's own setters.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class BackgroundTintHelper {
    /**
     * -1 means no background resource id is known; clearBackground resets it to this value.
     */
    public int backgroundResId = -1;
    public TintInfo backgroundTint;
    public final AppCompatDrawableManager helper;
    public TintInfo internalTint;
    public final View view;
    /**
     * Scratch TintInfo that applyBackgroundTint reuses instead of allocating; it clears all four
     * fields before each use.
     */
    public TintInfo tmpTint;

    public BackgroundTintHelper(View view) {
        this.view = view;
        this.helper = AppCompatDrawableManager.get();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        int[] attrIds = StyleableAttrs.BACKGROUND_TINT;
        // The wrapper must be recycled, which the finally block does even when reading an
        // attribute throws.
        TypedArrayWrapper wrapper = TypedArrayWrapper.obtain(context, attrs, attrIds, defStyleAttr, 0);
        TypedArray a = wrapper.typedArray;
        View view = this.view;
        ViewTagMap.saveAttributeData(view, view.getContext(), attrIds, attrs, wrapper.typedArray, defStyleAttr);
        try {
            if (a.hasValue(0)) {
                this.backgroundResId = a.getResourceId(0, -1);
                ColorStateList tint;
                // Tint lookups on the shared manager's resource manager hold the manager's lock,
                // here and in setBackgroundResource.
                synchronized (this.helper) {
                    tint = this.helper.resourceManager.getTintList(this.view.getContext(), this.backgroundResId);
                }
                // A null lookup result leaves any existing internalTint as it is instead of
                // clearing it.
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(1)) {
                this.view.setBackgroundTintList(wrapper.getColorStateList(1));
            }
            if (a.hasValue(2)) {
                this.view.setBackgroundTintMode(TintModeUtil.parseTintMode(a.getInt(2, -1), null));
            }
        } finally {
            wrapper.recycle();
        }
    }

    /**
     * A null list removes the internal layer completely instead of storing a TintInfo with no
     * tint.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.internalTint == null) {
                this.internalTint = new TintInfo();
            }
            TintInfo tintInfo = this.internalTint;
            tintInfo.tintList = tintList;
            tintInfo.hasTintList = true;
        } else {
            this.internalTint = null;
        }
        applyBackgroundTint();
    }

    /**
     * Unlike the internal setter, a null list is stored with hasTintList set to true, so an
     * explicit null still counts as set.
     */
    public final void setBackgroundTintList(ColorStateList tintList) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        TintInfo tintInfo = this.backgroundTint;
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;
        applyBackgroundTint();
    }

    public final ColorStateList getBackgroundTintList() {
        if (this.backgroundTint != null) {
            return (ColorStateList) this.backgroundTint.tintList;
        }
        return null;
    }

    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        TintInfo tintInfo = this.backgroundTint;
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        applyBackgroundTint();
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        if (this.backgroundTint != null) {
            return (PorterDuff.Mode) this.backgroundTint.tintMode;
        }
        return null;
    }

    /**
     * With no helper, no lookup is possible and the internal tint is cleared. applyBackgroundTint
     * then runs twice, once inside setInternalBackgroundTint and once more here.
     */
    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        ColorStateList tint;
        if (this.helper != null) {
            Context context = this.view.getContext();
            synchronized (this.helper) {
                tint = this.helper.resourceManager.getTintList(context, resId);
            }
        } else {
            tint = null;
        }
        setInternalBackgroundTint(tint);
        applyBackgroundTint();
    }

    public final void clearBackground() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    public final void applyBackgroundTint() {
        Drawable background = this.view.getBackground();
        // With no background drawable there is nothing to tint and every layer is ignored.
        if (background != null) {
            // When an internal tint exists, a non-null tint list or mode reported by the view
            // takes priority: it is copied into tmpTint, applied, and the method returns early.
            if (this.internalTint != null) {
                if (this.tmpTint == null) {
                    this.tmpTint = new TintInfo();
                }
                TintInfo tintInfo = this.tmpTint;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                View view = this.view;
                ColorStateList backgroundTintList = view.getBackgroundTintList();
                if (backgroundTintList != null) {
                    this.tmpTint.hasTintList = true;
                    this.tmpTint.tintList = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = view.getBackgroundTintMode();
                if (backgroundTintMode != null) {
                    this.tmpTint.hasTintMode = true;
                    this.tmpTint.tintMode = backgroundTintMode;
                }
                if (this.tmpTint.hasTintList || this.tmpTint.hasTintMode) {
                    AppCompatDrawableManager.applyTint(background, this.tmpTint, this.view.getDrawableState());
                    return;
                }
            }
            // Otherwise the explicit layer wins over the internal one. When neither exists, the
            // background is left unchanged.
            if (this.backgroundTint != null) {
                AppCompatDrawableManager.applyTint(background, this.backgroundTint, this.view.getDrawableState());
            } else if (this.internalTint != null) {
                AppCompatDrawableManager.applyTint(background, this.internalTint, this.view.getDrawableState());
            }
        }
    }
}
