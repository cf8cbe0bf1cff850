/*
 * Extends Glide's RequestBuilder so that each option and load method here returns a GlideRequest
 * instead of the base type, which lets chained calls keep this subtype. Each overriding method
 * only forwards to the parent and casts the result, and no state is added. Builders are created by
 * GlideRequests, whose as() method calls the package-private constructor.
 */
package com.mobile.uhc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * A {@link RequestBuilder} for building {@link com.bumptech.glide.request.target.Target}s and loading data into them.
 * Each option method returns a {@link GlideRequest} so calls can be chained.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 * @see GlideRequests
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private so that builders come from GlideRequests.as(), which passes its Glide
   * instance, itself as the request manager, the wanted result class and its context.
   */
  GlideRequest(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Scales the target's size before loading. Glide accepts only values from 0 to 1 and throws
   * IllegalArgumentException for anything else, so 0.5 on a 200x200 view decodes at about 100x100.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * The Drawable and resource-id placeholders fill the same slot, so whichever of the two is
   * called later wins.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * Shown when the load fails; only the resource-id form is offered by this builder.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * Fixes the decode size in pixels instead of waiting for the target's measured size, so
   * override(100, 100) requests a 100x100 result.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * Becomes part of the cache key, so changing the key makes Glide miss entries cached under the
   * old one.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  /**
   * Stores a typed option value; Option<Y> ties the value's type to its key at compile time.
   */
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * The optional transforms apply only to resource types that have a matching transformation and
   * skip the rest, while fitCenter() below is the non-optional form.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Merges the given options into this builder; values set in requestOptions override those
   * already present.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * Replaces any listeners set before with this one, whereas addListener below appends to the
   * existing list.
   */
  @Nullable
  @CheckResult
  public GlideRequest<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * Sets the model to load, such as a Uri, file or URL; the String overload lets plain strings
   * resolve to that overload directly.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /**
   * Returns a copy that can be changed and reused without touching this builder; the cast holds
   * because cloning keeps the runtime class.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
