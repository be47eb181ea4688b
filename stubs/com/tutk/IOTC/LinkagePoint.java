// Stand-in for the TUTK SDK's linkage point (not served): a point of the gun-ball correction map.
package com.tutk.IOTC;

public class LinkagePoint {
    private int x;
    private int y;

    public LinkagePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
}
