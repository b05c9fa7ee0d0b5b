package net.zennelia.admin

import android.util.AttributeSet
import android.view.View
import com.jcminarro.philology.Philology
import com.jcminarro.philology.ViewTransformer
import com.jcminarro.philology.ViewTransformerFactory
import net.zennelia.admin.widget.toolbar.DKToolbar

/**
 * The app's views whose texts come from their own attributes, reworded from the language
 * repository when they are inflated: the toolbar's title, left and right texts. Every other view
 * gets the library's own handling (TextView text and hint).
 */
object CustomTransformerFactory : ViewTransformerFactory {

    override fun getViewTransformer(view: View): ViewTransformer? =
        if (view is DKToolbar) ToolbarTransformer else null

    private object ToolbarTransformer : ViewTransformer {
        override fun reword(view: View, attributeSet: AttributeSet): View {
            val toolbar = view as DKToolbar
            text(toolbar, attributeSet, "tb_title")?.let { toolbar.setTitle(it) }
            text(toolbar, attributeSet, "tb_left_text")?.let { toolbar.setLeftText(it.toString()) }
            text(toolbar, attributeSet, "tb_right_text")?.let { toolbar.setRightText(it) }
            return toolbar
        }

        private fun text(view: View, attributeSet: AttributeSet, name: String): CharSequence? {
            for (i in 0 until attributeSet.attributeCount) {
                if (attributeSet.getAttributeName(i) == name) {
                    val id = attributeSet.getAttributeResourceValue(i, 0)
                    return if (id == 0) null else Philology.getText(view.resources, id)
                }
            }
            return null
        }
    }
}
