/*
 * Holds a snapshot of a view's layout width and height, padding and margins, read from one view
 * and written onto the same or another view. readFrom fills it from the view's layout params and
 * padding through the chaining setters, and applyTo writes it back.
 */
package com.player.framework.view.mediaview;

import android.view.View;
import android.view.ViewGroup;

public class ViewAttributes {

    /**
     * Raw layout param values, so besides pixel sizes they may hold MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2).
     */
    private int width, height;
    private int paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom;
    private int marginLeft,
            marginTop,
            marginRight,
            marginBottom;

    public ViewAttributes(View view) {
        readFrom(view);
    }

    public ViewAttributes() {

    }

    /**
     * Precondition: the view's layout params must be MarginLayoutParams; other params fail the
     * cast, and null params throw.
     */
    public ViewAttributes readFrom(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        this.setWidth(lp.width)
                .setHeight(lp.height)
                .setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom())
                .setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        return this;
    }

    /**
     * A new array each call, ordered left, top, right, bottom as setMargins takes them; getPadding
     * follows the same order.
     */
    public int[] getMargins() {
        return new int[]{marginLeft, marginTop, marginRight, marginBottom};
    }

    public int[] getPadding() {
        return new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ViewAttributes setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    public ViewAttributes setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public ViewAttributes setHeight(int height) {
        this.height = height;
        return this;
    }

    public ViewAttributes setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * A null view is skipped. Width and height are always written, margins only when the params
     * support them, and setLayoutParams is called so the change is laid out; padding is set
     * afterwards.
     */
    public void applyTo(View v) {
        if(v == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams =v.getLayoutParams();
        layoutParams.width = this.getWidth();
        layoutParams.height = this.getHeight();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int[] margins = this.getMargins();
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        v.setLayoutParams(layoutParams);

        int[] padding = this.getPadding();
        v.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
