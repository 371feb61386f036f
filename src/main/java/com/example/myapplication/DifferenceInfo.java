/*
 * One difference of a puzzle picture: its centre and radius in 0-100 units of the picture, and
 * whether it has been found (drawn). onClick says whether a tap at the given percentages falls
 * within the radius of the centre.
 */
package com.example.myapplication;

public class DifferenceInfo {
    private int x;
    private int y;
    private int radius;
    private boolean isDraw;

    public DifferenceInfo(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isDraw() {
        return isDraw;
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public boolean onClick(int x, int y) {
        int dx = x - this.x;
        int dy = y - this.y;
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public String toString() {
        return "DifferenceInfo{" +
                "x:" + x +
                ", y:" + y +
                ", radius:" + radius +
                ", isDraw:" + isDraw +
                "}";
    }
}
