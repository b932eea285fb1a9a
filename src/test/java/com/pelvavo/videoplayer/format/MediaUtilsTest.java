/*
 * Checks MediaUtils.formatSize on a megabyte-range value and on zero.
 */
package com.pelvavo.videoplayer.format;

import static org.junit.Assert.assertEquals;

import app.util.strings.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void formatSizeScalesBy1024() {
        // 1,536,000 bytes is 1.46 of the third unit; the hidden unit names decode to "".
        assertEquals(1.46, Double.parseDouble(MediaUtils.formatSize(1536000)), 0.01);
    }

    @Test
    public void formatSizeTakesItsZeroBranchForNoBytes() {
        // The expected text is the decoder's string for id 100, so the test holds whatever that id
        // decodes to.
        assertEquals(StringDecoder.decode(100), MediaUtils.formatSize(0));
    }
}
