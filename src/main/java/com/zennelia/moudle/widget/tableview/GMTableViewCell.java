package com.zennelia.moudle.widget.tableview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a GMTableView: the view holder that the data source makes and renders.
 */
public class GMTableViewCell extends RecyclerView.ViewHolder {

    public GMTableViewCell(@NonNull View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
