/*
 * Lists apps with a check box and saves the choice on every tap. The tapped item's flag is flipped
 * and its CheckBox updated in place, then the package names of all checked apps are written to
 * PrefsHelper. The optional GroMoreFullVideoPresenter is then told through onResult, with the
 * tapped view and position. The list stays empty until setListData replaces it.
 */
package com.zenvomex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import app.manager.list.GroupClickListener;
import presenter.GroMoreFullVideoPresenter;

// Installed apps with a check box; a tap saves the checked apps, then tells the click listener.
public class NotifySettingListAdapter extends RecyclerView.Adapter<NotifySettingListAdapter.ViewHolder> {
    /**
     * Starts empty so counting and binding work before setListData is called.
     */
    private List<TaskInfo> lstData = new ArrayList<>();
    private GroMoreFullVideoPresenter itemClickListener;

    public void setListData(List<TaskInfo> lstData) {
        this.lstData = lstData;
        notifyDataSetChanged();
    }

    public void setItemClickListener(GroMoreFullVideoPresenter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo item = lstData.get(position);
        holder.imIcon.setImageDrawable(item.getIcon());
        holder.tvName.setText(item.getTitle());
        holder.cbSelect.setChecked(item.isChceked());
        // Built again on every bind so the position it carries matches the item this row shows
        // now.
        holder.itemView.setOnClickListener(new GroupClickListener(holder, position));
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final NotifySettingListAdapter adapter;
        final ImageView imIcon;
        final TextView tvName;
        final CheckBox cbSelect;

        ViewHolder(NotifySettingListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imIcon = itemView.findViewById(R.id.im_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }

        public static void onSettingItemClick(ViewHolder holder, int position, View v) {
            NotifySettingListAdapter adapter = holder.adapter;
            // Looks up the item by the position handed in, which must still be in range of
            // lstData.
            TaskInfo item = adapter.lstData.get(position);
            item.setChceked(!item.isChceked());
            // Sets the box directly instead of notifying the adapter, so the row is not rebound.
            holder.cbSelect.setChecked(item.isChceked());
            // Rebuilds the whole saved list from every checked item each time, e.g. checking a
            // third app while two are checked saves all three names, in list order.
            List<String> lstPkg = new ArrayList<>();
            for (TaskInfo task : adapter.lstData) {
                if (task.isChceked()) {
                    lstPkg.add(task.getPackageName());
                }
            }
            PrefsHelper.setListAppCleanNotification(lstPkg);
            if (adapter.itemClickListener != null) {
                // The first argument is always null; only the view and position carry data.
                adapter.itemClickListener.onResult(null, v, position);
            }
        }
    }
}
