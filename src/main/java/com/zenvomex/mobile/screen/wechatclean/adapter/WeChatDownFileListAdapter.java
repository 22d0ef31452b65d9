/*
 * Lists FilePathBean rows. Header beans show a date title and childTotalSize; file beans show a
 * name and fileSize. Each bind stores the bean as the row's tag and attaches an
 * AdapterClickListener. onFileItemClick reads the tag back, flips isChecked on file rows in choose
 * mode, updates the box, and then calls itemClickListener if one is set.
 */
package com.zenvomex.mobile.screen.wechatclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.list.AdapterClickListener;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;
import com.zenvomex.mobile.utils.FileSizeDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat download files under their date headers. In choose mode each file row has a check box
 * that a tap toggles; the row's view carries its FilePathBean as tag.
 */
public class WeChatDownFileListAdapter extends RecyclerView.Adapter<WeChatDownFileListAdapter.WeChatDownFileItem> {
    private final boolean isChoose;
    /**
     * Never null, because setNewData replaces a null list with an empty one.
     */
    private List<FilePathBean> data = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public WeChatDownFileListAdapter(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setNewData(List<FilePathBean> data) {
        // The list is kept as given rather than copied, so isChecked flips land on the caller's
        // beans.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public WeChatDownFileItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeChatDownFileItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_down_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WeChatDownFileItem holder, int position) {
        FilePathBean bean = data.get(position);
        holder.itemView.setTag(bean);
        holder.tvName.setText(bean.isTitle ? bean.title : bean.fileName);
        holder.tvSize.setText(FileSizeDisplay.formatSize(bean.isTitle ? bean.childTotalSize : bean.fileSize));
        // Headers never show a box, and outside choose mode no row does.
        holder.ckItem.setVisibility(isChoose && !bean.isTitle ? View.VISIBLE : View.GONE);
        // Set on every bind because holders are reused; otherwise a recycled box would keep the
        // previous row's state.
        holder.ckItem.setChecked(bean.isChecked);
        // A new listener on each bind, carrying this adapter and the current holder.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static void onFileItemClick(WeChatDownFileListAdapter adapter, WeChatDownFileItem item, View v) {
        // Reads the tag rather than a position, so it acts on whichever bean was bound last to
        // this row.
        FilePathBean bean = (FilePathBean) item.itemView.getTag();
        // Taps on headers, or any tap outside choose mode, change nothing and notify no one.
        if (!adapter.isChoose || bean.isTitle) {
            return;
        }
        bean.isChecked = !bean.isChecked;
        // Updates the box directly instead of rebinding the row.
        item.ckItem.setChecked(bean.isChecked);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(v);
        }
    }

    public static class WeChatDownFileItem extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvSize;
        public final CheckBox ckItem;

        public WeChatDownFileItem(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_wx_file_name);
            tvSize = itemView.findViewById(R.id.tv_wx_file_size);
            ckItem = itemView.findViewById(R.id.ckItem);
        }
    }
}
