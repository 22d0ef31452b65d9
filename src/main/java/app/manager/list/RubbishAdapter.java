/*
 * Feeds an AnimatedExpandableListView with groups of JunkFileItem, where titles[i] names
 * groups[i]. Group rows show a title and the summed size of the group's items. Child rows show an
 * icon, name, size and a checkbox bound to item.checked. Taps go to GroupClickListener and
 * CleanItemClickListener, each built with this adapter and the row's positions. The lists are kept
 * as passed in, not copied.
 */
package app.manager.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.AnimatedExpandableListView.AnimatedBaseAdapter;

import java.util.List;

import junk.JunkFileItem;

// Junk list: one group per scan (app caches, APKs, downloads), one checkable row per item.
public class RubbishAdapter extends AnimatedBaseAdapter {
    public final LayoutInflater inflater;
    public final List<String> titles;
    /**
     * Must stay the same length as titles, because getGroupView indexes both lists by the group
     * position.
     */
    public final List<List<JunkFileItem>> groups;
    public final Callback callback;

    public RubbishAdapter(Context context, List<String> titles, List<List<JunkFileItem>> groups, Callback callback) {
        inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when items are removed; this matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_rubbish_group, parent, false);
        // The size is summed again on every bind; for example, items of 1,024 and 2,048 bytes give
        // 3,072 for formatSize, and an empty group shows 0.
        long size = 0L;
        for (JunkFileItem item : groups.get(groupPosition)) {
            size += item.size;
        }
        ((TextView) view.findViewById(R.id.tvGroupName)).setText(titles.get(groupPosition));
        ((TextView) view.findViewById(R.id.tvGroupSize)).setText(FileSizeDisplay.formatSize(size));
        // A new listener is set on every bind, so a recycled view never keeps the position of the
        // group it showed before.
        view.setOnClickListener(new GroupClickListener(this, groupPosition));
        return view;
    }

    @Override
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        ChildViewHolder holder;
        // A freshly inflated row stores its child views in a ChildViewHolder tag, so recycled rows
        // skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_rubbish_child, parent, false);
            holder = new ChildViewHolder();
            holder.iconView = view.findViewById(R.id.imgIcon);
            holder.nameView = view.findViewById(R.id.tvName);
            holder.sizeView = view.findViewById(R.id.tvSize);
            holder.checkBox = view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        JunkFileItem item = groups.get(groupPosition).get(childPosition);
        holder.iconView.setImageDrawable(item.icon);
        holder.nameView.setText(item.name);
        holder.sizeView.setText(FileSizeDisplay.formatSize(item.size));
        // The checked state is taken from the item on every bind, so a recycled row shows the
        // state of its new item rather than the old one.
        holder.checkBox.setChecked(item.checked);
        // A fresh listener per bind carries the current positions and the holder, replacing the
        // listener left from the row's previous item.
        holder.checkBox.setOnClickListener(new CleanItemClickListener(this, groupPosition, childPosition, holder));
        return view;
    }

    public static class ChildViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public CheckBox checkBox;
    }

    /**
     * The host implements this to learn of a group toggle and of a child item's checked change.
     */
    public interface Callback {
        void onGroupToggle(int groupPosition);

        void onCleanItemChanged(int groupPosition, int childPosition, boolean checked);
    }
}
