/*
 * Binds each RootMode to a CheckedTextView row, checked when that mode is the stored one. A click
 * first calls presenter.changeMode, which saves the mode and reloads the list, then the listener's
 * startBoost, which in RootFragment opens BoostActivity.
 */
package com.norvonix.gamebooster.rootbooster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.gamebooster.R;
import com.norvonix.gamebooster.model.RootMode;

import java.util.List;

/**
 * The booster modes, the current one checked. Choosing one switches to it and starts a boost.
 */
public class RootAdapter extends RecyclerView.Adapter<RootAdapter.ViewHolder> {
    private final List<RootMode> modes;
    private final RootPresenter presenter;
    private final RootAdapterListener listener;

    public RootAdapter(List<RootMode> modes, RootPresenter presenter, RootAdapterListener listener) {
        this.modes = modes;
        this.presenter = presenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RootMode mode = modes.get(position);
        holder.modeName.setText(mode.getName());
        // The check state is set from the model on every bind, so a recycled row never keeps an
        // old check mark.
        holder.modeName.setChecked(mode.isSelected());
        holder.modeName.setOnClickListener(v -> {
            // changeMode runs before startBoost, so the new mode is stored and the notification
            // shown before the boost screen opens.
            presenter.changeMode(mode.getMode());
            listener.startBoost();
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView modeName;

        ViewHolder(View itemView) {
            super(itemView);
            modeName = itemView.findViewById(R.id.mode_name);
        }
    }
}
