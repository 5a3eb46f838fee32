/*
 * A matrix-driven ImageView for one detail image. It fits the bitmap either to the view's width or
 * to its height, and zooms between those two fits. onMeasure derives minScale (width fit) and
 * maxScale (height fit) from the size recorded by setImageBitmap or setImageDrawable, so an image
 * must be set before measuring. supplementMatrix holds the zoom and offset. Because displayMatrix
 * stays identity, computeMatrix copies supplementMatrix over imageMatrix, while several methods
 * also edit imageMatrix directly. Touches go to WallpaperTouchListener and to a GestureDetector
 * that reports to GestureHandler; animated zooms post a ScaleAnimator.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import com.lorvotra.pictures.util.AppUtils;

/**详情页图片控件**/
public class WallpaperDetailItemImageView extends ImageView {
    /**
     * Static, so every instance shares one choice between width fit and height fit; that choice
     * sets both the starting scale and the reset scale.
     */
    static boolean fitToWidth = true;

    /**一些初始化参数**/
    
    /**原始图宽**/
    private float bitmapWidth;

    /**原始图高**/
    private float bitmapHeight;

    /**控件宽度**/
    private float viewWidth;

    /**控件高度**/
    private float viewHeight;

    /**内容宽度**/
    private float contentWidth;

    /**内容高度**/
    private float contentHeight;

    /**放大后宽度**/
    public int scaledWidth;

    /**左右、上下空余的位置**/
    private float paddingX, paddingY;

    
    /**存放imageMatrix的9个值**/
    float[] matrixValues;

    private Context context;
    
    final Matrix imageMatrix = new Matrix();
    /**当前放大倍数**/
    private float currentScale = 1.0f;

    /**放大模式**/
    private final int mode = 0;

    /**当前状态**/
    int touchState = 0;

    ToggleListener scaleListener;
    UpdateListener imageListener;
    MatrixChangeListener matrixListener;
    /**
     * Kept here rather than on the View, because setOnClickListener below does not pass it to the
     * superclass.
     */
    View.OnClickListener clickListener;

    /**surface移动点**/
    private PointF translation = new PointF();
    
    
    /**最小比例**/
    float minScale = 1.0f;

    /**最大放大比例**/
    float maxScale = 3;

    /**水平方向可滑动的最大距离**/
    private float overflowX;
    
    
    /**基础matrix**/
    private final Matrix displayMatrix = new Matrix();
    
    /**映射后的矩形**/
    private final RectF drawableRect = new RectF();
    
    /**用来存放运行的临时变量**/
    private final float[] scratchValues = new float[9];
    
    /**
     * Holds the zoom scale and offsets that computeMatrix applies; getCurrentScale reads its
     * scale.
     */
    final Matrix supplementMatrix = new Matrix();
    
    GestureDetector gestureDetector = null;
    GestureHandler gestureHandler;
    
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    
    
