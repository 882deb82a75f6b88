package com.android.yungching.data;

import com.android.yungching.viewmodel.FragmentViewModel;

// Thrown when a request is started without a network connection; the fragment's view model hears of it first
public class ConnectionException extends Exception {

    public ConnectionException(FragmentViewModel viewModel, int requestType) {
        super("no connection for request " + requestType);
        // Constructing the exception already notifies the view model, even if it is never thrown.
        // A null view model skips the notice.
        if (viewModel != null) {
            viewModel.onConnectionFail();
        }
    }
}
