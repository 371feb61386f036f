/*
 * Shows one decrypted puzzle image in the view, fitted and centred by a Matrix that drag and pinch
 * gestures then change. setData loads a round's image and calls resetScale to rebuild the fit, and
 * onDraw paints the bitmap through matrix. onTouch, onScale and the related methods are public
 * methods, not View overrides, so the owner must forward touch and ScaleGestureDetector events to
 * them. Short taps become percentages of the displayed image and go out through
 * DifferenceCallBack. addDifferenceToBitmap paints the marker image into the loaded bitmap itself,
 * so a marker lasts until the next setData.
 */
package com.example.myapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.myapplication.util.DESUtil;
import com.example.myapplication.util.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DifferenceView extends View{
    private final String TAG = "DifferenceView";
    private Context context;
    private Matrix matrix;
    private Bitmap bitmap,findBitmap;
    private Paint paint;
    private int width;
    private int height;
    /**
     * Fitted scale from the last fit computation; current zoom is read back from matrix by
     * getScale, not from this field.
     */
    private float scale;
    /**
     * Chooses imgPath1 or imgPath2 in setData(RoundInfo) and turns on tap detection in onTouch, so
     * set it before setData.
     */
    private boolean isTop;
    /**
     * dx and dy centre the unscaled image in the view; imgWidth and imgHeight stay 0 until a
     * bitmap decodes.
     */
    private int dx, dy, imgWidth,imgHeight ;

    /**
     * Lower bound for pinch zoom and the target scale of reset and resetByXY.
     */
    private float mInitScale; // 最小缩放比例，以当前自适应的比例为准
    /**
     * Recomputed as twice mInitScale whenever the fit is computed; onScale clamps zoom to it.
     */
    private float mMaxScale = mInitScale * 2; // 最大缩放比例，为最小缩放比例的2倍

    // 拖动事件处理相关
    private float mLastX;
    private float mLastY;
    /**
     * Set by the first move that exceeds the touch slop, and nothing in this class sets it back to
     * false.
     */
    private boolean isCanDrag;
    private int mTouchSlop;
    /**
     * When the pointer count changes the centroid jumps, so onTouch re-anchors mLastX and mLastY
     * to avoid a sudden pan.
     */
    private int mLastPointerCount;
    /**
     * isCheckX and isCheckY gate edge clamping per axis in the WhenTransate methods.
     */
    private boolean isCheckX = true;
    private boolean isCheckY = true;
    /**
     * Time of ACTION_DOWN; it is only recorded when isTop is true and is set to 0 once a tap is
     * reported.
     */
    private long downTime;
    private static final int MIN_DELAY_TIME = 150;  // 按下到抬起不超过150ms视为点击


    private float mClickScale;

    private DifferenceCallBack differenceCallBack;
    /**
     * Lets onSizeChanged compute the fit only on the first size change; later fits come from
     * resetScale.
     */
    private boolean initFlag = false;
    private ArrayList<DifferenceInfo> differenceInfos;

    public DifferenceView(Context context) {
        super(context);
        init(context);
    }

    public DifferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DifferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size checks below run in order and later ones overwrite earlier ones. For an 800x600
        // view and a 1000x500 image, the first check gives 0.8, then the last (500 < 600) replaces
        // it with max(0.8, 1.2) = 1.2, so the image fills the height and overflows the width. If
        // the image exactly matches the view, no branch fires and scale keeps its previous value.
        if (!initFlag){
            width = getWidth();
            height = getHeight();
            if (imgWidth>width&&imgHeight<height){
                scale = width*1.0f/imgWidth;
            }
            if (imgHeight>height&&imgWidth<width){
                scale = height*1.0f/imgHeight;
            }
            if (imgWidth>width&&imgHeight>height){
                scale = Math.min(width*1.0f/imgWidth,height*1.0f/imgHeight);
            }
            if (imgWidth<width||imgHeight<height){
                scale = Math.max(width*1.0f/imgWidth,height*1.0f/imgHeight);
            }

            mInitScale = scale;
            mMaxScale = mInitScale* 2;
            // 进行缩放
            dx = width / 2 - imgWidth / 2;
            // Translate first so the image centre sits on the view centre, then scale about that
            // same centre so it stays put; for the example above, dx = 400 - 500 = -100 and dy =
            // 300 - 250 = 50.
            dy = height / 2 - imgHeight / 2;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  //系统常量
            matrix = new Matrix();
            Log.i(TAG, "onInit dx:" + dx + ", dy:" + dy);
            matrix.postTranslate(dx, dy);
            Log.i(TAG, "onInit scale:" + scale + ", width:" + width + "; height:" + height);
            matrix.postScale(scale, scale, width / 2, height / 2);
            invalidate();
            initFlag = true;
        }
    }

    /**
     * Same fit computation as onSizeChanged but not gated by initFlag; it replaces matrix,
     * discarding any pan or zoom. It relies on getWidth and getHeight, which are 0 before layout.
     */
    private void resetScale(){
        width = getWidth();
        height = getHeight();
        if (imgWidth>width&&imgHeight<height){
            scale = width*1.0f/imgWidth;
        }
        if (imgHeight>height&&imgWidth<width){
            scale = height*1.0f/imgHeight;
        }
        if (imgWidth>width&&imgHeight>height){
            scale = Math.min(width*1.0f/imgWidth,height*1.0f/imgHeight);
        }
        if (imgWidth<width||imgHeight<height){
            scale = Math.max(width*1.0f/imgWidth,height*1.0f/imgHeight);
        }

        mInitScale = scale;
        mMaxScale = mInitScale* 2;
        // 进行缩放
        dx = width / 2 - imgWidth / 2;
        dy = height / 2 - imgHeight / 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  //系统常量
        matrix = new Matrix();
        Log.i(TAG, "onInit dx:" + dx + ", dy:" + dy);
        matrix.postTranslate(dx, dy);
        Log.i(TAG, "onInit scale:" + scale + ", width:" + width + "; height:" + height);
        matrix.postScale(scale, scale, width / 2, height / 2);
        invalidate();
    }

    /**
     * Implemented by the owner to judge taps; coordinates are percentages of the displayed image,
     * plus raw view coordinates.
     */
    public interface DifferenceCallBack{
        /**
         * 点击图片时回调
         *
         * @param xPercent  点击位置在图片中的横向百分比
         * @param yPercent  点击位置在图片中的纵向百分比
         * @param isFirst   是否点击的第一张图片
         * @param absoluteX 点击位置的横坐标
         * @param absoluteY 点击位置的纵坐标
         */
        void checkFind(int xPercent,int yPercent,boolean isFirst,int absoluteX,int absoluteY);
    }

    public DifferenceCallBack getDifferenceCallBack() {
        return differenceCallBack;
    }

    public void setDifferenceCallBack(DifferenceCallBack differenceCallBack) {
        this.differenceCallBack = differenceCallBack;
    }

    public void setIsTop(boolean isTop){
        this.isTop = isTop;
    }

    /**
     * Recycles the old bitmap first, then decrypts and decodes the new one. If decoding fails,
     * bitmap becomes null, onDraw draws nothing, and imgWidth and imgHeight keep their previous
     * values.
     */
    public void setData(RoundInfo roundInfo){
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap decoded;
        if (isTop){
            decoded = getLoacalBitmapAndDecodec(roundInfo.getImgPath1());
        }else {
            decoded = getLoacalBitmapAndDecodec(roundInfo.getImgPath2());
        }
        // The copy is mutable ARGB_8888, which the Canvas in addDifferenceToBitmap needs in order
        // to draw into it.
        bitmap = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;

        if (bitmap!=null){
            imgWidth = bitmap.getWidth();
            imgHeight = bitmap.getHeight();
        }
        differenceInfos = roundInfo.getDifferenceInfos();
        resetScale();
        invalidate();
    }
    /**
     * Single-image variant: it always uses imgPath, whatever isTop is.
     */
    public void setData(FindRoundInfo roundInfo){
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap decoded = getLoacalBitmapAndDecodec(roundInfo.getImgPath());
        bitmap = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
        if (bitmap!=null){
            imgWidth = bitmap.getWidth();
            imgHeight = bitmap.getHeight();
        }
        differenceInfos = roundInfo.getDifferenceInfos();
        resetScale();
        invalidate();
    }
    /**
     * Converts the difference's percentages to pixels, multiplying before dividing to keep integer
     * precision. For an 800x600 bitmap with x=50, y=25 and radius=5, the centre is (400,150) and
     * the radius 40, giving the square 360,110 to 440,190. The radius is scaled by width only, so
     * the marker is square in bitmap pixels, and the whole findBitmap is stretched into it.
     */
    public void addDifferenceToBitmap(DifferenceInfo differenceInfo){
        Log.i(TAG,"addDifferenceToBitmap");
        if(bitmap != null){
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect(0,0,findBitmap.getWidth(),findBitmap.getHeight());
            int x = differenceInfo.getX()*bitmap.getWidth()/100;
            int y = differenceInfo.getY()*bitmap.getHeight()/100;
            int radius = differenceInfo.getRadius()*bitmap.getWidth()/100;
            RectF rectF = new RectF(x-radius,y-radius,x+radius,y+radius);
            Log.i(TAG,"addDifferenceToBitmap rect:"+rect.toString()+", rectF:"+rectF.toString());
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(findBitmap,rect,rectF,paint);
            canvas.save();
            canvas.restore();
            invalidate();
        }
    }
    private void init(Context context) {
        this.context = context;
        // The marker image is decoded once per view from a drawable resource and reused for every
        // difference.
        findBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongquan).copy(Bitmap.Config.ARGB_8888, true);
        paint = new Paint();
    }
    /**
     * Tracks the centroid of all pointers, so a two-finger drag pans by their midpoint, and always
     * returns true. getAction is not masked, so secondary-pointer down and up events match none of
     * the cases.
     */
    public boolean onTouch(MotionEvent event) {
        Log.i(TAG,"onTouch event.getAction():"+event.getAction()+"; event.getX():"+event.getX());
        int pointerCount = event.getPointerCount() ;
        float x = 0, y = 0;
        x += event.getX();
        y += event.getY();
        for (int i = 1; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;

        if (mLastPointerCount != pointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTop){
                    downTime = System.currentTimeMillis();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the centring fields dx and dy and hold only the movement
                // since the last event.
                float dx = x - mLastX;
                float dy = y - mLastY;

                if (!isCanDrag) {
                    isCanDrag = isMoveAction(dx, dy);
                }
                if (isCanDrag) {
                    RectF rectF = getMatrixRectF();
                    // On an axis where the displayed image is narrower than the view, panning
                    // along that axis is suppressed.
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                    }
                    if (rectF.height() < getHeight()) {
                        dy = 0;
                    }
                    matrix.postTranslate(dx, dy);
                    checkSideAndCenterWhenTransate();
                    invalidate();
                }

                mLastX = x;
                mLastY = y;

                break;
            case MotionEvent.ACTION_UP:
                if (isTop){
                    // 点击屏幕顶部
                    long currentClickTime = System.currentTimeMillis();
                    // Only a press of at most MIN_DELAY_TIME ms counts as a tap; a longer press or
                    // a drag reports nothing.
                    Log.i(TAG,"MotionEvent.ACTION_UP (currentClickTime - downTime):"+(currentClickTime - downTime));
                    if (currentClickTime - downTime <= MIN_DELAY_TIME){
                        downTime = 0;
                        RectF rectF = getMatrixRectF();
                        //当前点击第一张图片
                        boolean firstImg = true;
                        //判断是 点击的第一张图片还是第二张图片
                        if (y > height){
                            // A y below this view's height falls in the second image stacked
                            // underneath, so y is moved back by the view height plus the
                            // R.dimen.x2 gap and reported as not the first image.
                            y = y - height -context.getResources().getDimension(R.dimen.x2);
                            firstImg = false;
                        }
                        Log.i(TAG,"x:"+x+", y:"+y +"  getMatrixRectF :"+rectF.toString());
                        int absoluteX = (int) x;
                        int absoluteY = (int) y;
                        // Example: with rectF from -100 to 1100, a tap at x=500 gives
                        // (600*100)/1200 = 50. Taps outside the image give values below 0 or above
                        // 100.
                        int xPercent = (int) ((x - rectF.left)*100/(rectF.right-rectF.left));
                        int yPercent = (int) ((y - rectF.top)*100/(rectF.bottom-rectF.top));

                        if (differenceCallBack!=null){
                            differenceCallBack.checkFind(xPercent,yPercent,firstImg,absoluteX,absoluteY);
                        }
                    }
                }

            // ACTION_UP falls through to here, so both up and cancel clear mLastPointerCount and
            // the next touch sets a new anchor.
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }

        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
    /**
     * Acts only when zooming in below the maximum or out above the minimum, and clamps the factor
     * so the result stays in range. For example, at scale 1.2 with maximum 2.4, a factor of 2.5
     * would give 3.0, so it becomes 2.0. Edge clamping runs after every call.
     */
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        Log.i(TAG,"onScale intentScale:"+scaleFactor+"; scale:"+scale);
        if (scale < mMaxScale && scaleFactor > 1.0f || scale > mInitScale && scaleFactor < 1.0f) {
            if (scale * scaleFactor < mInitScale) {
                scaleFactor = mInitScale / scale;
            }
            if (scale * scaleFactor > mMaxScale) {
                scaleFactor = mMaxScale / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            invalidate();
        }
        checkSideAndCenterWhenTransate();
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {

        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Reading MSCALE_X alone gives the zoom because matrix only ever receives uniform scales and
     * translations.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 获得图片当前的平移量
     *
     * @return
     */
    public float[] getTrans() {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }
    public int getImgWidth(){
        return imgWidth;
    }
    public int getImgHeight(){
        return imgHeight;
    }

    /**
     * 获得当前的缩放比例的时候的矩形
     *
     * @return
     */
    public RectF getMatrixRectF() {
        // Maps the image bounds through matrix into view coordinates; it allocates a new RectF on
        // each call.
        RectF rectF = new RectF();
        rectF.set(0, 0, imgWidth, imgHeight);
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * 当边缩放的时候我们需要进行检测，以下的几张情况是不需要进行边距控制的：
     * 1.图片的宽和高均小于控件的宽和高
     * 2.图片的宽或高大于控件的宽或高:
     * 1) 图片的宽和高均大于控件的宽和高：至少保证某一边防止与控件的对于边重合
     * 2) 图片的宽或高小于控件的宽或高：让中心点保持一致
     */
    private void checkSideAndCenter() {
        // On an axis where the image is at least as large as the view, this closes a gap at either
        // edge; a smaller axis is centred. Example: a view width of 800 and an image width of 600
        // with right edge 650 give deltaX = 400 - 650 + 300 = 50, so the image spans 150 to 750.
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;
        if (rectF.width() >= width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
            if (rectF.right < width) {
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() >= height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }
        if (rectF.width() < width) {
            deltaX = width / 2 - rectF.right + rectF.width() / 2;
        }
        if (rectF.height() < height) {
            deltaY = height / 2 - rectF.bottom + rectF.height() / 2;
        }
        matrix.postTranslate(deltaX, deltaY);
        invalidate();
    }

    private void checkSideAndCenterWhenTransate() {
        // Pulls any edge that has come inside the view back to the view edge. An axis where the
        // image is smaller than the view is centred instead, as in checkSideAndCenter.
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;

            if (rectF.top > 0&&isCheckY) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height&&isCheckY) {
                deltaY = height - rectF.bottom;
            }

            if (rectF.left > 0&&isCheckX) {
                deltaX = -rectF.left;
            }
            if (rectF.right < width&&isCheckX) {
                deltaX = width - rectF.right;
            }
            if (rectF.width() < width&&isCheckX) {
                deltaX = width / 2 - rectF.right + rectF.width() / 2;
            }
            if (rectF.height() < height&&isCheckY) {
                deltaY = height / 2 - rectF.bottom + rectF.height() / 2;
            }

        matrix.postTranslate(deltaX, deltaY);
    }

    private void checkSideAndCenterWhenTransateByXY(int xPercent,int yPercent) {
        // Moves the point at the given percentages to the view centre, then clamps edges on a
        // predicted rectangle. Example: view width 800, scaled image width 1200, left 0 and
        // xPercent 75 give xOffset 900 and deltaX -500; the predicted right edge is 700, under
        // 800, so 100 is added, giving -400. An axis where the image is smaller than the view is
        // centred instead.
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;
        // A copy, so the predicted position can be checked before the single postTranslate at the
        // end.
        RectF tempRectf = new RectF();
        tempRectf.top = rectF.top;
        tempRectf.bottom = rectF.bottom;
        tempRectf.left = rectF.left;
        tempRectf.right = rectF.right;

        //相对第一次显示时 x点偏移距离
        int xOffset = (int) (imgWidth*getScale()*xPercent/100f);
        if (isCheckX){
            deltaX = width / 2 - (xOffset+rectF.left);
            tempRectf.left = tempRectf.left+deltaX;
            tempRectf.right = tempRectf.right+deltaX;
        }
        //相对第一次显示时 y点偏移距离
        int yOffset = (int) (imgHeight*getScale()*yPercent/100f);
        if (isCheckY){
            deltaY = height / 2 - (yOffset+rectF.top);
            tempRectf.top = tempRectf.top+deltaY;
            tempRectf.bottom = tempRectf.bottom+deltaY;
        }

        if (tempRectf.top > 0&&isCheckY) {
            deltaY += -tempRectf.top;
        }
        if (tempRectf.bottom < height&&isCheckY) {
            deltaY += height - tempRectf.bottom;
        }

        if (tempRectf.left > 0&&isCheckX) {
            deltaX += -tempRectf.left;
        }

        if (tempRectf.right < width&&isCheckX) {
            deltaX += width - tempRectf.right;
        }
        if (rectF.width() < width&&isCheckX) {
            deltaX = width / 2 - rectF.right + rectF.width() / 2;
        }
        if (rectF.height() < height&&isCheckY) {
            deltaY = height / 2 - rectF.bottom + rectF.height() / 2;
        }

        matrix.postTranslate(deltaX, deltaY);
    }
    /**
     * 是否是拖动行为
     *
     * @param dx
     * @param dy
     * @return
     */
    private boolean isMoveAction(float dx, float dy) {
        // Compares the straight-line distance of the move with the system touch slop.
        return Math.sqrt((dx * dx) + (dy * dy)) > mTouchSlop;
    }

    /**
     * Dividing mInitScale by the current scale brings MSCALE_X back to exactly mInitScale; the
     * pivot is the origin, and clamping then restores the edges.
     */
    public void reset() {
        float rate = getScale();
        matrix.postScale(mInitScale / rate, mInitScale / rate, 0, 0);
        checkSideAndCenterWhenTransate();
        invalidate();
    }
    public void resetByXY(int x, int y) {
        float rate = getScale();
        matrix.postScale(mInitScale / rate, mInitScale / rate, 0, 0);
        checkSideAndCenterWhenTransateByXY(x, y);
        invalidate();
    }

    /**
     * Decodes an unencrypted image file and returns null when the file is missing.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reads the whole file, decrypts it with DESUtil and its KEY_BYTES, and decodes the result,
     * returning null if decryption or decoding yields nothing.
     */
    public Bitmap getLoacalBitmapAndDecodec(String url)  {

        Log.e(TAG, "getLoacalBitmapAndDecodec:"+url);
        byte[] data = FileUtil.readDataToFile(url);
        byte[] decode =  DESUtil.decryptDES(data, DESUtil.KEY_BYTES);
        if (decode!=null){
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }else {
            return null;
        }


    }
}
