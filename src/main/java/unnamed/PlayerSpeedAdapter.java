/*
 * Backs a RecyclerView with a public, mutable list of PlayerSpeed entries. Each entry is shown as
 * a CheckedTextView whose text is its title and whose check mark follows isSelected. Binding
 * attaches a new PlaybackSpeedClickListener that carries the speed, this adapter and the position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.PlayerSpeed;
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

/**
 * The rows of PlayerSpeedDialog: one checked row per speed, the selected one marked. A tap is
 * handled by PlaybackSpeedClickListener, which tells clickListener's player.
 */
public final class PlayerSpeedAdapter extends RecyclerView.Adapter<PlayerSpeedAdapter.SpeedHolder> {
    /**
     * Starts empty. Callers fill or replace it, and RecyclerView shows the change only after it is
     * notified.
     */
    public ArrayList<PlayerSpeed> speeds = new ArrayList<>();
    public FullscreenPlayerActivity clickListener;

    @Override
    public SpeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_player_speed must itself be a CheckedTextView, because it is cast
        // directly and held as the whole row.
        return new SpeedHolder((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(SpeedHolder holder, int position) {
        PlayerSpeed speed = speeds.get(position);
        holder.lblSpeed.setText(speed.getTitle());
        holder.lblSpeed.setChecked(speed.isSelected());
        // A fresh listener is made at every bind, so a recycled row always carries its current
        // speed and position.
        holder.lblSpeed.setOnClickListener(new PlaybackSpeedClickListener(speed, this, position));
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    public static final class SpeedHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView lblSpeed;

        public SpeedHolder(CheckedTextView lblSpeed) {
            super(lblSpeed);
            this.lblSpeed = lblSpeed;
        }
    }
}
