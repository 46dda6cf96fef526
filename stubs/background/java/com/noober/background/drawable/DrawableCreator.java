/*
 * Stand-in for com.noober.background.drawable.DrawableCreator (outside package
 * com.noober.background): a builder of real drawables and text colours. build() gives a
 * StateListDrawable of the selected and unselected drawables when either was given, and otherwise
 * a rectangle GradientDrawable with the solid colour, corner radii and stroke set on the builder
 * (the stroke colour may follow the selected state). buildTextColor() gives a ColorStateList of
 * the selected and unselected text colours.
 */
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class DrawableCreator {

    private static final int[] SELECTED = {android.R.attr.state_selected};

    public static class Builder {
        private Integer solidColor;
        private float cornersRadius;
        /** Per-corner radii in GradientDrawable's order (tl, tr, br, bl, two values each), or null. */
        private float[] cornerRadii;
        private float strokeWidth;
        private int strokeColor;
        private ColorStateList strokeColors;
        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;
        private int selectedTextColor;
        private int unSelectedTextColor;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            cornerRadii = null;
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            cornerRadii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            strokeColors = null;
            return this;
        }

        /** The stroke takes the first colour while selected and the second otherwise. */
        public Builder setSelectedStrokeColor(int selectedColor, int unSelectedColor) {
            strokeColors = new ColorStateList(new int[][]{SELECTED, StateSet.WILD_CARD},
                    new int[]{selectedColor, unSelectedColor});
            return this;
        }

        public Builder setSelectedDrawable(Drawable drawable) {
            selectedDrawable = drawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable drawable) {
            unSelectedDrawable = drawable;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setUnSelectedTextColor(int color) {
            unSelectedTextColor = color;
            return this;
        }

        public Drawable build() {
            if (selectedDrawable != null || unSelectedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (selectedDrawable != null) {
                    states.addState(SELECTED, selectedDrawable);
                }
                if (unSelectedDrawable != null) {
                    states.addState(StateSet.WILD_CARD, unSelectedDrawable);
                }
                return states;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            } else if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
            if (strokeWidth > 0) {
                if (strokeColors != null) {
                    drawable.setStroke(Math.round(strokeWidth), strokeColors);
                } else {
                    drawable.setStroke(Math.round(strokeWidth), strokeColor);
                }
            }
            return drawable;
        }

        public ColorStateList buildTextColor() {
            return new ColorStateList(new int[][]{SELECTED, StateSet.WILD_CARD},
                    new int[]{selectedTextColor, unSelectedTextColor});
        }
    }
}
