/*
 * Holds the data of a single-image round: a name, an image path, the list of differences and a
 * two-dimensional findSrc array. DifferenceView.setData(FindRoundInfo) reads the path and the
 * differences.
 */
package com.example.myapplication;

import java.util.ArrayList;
import java.util.Arrays;

public class FindRoundInfo {
    /**
     *     名字
     */
    private String name;
    /**
     * 图片
     */
    private String imgPath;
    /**
     * 不同点数组
     */
    private ArrayList<DifferenceInfo> differenceInfos;
    /**
     * 查找的bitmap
     */
    private int[][] findSrc;

    /**
     * Stores the references it is given; arrays and lists are not copied, so later changes by the
     * caller show through.
     */
    public FindRoundInfo(String name, String imgPath, int[][] findSrc, ArrayList<DifferenceInfo> differenceInfos) {
        this.name = name;
        this.imgPath = imgPath;
        this.findSrc = findSrc;
        this.differenceInfos = differenceInfos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int[][] getFindSrc() {
        return findSrc;
    }

    public void setFindSrc(int[][] findSrc) {
        this.findSrc = findSrc;
    }

    public ArrayList<DifferenceInfo> getDifferenceInfos() {
        return differenceInfos;
    }

    public void setDifferenceInfos(ArrayList<DifferenceInfo> differenceInfos) {
        this.differenceInfos = differenceInfos;
    }

    @Override
    public String toString() {
        // Arrays.toString on the outer array prints each inner int array's identity string, not
        // its numbers.
        return "FindRoundInfo{" +
                "name='" + name + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", differenceInfos=" + differenceInfos +
                ", findSrc=" + Arrays.toString(findSrc) +
                '}';
    }
}
