package com.android.yungching.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import veldedex.housefun.R;

/** Plays BUNDLE_VIDEO_URL full screen, in the orientation BUNDLE_VIDEO_SCREEN_ORIENTATION. */
public class VideoViewActivity extends BaseActivity {
    private VideoView mVideoView;
    private ProgressBar mProgressBar;
    private int mPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("BUNDLE_VIDEO_SCREEN_ORIENTATION",
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        setContentView(R.layout.activity_video_view);

        mProgressBar = findViewById(R.id.video_progress);
        findViewById(R.id.img_video_close).setOnClickListener(v -> finish());
        mVideoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(mp -> {
            mProgressBar.setVisibility(View.GONE);
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        });
        mVideoView.setOnCompletionListener(mp -> finish());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.video_view_play_error, Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("BUNDLE_VIDEO_POSITION", 0);
        }
        String url = getIntent().getStringExtra("BUNDLE_VIDEO_URL");
        if (url == null) {
            finish();
            return;
        }
        mVideoView.setVideoURI(Uri.parse(url));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_VIDEO_POSITION", mPosition);
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
