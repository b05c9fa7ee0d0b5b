/*
 * Draws a grid of cells on a Canvas and reports taps by grid position. setData copies each
 * TableItem into a private DrawItem, stores the row and column totals, and requests layout and a
 * redraw. onMeasure sizes the view from those totals and the block size. onDraw first recomputes
 * the block width from the view width, then draws each item's border path, background fill and
 * text in list order. That block width is shared with onMeasure and dispatchTouchEvent. setData
 * must give a nonzero column count before the first draw, because onDraw divides by it.
 */
package com.zennelia.moudle.widget.customtableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.moudle.product.R;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TableView extends View {
    /**
     * Field initializers run after View's constructor has stored the context, so getContext() is
     * usable here; both strokes are 0.5dp converted to pixels.
     */
    private float linePaintStrokeWidth = DensityUtil.dip2px(getContext(), 0.5f);
    private float backgroundPaintStrokeWidth = DensityUtil.dip2px(getContext(), 0.5f);
    private Paint backgroundPaint;
    private Paint linePaint;
    private TextPaint textPaint;
    private Path path;
    private Paint.FontMetrics fontMetrics;

    /**
     * Rebuilt by each setData and drawn in list order, so a later item paints over an earlier one
     * where they overlap.
     */
    private List<DrawItem> drawItemList;//绘制的表格
    /**
     * Set only in onDraw, from the view width divided by the column total; 0 until the first draw.
     */
    private int mBlockWidth;//单个格子的宽度
    /**
     * Fixed at 25dp in init; unlike the width it never depends on the view size.
     */
    private int mBlockHeight;//每个格子的高度
    private int mBlockLeftPadding;//左侧边距
    private int mBlockRightPadding;//右侧边距

    private int mBlockTopPadding;//上侧边距
    private int mBlockBottomPadding;//底部边距

    /**
     * init sets a default, but onDraw overwrites it from each item before reading it.
     */
    private int textGravity;//文字位置
    /**
     * Both totals come from setData and stay unchanged when it is given a null list.
     */
    private int rowTotalNum;//行总数
    private int columnTotalNum;//列总数

    @IntDef({AUTO_NEXT_ROW, AUTO_ZOOM_OUT})
    @Retention(RetentionPolicy.SOURCE)
    @interface FontType {
    }

    /**
     * Values for an item's fontType; onDraw draws text only for these two.
     */
    public static final int AUTO_ZOOM_OUT = 1;//自动缩小
    public static final int AUTO_NEXT_ROW = 2;//自动换行

    @IntDef({LEFT_TOP, CENTER_TOP, RIGHT_TOP, LEFT_CENTER, CENTER_CENTER, RIGHT_CENTER, LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface GravityType {
    }

    /**
     * The nine gravity values cover a 3x3 grid of placements, row by row; any other value is
     * placed like LEFT_TOP.
     */
    public static final int LEFT_TOP = 1;//默认
    public static final int CENTER_TOP = 2;
    public static final int RIGHT_TOP = 3;
    public static final int LEFT_CENTER = 4;
    public static final int CENTER_CENTER = 5;
    public static final int RIGHT_CENTER = 6;
    public static final int LEFT_BOTTOM = 7;
    public static final int CENTER_BOTTOM = 8;
    public static final int RIGHT_BOTTOM = 9;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the constructor; it also replaces the item list, so calling it again drops any
     * data set so far.
     */
    public void init() {
        drawItemList = new ArrayList<>();
        mBlockHeight = DensityUtil.dip2px(getContext(), 25);
        mBlockLeftPadding = DensityUtil.dip2px(getContext(), 1);
        mBlockRightPadding = DensityUtil.dip2px(getContext(), 1);
        mBlockTopPadding = DensityUtil.dip2px(getContext(), 5);
        mBlockBottomPadding = DensityUtil.dip2px(getContext(), 5);
        textGravity = Gravity.CENTER;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // These metrics come from the default text size; onDraw reads them again after setting
        // each item's size.
        fontMetrics = textPaint.getFontMetrics();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.grayD5));
        linePaint.setStrokeWidth(linePaintStrokeWidth);//todo 根据不同的手机具体分析
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeWidth(backgroundPaintStrokeWidth);//todo 根据不同的手机具体分析
        backgroundPaint.setStyle(Paint.Style.FILL);
        path = new Path();

    }

    //todo:处理宽高的事项
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mWidth;
        int mHeight;
        if (modeWidth == MeasureSpec.EXACTLY) {
            mWidth = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.getSize(widthMeasureSpec));
        } else if (mBlockWidth == 0) {
            // No draw has set the block width yet, so the table takes the width offered.
            mWidth = sizeWidth;
        } else {
            // Once a draw has fixed the block width, a non-exact width wraps the columns exactly:
            // 4 columns of 249 px plus two 1 px lines give 998.
            mWidth = MeasureSpec.makeMeasureSpec((int) (mBlockWidth * columnTotalNum + linePaint.getStrokeWidth() * 2), MeasureSpec.EXACTLY);
        }
        // Height is always block height times row total plus one line width on each side, whatever
        // the height spec says; 4 rows of 50 px with a 1 px line measure 202 px.
        mHeight = MeasureSpec.makeMeasureSpec((int) (mBlockHeight * rowTotalNum + linePaint.getStrokeWidth() * 2), MeasureSpec.EXACTLY);

        setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast applies before the division, so with a 1000 px width and a 1 px line, 999 / 4
        // columns gives a 249 px block and the leftover pixels stay unused; columnTotalNum must
        // not be 0 here.
        mBlockWidth = (int) (getWidth() - linePaintStrokeWidth) / columnTotalNum;
        // Half the stroke offsets every edge, so a line centred on it is not cut off at the view's
        // left and top.
        float linePadding = linePaint.getStrokeWidth() / 2;
        float backgroundPadding = backgroundPaint.getStrokeWidth() / 2;
        for (DrawItem item : drawItemList) {
            // The item's own block sizes are replaced on each draw, so every cell uses the
            // view-wide grid size.
            item.blockWidth = mBlockWidth;
            item.blockHeight = mBlockHeight;
            // Pixel bounds of the item's span: axisX 1, columnNum 2, 249 px blocks and a 1 px line
            // give left 249.5 and right 747.5.
            float matchLeft = item.axisX * item.blockWidth + linePadding;
            float matchTop = item.axisY * item.blockHeight + linePadding;
            float matchRight = matchLeft + item.blockWidth * item.columnNum;
            float matchBottom = matchTop + item.blockHeight * item.rowNum;
            //框线
            path.reset();
            //当前item占整行
            if (item.columnNum == columnTotalNum) {
                // Only the top and bottom edges are drawn for a full-width item; its two sides are
                // left unstroked.
                path.moveTo(matchLeft, matchTop);
                path.lineTo(matchRight, matchTop);
                path.moveTo(matchRight, matchBottom);
                path.lineTo(matchLeft, matchBottom);
            } else if (item.columnNum != columnTotalNum && item.axisX == 0) {//当前item处于行开头
                // The left side is left open, so the path runs along the top, down the right side
                // and back along the bottom as one stroke.
                path.moveTo(matchLeft, matchTop);
                path.lineTo(matchRight, matchTop);
                path.lineTo(matchRight, matchBottom);
                path.lineTo(matchLeft, matchBottom);
            } else if (item.columnNum != columnTotalNum && item.axisX == columnTotalNum - item.columnNum) {//当前item处于行末尾
                // Chosen when the span ends at the last column, e.g. columnNum 1 at axisX 3 of 4
                // columns; the right side is left open.
                path.moveTo(matchRight, matchTop);
                path.lineTo(matchLeft, matchTop);
                path.lineTo(matchLeft, matchBottom);
                path.lineTo(matchRight, matchBottom);
            } else { //当前item处于中间位置
                // Only a cell touching neither end of the row gets all four sides, joined by
                // close().
                path.moveTo(matchLeft, matchTop);
                path.lineTo(matchRight, matchTop);
                path.lineTo(matchRight, matchBottom);
                path.lineTo(matchLeft, matchBottom);
                path.close();
            }

            canvas.drawPath(path, linePaint);
            //背景
            matchLeft = item.axisX * item.blockWidth + linePadding + backgroundPadding;
            matchTop = item.axisY * item.blockHeight + linePadding + backgroundPadding;
            matchRight = item.axisX * item.blockWidth + item.blockWidth * item.columnNum;
            matchBottom = item.axisY * item.blockHeight + item.blockHeight * item.rowNum;
            // Background 0 means no colour was set and is painted white.
            backgroundPaint.setColor(item.background == 0 ? Color.WHITE : item.background);
            canvas.drawRect(matchLeft, matchTop, matchRight, matchBottom, backgroundPaint);
            //文本内容
            textGravity = item.textGravity;
            //文本起始点
            float textStartX = (item.axisX) * item.blockWidth;
            float textStartY = (item.axisY) * item.blockHeight;
            textPaint.setColor(item.textColor);
            textPaint.setTextSize(item.textSize);
            //默认情况下文字还占同行，不能换行，就是缩小
            if (!TextUtils.isEmpty(item.text) && item.fontType == AUTO_ZOOM_OUT) {
                item.textWidth = textPaint.measureText(item.text);
                //测量文字 如果超出 占用列的宽度，就改变字体大小，让其在一行
                while (item.textWidth / item.columnNum > item.blockWidth - mBlockLeftPadding - mBlockRightPadding
                        && item.textSize > DensityUtil.dip2px(getContext(), 1)) {
                    //todo 循环缩小字体以适应宽度  需要估计一个合适的缩小大小，想循环次数太多个性能会收到影响
                    item.textSize -= DensityUtil.dip2px(getContext(), 1);
                    textPaint.setTextSize(item.textSize);
                    item.textWidth = textPaint.measureText(item.text);
                }


                //计算baseLine的位置
                fontMetrics = textPaint.getFontMetrics();
                // Half the ascent-to-descent height minus the descent; added together with -top
                // below, it moves each vertical anchor down to a baseline.
                float baseLine = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
                float textHeight = (fontMetrics.bottom - fontMetrics.top);
                //计算文字水平方向的中点位置
                float halfTextStartX = (mBlockWidth * item.columnNum - item.textWidth - linePadding * 2) / 2;
                //计算文字水平方向的右侧中点位置
                float rightTextStartX = mBlockWidth * item.columnNum - item.textWidth - linePadding;
                //计算文字垂直方向位置
                float textTop = textHeight + linePadding + (baseLine - fontMetrics.top);//上
                // The span height is halved in integer arithmetic before the float offsets are
                // added.
                float textCenter = (mBlockHeight * item.rowNum) / 2 + linePadding + (baseLine - fontMetrics.top);//中
                float textBottom = mBlockHeight * item.rowNum - textHeight - linePadding + (baseLine - fontMetrics.top);//下
                //默认文字起始点在 该item距离上一个单位格的距离 给相应的低边距
                float startDrawX;
                float startDrawY;
                // Each position adds the cell's top-left corner to an offset within the span; top
                // cases add the top padding and bottom cases subtract the bottom padding.
                switch (textGravity) {
                    case LEFT_TOP:
                        startDrawX = textStartX + (mBlockLeftPadding + linePadding);
                        startDrawY = textStartY + (textTop + mBlockTopPadding);
                        break;
                    case CENTER_TOP:
                        startDrawX = textStartX + (halfTextStartX);
                        startDrawY = textStartY + (textTop + mBlockTopPadding);
                        break;
                    case RIGHT_TOP:
                        startDrawX = textStartX + (rightTextStartX - mBlockRightPadding);
                        startDrawY = textStartY + (textTop + mBlockTopPadding);
                        break;
                    case LEFT_CENTER:
                        startDrawX = textStartX + (mBlockLeftPadding + linePadding);
                        startDrawY = textStartY + (textCenter);
                        break;
                    case CENTER_CENTER:
                        startDrawX = textStartX + (halfTextStartX);
                        startDrawY = textStartY + (textCenter);
                        break;
                    case RIGHT_CENTER:
                        startDrawX = textStartX + (rightTextStartX - mBlockRightPadding);
                        startDrawY = textStartY + (textCenter);
                        break;
                    case LEFT_BOTTOM:
                        startDrawX = textStartX + (mBlockLeftPadding + linePadding);
                        startDrawY = textStartY + (textBottom - mBlockBottomPadding);
                        break;
                    case CENTER_BOTTOM:
                        startDrawX = textStartX + (halfTextStartX);
                        startDrawY = textStartY + (textBottom - mBlockBottomPadding);
                        break;
                    case RIGHT_BOTTOM:
                        startDrawX = textStartX + (rightTextStartX - mBlockRightPadding);
                        startDrawY = textStartY + (textBottom - mBlockBottomPadding);
                        break;
                    default:
                        startDrawX = textStartX + (mBlockLeftPadding + linePadding);
                        startDrawY = textStartY + (textTop + mBlockTopPadding);
                        break;
                }
                if (!TextUtils.isEmpty(item.text)) {
                    canvas.drawText(item.text, 0, item.text.length(), startDrawX, startDrawY, textPaint);
                }

            } else if (!TextUtils.isEmpty(item.text) && item.fontType == AUTO_NEXT_ROW) {
                // Wraps at the span width with ALIGN_OPPOSITE and is drawn from the cell's
                // top-left corner; gravity and paddings are not applied in this mode.
                StaticLayout layout = new StaticLayout(item.text, textPaint, mBlockWidth * item.columnNum, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, true);
                // Save and restore keep the translation from moving the items drawn after this
                // one.
                canvas.save();
                canvas.translate(textStartX, textStartY);
                layout.draw(canvas);
                canvas.restore();
            }

        }

    }

    /**
     * Replaces all items and the grid size; with a null list the items are cleared but the
     * previous totals are kept. requestLayout is needed because the measured height depends on the
     * row total, and invalidate redraws the new items.
     */
    public void setData(List<TableItem> list, int rowNum, int columnNum) {
        drawItemList.clear();
        if (list != null) {
            for (TableItem entity : list) {
                // Shrinking in onDraw changes only these copies, never the caller's TableItem.
                DrawItem item = new DrawItem();
                item.axisX = entity.getAxisX();
                item.axisY = entity.getAxisY();
                item.background = entity.getBackground();
                item.blockHeight = entity.getBlockHeight();
                item.blockWidth = entity.getBlockWidth();
                item.columnNum = entity.getColumnNum();
                item.rowNum = entity.getRowNum();
                item.textColor = entity.getTextColor();
                item.textGravity = entity.getTextGravity();
                item.textSize = entity.getTextSize();
                item.text = entity.getText();
                item.fontType = entity.getFontType();
                drawItemList.add(item);
            }
            columnTotalNum = columnNum;
            rowTotalNum = rowNum;
        }
        requestLayout();
        invalidate();

    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int col, int row, float rawY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a listener, touches go through the normal View dispatch.
        if (onItemClickListener == null) {
            return super.dispatchTouchEvent(event);
        }
        // With a listener every event is consumed and only ACTION_UP is reported, as the column
        // and row under the finger, found by truncating position over block size: x 600 with 249
        // px blocks gives column 2. A spanned item reports the cell touched, and rawY is the
        // screen y.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() / mBlockWidth;
            float y = event.getY() / mBlockHeight;
            float rawY = event.getRawY();
            onItemClickListener.onItemClick((int) x, (int) y, rawY);
        }
        return true;
    }

    /**
     * Mutable drawing copy of a TableItem; onDraw rewrites its block sizes, text size and measured
     * width on each pass.
     */
    private static class DrawItem {
        public int axisX;//坐标
        public int axisY;
        public int blockWidth;//宽度
        public int blockHeight;//高度
        public int rowNum;//占用行数
        public int columnNum;//占用列数
        public int textColor;//文字颜色
        public int textSize;//文字大小
        public int background;//背景色
        public int textGravity;//文字位置
        public String text;
        public int fontType;//字体
        /**
         * Measured text width at the current size, set only in the AUTO_ZOOM_OUT branch.
         */
        public float textWidth;
    }
}
