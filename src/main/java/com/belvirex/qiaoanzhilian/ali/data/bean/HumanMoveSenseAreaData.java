package com.belvirex.qiaoanzhilian.ali.data.bean;

import android.app.Activity;
import android.widget.ImageView;

import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;

/**
 * The cells of the person detection area grid (2 x 2, item1 to item4 of the screen, in that order;
 * cell i is bit i of the area mask), each with its view and showType: 1 when the cell is part of
 * the area, 0 when it is not.
 */
public class HumanMoveSenseAreaData {

    private static final int[] CELL_IDS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4};

    private static HumanMoveSenseAreaData instance;

    private ImageView imageView;
    private int showType;

    private HumanMoveSenseAreaData() {
    }

    private HumanMoveSenseAreaData(ImageView imageView) {
        this.imageView = imageView;
    }

    public static synchronized HumanMoveSenseAreaData getInstance() {
        if (instance == null) {
            instance = new HumanMoveSenseAreaData();
        }
        return instance;
    }

    /** A new list of unselected cells bound to the grid views of the given screen. */
    public ArrayList<HumanMoveSenseAreaData> getMoveSenseAreaDataArrayList(Activity activity) {
        ArrayList<HumanMoveSenseAreaData> list = new ArrayList<>();
        for (int id : CELL_IDS) {
            list.add(new HumanMoveSenseAreaData(activity.findViewById(id)));
        }
        return list;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
