/*
 * Builds legend rows for a pie chart. Each PieEntry gets a rounded swatch in the data set's color
 * at the same index, a label, its data value, and its share of absTotal as a percentage. The from
 * mode picks the labelling: 0 and 1 show a palette or size icon depending on isColorChart, and 2
 * maps labels to client levels or the guest name. getLayoutId and getHolder supply the row layout
 * and holder to the MRecyclerBaseAdapter base, and getItemView fills each row.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.facebook.drawee.drawable.RoundedColorDrawable
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.DensityUtil

class ItemContentAdapter(mContext: Context, list: List<PieEntry>, dataSet: IPieDataSet, absTotal: Int, isColorChart: Boolean, from: Int) : MRecyclerBaseAdapter<PieEntry, ItemContentAdapter.ViewHolder>(mContext, list) {
    /**
     * This is the denominator for every percentage; a value of 0 shows 0.00% instead of dividing.
     */
    private val mAbsTotal: Int
    private val mDataSet: IPieDataSet
    private val mIsColorChart: Boolean
    private val mFrom: Int
    public override fun getItemView(holder: ViewHolder, pieEntry: PieEntry, position: Int) {
        // Starts as the entry's own label; only mode 2 replaces it.
        var color: String = pieEntry.getLabel()
        var paletteTv: String = ""
        // The corner radius is 13dp in pixels, and the color is taken by position, so list order
        // must match the data set's entry order.
        val roundColorDrawable: RoundedColorDrawable = RoundedColorDrawable(DensityUtil.dip2px(mContext, 13.0f).toFloat(), mDataSet.getColor(position))
        holder.palette.setBackgroundDrawable(roundColorDrawable)
        // Any mFrom other than 0, 1 or 2 leaves only the swatch and the raw label.
        when (mFrom) {
            0, 1 -> {
                if (mIsColorChart) {
                    holder.palette.setImageResource(R.mipmap.palette)
                } else {
                    holder.palette.setImageResource(R.mipmap.size)
                }
            }
            // Labels "1".."4" are client levels A..D; anything else is shown as the guest
            2 -> when (pieEntry.getLabel()) {
                "0" -> {
                    color = DataManager.getInstance().getEnvironment().getGuestName()
                    holder.palette.setImageResource(R.mipmap.sk)
                    // Label "0" clears the colored swatch so that only the guest icon shows.
                    holder.palette.setBackgroundDrawable(null)
                }
                "1" -> {
                    color = ConstantKeyManager.getKeyText(R.string.Product_clientA)
                    // The letter is drawn over the colored swatch.
                    paletteTv = "A"
                }
                "2" -> {
                    color = ConstantKeyManager.getKeyText(R.string.Product_clientB)
                    paletteTv = "B"
                }
                "3" -> {
                    color = ConstantKeyManager.getKeyText(R.string.Product_clientC)
                    paletteTv = "C"
                }
                "4" -> {
                    color = ConstantKeyManager.getKeyText(R.string.Product_clientD)
                    paletteTv = "D"
                }
                else -> {
                    // Unlike label "0", this keeps the colored background behind the guest icon.
                    color = DataManager.getInstance().getEnvironment().getGuestName()
                    holder.palette.setImageResource(R.mipmap.sk)
                }
            }
        }
        // For example, a value of 25 with a total of 200 gives 0.125, shown as "12.50%"; because
        // getValue is a Float, the division is floating point.
        var proportion: Float = if ((mAbsTotal == 0)) 0F else pieEntry.getValue() / mAbsTotal
        // Converting through the Float's decimal string gives a Double without widening noise, for
        // example 0.1f becomes 0.1 rather than 0.10000000149.
        holder.tvPercent.setText(String.format("%.2f%%", proportion.toString().toDouble() * 100))
        // Stays empty except for levels 1 to 4, which also clears text left by a recycled row.
        holder.paletteTv.setText(paletteTv)
        holder.tvColor.setText(color)
        // Shows the entry's data object, not the slice value used for the percentage.
        holder.tvNum.setText(pieEntry.getData().toString() + "")
    }

    public override fun getLayoutId(): Int {
        return R.layout.item_content_goods_sale
    }

    public override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    class ViewHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.palette)
        lateinit var palette: ImageView

        @BindView(R.id.paletteTv)
        lateinit var paletteTv: TextView

        @BindView(R.id.tvColor)
        lateinit var tvColor: TextView

        @BindView(R.id.tvNum)
        lateinit var tvNum: TextView

        @BindView(R.id.tvPercent)
        lateinit var tvPercent: TextView
    }

    init {
        // Stores the constructor arguments for use in getItemView.
        mAbsTotal = absTotal
        mDataSet = dataSet
        mIsColorChart = isColorChart
        mFrom = from
    }
}
