package net.zennelia.admin.base.baseRecyclerAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * RecyclerView holder whose annotated fields are bound to the views of its item.
 */
public class BaseRViewHolder extends RecyclerView.ViewHolder {

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
