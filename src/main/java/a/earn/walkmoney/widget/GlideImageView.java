/*
 * Image view that takes a drawable from its own XML attribute and, once inflation finishes, loads
 * it into itself through Glide. The drawable is read only by the constructors that receive
 * attributes and is used only in onFinishInflate.
 */
package a.earn.walkmoney.widget;

import a.earn.walkmoney.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideImageView extends AppCompatImageView {
    private Drawable image;

    public final Drawable getImage() {
        return this.image;
    }

    /**
     * This only stores the drawable. Nothing is loaded until onFinishInflate, which runs after XML
     * inflation, so calling this later changes nothing on screen.
     */
    public final void setImage(Drawable image) {
        this.image = image;
    }

    /**
     * This constructor reads no attributes, so image stays null unless setImage is called.
     */
    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView, defStyleAttr, 0);
        // Index 0 is the first entry of the GlideImageView styleable. The result is null when the
        // attribute is absent, which skips the Glide load.
        this.image = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.image != null) {
            Glide.with((View) this).load(this.image).into(this);
        }
    }
}
