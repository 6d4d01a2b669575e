/*
 * Static wrappers over Glide's own static methods, each forwarding its arguments unchanged, so
 * callers reach the shared Glide singleton and its request managers through one class. The with*
 * methods cast the result of Glide.with to GlideRequests. The cast holds only when the
 * RequestManager Glide builds is a GlideRequests; otherwise it throws ClassCastException at the
 * call.
 */
package app.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Null when Glide cannot obtain the app cache directory, so callers must check before creating
   * files in it.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlideLegacy(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    Glide.tearDown();
  }

  @NonNull
  public static GlideRequests withActivity(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests withContext(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests withView(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  @NonNull
  public static GlideRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  @NonNull
  public static GlideRequests withFragment(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
