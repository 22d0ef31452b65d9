/*
 * Adapter for a list of apps with check boxes, where the check state lives in each TaskInfo and
 * not in the view. Each holder keeps its adapter, so a click can flip the item's flag and ask for
 * just that row to be rebound. onBindViewHolder then copies the flag back to the CheckBox.
 */
package com.zenvomex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.list.ViewClickDispatcher;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.TaskInfo;

import java.util.List;

// Apps with a check box; a tap on a row toggles its check
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.ViewHolder> {
    public enum TYPE_SELECT {
        CHECK_BOX
    }

    /**
     * Inflation uses this context rather than the parent's.
     */
    private final Context context;
    private final List<TaskInfo> items;

    public AppSelectAdapter(Context context, TYPE_SELECT type, List<TaskInfo> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_app_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo item = items.get(position);
        holder.imIcon.setImageDrawable(item.getIcon());
        holder.tvName.setText(item.getTitle());
        // Set on every bind because a recycled row keeps the check state of its previous item.
        holder.cbSelect.setChecked(item.isChceked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppSelectAdapter adapter;
        public final ImageView imIcon;
        public final TextView tvName;
        public final CheckBox cbSelect;

        public ViewHolder(AppSelectAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            imIcon = view.findViewById(R.id.im_app_icon);
            tvName = view.findViewById(R.id.tv_app_name);
            cbSelect = view.findViewById(R.id.cb_select);
            // Attached once at creation; the position is looked up at click time, so the listener
            // stays right after the row is recycled or moved.
            view.setOnClickListener(new ViewClickDispatcher(this));
        }

        public static void onItemViewClick(ViewHolder holder, View v) {
            // NO_POSITION while the item is being removed or the data changed and layout has not
            // run yet; such clicks are ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TaskInfo item = holder.adapter.items.get(position);
            item.setChceked(!item.isChceked());
            // Rebinds only this row so its CheckBox follows the new flag.
            holder.adapter.notifyItemChanged(position);
        }
    }
}
