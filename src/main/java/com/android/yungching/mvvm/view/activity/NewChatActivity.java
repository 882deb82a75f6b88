package com.android.yungching.mvvm.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.im.activity.PhotoViewActivity;
import com.android.yungching.im.controller.IMManager;
import com.android.yungching.im.model.gson.CustomData;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.im.model.orm.Greeting;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityNewChatBinding;

import java.io.IOException;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import unnamed.FileHelper;

@RuntimePermissions
public class NewChatActivity extends BaseActivity {
    private ActivityNewChatBinding binding;
    private ChatRoomViewModel viewModel;
    private Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_chat);
        viewModel = new ViewModelProvider(this).get(ChatRoomViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.backButton.setOnClickListener(v -> NewChatActivityPermissionsDispatcher.pickWithPermissionCheck(this));
        binding.mapButton.setOnClickListener(v -> NewChatActivityPermissionsDispatcher.takeWithPermissionCheck(this));
        viewModel.getChatInfo().observe(this, topicInfo -> {
            if (topicInfo != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(topicInfo.getTopicName());
                // the agent of the room (Role 1) and the agent's shop
                for (Friend friend : topicInfo.getMembers()) {
                    if (friend.getRole() == com.android.yungching.im.Constants.ChatRole.AGENT) {
                        getSupportActionBar().setSubtitle(friend.getName() + " " + friend.getShopName());
                    }
                }
            }
        });
        viewModel.getState().observe(this, pair -> {
            if (pair == null || pair.first == null) return;
            switch (pair.first) {
                // the chat room could not be entered
                case 105:
                    finish();
                    break;
                // a photo in a message
                case ChatRoomViewModel.EVENT_CLICK_PHOTO:
                    if (pair.second instanceof CustomData) {
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(((CustomData) pair.second).getUrl());
                        Intent intent = new Intent(this, PhotoViewActivity.class);
                        intent.putStringArrayListExtra("PhotoList", photos);
                        intent.putExtra("PhotoListIndex", 0);
                        startActivity(intent);
                    }
                    break;
                // a greeting is sent as the message
                case 115:
                    if (pair.second instanceof Greeting) {
                        viewModel.sendMessage(((Greeting) pair.second).getMessage());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void take() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", FileHelper.createImageFile(this));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    // The photo picked (1) or taken (0) goes to the room
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            viewModel.sendPhoto(requestCode == 1 ? (data != null ? data.getData() : null) : photoUri);
        }
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        new WarningDialog(this, 6).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onNeverAskAgain() {
        new WarningDialog(this, 6).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        IMManager.getInstance().connect(IMManager.TYPE_CHAT_ACTIVITY);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMManager.getInstance().disconnect(IMManager.TYPE_CHAT_ACTIVITY);
    }
}
