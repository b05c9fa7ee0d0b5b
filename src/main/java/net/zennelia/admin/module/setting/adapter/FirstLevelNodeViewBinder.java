/*
 * Draws one category tree row at any depth. It indents the row by its level, hides or shows it in
 * search mode, styles and shows the checkbox according to the config's select mode, and turns the
 * arrow to match the expanded state. Search mode and keyword are read from the creating factory on
 * every bindView. Changes to the selected state go to the base class first and are then forwarded
 * to the activity's listener. The ids from getCheckableViewId and getToggleTriggerViewId name the
 * checkbox and the container.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import net.zennelia.admin.R;
import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.widget.treeview.TreeNode;
import net.zennelia.admin.widget.treeview.base.CheckableNodeViewBinder;
import net.zennelia.lib.core.bean.Category1688V2Response;

public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView textView;
    ImageView imageView;
    AppCompatCheckBox mCheckBox;
    RelativeLayout mContainer;
    View mViewButtomLine;

    private final CategoryAddNodeViewFactory categoryAddNodeViewFactory;
    private final CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener;
    private final CategoryAddConfig categoryAddConfig;
    /**
     * Cached at construction and used for checkbox visibility, while bindView reads the config
     * again to pick the drawable.
     */
    private final int selectMode;
    /**
     * Indent per tree level in pixels.
     */
    int space=60;

    public FirstLevelNodeViewBinder(CategoryAddNodeViewFactory categoryAddNodeViewFactory, View itemView,CategoryAddConfig categoryAddConfig,CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener) {
        super(itemView);
        this.categoryAddNodeViewFactory=categoryAddNodeViewFactory;
        this.treeViewOnCheckListener=treeViewOnCheckListener;
        this.categoryAddConfig=categoryAddConfig;
        selectMode=categoryAddConfig.getSelectMode();
        textView = itemView.findViewById(R.id.node_name_view);
        imageView = itemView.findViewById(R.id.arrow_img);
        mCheckBox = itemView.findViewById(R.id.checkBox);
        mContainer = itemView.findViewById(R.id.container);
        mViewButtomLine = itemView.findViewById(R.id.v_buttom_line);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        Category1688V2Response.Data data=  (Category1688V2Response.Data)treeNode.getValue();
        int margins=0;


        if(!categoryAddNodeViewFactory.getSearchMode()) {
            mContainer.setVisibility(View.VISIBLE);
            // Indent grows with depth; for example, level 3 gives 3 × 60 = 180 px. In search mode
            // margins stay 0, so rows are shown flat.
            margins=treeNode.getLevel()*space;
            textView.setText(data.getName());
        } else {
            // In search mode only leaf nodes whose full name matches the keyword are shown
            if (treeNode.hasChild()) {
                mContainer.setVisibility(View.GONE);
            } else {
                // A plain case-sensitive substring test on the full path name, which then also
                // becomes the row's label.
                if (data.getFullName().contains(categoryAddNodeViewFactory.getKeyWord())) {
                    textView.setText(data.getFullName());
                    mContainer.setVisibility(View.VISIBLE);
                } else {
                    mContainer.setVisibility(View.GONE);
                }
            }
        }


        // Only the left margin is set, and the text and the bottom line share it so they stay
        // aligned.
        setMargins(textView,margins,0,0,0);
        setMargins(mViewButtomLine,margins,0,0,0);

        ViewGroup.LayoutParams layoutParams = mCheckBox.getLayoutParams();
        // Mode 0 and mode 1 use different checkbox drawables. In mode 1, tapping anywhere on a
        // leaf's container clicks the checkbox.
        if(categoryAddConfig.getSelectMode() == 0){
            mCheckBox.setButtonDrawable(R.drawable.selector_1688_check);
        } else if(categoryAddConfig.getSelectMode() == 1){
            mCheckBox.setButtonDrawable(R.drawable.selector_1688_edit_category_check);
            if(!treeNode.hasChild()){
                mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckBox.performClick();
                    }
                });
            }
        }

        // The arrow is set directly to the current state here; onNodeToggled animates later
        // changes.
        imageView.setRotation(treeNode.isExpanded() ? 180f:0f);
        if (!treeNode.hasChild()) {
            imageView.setVisibility(View.INVISIBLE);
            // In select mode 1 only leaves show a checkbox. In other modes the checkbox visibility
            // is left as the layout has it.
            if(selectMode == 1) {
                mCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            if(selectMode == 1) {
                mCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Does nothing when the view's layout params carry no margins.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    /**
     * Turns the arrow to 180° when the node expands and back to 0° when it collapses, over 200 ms.
     */
    @Override public void onNodeToggled(TreeNode treeNode, boolean selected) {

        if (selected) {
            imageView.animate().rotation(180).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
        // The listener is optional, so a null one is simply skipped.
        if(treeViewOnCheckListener !=null)
            treeViewOnCheckListener.onCheckListener(node,selected);

    }

    @Override public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_level;
    }

    @Override
    public int getToggleTriggerViewId() {
        return R.id.container;
    }
}
