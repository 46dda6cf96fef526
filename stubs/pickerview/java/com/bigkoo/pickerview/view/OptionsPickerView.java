/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here): an
 * options picker of up to three wheels, each showing its items' toString(). With setPicker the
 * wheels are linked (the second shows the list that belongs to the first wheel's item, the third
 * the list that belongs to both); with setNPicker each wheel shows its own list. It starts at
 * option1..option3, and confirm hands the three indexes (0 for a missing wheel) to
 * optionsSelectListener. The x offsets, line spacing and divider settings are kept in the options
 * but not drawn: the wheels are the platform's.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] mWheels = new WheelView[3];
    private final int[] mSelected = new int[3];
    private boolean mLinked;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private List<T> mNOptions1Items;
    private List<T> mNOptions2Items;
    private List<T> mNOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mSelected[0] = pickerOptions.option1;
        mSelected[1] = pickerOptions.option2;
        mSelected[2] = pickerOptions.option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mLinked = true;
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        buildWheels(new boolean[]{options1Items != null, options2Items != null, options3Items != null});
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinked = false;
        mNOptions1Items = options1Items;
        mNOptions2Items = options2Items;
        mNOptions3Items = options3Items;
        buildWheels(new boolean[]{options1Items != null, options2Items != null, options3Items != null});
    }

    private void buildWheels(boolean[] present) {
        mWheelsLayout.removeAllViews();
        String[] labels = {mPickerOptions.label1, mPickerOptions.label2, mPickerOptions.label3};
        for (int i = 0; i < 3; i++) {
            mWheels[i] = null;
            if (present[i]) {
                int index = i;
                mWheels[i] = addWheel(labels[i]);
                mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            }
        }
        updateWheels(0);
    }

    /** The items that wheel `level` shows for the current choice of the wheels above it. */
    private List<T> itemsOf(int level) {
        List<T> items = null;
        if (!mLinked) {
            items = level == 0 ? mNOptions1Items : level == 1 ? mNOptions2Items : mNOptions3Items;
        } else if (level == 0) {
            items = mOptions1Items;
        } else if (level == 1) {
            items = pick(mOptions2Items, mSelected[0]);
        } else {
            items = pick(pick(mOptions3Items, mSelected[0]), mSelected[1]);
        }
        return items != null ? items : Collections.emptyList();
    }

    private static <E> E pick(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void updateWheels(int fromLevel) {
        for (int i = fromLevel; i < 3; i++) {
            List<T> items = itemsOf(i);
            mSelected[i] = Math.max(0, Math.min(items.size() - 1, mSelected[i]));
            WheelView wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
            boolean cyclic = i == 0 ? mPickerOptions.cyclic1 : i == 1 ? mPickerOptions.cyclic2 : mPickerOptions.cyclic3;
            wheel.setItems(texts, cyclic);
            wheel.setCurrentItem(mSelected[i]);
        }
    }

    private void onWheelChanged(int level, int index) {
        mSelected[level] = index;
        if (mLinked && mPickerOptions.isRestoreItem) {
            for (int i = level + 1; i < 3; i++) {
                mSelected[i] = 0;
            }
        }
        if (mLinked) {
            updateWheels(level + 1);
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(mSelected[0], mSelected[1], mSelected[2]);
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], clickView);
        }
    }
}
