/*
 * Gson target whose "Greetings" array becomes Greeting objects; the list stays null when that key
 * is absent.
 */
package com.android.yungching.im.model.gson.result;

import com.android.yungching.im.model.orm.Greeting;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResGreetings {

    @Expose
    @SerializedName("Greetings")
    private List<Greeting> greetings;

    public List<Greeting> getGreetings() {return greetings;}
}
