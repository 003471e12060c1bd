/*
 * Builds a MediaListAdapter from a presenter provider and a list type string. Only the string is
 * resolved when get() runs. The presenter provider itself goes to the adapter unresolved, so the
 * adapter decides when, and how many times, to obtain presenters.
 */
package net.welvedor.loudly.ui.components.medialist;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.ui.components.medialist.presenter.MediaCellPresenter;

public final class MediaListAdapter_Factory implements Factory<MediaListAdapter> {
  private final Provider<MediaCellPresenter<UserVideoModel>> presenterProvider;

  /**
   * Read once per adapter, so each adapter keeps the list type it was built with.
   */
  private final Provider<String> listTypeProvider;

  public MediaListAdapter_Factory(Provider<MediaCellPresenter<UserVideoModel>> presenterProvider,
      Provider<String> listTypeProvider) {
    this.presenterProvider = presenterProvider;
    this.listTypeProvider = listTypeProvider;
  }

  @Override
  public MediaListAdapter get() {
    // presenterProvider is passed without calling get(). Changing this to a resolved presenter
    // would hand the adapter one fixed instance instead of a source.
    return newInstance(presenterProvider, listTypeProvider.get());
  }

  public static MediaListAdapter_Factory create(
      Provider<MediaCellPresenter<UserVideoModel>> presenterProvider,
      Provider<String> listTypeProvider) {
    return new MediaListAdapter_Factory(presenterProvider, listTypeProvider);
  }

  public static MediaListAdapter newInstance(
      Provider<MediaCellPresenter<UserVideoModel>> presenterProvider, String listType) {
    return new MediaListAdapter(presenterProvider, listType);
  }
}
