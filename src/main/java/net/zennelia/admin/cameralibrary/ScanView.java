/*
 * Draws a translucent dark mask over the whole view, with a transparent circular hole in its
 * center. onMeasure caches the view's size. Every onDraw builds two bitmaps of that size, a white
 * circle and a dark rectangle, then draws the rectangle over the circle with SRC_OUT so the mask
 * shows only outside the circle.
 */
package net.zennelia.admin.cameralibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ScanView extends View {

    /**
     * Set in onMeasure and read by both bitmap builders; a width or height of zero makes
     * Bitmap.createBitmap throw.
     */
    private int measuredHeight;
    private int measuredWidth;
    /**
     * Recomputed on each draw from the cached size.
     */
    private int centerX;
    private int centerY;
    private int radius;

    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        // Two ARGB_8888 bitmaps are allocated on each draw at four bytes per pixel, so a 1080x1920
        // view needs about 8.3 MB for each.
        Bitmap bitmap = createRectBitmap(); //创建半透明的矩形背景图片
        Bitmap circleBitmap = createCircleBitmap();
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The offscreen layer holds only the circle, so SRC_OUT compares against it rather
            // than against what was already on the canvas.
            canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null); //Android L 中使用
        }

        canvas.drawBitmap(circleBitmap, 0, 0, paint); //绘制圆形图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)); //设置图像的混合模式(source out destination)
        canvas.drawBitmap(bitmap, 0, 0, paint); //绘制挖去圆形区域的遮罩

        //释放资源
        bitmap.recycle();
        // Freed right after drawing, because the next draw builds new bitmaps.
        circleBitmap.recycle();
    }

    private Bitmap createCircleBitmap() {
        Bitmap pic = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888); //生成新的位图
        Canvas cas = new Canvas(pic); //在画布上绘制图形
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); //定义画笔
        p.setColor(Color.WHITE); //设置画笔颜色
        //圆形区域的圆心横坐标
        centerX = (int) (measuredWidth / 2f);
        //圆形区域的圆心纵坐标
        centerY = (int) (measuredHeight / 2f);
        //圆形区域的半径
        radius = measuredWidth * 2 / 5;
        // The radius is two fifths of the width using integer division: a width of 1080 gives
        // 2160/5 = 432, with the center at half of each dimension.
        cas.drawCircle(centerX, centerY, radius, p); //绘制圆形
        return pic;
    }

    /**
     * 创建半透明的矩形背景图片
     */
    private Bitmap createRectBitmap() {
        Bitmap pic = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888); //生成新的位图
        Canvas cas = new Canvas(pic); //在画布上绘制图形
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); //定义画笔
        p.setColor(0x4D000000); //设置画笔颜色：半透明，ARGB=77,0,0,0
        //绘制矩形区域
        cas.drawRect(new RectF(0, 0, measuredWidth, measuredHeight), p);
        return pic;
    }
}
