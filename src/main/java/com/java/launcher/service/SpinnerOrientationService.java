/*
 * Supplies the eight gradient directions offered in a spinner, each an Orientation holding a name
 * constant and a one-line description. Each call builds a new list.
 */
package com.java.launcher.service;

import com.java.launcher.model.Orientation;

import java.util.ArrayList;

public class SpinnerOrientationService {
    /**
     * The order turns the direction by 45 degrees at each step, starting at top-to-bottom and then
     * top-right to bottom-left, right to left, and so on. List index 0 is TOP_BOTTOM and index 7
     * is TL_BR.
     */
    public static ArrayList<Orientation> getAllOrientation(){
        ArrayList<Orientation> orientations = new ArrayList<Orientation>();
        Orientation ori1 = new Orientation();
        ori1.setName(Orientation.TOP_BOTTOM);
        // Descriptions are fixed English text, not string resources, so they are not localized.
        ori1.setDesc("Draw the gradient from the top to the bottom");
        orientations.add(ori1);

        Orientation ori2 = new Orientation();
        ori2.setName(Orientation.TR_BL);
        ori2.setDesc("Draw the gradient from the top-right to the bottom-left");
        orientations.add(ori2);

        Orientation ori3 = new Orientation();
        ori3.setName(Orientation.RIGHT_LEFT);
        ori3.setDesc("Draw the gradient from the right to the left");
        orientations.add(ori3);

        Orientation ori4 = new Orientation();
        ori4.setName(Orientation.BR_TL);
        ori4.setDesc("Draw the gradient from the bottom-right to the top-left");
        orientations.add(ori4);

        Orientation ori5 = new Orientation();
        ori5.setName(Orientation.BOTTOM_TOP);
        ori5.setDesc("Draw the gradient from the bottom to the top");
        orientations.add(ori5);

        Orientation ori6 = new Orientation();
        ori6.setName(Orientation.BL_TR);
        ori6.setDesc("Draw the gradient from the bottom-left to the top-right");
        orientations.add(ori6);

        Orientation ori7 = new Orientation();
        ori7.setName(Orientation.LEFT_RIGHT);
        ori7.setDesc("Draw the gradient from the left to the right");
        orientations.add(ori7);

        Orientation ori8 = new Orientation();
        ori8.setName(Orientation.TL_BR);
        ori8.setDesc("Draw the gradient from the top-left to the bottom-right");
        orientations.add(ori8);
        return orientations;
    }
}
