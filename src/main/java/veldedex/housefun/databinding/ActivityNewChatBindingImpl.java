/*
 * Binds a chat screen's views to a ChatRoomViewModel through six observed LiveData values: the
 * input text, a service-hours warning flag, the message list, chat info, a progress flag and a
 * greeting list. A change to one of them, or a new view model, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears those bits, re-reads only the affected
 * values and pushes them into the views. Typed text flows the other way through
 * messageInputListener, and the send click hands the current text to sendMessage.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

import veldedex.housefun.R;
import veldedex.housefun.generated.callback.OnClickListener;

import java.util.List;

public class ActivityNewChatBindingImpl extends ActivityNewChatBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag, and each number is the view's slot
     * in the bindings array given to the second constructor; toolbar lands in bindings[9] and the
     * message bar in bindings[12].
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.layout_content, 10);
        sViewsWithIds.put(R.id.button_go_button, 11);
        sViewsWithIds.put(R.id.lay_chat_message, 12);
    }
    // views
    public final LinearLayout rootLayout3;
    /**
     * Shows the greeting list; its visibility and adapter come from viewModel.greetingList, while
     * the base class's messageList view gets the message list.
     */
    public final RecyclerView chatRecyclerView;
    // listeners
    public final View.OnClickListener sendClickListener;
    /**
     * Registered in executeBindings as the text watcher's change callback on messageInput, so
     * every edit is copied into the LiveData; with no view model or no inputMessage LiveData the
     * edit is dropped.
     */
    public InverseBindingListener messageInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.inputMessage
            String text = TextViewBindingAdapter.getTextString(messageInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputMessage()
            MutableLiveData<String> viewModelInputMessage = null;
            // viewModel
            ChatRoomViewModel viewModel = ActivityNewChatBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelInputMessage = viewModel.getInputMessage();

                if (viewModelInputMessage != null) {
                    // read viewModel.getInputMessage()
                    viewModelInputMessage.setValue(text);
                }
            }
        }
    };
    // Dirty flag: bits 0x1-0x20 mark the observed LiveData fields, 0x40 the view model, 0x80 a full rebind
    public long mDirtyFlags = -1L;

    /**
     * Locates the 13 bound views inside root, using the ids in sViewsWithIds for four of them,
     * then hands the array to the constructor below.
     */
    public ActivityNewChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityNewChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots (0 to 5) shared by onFieldChange and
        // updateLiveDataRegistration; the array indices must match the layout's slot numbering,
        // e.g. bindings[7] is the edit text.
        super(bindingComponent, root, 6
            , (LottieAnimationView) bindings[3]
            , (AppCompatButton) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (AppCompatEditText) bindings[7]
            , (LinearLayout) bindings[12]
            , (CoordinatorLayout) bindings[10]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (Toolbar) bindings[9]
            );
        // Once the views are held in fields, the tags used to look them up are no longer needed
        // and are cleared.
        this.loadingView.setTag(null);
        this.backButton.setTag(null);
        this.filterButton.setTag(null);
        this.mapButton.setTag(null);
        this.messageInput.setTag(null);
        // bindings[0] (the root) and bindings[4] (the greeting list) are kept only in this class,
        // not in the base class.
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.chatRecyclerView = (RecyclerView) bindings[4];
        this.chatRecyclerView.setTag(null);
        this.messageList.setTag(null);
        this.emptyLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.sendClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in because every mask tested in executeBindings contains
     * 0x80, so a full rebind already covers any pending field bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any recorded change has not yet been consumed; executeBindings resets the
     * flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8, the view model's id, is accepted and routed to setViewModel; any other id returns
     * false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 makes every field block in executeBindings re-read from the new model and move its
     * LiveData registration to it; notifyPropertyChanged(8) tells observers of this binding that
     * the model changed.
     */
    @Override
    public void setViewModel(ChatRoomViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, from 0 for the input message
     * to 5 for the greeting list; an unknown slot returns false, so no rebind is requested for it.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputMessage((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeShowServiceHoursWarning((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeMessageList((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeChatInfo((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeShowProgress((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeGreetingList((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the LiveData value itself, counts; bit 0x1 re-runs the text block (0xc1) and
     * the chat/send-button block (0xc9), and the handlers below follow the same pattern with bits
     * 0x2 to 0x20.
     */
    public final boolean onChangeInputMessage(MutableLiveData ViewModelInputMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShowServiceHoursWarning(MutableLiveData ViewModelShowServiceHoursWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessageList(MutableLiveData ViewModelMessageList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds both the enabled state of the buttons and the input (mask 0xc8) and the send
     * button visibility (mask 0xc9).
     */
    public final boolean onChangeChatInfo(MutableLiveData ViewModelChatInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowProgress(MutableLiveData ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeGreetingList(MutableLiveData ViewModelGreetingList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies mDirtyFlags and zeroes it under the lock, so a change arriving during this pass sets
     * fresh bits for the next pass. Bits above 0xff are added only to the local copy, to carry
     * derived booleans to later steps: 0x200/0x100 for a valid or invalid chat, 0x2000/0x1000 for
     * a null or non-null greeting list, and 0x8000/0x4000 for a valid chat with or without
     * non-null input.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatRoomViewModel viewModel = this.viewModel;
        LiveData viewModelInputMessage;
        String viewModelInputMessageValue;
        List viewModelMessageListValue;
        boolean viewModelIsChatValid;
        boolean viewModelShowProgressBoolean;
        int viewModelShowProgressVisibility;
        List viewModelGreetingListValue;
        boolean viewModelGreetingListIsNull;
        int viewModelShowServiceHoursWarningVisibility;

        // With no bit in 0xff set, no value is read and every local takes its default; all view
        // updates further down are then skipped, since each of their masks lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each block runs for its own LiveData bit or for 0x40/0x80;
            // updateLiveDataRegistration points slot 0 at whichever inputMessage the current model
            // returns, or at none.
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.inputMessage
                viewModelInputMessage = viewModel != null ? viewModel.getInputMessage() : null;
                updateLiveDataRegistration(0, viewModelInputMessage);
                // read viewModel.inputMessage.getValue()
                viewModelInputMessageValue = viewModelInputMessage != null ? (String) viewModelInputMessage.getValue() : null;
            } else {
                viewModelInputMessage = null;
                viewModelInputMessageValue = null;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.showServiceHoursWarning
                LiveData viewModelShowServiceHoursWarning = viewModel != null ? viewModel.getShowServiceHoursWarning() : null;
                updateLiveDataRegistration(1, viewModelShowServiceHoursWarning);
                // safeUnbox turns a null value into false, so a missing warning flag hides
                // emptyLabel.
                boolean viewModelShowServiceHoursWarningValue = ViewDataBinding.safeUnbox(viewModelShowServiceHoursWarning != null
                        ? (Boolean) viewModelShowServiceHoursWarning.getValue() : null);
                dirtyFlags |= viewModelShowServiceHoursWarningValue ? 0x800L : 0x400L;
                // read viewModel.showServiceHoursWarning.getValue() ? View.VISIBLE : View.GONE
                viewModelShowServiceHoursWarningVisibility = viewModelShowServiceHoursWarningValue ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowServiceHoursWarningVisibility = 0;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.messageList
                LiveData viewModelMessageList = viewModel != null ? viewModel.getMessageList() : null;
                updateLiveDataRegistration(2, viewModelMessageList);
                viewModelMessageListValue = viewModelMessageList != null ? (List) viewModelMessageList.getValue() : null;
            } else {
                viewModelMessageListValue = null;
            }

            // The mask also includes the input bit 0x1, because the send button visibility derived
            // from this result depends on the text as well; a chat counts as valid when chatInfo
            // holds a non-null value.
            if ((dirtyFlags & 0xc9L) != 0) {
                // read viewModel.chatInfo
                LiveData viewModelChatInfo = viewModel != null ? viewModel.getChatInfo() : null;
                updateLiveDataRegistration(3, viewModelChatInfo);
                // read (viewModel.chatInfo.getValue()) != (null)
                viewModelIsChatValid = (viewModelChatInfo != null ? (ResTopicInfo) viewModelChatInfo.getValue() : null) != null;
                dirtyFlags |= viewModelIsChatValid ? 0x200L : 0x100L;
            } else {
                viewModelIsChatValid = false;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.showProgress
                LiveData viewModelShowProgress = viewModel != null ? viewModel.getShowProgress() : null;
                updateLiveDataRegistration(4, viewModelShowProgress);
                // A null progress value unboxes to false, which gives GONE for loadingView.
                viewModelShowProgressBoolean = ViewDataBinding.safeUnbox(viewModelShowProgress != null
                        ? (Boolean) viewModelShowProgress.getValue() : null);
                dirtyFlags |= viewModelShowProgressBoolean ? 0x80000L : 0x40000L;
                // read viewModel.showProgress.getValue() ? View.VISIBLE : View.GONE
                viewModelShowProgressVisibility = viewModelShowProgressBoolean ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowProgressVisibility = 0;
                viewModelShowProgressBoolean = false;
            }

            // A null list sets 0x2000 and a non-null one sets 0x1000; the emptiness check further
            // down runs only for the non-null case, so isEmpty is never called on null.
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.greetingList
                LiveData viewModelGreetingList = viewModel != null ? viewModel.getGreetingList() : null;
                updateLiveDataRegistration(5, viewModelGreetingList);
                viewModelGreetingListValue = viewModelGreetingList != null ? (List) viewModelGreetingList.getValue() : null;
                // read viewModel.greetingList.getValue() == null
                viewModelGreetingListIsNull = viewModelGreetingListValue == null;
                dirtyFlags |= viewModelGreetingListIsNull ? 0x2000L : 0x1000L;
            } else {
                viewModelGreetingListValue = null;
                viewModelGreetingListIsNull = false;
            }
        } else {
            viewModelIsChatValid = false;
            viewModelShowProgressVisibility = 0;
            viewModelInputMessage = null;
            viewModelInputMessageValue = null;
            viewModelShowProgressBoolean = false;
            viewModelGreetingListValue = null;
            viewModelGreetingListIsNull = false;
            viewModelMessageListValue = null;
            viewModelShowServiceHoursWarningVisibility = 0;
        }

        // the chat is valid, so the input message is checked
        boolean viewModelInputMessageNotNull;
        // Runs only for a valid chat (0x200) and re-reads the input, so null text keeps the send
        // button hidden.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelInputMessage = viewModel.getInputMessage();
            }
            updateLiveDataRegistration(0, viewModelInputMessage);
            if (viewModelInputMessage != null) {
                viewModelInputMessageValue = (String) viewModelInputMessage.getValue();
            }
            viewModelInputMessageNotNull = viewModelInputMessageValue != null;
        } else {
            viewModelInputMessageNotNull = false;
        }

        boolean viewModelGreetingListIsEmpty;
        if ((dirtyFlags & 0x1000L) != 0 && viewModelGreetingListValue != null) {
            // read viewModel.greetingList.getValue().isEmpty()
            viewModelGreetingListIsEmpty = viewModelGreetingListValue.isEmpty();
        } else {
            viewModelGreetingListIsEmpty = false;
        }

        // An invalid chat forces the flag to false, so 0x8000 is set only when chatInfo and
        // inputMessage both hold values.
        if ((dirtyFlags & 0xc9L) != 0) {
            if (!viewModelIsChatValid) {
                viewModelInputMessageNotNull = false;
            }
            dirtyFlags |= viewModelInputMessageNotNull ? 0x8000L : 0x4000L;
        } else {
            viewModelInputMessageNotNull = false;
        }

        int viewModelGreetingListVisibility;
        // Null is treated like empty: a greeting list that is null or [] makes the list view GONE,
        // while a list with one item makes it VISIBLE.
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModelGreetingListIsNull) {
                viewModelGreetingListIsEmpty = true;
            }
            dirtyFlags |= viewModelGreetingListIsEmpty ? 0x200000L : 0x100000L;
            // null or empty greeting list ? View.GONE : View.VISIBLE
            viewModelGreetingListVisibility = viewModelGreetingListIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            viewModelGreetingListVisibility = 0;
        }

        boolean viewModelHasInputMessage;
        // Reached only with 0x8000, so the text was non-null one step earlier and the result is
        // simply whether it has characters.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelInputMessage = viewModel.getInputMessage();
            }
            updateLiveDataRegistration(0, viewModelInputMessage);
            if (viewModelInputMessage != null) {
                viewModelInputMessageValue = (String) viewModelInputMessage.getValue();
            }
            // read !viewModel.inputMessage.getValue().isEmpty()
            viewModelHasInputMessage = !(viewModelInputMessageValue != null ? viewModelInputMessageValue.isEmpty() : false);
        } else {
            viewModelHasInputMessage = false;
        }

        int viewModelSendButtonVisibility;
        // Worked example: chatInfo set and input "hi" give 0x200, then 0x8000, then
        // hasInputMessage true and VISIBLE; input "" or no chatInfo gives GONE.
        if ((dirtyFlags & 0xc9L) != 0) {
            if (!viewModelInputMessageNotNull) {
                viewModelHasInputMessage = false;
            }
            dirtyFlags |= viewModelHasInputMessage ? 0x20000L : 0x10000L;
            // valid chat with a non-empty message ? View.VISIBLE : View.GONE
            viewModelSendButtonVisibility = viewModelHasInputMessage ? View.VISIBLE : View.GONE;
        } else {
            viewModelSendButtonVisibility = 0;
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            this.loadingView.setVisibility(viewModelShowProgressVisibility);
            CustomBindingAdapter.setLoadingView(this.loadingView, viewModelShowProgressBoolean);
        }
        // The back button, map button and text field are enabled only while chatInfo holds a
        // value.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.backButton.setEnabled(viewModelIsChatValid);
            this.mapButton.setEnabled(viewModelIsChatValid);
            this.messageInput.setEnabled(viewModelIsChatValid);
        }
        // Only a full rebind sets 0x80, so the click listener and the text watcher are attached
        // then and not on every field change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.filterButton.setOnClickListener(sendClickListener);
            TextViewBindingAdapter.setTextWatcher(this.messageInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, messageInputListener);
        }
        if ((dirtyFlags & 0xc9L) != 0) {
            this.filterButton.setVisibility(viewModelSendButtonVisibility);
        }
        // The field is refreshed whenever inputMessage changes, including changes written by
        // messageInputListener itself.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, viewModelInputMessageValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.chatRecyclerView.setVisibility(viewModelGreetingListVisibility);
            // The greeting call passes true and 0 where the message-list call passes false and 1;
            // both also pass the view model and a list value that may be null.
            CustomBindingAdapter.setRecyclerviewAdapter(this.chatRecyclerView, viewModelGreetingListValue, viewModel, true, 0, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            CustomBindingAdapter.setRecyclerviewAdapter(this.messageList, viewModelMessageListValue, viewModel, false, 1, null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.emptyLabel.setVisibility(viewModelShowServiceHoursWarningVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , View view) {
        // viewModel
        ChatRoomViewModel viewModel = this.viewModel;
        // viewModel.inputMessage.getValue()
        String viewModelInputMessageGetValue = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.inputMessage
        LiveData<String> viewModelInputMessage = null;

        // sourceId is not checked because sendClickListener is the only stub; sending happens only
        // when both the view model and its inputMessage LiveData exist, and the text passed may
        // still be null or empty.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelInputMessage = viewModel.getInputMessage();

            if (viewModelInputMessage != null) {
                // read viewModel.inputMessage.getValue()
                viewModelInputMessageGetValue = viewModelInputMessage.getValue();

                viewModel.sendMessage(viewModelInputMessageGetValue);
            }
        }
    }
}
