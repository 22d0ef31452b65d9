/*
 * RecyclerView adapter that shows each TaskInfo's icon and title and, on a row tap, opens that
 * app's launch screen. Each bind gives the row a new AdapterClickListener built from the holder
 * and the row's package name. onIconClick resolves the launch intent through the context of the
 * clicked view.
 */
package com.zenvomex.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.list.AdapterClickListener;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.TaskInfo;

import java.util.List;

// App icons of the game boost screen; a tap launches the app
public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.ViewHolder> {
    // Implemented by ZalmeNiaProgressListener; the adapter calls nothing on it
    public interface IconProgressCallback {
    }

    /**
     * Kept by reference, not copied, so the caller's later changes show once the adapter is
     * notified.
     */
    private final List<TaskInfo> items;

    public AppIconAdapter(List<TaskInfo> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo item = items.get(position);
        holder.imIcon.setImageDrawable(item.getIcon());
        holder.tvName.setText(item.getTitle());
        // A new listener on every bind, so a recycled row carries the package of the item it shows
        // now and not its earlier one.
        holder.itemView.setOnClickListener(new AdapterClickListener(holder, item.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imIcon;
        public final TextView tvName;

        public ViewHolder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.im_app_icon);
            tvName = view.findViewById(R.id.tv_app_name);
        }

        /**
         * Does nothing when the package has no launcher activity or is no longer installed, since
         * getLaunchIntentForPackage then returns null.
         */
        public static void onIconClick(ViewHolder holder, String pkg, View v) {
            Context context = v.getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
