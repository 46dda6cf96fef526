/*
 * Collects settings for a wheel-style options picker in one PickerOptions object, together with
 * the item lists it should show, and turns them into an OptionsPickerView. The constructor fills
 * in default button texts, colors and text sizes through the same chainable setters a caller uses,
 * so any later setter call replaces a default. Every setter writes straight into mPickerOptions or
 * one of the list fields and returns the builder, so calls can be chained in any order before
 * create(). create() decides from which list fields are non-null whether the view gets linked data
 * of one to three levels or independent wheels.
 */
package com.garriren.hplx.widget.pickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 选项选择器Builder
 */
public class CommonOptionsPickerBuilder<T> {
    /**
     * Single settings object written by every setter; create() passes this same instance to each
     * view it builds, so all views from one builder share it.
     */
    protected PickerOptions mPickerOptions;
    //一级数据的集合
    protected List<T> mOptions1Items;
    //二级数据的集合
    protected List<List<T>> mOptions2Items;
    //三级数据的集合
    protected List<List<List<T>>> mOptions3Items;
    /**
     * Independent wheel data set by setNPicker; create() reads these only when mOptions1Items is
     * null, so linked data always takes precedence over them.
     */
    protected List<T> mNOptions1Items;
    /**
     * The second and third independent lists may be null; create() passes them along without
     * checking.
     */
    protected List<T> mNOptions2Items;
    protected List<T> mNOptions3Items;


    /**
     * Leaves the selection listener null; one can be attached later with
     * setOnOptionsSelectListener.
     */
    public CommonOptionsPickerBuilder(Context context) {
        this(context, null);
    }

