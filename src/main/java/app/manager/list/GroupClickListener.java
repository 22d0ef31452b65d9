/*
 * Serves three positional list targets with one listener class. The constructor fixes a type code
 * and stores the target and a position. onClick casts the target back and calls that type's
 * handler with the stored position.
 */
package app.manager.list;

import android.view.View;

import com.zenvomex.mobile.adapter.NotifySettingListAdapter;
import com.zenvomex.mobile.adapter.VirusListAdapter;

public final class GroupClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    /**
     * This holds the group position for the rubbish adapter and the row position for the two view
     * holder kinds.
     */
    public final int position;

    public GroupClickListener(RubbishAdapter target, int groupPosition) {
        type = 0;
        this.target = target;
        this.position = groupPosition;
    }

    public GroupClickListener(NotifySettingListAdapter.ViewHolder target, int position){
        type = 1;
        this.target = target;
        this.position = position;
    }

    public GroupClickListener(VirusListAdapter.ViewHolder target, int position){
        type = 2;
        this.target = target;
        this.position = position;
    }

    @Override
    final
    public void onClick(View v) {
        switch (type){
            case 0:
                // Expands or collapses the group
                ((RubbishAdapter) target).callback.onGroupToggle(position);
                break;
            case 1:
                NotifySettingListAdapter.ViewHolder.onSettingItemClick((NotifySettingListAdapter.ViewHolder) target, position, v);
                break;
            // Only type 2 reaches here, since no constructor sets any other value.
            default:
                VirusListAdapter.ViewHolder.onVirusItemClick((VirusListAdapter.ViewHolder) target, position, v);
                break;
        }
    }
}
