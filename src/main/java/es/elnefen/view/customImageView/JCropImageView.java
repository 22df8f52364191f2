/*
 * An ImageView that scales an image to fill one or both view dimensions, crops the overflow and
 * aligns the remaining part. Crop type and alignment are read from XML attributes at construction
 * or set through the setters. While a crop type is set, onMeasure computes the scale and offset
 * itself, writes them into the image matrix and sets the measured size. Otherwise it defers to
 * ImageView.
 */
package es.elnefen.view.customImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.elnefen.fotogramas.R;

public class JCropImageView extends ImageView {

    /**
     * A value of -1 means no cropping. onMeasure then uses ImageView's own measuring, and the
     * scale type is left untouched.
     */
    private int mCropType = -1;
    private int mCropAlign = 0;

    public JCropImageView(Context context) {
        super(context);
        initFromAttributes(context, null, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * When an attribute is absent, the field's initial value is kept as the default. The
     * TypedArray must be recycled once it has been read.
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JCropImageView, defStyleAttr,
                defStyleRes);

        mCropType = a.getInt(R.styleable.JCropImageView_cropType, mCropType);
        mCropAlign = a.getInt(R.styleable.JCropImageView_cropAlign, mCropAlign);

        a.recycle();

        setCropType(mCropType);
    }

    public void setCropType(int cropType) {
        this.mCropType = cropType;
        // Setting -1 later does not restore the earlier scale type; it only turns off the custom
        // measuring. Both setters just store their value, which is read on the next onMeasure.
        if(cropType > -1) setScaleType(ScaleType.MATRIX);
    }

    public void setCropAlign(int cropAlign) {
        this.mCropAlign = cropAlign;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();

        if (drawable != null && mCropType > -1) {
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            final int intrinsicHeight = drawable.getIntrinsicHeight();

            int imageWidth = 0, imageHeight = 0;
            int deltaX = 0, deltaY = 0;
            float scale = 0f;

            // Scale needed to fit the width
            float scaleX = 0f;
            int drawableWidth = 0;
            int drawableHeight = 0;
            // FIT_WIDTH and FIT_FILL compute the width scale here, and FIT_FILL and FIT_HEIGHT
            // compute the height scale below. A scale that is skipped stays 0, so the other one
            // wins at the comparison.
            if (mCropType <= CropType.FIT_FILL) {
                drawableWidth = MeasureSpec.getSize(widthMeasureSpec);
                // With WRAP_CONTENT, an image narrower than the available width keeps its natural
                // width instead of being enlarged. This requires layout params to be set.
                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                        && intrinsicWidth < drawableWidth) {
                    drawableWidth = intrinsicWidth;
                }
                scaleX = ((float) drawableWidth) / intrinsicWidth;
                drawableHeight = (int) (intrinsicHeight * scaleX);
            }

            // Scale needed to fit the height
            float scaleY = 0f;
            int drawableWidth2 = 0;
            int drawableHeight2 = 0;
            if (mCropType >= CropType.FIT_FILL) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && intrinsicHeight < height) {
                    height = intrinsicHeight;
                }
                scaleY = ((float) height) / intrinsicHeight;
                drawableWidth2 = (int) (intrinsicWidth * scaleY);
                drawableHeight2 = height;
            }

            // The larger scale wins; the overflowing dimension is cropped and aligned
            if (scaleX > scaleY) {
                scale = scaleX;

                imageWidth = drawableWidth;

                int maxHeight = getMaxHeight();
                int height = getLayoutParams().height;
                // This test is true for MATCH_PARENT (-1) and for exact pixel sizes. WRAP_CONTENT
                // (-2) falls to the max height, so the full scaled height can show.
                if (height >= ViewGroup.LayoutParams.MATCH_PARENT) {
                    height = (height == ViewGroup.LayoutParams.MATCH_PARENT) ? MeasureSpec
                            .getSize(heightMeasureSpec) : height;
                    height = (height < maxHeight) ? height : maxHeight;
                } else {
                    height = maxHeight;
                }
                imageHeight = (drawableHeight < height) ? drawableHeight : height;

                // ALIGN_CENTER, ALIGN_LEFT and ALIGN_RIGHT all centre vertically, ALIGN_BOTTOM
                // shifts up by the whole overflow, and ALIGN_TOP leaves deltaY at 0.
                if (mCropAlign >= CropAlign.ALIGN_CENTER) {
                    deltaY = (int) (0.5f + (imageHeight - drawableHeight) * 0.5f);
                } else if (mCropAlign == CropAlign.ALIGN_BOTTOM) {
                    deltaY = (int) (0.5f + (imageHeight - drawableHeight) * 1.0f);
                }
            } else {
                scale = scaleY;

                imageHeight = drawableHeight2;

                int maxWidth = getMaxWidth();
                int width = getLayoutParams().width;
                if (width >= ViewGroup.LayoutParams.MATCH_PARENT) {
                    width = (width == ViewGroup.LayoutParams.MATCH_PARENT) ? MeasureSpec
                            .getSize(widthMeasureSpec) : width;
                    width = (width < maxWidth) ? width : maxWidth;
                } else {
                    width = maxWidth;
                }
                imageWidth = (drawableWidth2 < width) ? drawableWidth2 : width;

                // ALIGN_TOP, ALIGN_BOTTOM and ALIGN_CENTER all centre horizontally, ALIGN_RIGHT
                // shifts by the whole overflow, and ALIGN_LEFT leaves deltaX at 0.
                if (mCropAlign <= CropAlign.ALIGN_CENTER) {
                    deltaX = (int) (0.5f + (imageWidth - drawableWidth2) * 0.5f);
                } else if (mCropAlign == CropAlign.ALIGN_RIGHT) {
                    deltaX = (int) (0.5f + (imageWidth - drawableWidth2) * 1.0f);
                }
            }

            Matrix imageMatrix = getImageMatrix();
            // setScale resets the matrix before the translation is added, so repeated measure
            // passes do not stack transforms.
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(imageMatrix);

            setMeasuredDimension(imageWidth, imageHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * onMeasure selects branches by comparing against FIT_FILL with <= and >=, so these numbers
     * must stay in this order.
     */
    public static final class CropType {

        /**
         * Fit the width, this will fit the whole width of the image and crop
         * out the top and bottom.
         */
        public static final int FIT_WIDTH = 0;

        /**
         * Fit both dimensions, scaling the image to fill the view and cropping
         * out whatever overflows.
         */
        public static final int FIT_FILL = 1;

        /**
         * Fit the height, this will fit the whole height of the image and crop
         * out the left and right.
         */
        public static final int FIT_HEIGHT = 2;
    }

    /**
     * onMeasure tests these by numeric range (>= or <= ALIGN_CENTER) as well as by equality, so
     * renumbering them changes which alignment happens.
     */
    public static final class CropAlign {

        public static final int ALIGN_TOP = 0;

        public static final int ALIGN_BOTTOM = 1;

        public static final int ALIGN_CENTER = 2;

        public static final int ALIGN_LEFT = 3;

        public static final int ALIGN_RIGHT = 4;
    }
}
