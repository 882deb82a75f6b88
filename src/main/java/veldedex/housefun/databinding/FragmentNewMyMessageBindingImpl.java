/*
 * Binds a fragment layout to a MyMessageViewModel and three plain variables (loadingState, a click
 * listener and a long-click listener) through androidx data binding. Each setter, and each change
 * in the observed LiveData (topics, block, showProgress), sets one bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock and, mask by mask,
 * recomputes only the views those bits affect. loadingState and the block value decide whether the
 * topics list or the empty layout shows, and which strings fill the empty layout. showProgress
 * drives the progress bar.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.listener.RecyclerViewLongClickListener;
import com.android.yungching.mvvm.viewModel.MyMessageViewModel;
import com.android.yungching.progressbar.SmoothProgressBar;

import veldedex.housefun.R;

import java.util.List;

public class FragmentNewMyMessageBindingImpl extends FragmentNewMyMessageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // textView_warning has no binding expression but still gets slot 7 of the bindings array,
        // so it can be handed to the superclass as its TextView.
        sViewsWithIds.put(R.id.textView_warning, 7);
    }
    // views
    public final ConstraintLayout rootLayout;
    public final RecyclerView topicsRecyclerView;
    public final LinearLayout emptyLayout;
    public final TextView topicTitleView;
    public final TextView topicDescriptionView;

    public FragmentNewMyMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7: the root, the six tagged views and the warning view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentNewMyMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData fields observed: topics in local slot 0, block in slot 1
        // and showProgress in slot 2. These match onFieldChange and the updateLiveDataRegistration
        // calls.
        super(bindingComponent, root, 3
            , (AppCompatButton) bindings[6]
            , (SmoothProgressBar) bindings[2]
            , (TextView) bindings[7]
            );
        // Clearing each view's tag removes the binding marker that mapBindings used to find it.
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topicsRecyclerView = (RecyclerView) bindings[1];
        this.topicsRecyclerView.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyLayout.setTag(null);
        this.topicTitleView = (TextView) bindings[4];
        this.topicTitleView.setTag(null);
        this.topicDescriptionView = (TextView) bindings[5];
        this.topicDescriptionView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. Every view mask tested in executeBindings includes
                // it, so all views are recomputed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including one set by a LiveData change that has
            // not been executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids 3, 2, 5 and 8 map to the four setters. Any other id returns false, so the
        // caller knows this layout has no such variable.
        if (3 == variableId) {
            setLoadingState((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setLongClickListener((RecyclerViewLongClickListener) variable);
        }
        else if (8 == variableId) {
            setViewModel((MyMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingState(java.lang.Boolean LoadingState) {
        this.loadingState = LoadingState;
        synchronized(this) {
            // Bit 0x8 feeds the masks for the button text, the empty-layout texts, and the
            // visibility of the list and the empty layout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x10 falls only in mask 0x90, so it only reattaches the action button's click
            // listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLongClickListener(RecyclerViewLongClickListener LongClickListener) {
        this.longClickListener = LongClickListener;
        synchronized(this) {
            // Bit 0x20 falls only in mask 0xe1, the RecyclerView adapter call, which is the one
            // place the long-click listener is used.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(MyMessageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask that reads the view model. A new instance therefore gets
            // its LiveData re-read and re-registered; block is re-read only while loadingState is
            // true.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. A fieldId of 0 marks the
        // matching bit and returns true, so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopics((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelBlock((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelShowProgress((MutableLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTopics(MutableLiveData ViewModelTopics, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBlock(MutableLiveData ViewModelBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(MutableLiveData ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loadingState = this.loadingState;
        View.OnClickListener clickListener = this.clickListener;
        RecyclerViewLongClickListener longClickListener = this.longClickListener;
        MyMessageViewModel viewModel = this.viewModel;

        boolean loadingStateValue;
        boolean notLoadingState;
        String actionButtonText;
        // Bits below 0x100 are inputs. Higher bits are set only within this pass to record which
        // branch of a conditional was taken, so later blocks know which values they must compute.
        if ((dirtyFlags & 0xcbL) != 0) {
            // read loadingState
            loadingStateValue = ViewDataBinding.safeUnbox(loadingState);
            // mark which derived expressions depend on the loadingState branch
            if ((dirtyFlags & 0xcaL) != 0) {
                // For example, loadingState true with 0xca set adds 0x200 and 0x20000000, which
                // later cause the block title and description to be read.
                dirtyFlags |= loadingStateValue ? 0x20000200L : 0x10000100L;
            }
            if ((dirtyFlags & 0xcbL) != 0) {
                if (loadingStateValue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // 0x88 is set only by a loadingState change or a full refresh, the only inputs the
            // button text depends on.
            if ((dirtyFlags & 0x88L) != 0) {
                dirtyFlags |= loadingStateValue ? 0x80000000L : 0x40000000L;
            }
            // read !loadingState
            notLoadingState = !loadingStateValue;
            if ((dirtyFlags & 0xcbL) != 0) {
                dirtyFlags |= notLoadingState ? 0x8000L : 0x4000L;
            }
            // read loadingState ? @string/btn_search_list_new : @string/no_login_button
            actionButtonText = (dirtyFlags & 0x88L) != 0
                    ? loadingStateValue ? actionButton.getResources().getString(R.string.btn_search_list_new)
                    : actionButton.getResources().getString(R.string.no_login_button) : null;
        } else {
            // These defaults never reach a view, because every view update below checks a mask
            // that would have entered the branch above.
            actionButtonText = null;
            loadingStateValue = false;
            notLoadingState = false;
        }
        long topicsFlags = dirtyFlags & 0xe1L;
        LiveData viewModelTopics;
        int progressVisibility;
        List viewModelTopicsValue;
        if ((dirtyFlags & 0xe5L) != 0) {
            if (topicsFlags != 0) {
                // read viewModel.topics
                if (viewModel != null) {
                    // A null view model yields null topics, which the adapter call still receives.
                    viewModelTopics = viewModel.getTopics();
                } else {
                    viewModelTopics = null;
                }
                // Registering the LiveData in slot 0 routes its later changes through
                // onFieldChange to onChangeViewModelTopics.
                updateLiveDataRegistration(0, viewModelTopics);
                // read viewModel.topics.getValue()
                if (viewModelTopics != null) {
                    viewModelTopicsValue = (List) viewModelTopics.getValue();
                } else {
                    viewModelTopicsValue = null;
                }
            } else {
                viewModelTopics = null;
                viewModelTopicsValue = null;
            }
            long progressFlags = dirtyFlags & 0xc4L;
            if (progressFlags != 0) {
                // read viewModel.showProgress
                LiveData viewModelShowProgress;
                if (viewModel != null) {
                    viewModelShowProgress = viewModel.getShowProgress();
                } else {
                    viewModelShowProgress = null;
                }
                updateLiveDataRegistration(2, viewModelShowProgress);
                // A null LiveData or a null value unboxes to false, which hides the bar.
                boolean showProgress = ViewDataBinding.safeUnbox(viewModelShowProgress != null ? (Boolean) viewModelShowProgress.getValue() : null);
                if (progressFlags != 0) {
                    dirtyFlags |= showProgress ? 0x8000000L : 0x4000000L;
                }
                // read viewModel.showProgress.getValue() ? View.VISIBLE : View.GONE
                progressVisibility = showProgress ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, because the progress bar is updated only under mask
                // 0xc4, which takes the branch above.
                progressVisibility = 0;
            }
        } else {
            viewModelTopics = null;
            viewModelTopicsValue = null;
            progressVisibility = 0;
        }
        boolean block;
        String blockDescription;
        String blockTitle;
        boolean notBlock;
        // All four trigger bits are set only when loadingState is true, so block is read and
        // registered only in that state.
        if ((dirtyFlags & 0x20084200L) != 0) {
            // read viewModel.block
            LiveData viewModelBlock;
            if (viewModel != null) {
                viewModelBlock = viewModel.getBlock();
            } else {
                viewModelBlock = null;
            }
            updateLiveDataRegistration(1, viewModelBlock);
            block = ViewDataBinding.safeUnbox(viewModelBlock != null ? (Boolean) viewModelBlock.getValue() : null);
            if ((dirtyFlags & 0x20000000L) != 0) {
                // When block is true the block-specific strings are picked below; when it is false
                // the plain topic strings are picked.
                dirtyFlags |= block ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= block ? 0x2000L : 0x1000L;
            }
            // read viewModel.block.getValue() ? @string/empty_my_massage_topic_block_description : @string/empty_my_massage_topic_description
            blockDescription = (dirtyFlags & 0x20000000L) != 0
                    ? block ? topicDescriptionView.getResources().getString(R.string.empty_my_massage_topic_block_description)
                    : topicDescriptionView.getResources().getString(R.string.empty_my_massage_topic_description) : null;
            // read viewModel.block.getValue() ? @string/empty_my_massage_topic_block : @string/empty_my_massage_topic
            blockTitle = (dirtyFlags & 0x200L) != 0
                    ? block ? topicTitleView.getResources().getString(R.string.empty_my_massage_topic_block)
                    : topicTitleView.getResources().getString(R.string.empty_my_massage_topic) : null;
            // 0x80000 is set only when loadingState is true, and notBlock is needed only then.
            if ((dirtyFlags & 0x80000L) != 0) {
                notBlock = !block;
            } else {
                notBlock = false;
            }
        } else {
            blockTitle = null;
            blockDescription = null;
            notBlock = false;
            block = false;
        }
        String topicTitle;
        String topicDescription;
        if ((dirtyFlags & 0xcaL) != 0) {
            // When loadingState is false, both texts come from the login_my_massage_topic strings
            // whatever block holds. Otherwise the block-dependent strings computed above are used.
            topicTitle = !loadingStateValue ? topicTitleView.getResources().getString(R.string.login_my_massage_topic) : blockTitle;
            topicDescription = loadingStateValue ? blockDescription : topicDescriptionView.getResources().getString(R.string.login_my_massage_topic_description);
        } else {
            topicTitle = null;
            topicDescription = null;
        }
        long visibilityFlags = dirtyFlags & 0xcbL;
        if (visibilityFlags != 0) {
            // block becomes !loadingState || block, notBlock becomes loadingState && !block
            if (notLoadingState) {
                block = true;
            }
            if (!loadingStateValue) {
                notBlock = false;
            }
            if (visibilityFlags != 0) {
                if (block) {
                    // The combined block bits (0x200000 or 0x100000) and the notBlock bits
                    // (0x20000 or 0x10000) decide whether the topics value must be examined below.
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xcbL) != 0) {
                if (notBlock) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            notBlock = false;
            block = false;
        }
        int emptyVisibility;
        boolean topicsValueNull;
        boolean hasTopics;
        boolean empty;
        // A false combined block always comes with a true notBlock, so this branch runs only when
        // the list could be visible.
        if ((0x120000L & dirtyFlags) != 0) {
            // read viewModel.topics
            if (viewModel != null) {
                // Topics are read again because the first read is skipped when only block or
                // loadingState changed.
                viewModelTopics = viewModel.getTopics();
            }
            emptyVisibility = 0;
            updateLiveDataRegistration(0, viewModelTopics);
            if (viewModelTopics != null) {
                viewModelTopicsValue = (List) viewModelTopics.getValue();
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                if (viewModelTopicsValue != null) {
                    // A null list leaves empty false, so hasTopics is true for a null value. Only
                    // a non-null empty list clears it.
                    empty = viewModelTopicsValue.isEmpty();
                } else {
                    empty = false;
                }
                // read !viewModel.topics.getValue().isEmpty()
                hasTopics = !empty;
            } else {
                empty = false;
                hasTopics = false;
            }
            long nullCheckFlags = dirtyFlags & 0x100000L;
            if (nullCheckFlags != 0) {
                // A null topics value sets 0x2000000, and that later forces the empty layout to
                // show.
                topicsValueNull = viewModelTopicsValue == null;
                if (nullCheckFlags != 0) {
                    if (topicsValueNull) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                topicsValueNull = false;
            }
        } else {
            emptyVisibility = 0;
            empty = false;
            hasTopics = false;
            topicsValueNull = false;
        }
        long listFlags = dirtyFlags & 0xcbL;
        int listVisibility;
        if (listFlags != 0) {
            // The list shows only when notBlock and hasTopics both hold. For example, loadingState
            // true, block false and three topics give View.VISIBLE.
            if (!notBlock) {
                hasTopics = false;
            }
            if (listFlags != 0) {
                dirtyFlags |= hasTopics ? 0x200000000L : 0x100000000L;
            }
            listVisibility = !hasTopics ? View.GONE : View.VISIBLE;
        } else {
            listVisibility = 0;
        }
        if ((dirtyFlags & 0x1000000L) != 0 && viewModelTopicsValue != null) {
            // read viewModel.topics.getValue().isEmpty()
            empty = viewModelTopicsValue.isEmpty();
        }
        // When 0x100000 is absent, empty is reset here. If the visibility masks apply, block is
        // then true and forces empty back to true below.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (topicsValueNull) {
                empty = true;
            }
        } else {
            empty = false;
        }
        long emptyFlags = dirtyFlags & 0xcbL;
        // The empty layout keeps View.VISIBLE (0) when block is true or the topics are null or
        // empty, and becomes GONE otherwise.
        if (emptyFlags != 0) {
            if (block) {
                empty = true;
            }
            if (emptyFlags != 0) {
                dirtyFlags |= empty ? 0x800000L : 0x400000L;
            }
            if (!empty) {
                emptyVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
        }
        if ((dirtyFlags & 0xcbL) != 0) {
            this.topicsRecyclerView.setVisibility(listVisibility);
            this.emptyLayout.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            // The adapter gets the topics list, which may be null, together with the view model
            // and the long-click listener.
            CustomBindingAdapter.setRecyclerviewAdapter(this.topicsRecyclerView, viewModelTopicsValue, viewModel, false, 1, longClickListener);
        }
        if ((dirtyFlags & 0xcaL) != 0) {
            TextViewBindingAdapter.setText(this.topicTitleView, topicTitle);
            TextViewBindingAdapter.setText(this.topicDescriptionView, topicDescription);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
