/*
 * Binds a chat greeting row, whose root is a single TextView, to a Greeting and a
 * ChatRoomViewModel. Setting the greeting marks bit 0x1 and rebinds the message text. The click
 * callback is attached on a full refresh, and on each click it reads the current greeting and view
 * model fields. No LiveData is observed, so views change only through the setters or
 * invalidateAll.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.yungching.im.model.orm.Greeting;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

import veldedex.housefun.generated.callback.OnClickListener;

public class RecyclerviewChatGreetingsItemBindingImpl extends RecyclerviewChatGreetingsItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone; the only bound view is the root.
        sViewsWithIds = null;
    }
    public final View.OnClickListener mClickCallback;

    public RecyclerviewChatGreetingsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root view is itself the message TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatGreetingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.messageView.setTag(null);
        setRootTag(root);
        // The wrapper forwards clicks on the message view to onViewClick with source id 1.
        mClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it is the only bit that attaches the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 is the greeting and id 8 is the view model; any other id returns false.
        if (4 == variableId) {
            setGreeting((Greeting) variable);
        }
        else if (8 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGreeting(Greeting Greeting) {
        this.mGreeting = Greeting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so a new view model takes effect only at
            // the next click, when onViewClick reads it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Greeting greeting = mGreeting;

        java.lang.String greetingMessage = null;

        // 0x5 covers a greeting change or a full refresh. A null greeting sets the text to null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (greeting != null) {
                    // read greeting.message
                    greetingMessage = greeting.getMessage();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.messageView.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, greetingMessage);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // greeting
        Greeting greeting = mGreeting;
        // viewModel
        ChatRoomViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model does nothing. Otherwise event 115 is sent with the greeting,
        // which may be null.
        if (viewModelJavaLangObjectNull) {
            viewModel.setClickedEvent(115, greeting);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
