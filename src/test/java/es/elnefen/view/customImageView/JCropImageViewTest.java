/*
 * Robolectric tests for JCropImageView: one inflates the rss_item layout, gives its image view a
 * 400x300 bitmap, sizes it to 800x180 and checks the scale type and image matrix it ends with; the
 * other checks that a view built in code keeps ImageView's default scale type.
 */
package es.elnefen.view.customImageView;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import es.elnefen.fotogramas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JCropImageViewTest {

    @Test
    public void theLayoutsCropTypeAndAlignAreApplied() {
        Context context = RuntimeEnvironment.getApplication();
        // rss_item declares fit_width and align_center, 180dp high (180px here).
        JCropImageView image = (JCropImageView) LayoutInflater.from(context).inflate(R.layout.rss_item, null)
                .findViewById(R.id.imagen);
        // A 400x300 bitmap scaled to the 800px width gives a 600px high image, taller than the
        // 180px view.
        image.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        image.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        // Measure and then layout give the view its 800x180 bounds before its matrix is read.
        image.layout(0, 0, 800, 180);
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        assertEquals(800, image.getMeasuredWidth());
        assertEquals(180, image.getMeasuredHeight());
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // fit_width scales by view width over bitmap width: 800 / 400 = 2.
        assertEquals(2f, m[Matrix.MSCALE_X], 0f);
        // The 600px high image is centred: (180 - 600) / 2.
        assertEquals(-209f, m[Matrix.MTRANS_Y], 0f);
        // The scaled width equals the view width, so there is no horizontal shift.
        assertEquals(0f, m[Matrix.MTRANS_X], 0f);
    }

    @Test
    public void withoutACropTypeItIsAPlainImageView() {
        // Built from code, with no layout attributes, so no crop type is set.
        assertEquals(ImageView.ScaleType.FIT_CENTER, new JCropImageView(RuntimeEnvironment.getApplication()).getScaleType());
    }
}
