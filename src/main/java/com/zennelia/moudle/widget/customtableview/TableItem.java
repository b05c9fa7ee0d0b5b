/*
 * Describes one cell of the grid that TableView draws. A Builder collects position, span, colours,
 * text size, alignment and wrapping mode, and create() passes itself to the constructor, which
 * copies every value into the item's fields. TableView.setData later reads the getters and copies
 * the layout and text values into its own drawing records. The item has no setters, so drawing
 * never changes it.
 */
package com.zennelia.moudle.widget.customtableview;

import com.zennelia.domain.response.Mark;

public class TableItem {
    private String text;
    /**
     * Zero-based column index in grid units, not pixels: TableView multiplies it by the current
     * block width, so axisX 2 with 249 px blocks starts near x = 498.
     */
    private int axisX;//坐标
    private int axisY;
    /**
     * TableView overwrites its copy of this on every draw with the width it computes from the view
     * width, so the value set here does not size the cell on screen.
     */
    private int blockWidth;//宽度
    private int blockHeight;//高度
    private int rowNum;//占用行数
    private int columnNum;//占用列数
    /**
     * TableView hands this to TextPaint.setTextSize, so it is in pixels, and it may shrink its own
     * copy to fit the cell.
     */
    private int textColor;//文字颜色
    private int textSize;//文字大小
    /**
     * A value of 0 is painted as white by TableView.
     */
    private int background;//背景色
    /**
     * One of TableView's gravity constants 1 to 9; the default 0 falls to the same placement as
     * LEFT_TOP.
     */
    private int textGravity;//文字位置
    private int fontType; //字体  默认单行显示；
    /**
     * Mark and sourceData are only stored and returned here; TableView.setData does not copy them,
     * so drawing never reads them.
     */
    private Mark mark;
    private Object sourceData;

    public TableItem(Builder builder) {
        text = builder.text;
        axisX = builder.axisX;
        axisY = builder.axisY;
        blockWidth = builder.blockWidth;
        blockHeight = builder.blockHeight;
        rowNum = builder.rowNum;
        columnNum = builder.columnNum;
        textColor = builder.textColor;
        textSize = builder.textSize;
        background = builder.background;
        textGravity = builder.textGravity;
        mark = builder.mark;
        sourceData = builder.sourceData;
        fontType = builder.fontType;
    }

    public String getText() {
        return text;
    }

    public int getAxisX() {
        return axisX;
    }

    public int getAxisY() {
        return axisY;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    public int getRowNum() {
        return rowNum;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getBackground() {
        return background;
    }

    public int getFontType() {
        return fontType;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public Mark getMark() {
        return mark;
    }

    public Object getSourceData() {
        return sourceData;
    }

    public static class Builder {
        private String text;
        private int axisX;//坐标
        private int axisY;
        private int blockWidth;//宽度
        private int blockHeight;//高度
        private int rowNum;//占用行数
        private int columnNum;//占用列数
        private int textColor;//文字颜色
        private int textSize;//文字大小
        private int background;//背景色
        private int textGravity;//文字位置
        private Mark mark;
        /**
         * Defaults to shrinking text onto one line; only AUTO_ZOOM_OUT and AUTO_NEXT_ROW make
         * TableView draw the text at all.
         */
        private int fontType = TableView.AUTO_ZOOM_OUT; //字体  默认单行显示；
        private Object sourceData;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setAxisX(int axisX) {
            this.axisX = axisX;
            return this;
        }

        public Builder setAxisY(int axisY) {
            this.axisY = axisY;
            return this;
        }

        public Builder setBlockWidth(int blockWidth) {
            this.blockWidth = blockWidth;
            return this;
        }

        public Builder setBlockHeight(int blockHeight) {
            this.blockHeight = blockHeight;
            return this;
        }

        public Builder setRowNum(int rowNum) {
            this.rowNum = rowNum;
            return this;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder setMark(Mark mark) {
            this.mark = mark;
            return this;
        }

        public Builder setSourceData(Object sourceData) {
            this.sourceData = sourceData;
            return this;
        }

        public Builder setFontType(int fontType) {
            this.fontType = fontType;
            return this;
        }

        /**
         * Each call builds a separate item from the builder's current values, so one builder can
         * be reused with a few setters changed between calls.
         */
        public TableItem create() {
            return new TableItem(this);
        }
    }

}
