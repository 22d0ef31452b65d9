/*
 * Shows each NotifiModel as the posting app's icon, the notification's title and text, and a
 * CheckBox that mirrors isSelect. The row and its CheckBox share one AdapterClickListener per
 * bind. onNotificationClick tells them apart by the clicked view: for the box it stores the new
 * check state and calls the select listener, for the row it passes the model to the item click
 * listener. Both listeners are optional and read at click time, so they may be set before or after
 * binding.
 */
package com.zenvomex.mobile.adapter;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.NotifiModel;

import java.util.List;

import app.manager.list.AdapterClickListener;

// Rows of collected notifications: a tap on the row opens it, the check box selects it.
public class NotificationCleanAdapter extends RecyclerView.Adapter<NotificationCleanAdapter.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(NotifiModel notifiModel);
    }

    public interface ItemSelectListener {
        void onSelectChanged();
    }

    /**
     * The same list the caller passed in, returned unchanged by getLstNotifi.
     */
    private final List<NotifiModel> lstNotifi;
    private ItemClickListener mItemClickListener;
    private ItemSelectListener itemSelectListener;

    public NotificationCleanAdapter(List<NotifiModel> lstNotifi) {
        this.lstNotifi = lstNotifi;
    }

    public List<NotifiModel> getLstNotifi() {
        return lstNotifi;
    }

    public void setmItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    // The app's icon, or null when the package is gone.
    public static Drawable appIcon(Context context, String packageName) {
        // Catches every exception, not just a missing package, so a failed lookup leaves the row
        // without an icon.
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotifiModel model = lstNotifi.get(position);
        StatusBarNotification sbn = model.barNotification;
        // Title or text may be missing from extras; getCharSequence then gives null and the
        // TextView shows nothing.
        Bundle extras = sbn.getNotification().extras;
        holder.imIcon.setImageDrawable(appIcon(holder.itemView.getContext(), sbn.getPackageName()));
        holder.tvTitle.setText(extras.getCharSequence(Notification.EXTRA_TITLE));
        holder.tvContent.setText(extras.getCharSequence(Notification.EXTRA_TEXT));
        // Applied again on every bind because a recycled CheckBox keeps the state of its last
        // item.
        holder.cbSelect.setChecked(model.isSelect);
        // One listener object, bound to this model, serves both the row and its CheckBox.
        AdapterClickListener listener = new AdapterClickListener(holder, model);
        holder.itemView.setOnClickListener(listener);
        holder.cbSelect.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return lstNotifi.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final NotificationCleanAdapter adapter;
        final ImageView imIcon;
        final TextView tvTitle;
        final TextView tvContent;
        final CheckBox cbSelect;

        ViewHolder(NotificationCleanAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imIcon = itemView.findViewById(R.id.im_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }

        public static void onNotificationClick(ViewHolder holder, NotifiModel notifiModel, View v) {
            NotificationCleanAdapter adapter = holder.adapter;
            // A CheckBox has already toggled itself when its click arrives, so isChecked() gives
            // the new state to store.
            if (v == holder.cbSelect) {
                notifiModel.isSelect = holder.cbSelect.isChecked();
                if (adapter.itemSelectListener != null) {
                    adapter.itemSelectListener.onSelectChanged();
                }
            } else if (adapter.mItemClickListener != null) {
                adapter.mItemClickListener.onItemClick(notifiModel);
            }
        }
    }
}
