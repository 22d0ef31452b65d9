/*
 * Forwards a rubbish list item's checkbox state to the adapter's callback, along with the item's
 * group and child positions.
 */
package app.manager.list;

import android.view.View;

public final class CleanItemClickListener implements View.OnClickListener {
    public final RubbishAdapter adapter;
    public final int groupPosition;
    public final int childPosition;
    public final RubbishAdapter.ChildViewHolder holder;

    public CleanItemClickListener(RubbishAdapter adapter, int groupPosition, int childPosition, RubbishAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    final
    public void onClick(View v) {
        // The checkbox is read when the click arrives, not when the row was bound, so the state
        // sent is the current one.
        adapter.callback.onCleanItemChanged(groupPosition, childPosition, holder.checkBox.isChecked());
    }
}
