/*
 * Serves two unrelated uses through three Object fields whose contents depend on the constructor.
 * The database constructor sets up a single shared statement: acquire hands it out behind an
 * AtomicBoolean, and release frees it again. The message constructor stores a message, an inflater
 * and a layout config in the same fields. getTarget casts inUse to MessageData, so it needs the
 * message constructor. The static helpers parse color strings onto views and buttons.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StatementHolder {

	/**
	 * Typed as Object because each constructor stores different types in these fields.
	 */
	public final Object database;
	public final Object inUse;
	public final Object lazyStatement;

	public StatementHolder(final DatabaseConnection database) {

		database.getClass();
		this.database = database;
		this.inUse = new AtomicBoolean(false);
		final StatementSupplier supplier = new StatementSupplier(this, 0);
		this.lazyStatement = new LazyValue(supplier);
	}

	public static void applyBackgroundColor(final View view, final String colorString) {
		// A null view or a null or empty string leaves the view unchanged. A color string that
		// cannot be parsed is logged instead of thrown.
		if ((view == null) || (TextUtils.isEmpty(colorString))) {
			return;
		} else {
			try {
				view.setBackgroundColor(Color.parseColor(colorString));
			} catch (IllegalArgumentException exception) {
				Preconditions.logError("Error parsing background color: " + exception.toString() + " color: " + colorString);
			}
		}
	}

	/**
	 * Only the background tint is inside the try block. A text color that cannot be parsed makes
	 * parseColor throw IllegalArgumentException at setTextColor.
	 */
	public static void applyButtonStyle(final Button button, final ButtonStyle style) {

		final String textColor       = style.textStyle.color;
		final String backgroundColor = style.backgroundColor;
		try {
			final Drawable drawable = button.getBackground();
			drawable.setTint(Color.parseColor(backgroundColor));
			button.setBackground(drawable);
		} catch (IllegalArgumentException exception) {
			Preconditions.logError("Error parsing background color: " + exception.toString());
		}
		button.setText(style.textStyle.text);
		button.setTextColor(Color.parseColor(textColor));
	}

	public SqlStatement acquire() {

        DatabaseConnection connection = (DatabaseConnection)this.database;

        // Must not be called on the main thread.
        connection.assertNotMainThread();

        // reuse the shared statement when it is free, else compile a fresh one
        if (((AtomicBoolean)this.inUse).compareAndSet(false, true)) {
            return ((SqlStatement)((LazyValue)this.lazyStatement).getValue());
        } else {
            return connection.compileStatement(getSql());
        }
    }

	public MessageData getTarget() {
		return (MessageData)inUse;
	}

	public View.OnClickListener createClickListener() {
		return null;
	}

    public abstract ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final HashMap map, final ClickHandler handler);

	public abstract ImageView getImageView();

	public abstract String getSql();

	public abstract ViewGroup getViewGroup();

	public void release(final SqlStatement statement) {

        statement.getClass();

        // Only the shared statement clears the flag. Releasing a newly compiled statement changes
        // nothing here.
        if (statement == ((SqlStatement)((LazyValue)this.lazyStatement).getValue())) {
            ((AtomicBoolean)this.inUse).set(false);
        }
    }

	/**
	 * Stores the message, inflater and config in the same fields that hold the flag, the lazy
	 * statement and the database in the other constructor.
	 */
	public StatementHolder(final MessageData message, final LayoutInflater layoutInflater, final MessageLayoutConfig layoutConfig) {
		this.inUse = message;
		this.lazyStatement = layoutInflater;
		this.database = layoutConfig;
		return;
	}
}
