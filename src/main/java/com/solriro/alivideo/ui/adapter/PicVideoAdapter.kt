/*
 * Shows the attachments in a grid: each cell loads the item's picture and shows a play mark only
 * for videos. A tap reports the cell's position to the one listener set with
 * setOnItemClickListener. The list is held as given and not copied, so changes to it need the
 * adapter's notify calls.
 */
package com.solriro.alivideo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView

/** The attachments as a grid of pictures (a video shows its cover and a play mark). */
class PicVideoAdapter(private val list: List<PicVideoBean>) : RecyclerView.Adapter<PicVideoAdapter.Holder>() {

    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pic_video, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.picture.loadView(bean.picUrl)
        // The mark is set both ways because recycled holders carry the previous item's visibility.
        holder.playMark.visibility = if (bean.type == ShowType.VIDEO) View.VISIBLE else View.GONE
        // The position is read at tap time, not captured from this bind, so it stays current after
        // items move. It can be RecyclerView.NO_POSITION (-1) while the holder is being detached.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: FrescoImageView = view.findViewById(R.id.item_pic_video_picture)
        val playMark: View = view.findViewById(R.id.item_pic_video_play)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
