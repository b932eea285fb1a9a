/*
 * Saves resume points for two files through PreferenceHelper and reads them back by path, checking
 * that they are kept apart and that a path never saved reads 0.
 */
package com.pelvavo.videoplayer.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvavo.videoplayer.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void keepsOneResumePointPerFilePath() {
        Application context = RuntimeEnvironment.getApplication();
        PreferenceHelper.saveResumePoint(context, file("/videos/a.mp4", 1500));
        // This second save must not overwrite the first, since each is stored under its own file
        // path.
        PreferenceHelper.saveResumePoint(context, file("/videos/b.mp4", 42000));

        assertEquals(1500, PreferenceHelper.getIntPreference(context, "/videos/a.mp4"));
        assertEquals(42000, PreferenceHelper.getIntPreference(context, "/videos/b.mp4"));
        assertEquals(0, PreferenceHelper.getIntPreference(context, "/videos/never.mp4"));
    }

    /**
     * Only the path and the resume point are set.
     */
    private static MediaFile file(String path, int resumePoint) {
        MediaFile file = new MediaFile();
        file.setFilePath(path);
        file.setResumePoint(resumePoint);
        return file;
    }
}