    /**
     * 获取图片在指定matrix下的显示矩形
     */
    private RectF getDisplayRect(Matrix matrix) {
        // Returns the shared drawableRect, which every call overwrites, so a caller that keeps the
        // result must copy it. Returns null when there is no drawable.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawableRect.set(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            matrix.mapRect(drawableRect);
            return drawableRect;

        }
        return null;
    }
    
    public WallpaperDetailItemImageView(Context context) {
        super(context);
        // initialize runs first because setupGestureDetector builds the detector from the context
        // field that initialize sets.
        initialize(context);
        setupGestureDetector();
    }

    public WallpaperDetailItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        setupGestureDetector();
    }

    /**
     * 初始化
     */
    private void initialize(Context context) {
        super.setClickable(true);
        this.context = context;
        // setScale in onMeasure replaces this, so it only applies before the first measure.
        imageMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new WallpaperTouchListener(this));
    }

    public static void enableFitToWidth() {
        fitToWidth = true;
    }

    /**
     * 初始化手势检测
     */
    private void setupGestureDetector() {
        gestureHandler = new GestureHandler(this);
        gestureDetector = new GestureDetector(context, gestureHandler);
    }
    
    final void centerImage() {
        float deltaX = 0.0f, deltaY = 0.0f;
        
        // Finds where the image would land with the current supplementMatrix.
        Matrix matrix = computeMatrix();
        RectF rect = getDisplayRect(matrix);
        if (rect != null) {
            float height = rect.height();
            float width = rect.width();
            int thisHeight = getHeight();
            // An image shorter than the view is placed according to scaleType. That private field
            // keeps its FIT_CENTER value, so the default branch centres the image: a 960 px image
            // with its top at 0 in a 1920 px view moves down 480.
            if (height <= thisHeight) {
                switch (scaleType) {
                case FIT_START:
                    deltaY = -rect.top;
                    break;
                case FIT_END:
                    deltaY = thisHeight - height - rect.top;
                    break;
                default:
                    deltaY = (thisHeight - height) / 2 - rect.top;
                    break;
                }
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < thisHeight) {
                deltaY = thisHeight - rect.bottom;
            }
            int thisWidth = getWidth();
            if (width <= thisWidth) {
                switch (scaleType) {
                case FIT_START:
                    deltaX = -rect.left;
                    break;
                case FIT_END:
                    deltaX = thisWidth - width - rect.left;
                    break;
                default:
                    deltaX = (thisWidth - width) / 2 - rect.left;
                    break;
                }
                
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < thisWidth) {
                deltaX = thisWidth - rect.right;
            }
            // The correction goes into supplementMatrix so that later computeMatrix calls keep it.
            supplementMatrix.postTranslate(deltaX, deltaY);
        }
        Matrix newMatrix = computeMatrix();
        setImageMatrix(newMatrix);
        if (matrixListener != null) {
            // The listener receives the shared drawableRect.
            matrixListener.onMatrixChanged(getDisplayRect(newMatrix));
        }
    }
    
    /**
     * The same object as imageMatrix, so computeMatrix throws away direct edits to imageMatrix,
     * such as those made by scrollHorizontal and centerAt.
     */
    private final Matrix computedMatrix = imageMatrix;
    private Matrix computeMatrix() {
        // displayMatrix is never changed, so the result equals supplementMatrix.
        computedMatrix.set(displayMatrix);
        computedMatrix.postConcat(supplementMatrix);
        return computedMatrix;
    }
    
    /**
     * 水平方向移动
     * 
     * @param delta
     */
    public final void scrollHorizontal(float delta) {
        imageMatrix.getValues(matrixValues);
        float translateX = matrixValues[Matrix.MTRANS_X];
        float distanceX = delta;

        // The currentScale field stays at 1.0, so these are the content sizes from the last
        // onMeasure, animateZoom or resetZoom.
        float actualWidth = Math.round(contentWidth * currentScale);
        float actualHeight = Math.round(contentHeight * currentScale);

        // Content narrower than the view cannot move sideways. Otherwise the move is clamped so
        // the X translation stays between -overflowX and 0, and both height branches do this the
        // same way. Example: at -1000 with overflowX 1080, a delta of -200 is cut to -80.
        if (actualWidth < viewWidth) {
            distanceX = 0f;
        } else {
            if (actualHeight < viewHeight) {
                if (translateX + delta > 0f)
                    distanceX = -translateX;
                else if (translateX + delta < -overflowX)
                    distanceX = -(translateX + overflowX);
            } else {
                if (translateX + delta > 0f)
                {
                    distanceX = -translateX;
                }
                else if (translateX + delta < -overflowX)
                    distanceX = -(translateX + overflowX);
            }
        }

        // Moves imageMatrix directly, not supplementMatrix; translation keeps the running total.
        imageMatrix.postTranslate(distanceX,0f);
        translation.set(translation.x + distanceX, translation.y);
        setImageMatrix(imageMatrix);
    }
    
    /**
     * 缩放到指定比例
     * 
     * @param zoomLevel
     *            比例
     * @param pointX
     *            中心点
     */
    public final void animateZoom(float zoomLevel, float pointX) {
        // Recomputes the layout figures for the target zoom before animating. A 2160 px wide
        // bitmap at zoom 1.0 in a 1080 px view gives scaledWidth 2160, paddingX -540 and
        // contentWidth 2160.
        scaledWidth = (int) (bitmapWidth * zoomLevel);
        paddingY = viewHeight - (bitmapHeight * zoomLevel);
        paddingX = viewWidth - (bitmapWidth * zoomLevel);
        paddingY /= 2;
        paddingX /= 2;
        contentWidth = viewWidth - 2 * paddingX;
        contentHeight = viewHeight - 2 * paddingY;
        // With currentScale at 1.0 this reduces to -2 * paddingX, the width by which the image
        // extends past the view: 1080 in that example, and 0 when the image fits.
        overflowX = (viewWidth * currentScale) - viewWidth - (2 * paddingX * currentScale);
        // The animation starts from the zoom held in supplementMatrix, with pointX passed along as
        // the focus.
        post(new ScaleAnimator(this, getCurrentScale(), zoomLevel, pointX));
    }
    
    public final void setImageListener(UpdateListener listener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (listener != null) {
            imageListener = listener;
        }
    }
    
    public final void setScaleListener(ToggleListener listener) {
        scaleListener = listener;
    }
    
    public final void setMatrixListener(MatrixChangeListener listener) {
        matrixListener = listener;
    }
    
    /**
     * 是否为最大缩放比例
     * 
     * @return 是否为最大
     */
    public final boolean isAtMaxScale() {
        imageMatrix.getValues(matrixValues);
        // Compares imageMatrix's X scale with maxScale as exact floats.
        return matrixValues[Matrix.MSCALE_X] == maxScale;
    }
    
    /**
     * 放大
     */
    public final void zoomIn() {
        imageMatrix.getValues(matrixValues);
        if (matrixValues[Matrix.MSCALE_X] != maxScale) {
            // Animates to maxScale, using half of the AppUtils.getScreenWidth value as the focus.
            animateZoom(maxScale, AppUtils.getScreenWidth() / 2);
        }
    }

    /**
     * 控制当前的位置 - 横向
     * 
     * @param centerX
     */
    public final void centerAt(float centerX) {
        imageMatrix.getValues(matrixValues);
        float currentX = matrixValues[Matrix.MTRANS_X];
        // Leaves the X translation at centerX/2 - scaledWidth/2, with integer halving of
        // scaledWidth. With centerX equal to a 1080 px view width and scaledWidth 2160, that gives
        // -540, which centres the image.
        imageMatrix.postTranslate(-(currentX + (scaledWidth / 2) - (centerX / 2)),
                0);
        setImageMatrix(imageMatrix);
    }
    
    /**
     * 缩小
     */
    public final void zoomOut() {
        imageMatrix.getValues(matrixValues);
        // Only zooms out from exactly maxScale; any other scale is left as it is.
        if (matrixValues[Matrix.MSCALE_X] == maxScale) {
            animateZoom(minScale, AppUtils.getScreenWidth()/2);
        }
    }
    
    /**
     * 获取当前的比例
     * 
     * @return 当前比例
     */
    public final float getCurrentScale() {
        // Uses scratchValues so that matrixValues, which other methods fill from imageMatrix, is
        // not overwritten.
        supplementMatrix.getValues(scratchValues);
        return scratchValues[Matrix.MSCALE_X];
    }
    
    /**
     * 重置缩放控制
     * 
     */
    public final void resetZoom() {
        // The target matches the starting fit chosen in onMeasure. The local currentScale below
        // hides the field of the same name, and the overflowX line still reads that field.
        float scale = fitToWidth ? minScale : maxScale;
        float currentScale = getCurrentScale();
        scaledWidth = (int)(bitmapWidth * scale);
        paddingY = viewHeight - (bitmapHeight * scale);
        paddingX = viewWidth - (bitmapWidth * scale);
        paddingY /= 2;
        paddingX /= 2;
        contentWidth = viewWidth - 2 * paddingX;
        contentHeight = viewHeight - 2 * paddingY;
        overflowX = (viewWidth * this.currentScale) - viewWidth - (2 * paddingX * this.currentScale);
        // Skips the work when the image is already at the target, or when either scale is 0, which
        // would divide by zero or collapse the matrix.
        if (scale != currentScale && 0 != scale && 0 != currentScale) {
            // Scaling by the ratio turns the present zoom into the target: going from 1.0 to 0.5
            // gives a ratio of 0.5.
            float cachedScale = scale / currentScale;
            // The pivot is half of the AppUtils.getScreenWidth value on X and the top edge on Y;
            // centerImage then corrects the offset.
            supplementMatrix.postScale(cachedScale, cachedScale, AppUtils.getScreenWidth()/2, 0);
            centerImage();
            // Because displayMatrix stays identity, supplementMatrix equals the matrix centerImage
            // has just set.
            setImageMatrix(supplementMatrix);
        }
    }
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // The raw spec sizes are used whatever the measure mode is.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 2160x1920 bitmap in a 1080x1920 view gives minScale 0.5 and maxScale 1.0.
        // bitmapWidth and bitmapHeight must already be set, or these float divisions give infinite
        // or NaN scales.
        float fitToWidth = viewWidth / bitmapWidth;
        float fitToHeight = viewHeight / bitmapHeight;
        minScale = fitToWidth;
        maxScale = fitToHeight;
        // The local fitToWidth above hides the static field, which is why the class name qualifies
        // it here.
        float scale = WallpaperDetailItemImageView.fitToWidth ? minScale : maxScale;
        imageMatrix.setScale(scale, scale);
        // imageMatrix and supplementMatrix start at the same scale. Only imageMatrix gets the
        // centring translation below, and the next computeMatrix call replaces it.
        supplementMatrix.setScale(scale, scale);
        setImageMatrix(imageMatrix);
        currentScale = 1.0f;
        // Continuing the example at scale 0.5: the image shows as 1080x960, so paddingX is 0,
        // paddingY is 480, contentHeight is 960 and overflowX is 0.
        paddingY = viewHeight - (bitmapHeight * scale);
        paddingX = viewWidth - (bitmapWidth * scale);
        paddingY /= 2.0f;
        paddingX /= 2.0f;
        imageMatrix.postTranslate(paddingX, paddingY);
        contentWidth = viewWidth - 2 * paddingX;
        contentHeight = viewHeight - 2 * paddingY;
        overflowX = (viewWidth * currentScale) - viewWidth - (2 * paddingX * currentScale);
        setImageMatrix(imageMatrix);
        scaledWidth = (int)(scale * bitmapWidth);
    }
    
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Records the size of any non-null bitmap; the listener is told on every call, including
        // calls with null.
        if (bm != null) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }
        if (imageListener != null) {
            imageListener.onRefresh();
        }
    }
    
    @Override  
    public void setImageDrawable(Drawable drawable) {  
        super.setImageDrawable(drawable);  
        if (drawable != null) {
            bitmapWidth = drawable.getIntrinsicWidth();
            bitmapHeight = drawable.getIntrinsicHeight();
        }
        // Here the listener is told only when a non-zero width is recorded, and that width may be
        // left over from an earlier image.
        if (bitmapWidth !=0 && imageListener != null) {
            imageListener.onRefresh();
        }
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Not passed to the View superclass, so standard click dispatch never calls it; only code
        // that reads clickListener can invoke it.
        clickListener = listener;
    }
}
