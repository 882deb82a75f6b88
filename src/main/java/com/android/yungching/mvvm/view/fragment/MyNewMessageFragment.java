/*
 * Lists the user's chat rooms through MyMessageViewModel and opens NewChatActivity when the view
 * model reports a room click. A single click listener starts login when logged out and otherwise
 * swaps the main activity's content. Long-pressing a room asks for confirmation before removeChat
 * runs. The list is fetched when the view is built, and again on each resume once a first list
 * exists. The messaging connection is held between onResume and onPause.
 */
package com.android.yungching.mvvm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.fragment.BaseMVVMFragment;
import com.android.yungching.fragment.MapFragment;
import com.android.yungching.im.Constants;
import com.android.yungching.im.controller.IMManager;
import com.android.yungching.im.model.gson.Topic;
import com.android.yungching.mvvm.listener.RecyclerViewLongClickListener;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.mvvm.viewModel.MyMessageViewModel;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;
import veldedex.housefun.databinding.FragmentNewMyMessageBinding;

public class MyNewMessageFragment extends BaseMVVMFragment implements RecyclerViewLongClickListener {
    private FragmentNewMyMessageBinding binding;
    private MyMessageViewModel viewModel;

    public static MyNewMessageFragment newInstance() {
        return new MyNewMessageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_my_message, container, false);
        // Scoped to this fragment rather than its activity, so each fragment instance keeps its
        // own list state.
        viewModel = new ViewModelProvider(this).get(MyMessageViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLongClickListener(this);
        // a member sees the rooms; without one the page offers the login (1427), with no room the house search
        binding.setLoadingState(isLogin());
        binding.setClickListener(v -> {
            // Login is checked at click time, not taken from the value bound above.
            if (!isLogin()) {
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                intent.putExtra("LOGIN", "LOGIN_FROM_FRAGMENT");
                intent.putExtra("BUNDLE_REQUEST_TYPE", 1427);
                startActivity(intent);
            } else if (mMainActivity != null) {
                mMainActivity.switchContent(MapFragment.newInstance(null), 1404, 0, 8, false);
                // After the swap, the menu is reset and refreshed so it matches the new page.
                mMainActivity.getMenuFragment().resetMenuItem();
                mMainActivity.getMenuFragment().updateMenuInfo();
            }
        });
        // The view lifecycle owner stops bindings and observers when the view is destroyed, even
        // while the fragment itself survives.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.getState().observe(getViewLifecycleOwner(), pair -> {
            // a chat room of the list was clicked
            if (pair != null && pair.first != null && pair.first == 112 && pair.second instanceof Topic) {
                Topic topic = (Topic) pair.second;
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                // The room is handed to NewChatActivity by topic type and tag, not by a topic id.
                intent.putExtra(Constants.Parameter.BUNDLE_PARAMETER_TOPIC_TYPE, topic.getType());
                intent.putExtra(Constants.Parameter.BUNDLE_PARAMETER_TOPIC_TAG, topic.getTag());
                startActivity(intent);
            }
        });
        // true on this first load and false on the refreshes from onResume.
        viewModel.fetchChatList(true);
        return binding.getRoot();
    }

    // Long click on a chat room: confirm, then leave it
    @Override
    public void onLongClicked(int index) {
        WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.my_message_remove_title));
        dialog.setDialogContent(getString(R.string.my_message_remove_content));
        dialog.setOKBtnOnClickListener(getString(R.string.my_message_remove_ok), v -> {
            // index is the position given by the long click, and the view model removes that room
            // only after the user confirms.
            viewModel.removeChat(index);
            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(getString(R.string.cancel), v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects under TYPE_MY_MESSAGE, and onPause releases the same key.
        IMManager.getInstance().connect(IMManager.TYPE_MY_MESSAGE);
        // back from a room: the list again, with the counts read there
        if (viewModel.getTopics().getValue() != null) {
            viewModel.fetchChatList(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IMManager.getInstance().disconnect(IMManager.TYPE_MY_MESSAGE);
    }
}
