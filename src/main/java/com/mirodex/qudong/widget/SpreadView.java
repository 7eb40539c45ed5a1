/*
 * Draws circles centred in the view that grow outward and fade, as a repeating ripple. The
 * constructor reads colour, frame interval, ring spacing and fill style from XML and builds the
 * Paint; onLayout seeds rings spread across half the width. Each onDraw draws every ring, grows
 * visible rings by one pixel while fading them with radius, and shrinks fully faded rings until
 * they are removed. A new ring spawns at the centre when the newest has grown past spacing, and
 * each draw schedules the next, so the animation runs as long as the view is drawn.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mirodex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import com.wwfit.wwfit.R;

public class SpreadView extends View {

    private float width, height;//控件的宽和高

    private Paint paint;
    private List<Ripple> ripples;//水波纹的集合

    private Context context;
    private int color = Color.BLUE;//默认的画笔颜色

    //一些可以设置的参数
    private int interval = 20;//刷新间隔
    /**
     * Read in dp and turned into pixels by initPaint; then it is the gap between seeded rings, the
     * radius a faded ring shrinks to before removal and the growth that triggers a new ring.
     */
    private float spacing = 10;//间隔
    private boolean filled = true;//填充或者空心
    /**
     * Pixels added to every drawn radius, so even a radius-0 ring appears as a 30 px circle.
     */
    private int strokeOffset = 30;//圆半径的偏移

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes fall back to the field defaults; the array is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpreadView);
        color = ta.getColor(R.styleable.SpreadView_sv0_color, color);
        interval = ta.getInt(R.styleable.SpreadView_sv3_interval, interval);
        spacing = ta.getFloat(R.styleable.SpreadView_sv1_spacing, spacing);
        filled = ta.getBoolean(R.styleable.SpreadView_sv2_filled, filled);
        ta.recycle();
        this.context = context;
        // initPaint converts spacing from dp to pixels in place, so it must run once, after the
        // attributes are read.
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        //是否填充
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            // Outlined rings get a 1 dp stroke; filled rings keep the Paint's default stroke width
            // of 0, which onDraw subtracts from the radius.
            paint.setStrokeWidth(DensityUtils.dp2px(context, 1f));
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        ripples = new ArrayList<>();
        //转换间隔
        spacing = DensityUtils.dp2px(context, spacing);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Starts from the given sizes; any AT_MOST dimension, as from wrap_content, becomes a
        // fixed 200 px.
        width = widthSize;
        height = heightSize;
        //如果是WRAP_CONTENT 则给一个200的边界
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = 200;
            height = 200;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = 200;
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            width = widthSize;
            height = 200;
        }
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rings are reseeded only when size or position changes, restarting the ripple.
        if (!changed) return;
        ripples.clear();
        // Integer math throughout: width 200 and spacing 30 give number 3 and step 255/100 = 2, so
        // rings at radii 0, 30, 60, 90 with alpha 255, 195, 135, 75.
        int number = (int) (width / 2) / (int) spacing;
        Ripple ripple = new Ripple(0, 255);
        ripples.add(ripple);
        for (int i = 1; i <= number; ++i) {
            ripple = new Ripple((int) spacing * i, 255 - (int) spacing * i * (255 / (int) (width / 2)));
            ripples.add(ripple);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    /**
     * 带生成水波纹的动画
     *
     * @param canvas 画布
     */
    private void drawRipplesWithSpawn(Canvas canvas) {
        canvas.save();
        for (int j = 0; j < ripples.size(); ++j) {
            Ripple ripple = ripples.get(j);
            paint.setAlpha(ripple.getAlpha());
            canvas.drawCircle(width / 2, height / 2, ripple.getRadius() - paint.getStrokeWidth() + strokeOffset, paint);
            //完全透明时 可以停止
            if (ripple.getAlpha() == 0) {
                //半径大于间隔时继续缩小, 否则移除
                if (ripple.getRadius() > spacing) {
                    ripple.setRadius(ripple.getRadius() - 1);
                    ripple.setAlpha(0);
                } else {
                    ripples.remove(j);
                }
            } else {
                //计算出ripple alpha的值
                ripple.setAlpha((int) (255 - (double) ripple.getRadius() * (255 / ((double) width / 2))));
                ripple.setRadius(ripple.getRadius() + 1);
            }
        }
        if (ripples.size() > 0 && ((ripples.get(ripples.size() - 1)).getRadius() > DensityUtils.dp2px(context, spacing)))
            ripples.add(new Ripple(0, 255));
        postInvalidateDelayed(interval);
        canvas.restore();
    }

    /**
     * 每隔interval时间重绘
     *
     * @param canvas 画布
     */
    private void drawRipples(Canvas canvas) {
        canvas.save();
        for (int j = 0; j < ripples.size(); ++j) {
            Ripple ripple = ripples.get(j);
            paint.setAlpha(ripple.getAlpha());
            // Stroke rings are pulled in by the stroke width; filled rings sit at radius plus
            // strokeOffset.
            canvas.drawCircle(width / 2, height / 2, ripple.getRadius() - paint.getStrokeWidth() + strokeOffset, paint);
            //完全透明时 可以停止
            if (ripple.getAlpha() == 0) {
                //半径大于间隔时继续缩小, 否则移除
                if (ripple.getRadius() > spacing) {
                    // A faded ring is still drawn, invisibly, while shrinking one pixel per frame;
                    // with spacing 30, one faded at radius 101 lasts about 71 more frames.
                    ripple.setRadius(ripple.getRadius() - 1);
                    ripple.setAlpha(0);
                } else {
                    // The post-decrement keeps j on the ring that shifted into this slot, so none
                    // is skipped.
                    ripples.remove(j--);
                }
            } else {
                //计算出ripple alpha的值
                ripple.setAlpha(Math.max(0, (int) (255 - (double) ripple.getRadius() * (255 / ((double) width / 2)))));
                ripple.setRadius(ripple.getRadius() + 1);
            }
        }
        // A new center ripple spawns only while the newest one is still visible and has grown past
        // spacing.
        if (ripples.size() > 0 && ((ripples.get(ripples.size() - 1)).getAlpha() != 0) && ((ripples.get(ripples.size() - 1)).getRadius() > spacing))
            ripples.add(new Ripple(0, 255));
        // Schedules the next frame interval milliseconds later, so the view keeps redrawing
        // itself.
        postInvalidateDelayed(interval);
        canvas.restore();
    }


    /**
     * Mutable state of one ring, updated in place every frame.
     */
    class Ripple {
        private int radius;//块儿的半径
        private int alpha;//透明度

        Ripple(int radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }

        int getRadius() {
            return radius;
        }

        int getAlpha() {
            return alpha;
        }

        void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
