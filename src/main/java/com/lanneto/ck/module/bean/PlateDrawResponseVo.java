package com.lanneto.ck.module.bean;

/**
 * Plate-draw result: draw status, activity time and prize, all strings on MessageResultVo.
 */
public class PlateDrawResponseVo extends MessageResultVo {

    /**
     * 摇号结果
     */
    private String drawStatus;
    /**
     * Named in snake_case unlike its neighbours, so its accessors, getActivity_time and
     * setActivity_time, keep the underscore.
     */
    private String activity_time;
    /**
     * 奖励
     */
    private String drawPrize;

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getDrawPrize() {
        return drawPrize;
    }

    public void setDrawPrize(String drawPrize) {
        this.drawPrize = drawPrize;
    }

}
