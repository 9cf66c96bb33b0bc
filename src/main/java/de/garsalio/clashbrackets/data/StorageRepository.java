/*
 * Turns a picked image into a compressed WEBP file and uploads it to Firebase Storage, under
 * uploads/banners for banners and uploads/logos for logos. Both upload methods decode the image
 * from its content Uri, resize or crop it, and compress it at quality 85. They then upload the
 * bytes under a name made from the current time in milliseconds. Each returns a new LiveData at
 * once, and results reach it and the caller's in-progress holder through listeners attached to the
 * upload task. A null Uri returns a holder that never gets a value.
 */
package de.garsalio.clashbrackets.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import app.data.updates.FetchOnSuccess;
import app.data.updates.ClearTwoOnFailure;
import app.data.updates.RemoteLoadListener;
import app.data.updates.ClearBothOnFailure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StorageRepository {
    private final FirebaseStorage mStorage;
    /**
     * Shared instance: getInstance builds it on the first call and ignores the storage argument on
     * later calls.
     */
    private static StorageRepository storageRepository = null;

    public StorageRepository(FirebaseStorage storage) {
        mStorage = storage;
    }

    public static StorageRepository getInstance(FirebaseStorage storage) {
        if (storageRepository == null) {
            storageRepository = new StorageRepository(storage);
        }
        return storageRepository;
    }

    public LiveData<Uri> uploadImage(Context context, Uri uri, MutableLiveData<Uri> photoInProgress) {
        final MutableLiveData<Uri> photoUrl = new MutableLiveData<>();
        if (uri != null) {
            // A read error is only printed, which leaves image null so the else branch below
            // reports the failure.
            Bitmap image = null;
            try {
                image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (image != null) {
                // extractThumbnail scales and center-crops to exactly the size given. A large
                // image therefore ends at 1920x1080, which is already 16:9, so the ratio checks
                // below leave it alone.
                if (image.getWidth() > 1920 || image.getHeight() > 1080) {
                    image = ThumbnailUtils.extractThumbnail(image, 1920, 1080);
                } if ((float)image.getWidth() / (float)image.getHeight() < 16f / 9f) {
                    image = ThumbnailUtils.extractThumbnail(image, image.getWidth(), Math.round(image.getWidth() * 9f / 16f));
                }else if ((float)image.getWidth() / (float)image.getHeight() > 16f / 9f) {
                    // Images that are too wide lose columns: 1600x600 has ratio 2.67, so it is
                    // cropped to round(1066.7) = 1067 by 600.
                    image = ThumbnailUtils.extractThumbnail(image, Math.round(image.getHeight() * 16f / 9f), image.getHeight());
                }
                image.compress(Bitmap.CompressFormat.WEBP, 85, baos);
            } else {
                // An image that cannot be read is not uploaded; both holders report the failure.
                photoInProgress.setValue(null);
                photoUrl.setValue(null);
                return photoUrl;
            }
            byte[] data = baos.toByteArray();
            String fileName = String.valueOf(System.currentTimeMillis());
            StorageReference fileRef = mStorage.getReference("uploads/banners").child(fileName + ".webp");
            UploadTask uploadTask = fileRef.putBytes(data);
            uploadTask.addOnSuccessListener(new RemoteLoadListener(fileRef, photoInProgress, photoUrl));
            uploadTask.addOnFailureListener(new ClearTwoOnFailure(photoInProgress, photoUrl));
        }
        return photoUrl;
    }

    public LiveData<Uri> uploadLogo(Context context, Uri uri, MutableLiveData<Uri> photoInProgress) {
        final MutableLiveData<Uri> photoUrl = new MutableLiveData<>();
        if (uri != null) {
            Bitmap image = null;
            try {
                image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (image != null) {
                // Only images wider than 500 pixels are shrunk, keeping their aspect ratio with
                // integer division. For example, 1000x600 becomes 500x300, 600x800 becomes
                // 375x500, and 600x600 becomes 500x500.
                if (image.getWidth() > 500) {
                    if (image.getWidth() > image.getHeight()) {
                        image = ThumbnailUtils.extractThumbnail(image, 500, image.getHeight() * 500 / image.getWidth());
                    }else if (image.getHeight() > 500) {
                        image = ThumbnailUtils.extractThumbnail(image, image.getWidth() * 500 / image.getHeight(), 500);
                    }
                }
                image.compress(Bitmap.CompressFormat.WEBP, 85, baos);
            } else {
                photoInProgress.setValue(null);
                photoUrl.setValue(null);
                return photoUrl;
            }
            byte[] data = baos.toByteArray();
            String fileName = String.valueOf(System.currentTimeMillis());
            StorageReference fileRef = mStorage.getReference("uploads/logos").child(fileName + ".webp");
            UploadTask uploadTask = fileRef.putBytes(data);
            uploadTask.addOnSuccessListener(new FetchOnSuccess(fileRef, photoInProgress,  photoUrl));
            uploadTask.addOnFailureListener(new ClearBothOnFailure(photoInProgress, photoUrl));
        }
        return photoUrl;
    }
}
