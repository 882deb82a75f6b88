package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Files of the chat screens
public class FileHelper {
    // An empty JPEG file in the app's pictures folder for the camera to write into
    public static File createImageFile(Context context) throws IOException {
        // The timestamp is only a prefix; createTempFile adds a unique part, so two calls in the
        // same second still get different files.
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        return File.createTempFile(name, ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }
}
