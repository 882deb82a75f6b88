/*
 * Binds a chat member row to a Friend: a name TextView, and an avatar ImageView that
 * CustomBindingAdapter.setCirclePicture fills from the friend's photo URL. Only setFriend (0x1)
 * and invalidateAll (0x4) set dirty bits, and both fall under the single 0x5 mask in
 * executeBindings. Nothing observable is registered, so the row refreshes only after setFriend or
 * invalidateAll.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.yungching.data.Configs;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

import veldedex.housefun.R;

public class RecyclerviewChatMemberItemBindingImpl extends RecyclerviewChatMemberItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final ConstraintLayout rootLayout;
    public final TextView nameView;

    public RecyclerviewChatMemberItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root ConstraintLayout at 0, the avatar at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this layout registers no LiveData.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is never a change to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 is the friend and id 8 is the view model; any other id returns false.
        if (4 == variableId) {
            setFriend((Friend) variable);
        }
        else if (8 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(Friend Friend) {
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // Only stores the view model. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Friend friend = mFriend;

        java.lang.String friendName = null;
        java.lang.String friendPhotoUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null friend leaves the name and the photo URL null, and both are still passed
                // on to the views.
                if (friend != null) {
                    // read friend.name
                    friendName = friend.getName();
                    // read friend.photoUrl
                    friendPhotoUrl = friend.getPhotoUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The ic_useravatarwithbg drawable, resolved through AppCompatResources, and
            // Configs.PICTURE_DIMENSION_50_DP are passed along with the URL on every refresh.
            CustomBindingAdapter.setCirclePicture(this.avatarView, friendPhotoUrl, AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.ic_useravatarwithbg), Configs.PICTURE_DIMENSION_50_DP);
            TextViewBindingAdapter.setText(this.nameView, friendName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
