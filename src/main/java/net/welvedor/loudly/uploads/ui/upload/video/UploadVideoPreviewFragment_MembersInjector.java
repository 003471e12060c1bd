/*
 * Sets the linkedSongFragmentCreator field of an UploadVideoPreviewFragment.
 * LinkedSongFragmentCreator needs no import because it is in this same package. injectMembers
 * reads the provider once per call and stores the result through the static setter.
 */
package net.welvedor.loudly.uploads.ui.upload.video;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadVideoPreviewFragment_MembersInjector implements MembersInjector<UploadVideoPreviewFragment> {
  private final Provider<LinkedSongFragmentCreator> linkedSongFragmentCreatorProvider;

  public UploadVideoPreviewFragment_MembersInjector(
      Provider<LinkedSongFragmentCreator> linkedSongFragmentCreatorProvider) {
    this.linkedSongFragmentCreatorProvider = linkedSongFragmentCreatorProvider;
  }

  public static MembersInjector<UploadVideoPreviewFragment> create(
      Provider<LinkedSongFragmentCreator> linkedSongFragmentCreatorProvider) {
    return new UploadVideoPreviewFragment_MembersInjector(linkedSongFragmentCreatorProvider);
  }

  @Override
  public void injectMembers(UploadVideoPreviewFragment instance) {
    injectLinkedSongFragmentCreator(instance, linkedSongFragmentCreatorProvider.get());
  }

  /**
   * Assigns the creator as passed, null included; calling it directly skips the provider entirely.
   */
  public static void injectLinkedSongFragmentCreator(UploadVideoPreviewFragment instance,
      LinkedSongFragmentCreator linkedSongFragmentCreator) {
    instance.linkedSongFragmentCreator = linkedSongFragmentCreator;
  }
}
