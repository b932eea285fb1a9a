/*
 * Stand-in for the device's media store, which Robolectric lacks. Registered for the media store's
 * authority, it serves the video files under one folder of this machine, named by the system
 * property mediastore.folder, as rows of the external video table: path, title (the name without
 * its extension) and size. Length and resolution, as a real media store would know them, are
 * beyond it: they read as null.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public class FolderMediaStore extends ContentProvider {

    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("3gp", "avi", "m4v", "mkv", "mov", "mp4", "mpeg", "mpg", "webm", "wmv");

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Ignores the uri, selection, arguments and sort order: every query returns the same rows
     * sorted by path, where the media store would filter and order them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        try (Stream<Path> paths = Files.walk(Paths.get(System.getProperty("mediastore.folder")))) {
            for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
                String name = path.getFileName().toString();
                int dot = name.lastIndexOf('.');
                if (!Files.isRegularFile(path) || dot < 0
                        || !VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(MediaStore.MediaColumns.DATA)) {
                        row[i] = path.toAbsolutePath().toString();
                    } else if (projection[i].equals(MediaStore.MediaColumns.TITLE)) {
                        row[i] = name.substring(0, dot);
                    } else if (projection[i].equals(MediaStore.MediaColumns.SIZE)) {
                        row[i] = Files.size(path);
                    }
                }
                cursor.addRow(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, where the media store would add a row and return its
        // uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
