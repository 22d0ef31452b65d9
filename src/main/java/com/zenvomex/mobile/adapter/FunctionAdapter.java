/*
 * Binds each Config.FUNCTION's doneImg and title into a row and, on each bind, attaches an
 * AdapterClickListener built from the holder and that function. onFunctionClick casts the row's
 * context to BaseActivity and passes it the function. The list must therefore be inflated from a
 * BaseActivity context, or the cast throws ClassCastException.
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
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;

import java.util.List;

import app.manager.list.AdapterClickListener;

/**
 * Lists functions (icon and title); a tap opens the function through its screen's openScreenFunction.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {
    /**
     * Held by reference; the order of this list is the order shown.
     */
    private final List<Config.FUNCTION> functions;

    public FunctionAdapter(List<Config.FUNCTION> functions) {
        this.functions = functions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Config.FUNCTION function = functions.get(position);
        holder.ivIcon.setImageResource(function.doneImg);
        holder.tvTitle.setText(function.title);
        // Replaced on every bind so a recycled row opens the function it shows now.
        holder.itemView.setOnClickListener(new AdapterClickListener(holder, function));
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_function_icon);
            tvTitle = itemView.findViewById(R.id.tv_function_title);
        }

        public static void onFunctionClick(ViewHolder holder, Config.FUNCTION function, View v) {
            ((BaseActivity) holder.itemView.getContext()).openScreenFunction(function);
        }
    }
}
