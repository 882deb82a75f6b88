/*
 * Each constant carries a fixed string, "Buy" or "Sell", returned by getValue.
 */
package com.android.yungching.data.enum_;

/** Leave-message kind: buying or selling. */
public enum MessageKind {

    BUY("Buy"),
    SELL("Sell");

    String value;

    MessageKind(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
