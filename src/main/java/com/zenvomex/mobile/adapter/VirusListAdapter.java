/*
 * Adapter for apps flagged by the scan, showing each TaskInfo's icon, title and stored virus name.
 * Only the uninstall button is clickable. Each bind gives it a GroupClickListener built from the
 * holder and the row position, and onVirusItemClick reads that row's package and opens
 * UninstallAppFindActivity for it.
 */
package com.zenvomex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.antivirus.UninstallAppFindActivity;

import java.util.List;

import app.manager.list.GroupClickListener;

// Apps the antivirus flagged: name, virus name and an uninstall button
public class VirusListAdapter extends RecyclerView.Adapter<VirusListAdapter.ViewHolder> {
    /**
     * Public and shared by reference; onVirusItemClick reads it by position, so removing entries
     * needs a notify call to rebind rows with their new positions.
     */
    public final List<TaskInfo> items;

    public VirusListAdapter(List<TaskInfo> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo task = items.get(position);
        holder.iconView.setImageDrawable(task.getIcon());
        holder.nameView.setText(task.getTitle());
        holder.virusView.setText(task.getVirusName());
        // Set on every bind so the position it carries follows the item this row shows now.
        holder.uninstallButton.setOnClickListener(new GroupClickListener(holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final VirusListAdapter adapter;
        final ImageView iconView;
        final TextView nameView;
        final TextView virusView;
        final TextView uninstallButton;

        ViewHolder(View view, VirusListAdapter adapter) {
            super(view);
            this.adapter = adapter;
            iconView = view.findViewById(R.id.img_virus_icon);
            nameView = view.findViewById(R.id.tv_virus_app_name);
            virusView = view.findViewById(R.id.tv_virus_name);
            uninstallButton = view.findViewById(R.id.btn_virus_uninstall);
        }

        public static void onVirusItemClick(ViewHolder holder, int position, View v) {
            // The package is read at click time from the adapter's list, at the position given.
            UninstallAppFindActivity.startActivity(v.getContext(), holder.adapter.items.get(position).getPackageName());
        }
    }
}
