/*
 * Holds fixed integer arrays as public static constants, one per layout or widget name. Other code
 * reads them by field name, and the class has no behaviour of its own.
 */
package com.meizu.flyme.find;

public final class AttrIds {

    public static final int[] idsGroupA = new int[] {
        2130969441, 2130969442, 2130969443, 2130969444, 2130969445
    };

    public static final int[] bottomGradientLayoutAttrs = new int[] {
        2130968677, 2130968794
    };

    public static final int[] devicesSelectorAttrs = new int[] {
        2130968784, 2130968785
    };

    public static final int[] fittedFixedViewLayoutAttrs = new int[] {
        2130968829, 2130968830
    };

    public static final int[] paragraphLayoutAttrs = new int[] {
        2130968844, 2130969497, 2130969498
    };

    public static final int[] roundCornerRelativeLayoutAttrs = new int[] {
        2130969454, 2130969455
    };

}
