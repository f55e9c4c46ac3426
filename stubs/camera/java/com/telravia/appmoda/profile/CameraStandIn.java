// Stand-in for the device camera under Robolectric (test scope): shadows CameraX's camera provider and capture.
package com.telravia.appmoda.profile;

import android.content.Context;
import android.net.Uri;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/**
 * Test stand-in for the device camera (Robolectric shadows of CameraX): the provider is ready at once,
 * binding opens nothing, and a capture writes a small solid JPEG (blue from the back lens, orange from the
 * front one) and reports it saved.
 */
public final class CameraStandIn {
    /** Lens of the last bind: CameraSelector.LENS_FACING_BACK or _FRONT. */
    public static Integer lastLens;

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
    public static class ShadowProviderCompanion {
        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            // The future is resolved at once here, while CameraX completes it only after its own
            // initialization.
            return Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl())));
        }
    }

    @Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
    public static class ShadowProvider {
        @Implementation
        protected void unbindAll() {
        }

        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            lastLens = selector.getLensFacing();
            // Every Camera method returns null here, unlike the working camera that CameraX
            // returns.
            return (Camera) Proxy.newProxyInstance(Camera.class.getClassLoader(), new Class<?>[]{Camera.class},
                    (proxy, method, args) -> null);
        }
    }

    @Implements(value = ImageCapture.class, isInAndroidSdk = false)
    public static class ShadowImageCapture {
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                                   ImageCapture.OnImageSavedCallback callback) throws IOException {
            BufferedImage photo = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D paint = photo.createGraphics();
            paint.setColor(new Color(lastLens != null && lastLens == CameraSelector.LENS_FACING_FRONT ? 0xEF6C00 : 0x1E88E5));
            paint.fillRect(0, 0, 160, 120);
            paint.dispose();
            ImageIO.write(photo, "jpg", options.getFile());
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
        }
    }
}
