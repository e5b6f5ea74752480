/*
 * Uploads media made by the real ffmpeg to a local device, then edits the stored videos and play
 * lists. Each test gets its own temporary folder from the rule. Upload results are checked against
 * readVideoList, whose names, sizes and periods must match what uploadFile returned. Failed
 * uploads must throw PovException and leave nothing stored, so a later upload of the same file
 * still works.
 */
package com.belnetia.pov.socket;

import com.belnetia.pov.PovException;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.VideoItem;
import com.belnetia.pov.util.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Uploads through the real ffmpeg to the device stand-in, and the edits of stored videos and lists.
 */
public class MediaCommandsTest extends StandInTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadImageAndVideo() throws Exception {
        connect();
        File dir = folder.getRoot();
        // These are a one-frame 32x32 red PNG from ffmpeg's color source, and a two-second clip
        // from testsrc at ten frames a second.
        File image = ffmpeg(dir, "still.png", "-i", "color=c=red:s=32x32", "-frames:v", "1");
        File video = ffmpeg(dir, "clip.mp4", "-i", "testsrc=duration=2:size=32x32:rate=10");
        List<FileItem> sent = helper.uploadFile(new String[]{image.getPath(), video.getPath()});
        // Both come back named .mp4, so the PNG is turned into a video as well.
        assertEquals(Arrays.asList("still.mp4", "clip.mp4"), names(sent));
        List<VideoItem> stored = helper.readVideoList();
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(sent.get(i).getFileName(), stored.get(i).getFileName());
            // The device stores a byte count while uploadFile returns size text, so formatting the
            // stored count with FileUtils.getFileSize must give the same text.
            assertEquals(sent.get(i).getFileSize(), FileUtils.getFileSize(Long.parseLong(stored.get(i).getFileSize())));
        }
        // The still image gets a period of 5, and the two-second clip gets 2.
        assertEquals("5", stored.get(0).getPeriod());
        assertEquals("2", stored.get(1).getPeriod());
        // No transcoded copies may be left in a temp folder beside the sources.
        assertFalse(new File(dir, "temp/still.mp4").exists());
        assertFalse(new File(dir, "temp/clip.mp4").exists());
    }

    @Test
    public void uploadRefusesMissingAndUnsupportedFiles() throws Exception {
        // There is no connect here: a path that does not exist and a .txt file must both be
        // refused with PovException.
        String missing = new File(folder.getRoot(), "absent.png").getPath();
        String unsupported = folder.newFile("notes.txt").getPath();
        assertThrows(PovException.class, () -> helper.uploadFile(new String[]{missing}));
        assertThrows(PovException.class, () -> helper.uploadFile(new String[]{unsupported}));
    }

    /**
     * The timeout bounds the run in case ffmpeg or the upload hangs on the broken inputs.
     */
    @Test(timeout = 120000)
    public void uploadStopsAtAFailedTranscodeAndCanBeRetried() throws Exception {
        connect();
        File dir = folder.getRoot();
        File image = ffmpeg(dir, "still.png", "-i", "color=c=red:s=32x32", "-frames:v", "1");
        File brokenVideo = new File(dir, "broken.mp4");
        File brokenImage = new File(dir, "broken.png");
        // This is text saved under media extensions, so ffmpeg fails on both files.
        Files.write(brokenVideo.toPath(), "not media".getBytes(StandardCharsets.UTF_8));
        Files.write(brokenImage.toPath(), "not media".getBytes(StandardCharsets.UTF_8));
        // The good image comes first in this call, yet the video list is still empty after both
        // failures, so nothing from a failed call is kept.
        assertThrows(PovException.class, () -> helper.uploadFile(new String[]{image.getPath(), brokenVideo.getPath()}));
        assertThrows(PovException.class, () -> helper.uploadFile(new String[]{brokenImage.getPath()}));
        assertTrue(helper.readVideoList().isEmpty());
        // The same image then uploads on its own, so a failed call leaves nothing behind that
        // blocks a retry.
        assertEquals(Arrays.asList("still.mp4"), names(helper.uploadFile(new String[]{image.getPath()})));
        assertEquals(1, helper.readVideoList().size());
    }

    @Test
    public void editListsAndVideos() throws Exception {
        connect();
        File first = ffmpeg(folder.getRoot(), "first.png", "-i", "color=c=red:s=32x32", "-frames:v", "1");
        File second = ffmpeg(folder.getRoot(), "second.png", "-i", "color=c=blue:s=32x32", "-frames:v", "1");
        helper.uploadFile(new String[]{first.getPath(), second.getPath()});
        // Deleting video 0 leaves second.mp4 at index 0, so index 1 is now past the end.
        assertTrue(helper.deleteVideo(0));
        assertEquals("second.mp4", helper.readVideoList().get(0).getFileName());
        assertFalse(helper.deleteVideo(1));
        assertTrue(helper.clearAllVideo());
        assertTrue(helper.readVideoList().isEmpty());
        update(null, records("a.mp4", "b.mp4", "c.mp4"));
        update("one.txt", records("d.mp4"));
        update("two.txt", records("e.mp4"));
        // removeVideo works on the current play list: index 1 drops b.mp4, and index 2 is then out
        // of range.
        assertTrue(helper.removeVideo(1));
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), names(helper.readCurrentPlayList()));
        assertFalse(helper.removeVideo(2));
        assertTrue(helper.clearList());
        assertTrue(helper.readCurrentPlayList().isEmpty());
        // deleteList takes an index into readFileList, so 1 removes one.txt from playlist.txt,
        // one.txt, two.txt.
        assertTrue(helper.deleteList(1));
        assertEquals(Arrays.asList("playlist.txt", "two.txt"), helper.readFileList());
        assertFalse(helper.deleteList(2));
        // With two lists left, index 2 is also out of range for usePlayList.
        assertFalse(helper.usePlayList(2));
        assertTrue(helper.usePlayList(1));
        // With two.txt in use, the test expects deletePlayList(1) to leave only two.txt, which
        // stays the current list.
        assertTrue(helper.deletePlayList(1));
        assertEquals(Arrays.asList("two.txt"), helper.readFileList());
        assertEquals("two.txt", helper.readCurrentListName());
    }
}
