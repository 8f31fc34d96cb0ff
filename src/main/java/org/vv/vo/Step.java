package org.vv.vo;

/**
 * One stage read from index.xml: its time in seconds, its pictures (class-path paths) and how many
 * differences they hold.
 */
public class Step {
    private int id;
    private int totalTime;
    private String thumbImg;
    private String leftImg;
    private String rightImg;
    private int differentSize;
    private String name;

    public Step(int id, int totalTime, String thumbImg, String leftImg, String rightImg, int differentSize, String name) {
        this.id = id;
        this.totalTime = totalTime;
        this.thumbImg = thumbImg;
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.differentSize = differentSize;
        this.name = name;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public String getRightImg() {
        return rightImg;
    }

    public int getDifferentSize() {
        return differentSize;
    }
}
