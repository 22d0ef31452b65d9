/*
 * Feeds an animated expandable list with groups of installed apps. A group row shows the group's
 * name and its size value. A child row shows an app's label and icon, loaded through the
 * PackageManager taken from the context, plus the size of its public source file. Rows are
 * recycled through view holders kept in each view's tag. Taps on a row or on its uninstall button
 * reach the host through ActionCallback as a group and child position pair, and the host acts on
 * those positions.
 */
package app.manager.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.AnimatedExpandableListView.AnimatedBaseAdapter;
import model.AppGroup;

import java.io.File;
import java.util.List;

public class AppManagerAdapter extends AnimatedBaseAdapter {

    public PackageManager packageManager;

    /**
     * Each bind reads this list directly, so the positions sent to the callback index into
     * whatever it holds at click time.
     */
    public List<AppGroup> groups;
    public ActionCallback callback;
    public LayoutInflater inflater;

    public AppManagerAdapter(Context context, List<AppGroup> groups, ActionCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.callback = callback;
        packageManager = context.getPackageManager();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).apps.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside the group, so the third app of any group gets id 2.
        return childPosition;
    }

    @Override
    public View getChildItemView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder holder;
        // With no recycled row, a new one is inflated and its views are cached in a holder stored
        // as the tag. A recycled row reads that holder back, so findViewById runs once per row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_app_manager, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = view.findViewById(R.id.tvName);
            // A TextView only runs a marquee while selected, so this lets a long name scroll if
            // the layout enables marquee.
            holder.nameView.setSelected(true);
            holder.sizeView = view.findViewById(R.id.tvSize);
            holder.iconView = view.findViewById(R.id.imgIconApp);
            holder.uninstallButton = view.findViewById(R.id.btnUninstall);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // This cast assumes that every element of a group's apps list is an ApplicationInfo.
        final ApplicationInfo details = (ApplicationInfo) getChild(groupPosition, childPosition);
        holder.nameView.setText(details.loadLabel(packageManager));
        // The size shown is the byte length of the file at publicSourceDir. File.length gives 0
        // when that file is missing or unreadable.
        File file = new File(details.publicSourceDir);
        holder.sizeView.setText(FileSizeDisplay.formatSize(file.length()));
        holder.iconView.setImageDrawable(details.loadIcon(packageManager));

        // Only groups of type 0 offer an uninstall button
        if (groups.get(groupPosition).getType() == 0) {
            holder.uninstallButton.setVisibility(View.VISIBLE);
        } else {
            holder.uninstallButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, not only on inflation, so a recycled row reports
        // the positions captured for its current place.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onUninstallClick(groupPosition, childPosition);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(groupPosition, childPosition);
            }
        });
        return view;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return groups.get(groupPosition).apps.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder holder;
        // The group is read before the recycle check because both branches bind it afterwards.
        AppGroup group = groups.get(groupPosition);
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_header_app_manager, parent, false);
            holder = new GroupViewHolder();
            holder.nameView = view.findViewById(R.id.tvNameHeaderAppManager);
            holder.sizeView = view.findViewById(R.id.tvHeaderSizeAppManager);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }
        holder.nameView.setText(group.name);
        // The group size is shown as a raw number through String.valueOf, without the formatting
        // used for child sizes.
        holder.sizeView.setText(String.valueOf(group.size));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ChildViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageView iconView;
        public TextView uninstallButton;
    }

    public static class GroupViewHolder {
        public TextView nameView;
        public TextView sizeView;
    }

    // Implemented by the host screen: uninstalls an app or opens its settings page
    public interface ActionCallback {
        /**
         * Receives the positions of the row whose uninstall button was tapped. That button is only
         * visible in groups of type 0.
         */
        void onUninstallClick(int groupPosition, int childPosition);

        /**
         * Receives the positions of a tap anywhere on a child row.
         */
        void onItemClick(int groupPosition, int childPosition);
    }
}
