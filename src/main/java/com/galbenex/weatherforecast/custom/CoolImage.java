/*
 * Custom image view that shows its picture clipped to rounded corners or a circle, with a stroked
 * border drawn behind it. The constructor reads radius, stroke, color and the circle flag from XML
 * attributes, turns the current drawable into sourceBitmap once, then calls updateBitmap. Each
 * setter stores its value and calls updateBitmap again, which always rebuilds from sourceBitmap,
 * so repeated changes never stack on an already clipped image. Each rebuild also resets padding
 * and the background. In circle mode, onAttachedToWindow makes the layout size square.
 */
package com.galbenex.weatherforecast.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.galbenex.weatherforecast.R;

public class CoolImage extends AppCompatImageView {

    /**
     * Corner radius from the attribute; the border background uses twice this value and the image
     * clip uses five times it, so radius 10 gives 20 px border corners and 50 px image corners.
     */
    float borderRadius;
    int borderStroke;
    int borderColor;
    /**
     * The bitmap every rebuild starts from; borderedBitmap holds the latest clipped result shown
     * in the view.
     */
    Bitmap sourceBitmap;
    Bitmap borderedBitmap;
    Drawable drawable;
    Boolean circle = false;

    /**
     * Being private, this constructor cannot be used from outside, so views are built through the
     * attribute constructor, which reads the styled options.
     */
    private CoolImage(Context context) {
        super(context, null);
    }


    public CoolImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Options, 0, 0);
        borderRadius = typedArray.getFloat(R.styleable.Options_borderRadius, 0);
        borderStroke = typedArray.getInt(R.styleable.Options_borderStroke, 0);
        borderColor = typedArray.getInt(R.styleable.Options_borderColor, 0);
        circle = typedArray.getBoolean(R.styleable.Options_circle, false);

        drawable = getDrawable();
        typedArray.recycle();
        // Original Bitmap
        sourceBitmap = drawableToBitmap(drawable);
        borderedBitmap = drawableToBitmap(drawable);
        // Applies the XML options right away, so an inflated view shows the clipped image without
        // any setter call.
        updateBitmap();
    }

    private void updateBitmap() {
        if (circle)
            borderedBitmap = createCircleBitmap(sourceBitmap);
        else
            borderedBitmap = createRoundedBitmap(sourceBitmap);

        // FIT_XY stretches the clipped bitmap to fill the area inside the padding, which sits
        // within the stroke border.
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(borderedBitmap);
    }

    private Bitmap createRoundedBitmap(Bitmap bitmap) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(borderRadius * 2);
        gd.setStroke(borderStroke, borderColor);

        // The output has the source's size and config, and only the area inside the rounded
        // rectangle is painted onto it.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader shader;
        // With CLAMP, the shader paints each source pixel at its own position, so drawing the
        // round rect over the full bounds acts as a clip mask.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        final RectF rectF = new RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final float roundPx = borderRadius;


        canvas.drawRoundRect(rectF, roundPx * 5, roundPx * 5, paint);

        // Padding equal to the stroke width insets the image, so the background's stroke shows
        // around it.
        setPadding(borderStroke, borderStroke, borderStroke, borderStroke);

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(gd);
        else
            setBackgroundDrawable(gd);
        return output;
    }

    private Bitmap createCircleBitmap(Bitmap bitmap) {
        GradientDrawable gd = new GradientDrawable();
        // Integer division, so a width of 101 gives a corner radius of 50.
        gd.setCornerRadius(bitmap.getWidth() / 2);

        gd.setStroke(borderStroke, borderColor);

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader shader;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        final RectF rectF = new RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight());


        // Radii of half the width and half the height draw a full ellipse: a 200x120 bitmap gives
        // rx 100 and ry 60, and only a square bitmap gives a true circle.
        canvas.drawRoundRect(rectF, bitmap.getWidth() / 2, bitmap.getHeight() / 2, paint);

        setPadding(borderStroke, borderStroke, borderStroke, borderStroke);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(gd);
        else
            setBackgroundDrawable(gd);
        return output;
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one. Otherwise it
     * renders the drawable into a new ARGB_8888 bitmap at its intrinsic size, or into a 1x1 bitmap
     * when that size is unknown, such as the -1 a ColorDrawable reports.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the drawable that was passed in, not of a copy.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets both dimensions to the smaller one. For 200x120, both become 120. MATCH_PARENT (-1)
        // and WRAP_CONTENT (-2) are no size, so a fixed size on the other side wins.
        if (circle) {
            int width = getLayoutParams().width;
            int height = getLayoutParams().height;

            // When both sizes are negative, the else branch copies height into both: width -1 and
            // height -2 both become -2. This runs only on attach, so a later setCircle call does
            // not resize the view.
            if (width >= 0 && (width < height || height < 0)) {
                getLayoutParams().width = width;
                getLayoutParams().height = width;
            }else
            {
                getLayoutParams().width = height;
                getLayoutParams().height = height;
            }
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Each setter rebuilds the bitmap at once, so setting several options in a row clips the
     * source several times.
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        updateBitmap();
    }

    public int getBorderStroke() {
        return borderStroke;
    }

    public void setBorderStroke(int borderStroke) {
        this.borderStroke = borderStroke;
        updateBitmap();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        updateBitmap();
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for an unknown string, before the field is changed.
     */
    public void setBorderColor(String borderColor) {
        this.borderColor = Color.parseColor(borderColor);
        updateBitmap();
    }

    public Boolean getCircle() {
        return circle;
    }

    public void setCircle(Boolean circle) {
        this.circle = circle;
        updateBitmap();
    }
}
