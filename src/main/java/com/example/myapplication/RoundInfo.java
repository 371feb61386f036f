/*
 * Holds the data for one round: a name, the paths of two images and the list of DifferenceInfo
 * entries that belong to them. The constructor stores all four values as given. The accessors read
 * and replace them without copying, so the list is shared with whoever passed it in.
 */
package com.example.myapplication;

import java.util.ArrayList;

public class RoundInfo {
    private String name;
    private String imgPath1;
    private String imgPath2;

    private ArrayList<DifferenceInfo> differenceInfos;

    public RoundInfo(String name, String imgPath1, String imgPath2, ArrayList<DifferenceInfo> differenceInfos) {
        this.name = name;
        this.imgPath1 = imgPath1;
        this.imgPath2 = imgPath2;
        this.differenceInfos = differenceInfos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public ArrayList<DifferenceInfo> getDifferenceInfos() {
        return differenceInfos;
    }

    public void setDifferenceInfos(ArrayList<DifferenceInfo> differenceInfos) {
        this.differenceInfos = differenceInfos;
    }

    /**
     * Builds a one-line description of all fields. differenceInfos must be non-null here, because
     * its toString is called directly.
     */
    @Override
    public String toString() {
        return "RoundInfo{" +
                "name:" + name +
                ", path1:" + imgPath1 +
                ", path2:" + imgPath2 +
                ", differenceInfos:" + differenceInfos.toString() +
                "}";
    }
}
