package com.garriren.hplx.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's pictures for the app under Robolectric: its media store (the "media" content
 * provider), which holds a few photos in a temporary folder, and its camera app, which answers
 * MediaStore.ACTION_IMAGE_CAPTURE by writing a new photo to the Uri given in EXTRA_OUTPUT. The
 * app (through PictureSelector) lists, reads and adds photos through the media store as on a
 * phone.
 */
public class PhonePictures {

    static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    private final Application app;
    private int shots;

    /** Sets up the media store with two photos in the gallery and installs the camera app. */
    PhonePictures(Application app) {
        this.app = app;
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        store.add("IMG_0001.jpg", photo(800, 600, new Color(0x4C8BF5)), 800, 600);
        store.add("IMG_0002.jpg", photo(600, 800, new Color(0xFA6830)), 600, 800);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, capture);
    }

    /** The camera app: takes a photo into the intent's EXTRA_OUTPUT; false when it names none. */
    boolean takePhoto(Intent intent) {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            return false;
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(photo(1280, 960, new Color(0x2E9E5B - 0x101010 * (shots++ % 4))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    /** A JPEG of the given size in one colour with a lighter square in its middle. */
    private static byte[] photo(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * The media store: one row a picture (images only), its file in a temporary folder. Queries
     * answer every row, newest first (or the row whose id ends the Uri), with the asked columns;
     * an insert adds an empty file that the writer fills through openFile.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();
        private File folder;

        @Override
        public boolean onCreate() {
            try {
                folder = Files.createTempDirectory("phone-pictures").toFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            folder.deleteOnExit();
            return true;
        }

        void add(String name, byte[] jpeg, int width, int height) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, height);
            Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = new FileOutputStream(row(uri).getAsString(MediaStore.MediaColumns.DATA))) {
                out.write(jpeg);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = rows.size() + 1;
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            File file = new File(folder, name == null ? "IMG_" + id + ".jpg" : name);
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            file.deleteOnExit();
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put(MediaStore.MediaColumns.BUCKET_ID, 1);
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + id);
            row.put(MediaStore.MediaColumns.ORIENTATION, 0);
            row.put(MediaStore.MediaColumns.DURATION, 0);
            rows.add(row);
            Uri added = ContentUris.withAppendedId(uri, id);
            // Reads and writes by Uri go straight to the file (the apps open streams, and the
            // descriptors behind openFile need more of the JVM than a test run opens).
            for (Uri same : new Uri[]{added, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)}) {
                ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
                resolver.registerInputStreamSupplier(same, () -> stream(() -> new FileInputStream(file)));
                resolver.registerOutputStreamSupplier(same, () -> stream(() -> new FileOutputStream(file)));
            }
            return added;
        }

        private interface Opener<T> {
            T open() throws IOException;
        }

        private static <T> T stream(Opener<T> opener) {
            try {
                return opener.open();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0]
                    : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = rows.size() - 1; i >= 0; i--) {
                ContentValues row = rows.get(i);
                if (hasId(uri) && row.getAsLong(MediaStore.MediaColumns._ID) != ContentUris.parseId(uri)) {
                    continue;
                }
                File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = columns[c].equals(MediaStore.MediaColumns.SIZE) ? file.length() : row.get(columns[c]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            ContentValues row = row(uri);
            if (row == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return row(uri) != null ? "image/jpeg" : null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            return row != null && rows.remove(row) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row == null) {
                return 0;
            }
            row.putAll(values);
            return 1;
        }

        private static boolean hasId(Uri uri) {
            String last = uri.getLastPathSegment();
            return last != null && last.matches("\\d+");
        }

        /** The row of the photo the Uri names by its id; null when it names none. */
        private ContentValues row(Uri uri) {
            if (!hasId(uri)) {
                return null;
            }
            long id = ContentUris.parseId(uri);
            for (ContentValues row : rows) {
                if (row.getAsLong(MediaStore.MediaColumns._ID) == id) {
                    return row;
                }
            }
            return null;
        }
    }
}
