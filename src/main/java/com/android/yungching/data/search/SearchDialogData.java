/*
 * Mutable option holding an int key, a String code and value, its position and a check flag. Every
 * field starts at its default (0, null or false) until a setter is called.
 */
package com.android.yungching.data.search;

/** One selectable option of a SearchDialog list. */
public class SearchDialogData {

    private int key;
    private String code;
    private String value;
    private int position;
    private boolean check;

    public String getCode() {return code;}

    public int getKey() {return key;}

    public int getPosition() {return position;}

    public String getValue() {return value;}

    public boolean isCheck() {return check;}

    public void setCheck(boolean check) {this.check = check;}

    public void setCode(String code) {this.code = code;}

    public void setKey(int key) {this.key = key;}

    public void setPosition(int position) {this.position = position;}

    public void setValue(String value) {this.value = value;}
}
