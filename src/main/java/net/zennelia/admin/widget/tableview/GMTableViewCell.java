package net.zennelia.admin.widget.tableview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one row's view in a GMTableView.
 */
public class GMTableViewCell extends RecyclerView.ViewHolder {

    public GMTableViewCell(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
