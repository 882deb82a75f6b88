/*
 * Gson fills the text, and the same object is bound as a list row. Both identity and content
 * compare only message through Objects.equals, so two greetings with equal text, or both null,
 * count as one item.
 */
package com.android.yungching.im.model.orm;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import veldedex.housefun.R;

/** A canned greeting offered in the chat room. */
public class Greeting extends RecyclerViewBaseItem<Greeting> {

    @Expose
    @SerializedName("Message")
    private String message;

    public String getMessage() {return message;}

    @Override
    public boolean areItemsSame(Greeting item) {return item != null && Objects.equals(message, item.message);}

    /**
     * Content equals identity here, because message is the only field, so nothing else could
     * differ between two matching items.
     */
    @Override
    public boolean areContentsSame(Greeting item) {return areItemsSame(item);}

    @Override
    public int getRecyclerViewItemLayout() {return R.layout.recyclerview_chat_greetings_item;}
}
