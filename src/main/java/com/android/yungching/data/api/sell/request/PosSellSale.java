/*
 * Request body for a sell query: it extends PosBase with a second longitude and latitude pair and
 * a sequence number. The fields are plain values with getters and setters, and the class is
 * Serializable.
 */
package com.android.yungching.data.api.sell.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

/**
 * 賣屋
 */
public class PosSellSale extends PosBase implements Serializable{
    /**
     * A primitive double, so it reads 0.0 until setCoordinateX2 is called. The same holds for
     * coordinateY2 and sequence.
     */
    private double coordinateX2;//縣市座標經度

    private double coordinateY2;//縣市座標緯度

    private int sequence;

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }


}
