/*
 * Builds a layered character figure from a fixed table of styles. Each style id maps to a body
 * size and drawable plus an ordered set of part ids, each with a size and bottom offset in pt.
 * showImageStyle hides every child, then reuses or appends ImageViews in order, body first and
 * parts after; it gives each its params and records the part views by part id. showPart later
 * loads a URL into one of the recorded views. Measuring sizes each visible child exactly from its
 * params times the shared scale, and layout centres each child horizontally with its bottom raised
 * by its own margin.
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.UserImageStyle;
import com.garriren.hplx.utils.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人物模型布局
 */

public class UserImageLayout extends ViewGroup {

    /**
     * The order in which parts are inserted sets the child order and so the drawing order; later
     * parts are drawn over earlier ones.
     */
    private Map<String, ImageStyleParams> mStyleParamList = new LinkedHashMap<>(); // key: 人物风格id
    /**
     * Holds only the parts of the style last shown; reset empties it.
     */
    private Map<Object, ImageView> mPartViewList = new LinkedHashMap<>(); // key: 人物部件id
    private Context mContext; // 上下文
    private float mScale = 1f; // 显示比例

    public UserImageLayout(Context context) {
        super(context);
        init(context);
    }

    public UserImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initData();
    }

    private void initData() {
        initStyle1();
        initStyle2();
        initStyle3();
        initStyle4();
    }

    private void initStyle1() {
        Map<String, PartParams> paramList = new LinkedHashMap<>();
        paramList.put("15", new PartParams(240, 240, 0));
        paramList.put("16", new PartParams(154, 67, 111));
        paramList.put("17", new PartParams(58, 58, 63));
        paramList.put("18", new PartParams(154, 29, 86));
        // All values here are in pt; for example, part 16 is 154 by 67 with its bottom 111 above
        // the layout's bottom, before conversion and scaling.
        mStyleParamList.put("3", new ImageStyleParams(paramList, 240, 240, 0, 0));
    }

    private void initStyle2() {
        Map<String, PartParams> paramList = new LinkedHashMap<>();
        paramList.put("19", new PartParams(240, 240, 0));
        paramList.put("20", new PartParams(154, 67, 111));
        paramList.put("21", new PartParams(58, 58, 63));
        paramList.put("22", new PartParams(154, 29, 86));
        paramList.put("23", new PartParams(240, 86, 149));
        mStyleParamList.put("4", new ImageStyleParams(paramList, 240, 240, 0, 0));
    }

    private void initStyle3() {
        Map<String, PartParams> paramList = new LinkedHashMap<>();
        paramList.put("1", new PartParams(169, 185, 161));
        paramList.put("2", new PartParams(134, 35, 204));
        paramList.put("3", new PartParams(221, 58, 199));
        paramList.put("4", new PartParams(21, 21, 179));
        paramList.put("5", new PartParams(29, 29, 204));
        paramList.put("7", new PartParams(134, 15, 242));
        // Part 6 is inserted after part 7, so it becomes the last child and is drawn over the
        // others; its 240 height plus 120 margin (360pt) sets this style's measured height.
        paramList.put("6", new PartParams(240, 240, 120));
        mStyleParamList.put("1", new ImageStyleParams(paramList, 93, 164, 0, R.drawable.ic_user_image_body_man));
    }

    private void initStyle4() {
        Map<String, PartParams> paramList = new LinkedHashMap<>();
        paramList.put("8", new PartParams(169, 185, 161));
        paramList.put("9", new PartParams(134, 35, 204));
        paramList.put("10", new PartParams(221, 58, 199));
        paramList.put("11", new PartParams(21, 21, 179));
        paramList.put("12", new PartParams(29, 29, 204));
        paramList.put("14", new PartParams(134, 15, 242));
        paramList.put("13", new PartParams(240, 240, 120));
        mStyleParamList.put("2", new ImageStyleParams(paramList, 93, 164, 0, R.drawable.ic_user_image_body_woman));
    }

    public void setImageScale(float scale) {
        // Params are not rebuilt; the getters read mScale during the next measure, which
        // requestLayout triggers.
        mScale = scale;
        requestLayout();
    }

    private ImageView acquireImageView(int index) {
        // getChildAt returns null past the last child, so views are appended only when the current
        // style needs more than already exist.
        ImageView imageView = ((ImageView) getChildAt(index));
        if (imageView == null) {
            imageView = new ImageView(mContext);
            addView(imageView);
        }
        // Clearing the bitmap keeps an image from the previous style off a reused view.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.VISIBLE);
        return imageView;
    }

    private void reset() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are hidden rather than removed so later styles can reuse them; measure and
            // layout skip hidden ones.
            child.setVisibility(GONE);
        }
        mPartViewList.clear();
    }

    public void showImageStyle(UserImageStyle userImageStyle) {
        reset();
        if (userImageStyle == null) {
            return;
        }
        // The id must equal one of the registered keys "1" to "4"; anything else leaves all
        // children hidden.
        ImageStyleParams styleParams = mStyleParamList.get(userImageStyle.getId());
        if (styleParams == null) {
            return;
        }
        // 设置人物身体
        int childIndex = 0;
        // Child 0 is always the body, and it uses the style's own params, which extend PartParams.
        ImageView imageView = acquireImageView(childIndex++);
        imageView.setLayoutParams(styleParams);
        imageView.setImageResource(styleParams.bodyDrawableId);
        // 设置人物部件
        Map<String, PartParams> paramsList = styleParams.partParamList;
        for (Map.Entry<String, PartParams> entry : paramsList.entrySet()) {
            imageView = acquireImageView(childIndex++);
            imageView.setLayoutParams(entry.getValue());
            mPartViewList.put(entry.getKey(), imageView);
        }
    }

    /**
     * Does nothing unless the style and part exist in the table and that part is currently shown;
     * part ids are distinct across styles, so a part of another style finds no view.
     */
    public void showPart(String styleId, String partKey, String url) {
        ImageStyleParams styleParams = mStyleParamList.get(styleId);
        if (styleParams == null) {
            return;
        }
        PartParams params = styleParams.partParamList.get(partKey);
        if (params == null) {
            return;
        }
        ImageView imageView = mPartViewList.get(partKey);
        if (imageView != null) {
            showImageView(imageView, url);
        }
    }

    private void showImageView(ImageView imageView, String url) {
        if (ObjectUtils.isNotEmpty(url)) {
            // Passes the view's current drawable along with the URL; an empty or null URL calls
            // the loader with no URL and no drawable.
            ImageLoader.load(imageView, url, imageView.getDrawable(), null);
        } else {
            ImageLoader.load(imageView, null, null, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width comes from the spec. Height is the largest child height plus that child's bottom
        // margin, so a part placed high can make the layout taller than the body.
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // This cast needs every visible child to carry PartParams, which showImageStyle
            // assigns before the next measure.
            PartParams params = (PartParams) child.getLayoutParams();
            measureImagePart(child, params);
            height = Math.max(height, child.getMeasuredHeight() + params.getBottomMargin());
        }
        setMeasuredDimension(width, height);
    }

    private void measureImagePart(View child, PartParams params) {
        // EXACTLY specs force each child to its scaled size whatever its image's own size.
        child.measure(MeasureSpec.makeMeasureSpec(params.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.getHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            PartParams params = (PartParams) child.getLayoutParams();
            layoutChild(width, height, child, params);
        }
    }

    private void layoutChild(int parentW, int parentH, View child, PartParams params) {
        int childW = child.getMeasuredWidth();
        int childH = child.getMeasuredHeight();
        int childX = (parentW - childW) / 2;
        // The child's bottom sits its margin above the parent's bottom; for example, parent height
        // 600, margin 100 and child height 200 place it from y 300 to 500, centred across the
        // width.
        int childY = parentH - params.getBottomMargin();
        child.layout(childX, childY - childH, childX + childW, childY);
    }

    /**
     * An inner class, not static, so the getters can read the enclosing layout's mScale; the
     * stored fields keep unscaled pixel values.
     */
    private class PartParams extends MarginLayoutParams {

        public int getWidth() {
            return (int) (width * mScale);
        }

        public int getHeight() {
            return (int) (height * mScale);
        }

        public int getBottomMargin() {
            return (int) (bottomMargin * mScale);
        }

        /**
         *
         * @param width pt
         * @param height pt
         * @param bottomMargin pt
         */
        public PartParams(int width, int height, int bottomMargin) {
            // Sizes are converted from pt to pixels once, here; only the getters apply the scale.
            super(AdaptScreenUtils.pt2Px(width), AdaptScreenUtils.pt2Px(height));
            this.bottomMargin = AdaptScreenUtils.pt2Px(bottomMargin);
        }
    }

    /**
     * Lets the body view use the style entry directly as its layout params, while also carrying
     * the style's part table and body drawable.
     */
    private class ImageStyleParams extends PartParams {

        Map<String, PartParams> partParamList;
        int bodyDrawableId;

        public ImageStyleParams(Map<String, PartParams> partParamList, int width, int height, int bottomMargin, int bodyDrawableId) {
            super(width, height, bottomMargin);
            this.partParamList = partParamList;
            this.bodyDrawableId = bodyDrawableId;
        }
    }
}