    /**
     * Sets up options-type settings and then applies the project's default look through the public
     * setters, so a caller chaining e.g. setSubmitColor afterwards overwrites the value set here.
     */
    public CommonOptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // The type constant passed here selects options mode, as opposed to the time constant used
        // by CommonTimePickerBuilder.
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        mPickerOptions.optionsSelectListener = listener;
        mPickerOptions.context = context;
        this.setSubmitText("\u786e\u5b9a");//确定按钮文字
        this.setCancelText("\u53d6\u6d88");//取消按钮文字
        this.setCancelColor(ColorUtils.getColor(R.color.black));//取消按钮颜色
        this.setSubmitColor(ColorUtils.getColor(R.color.color_FA6830));//确定按钮文字颜色
        this.setTitleColor(ColorUtils.getColor(R.color.color_999999));//标题文字颜色
        this.setTextColorCenter(ColorUtils.getColor(R.color.black));//中心选中文字颜色
        this.setTextColorOut(ColorUtils.getColor(R.color.color_666666));//非中心文字颜色
        this.setSubCalSize(13);//确定和取消文字大小(sp)
        this.setTitleSize(15);//标题文字大小(sp)
        this.setContentTextSize(17);//滚轮文字大小(sp)

    }


    /**
     * 设置选项监听
     *
     * @param listener
     * @return
     */
    public CommonOptionsPickerBuilder<T> setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        // Overwrites any listener given to the constructor; passing null clears the field.
        this.mPickerOptions.optionsSelectListener = listener;
        return this;
    }


    /**
     * 确定按钮文字
     *
     * @param textContentConfirm
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }


    /**
     * 取消按钮文字
     *
     * @param textContentCancel
     * @return
     */
    public CommonOptionsPickerBuilder<T> setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 标题文字
     *
     * @param textContentTitle
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }


    /**
     * 是否是对话框模式
     *
     * @param isDialog
     * @return
     */
    public CommonOptionsPickerBuilder<T> isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 确定按钮文字颜色
     *
     * @param textColorConfirm
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 取消按钮文字颜色
     *
     * @param textColorCancel
     * @return
     */
    public CommonOptionsPickerBuilder<T> setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }


    /**
     * 设置对话框模式下的根布局、定位，对话框弹出的位置位于decorView的正中
     *
     * @param decorView
     * @return
     */
    public CommonOptionsPickerBuilder<T> setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }


    /**
     * 设置自定义布局
     *
     * @param layoutRes      布局layout文件
     * @param customListener 自定义布局事件
     * @return
     */
    public CommonOptionsPickerBuilder<T> setLayoutRes(int layoutRes, CustomListener customListener) {
        // Layout id and listener are stored as a pair, so replacing the layout also replaces the
        // listener, including with null.
        mPickerOptions.layoutRes = layoutRes;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * 背景颜色
     *
     * @param bgColorWheel
     * @return
     */
    public CommonOptionsPickerBuilder<T> setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 标题背景颜色
     *
     * @param bgColorTitle
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * 标题文字颜色
     *
     * @param textColorTitle
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    /**
     * 确定和取消文字大小(sp)
     *
     * @param textSizeSubmitCancel
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSubCalSize(int textSizeSubmitCancel) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * 标题文字大小(sp)
     *
     * @param textSizeTitle
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    /**
     * 滚轮文字大小(sp)
     *
     * @param textSizeContent
     * @return
     */
    public CommonOptionsPickerBuilder<T> setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }


    /**
     * 点击外部是否可以取消
     *
     * @param cancelable
     * @return
     */
    public CommonOptionsPickerBuilder<T> setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }


    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     * @return
     */
    public CommonOptionsPickerBuilder<T> setLabels(String label1, String label2, String label3) {
        // All three labels are written on every call, so a caller wanting a label on only one
        // wheel still has to supply values for the other two.
        mPickerOptions.label1 = label1;
        mPickerOptions.label2 = label2;
        mPickerOptions.label3 = label3;
        return this;
    }


    /**
     * 设置选项间距倍数
     *
     * @param lineSpacingMultiplier
     * @return
     */
    public CommonOptionsPickerBuilder<T> setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }


    /**
     * 设置分割线颜色
     *
     * @param dividerColor 分割线颜色
     * @return
     */
    public CommonOptionsPickerBuilder<T> setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }


    /**
     * 设置分割线类型
     *
     * @param dividerType 分割线类型
     * @return
     */
    public CommonOptionsPickerBuilder<T> setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }


    /**
     * 设置选中项的颜色
     *
     * @param textColorCenter 选中项的颜色
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置没有被选中项的颜色
     *
     * @param textColorOut 没有被选中项的颜色
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * 设置字体
     *
     * @param font 字体
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTypeface(Typeface font) {
        mPickerOptions.font = font;
        return this;
    }

    /**
     * 是否循环滚动
     *
     * @param cyclic1
     * @param cyclic2
     * @param cyclic3
     * @return
     */
    public CommonOptionsPickerBuilder<T> setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // Each wheel's looping is set on its own, unlike the single isCyclic flag of the time
        // builder.
        mPickerOptions.cyclic1 = cyclic1;
        mPickerOptions.cyclic2 = cyclic2;
        mPickerOptions.cyclic3 = cyclic3;
        return this;
    }

    /**
     * 设置默认选中项
     *
     * @param option1
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSelectOptions(int option1) {
        // Only option1 is written; option2 and option3 keep whatever an earlier call stored, so
        // setSelectOptions(2, 1) followed by setSelectOptions(0) leaves option2 at 1.
        mPickerOptions.option1 = option1;
        return this;
    }

    /**
     * 设置默认选中项
     *
     * @param option1
     * @param option2
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSelectOptions(int option1, int option2) {
        // option3 keeps any value stored by an earlier three-argument call.
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        return this;
    }

    /**
     * 设置默认选中项
     *
     * @param option1
     * @param option2
     * @param option3
     * @return
     */
    public CommonOptionsPickerBuilder<T> setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        return this;
    }


    /**
     * 设置文字的左右间距偏移量
     *
     * @param x_offset_one
     * @param x_offset_two
     * @param x_offset_three
     * @return
     */
    public CommonOptionsPickerBuilder<T> setTextXOffset(int x_offset_one, int x_offset_two, int x_offset_three) {
        // Offsets apply to wheels one, two and three in argument order; all three are overwritten
        // on each call.
        mPickerOptions.x_offset_one = x_offset_one;
        mPickerOptions.x_offset_two = x_offset_two;
        mPickerOptions.x_offset_three = x_offset_three;
        return this;
    }

    /**
     * 是否只显示中间选中项的label文字，false则每项item全部都带有label
     *
     * @param isCenterLabel
     * @return
     */
    public CommonOptionsPickerBuilder<T> isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * 是否恢复刚显示的位置到选中状态
     *
     * @param isRestoreItem
     * @return
     */
    public CommonOptionsPickerBuilder<T> isRestoreItem(boolean isRestoreItem) {
        mPickerOptions.isRestoreItem = isRestoreItem;
        return this;
    }

    /**
     * 滚轮选中项变化监听
     *
     * @param optionsSelectChangeListener
     * @return
     */
    public CommonOptionsPickerBuilder<T> setOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener) {
        mPickerOptions.optionsSelectChangeListener = optionsSelectChangeListener;
        return this;
    }


    /**
     * 设置联动选项数据
     *
     * @param NOptions1Items 一级数据
     * @return
     */
    public CommonOptionsPickerBuilder<T> setPicker(List<T> NOptions1Items) {
        // Delegates with null for levels 2 and 3, which clears any deeper lists an earlier
        // setPicker call stored, so create() then builds a single-level picker.
        return this.setPicker(NOptions1Items, null, null);
    }

    /**
     * 设置联动选项数据
     *
     * @param NOptions1Items 一级数据
     * @param NOptions2Items 二级数据
     * @return
     */
    public CommonOptionsPickerBuilder<T> setPicker(List<T> NOptions1Items, List<List<T>> NOptions2Items) {
        // Passes null for level 3, so a builder that was set up for three levels drops back to
        // two.
        return this.setPicker(NOptions1Items, NOptions2Items, null);
    }

    /**
     * 设置联动选项数据
     *
     * @param NOptions1Items 一级数据
     * @param NOptions2Items 二级数据
     * @param NOptions3Items 三级数据
     * @return
     */
    public CommonOptionsPickerBuilder<T> setPicker(List<T> NOptions1Items,
                                                   List<List<T>> NOptions2Items,
                                                   List<List<List<T>>> NOptions3Items) {
        // All three linked fields are overwritten together. The lists are kept by reference, so
        // changes the caller makes to them before create() are what the view receives.
        this.mOptions1Items = NOptions1Items;
        this.mOptions2Items = NOptions2Items;
        this.mOptions3Items = NOptions3Items;
        return this;
    }

    /**
     * 设置不联动选项数据
     *
     * @param NOptions1Items 选项1的数据
     * @param NOptions2Items 选项2的数据
     * @param NOptions3Items 选项3的数据
     * @return
     */
    public CommonOptionsPickerBuilder<T> setNPicker(List<T> NOptions1Items,
                                                    List<T> NOptions2Items,
                                                    List<T> NOptions3Items) {
        // Only the independent fields change; if setPicker was also called with a non-null first
        // list, create() ignores these.
        this.mNOptions1Items = NOptions1Items;
        this.mNOptions2Items = NOptions2Items;
        this.mNOptions3Items = NOptions3Items;
        return this;
    }

    /**
     * Each call builds a new view from the shared options and hands it one data set. Branches are
     * tried from most to fewest linked levels: all three linked lists present gives three levels,
     * lists 1 and 2 give two. If mOptions3Items is set but mOptions2Items is null, the second test
     * fails and control reaches the single-level branch, so level 3 is not passed. Independent
     * data is used only when no linked first list exists; if nothing was set, the view is returned
     * without any data.
     */
    public OptionsPickerView<T> create() {
        OptionsPickerView<T> optionsPickerView = new OptionsPickerView<>(mPickerOptions);
        if (mOptions1Items != null && mOptions2Items != null && mOptions3Items != null) {
            optionsPickerView.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        } else if (mOptions1Items != null && mOptions2Items != null) {
            optionsPickerView.setPicker(mOptions1Items, mOptions2Items);
        } else if (mOptions1Items != null) {
            optionsPickerView.setPicker(mOptions1Items);
        } else if (mNOptions1Items != null) {
            optionsPickerView.setNPicker(mNOptions1Items, mNOptions2Items, mNOptions3Items);
        }

        return optionsPickerView;
    }

    /**
     * Builds a fresh view on every call, so calling show() twice creates two separate views rather
     * than showing one again.
     */
    public void show() {
        create().show();
    }


    /**
     * Three-level data source: getLevel2List takes one index and getLevel3List two, matching how
     * mOptions2Items and mOptions3Items are nested one and two lists deep.
     */
    public interface Adapter<L1, L2, L3> {
        List<L1> getLevel1List();

        List<L2> getLevel2List(int x);

        List<L3> getLevel3List(int x, int y);

    }


}
